/*
 * Builds one WordListFragment page per word group, each made from a fixed title, the group's id
 * and the value 2. Tab titles come from the group names through getPageTitle. Fragments are cached
 * by position, so each position is built once for this adapter.
 */
package com.torlevio.student_client.word.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torlevio.student_client.word.WordListFragment;
import com.torlevio.student_client.word.entity.WordGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 错词本词组列表adapter
 */
public class WrongWordBookAdapter extends FragmentPagerAdapter {
    private List<WordGroup> mWordGroupList;
    private Context mContext;
    /**
     * Maps a page position to its fragment and is never cleared, so positions keep their first
     * fragment if the group list changes.
     */
    private Map<Integer,WordListFragment> mFragmentMap = new HashMap<>();

    public WrongWordBookAdapter(Context context, FragmentManager fm, List<WordGroup> wordGroupList) {
        super(fm);
        mContext = context;
        mWordGroupList = wordGroupList;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mWordGroupList.get(position).name;
    }

    @Override
    public Fragment getItem(int position) {
        WordListFragment fragment = mFragmentMap.get(position);
        if (fragment==null){
            // The title argument is the same for every page; only the group id differs between
            // pages.
            fragment = WordListFragment.newInstance("错词本",mWordGroupList.get(position).id,2);
            mFragmentMap.put(position,fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mWordGroupList.size();
    }
}
