/*
 * Pages through a word list with one WordDetailFragment per word. Each fragment is told its word,
 * whether it is the last one, its position and the type value. removeWordDetail drops one word and
 * rebuilds every page: it removes all cached fragments from the manager, clears the cache, and
 * calls notifyDataSetChanged. Because getItemPosition always answers POSITION_NONE, the pager then
 * asks getItem for fresh fragments.
 */
package com.torlevio.student_client.word.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.torlevio.student_client.word.WordDetailFragment;
import com.torlevio.student_client.word.entity.Word;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WordDetailListAdapter extends FragmentPagerAdapter {
    private Context mContext;
    private FragmentManager mFragmentManager;
    private List<Word> mWordList;
    private int mType;

    /**
     * Maps a position to its fragment; only removeWordDetail clears it.
     */
    private Map<Integer, WordDetailFragment> mFragmentMap = new HashMap<>();

    public WordDetailListAdapter(Context context, FragmentManager fm, List<Word> wordList, int type) {
        super(fm);
        mContext = context;
        mFragmentManager = fm;
        mWordList = wordList;
        mType = type;
    }

    @Override
    public Fragment getItem(int position) {
        WordDetailFragment fragment = mFragmentMap.get(position);
        if (fragment == null) {
            // The last-word flag is fixed when the fragment is made; with 4 words, only position 3
            // gets true. After a removal the flag is recomputed because the cache was cleared.
            fragment = WordDetailFragment.newInstance(mWordList.get(position), position == mWordList.size() - 1, position, mType);
            mFragmentMap.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mWordList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every existing page as gone, so notifyDataSetChanged drops them all and rebuilds
        // them from getItem at their new positions.
        return POSITION_NONE;
    }

    public void removeWordDetail(int position) {
        // Old fragments are removed from the manager first, because FragmentPagerAdapter finds a
        // fragment by a tag built from its position and would reattach the old one. Without this,
        // after removing word 2, position 2 would still show that word.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int index : mFragmentMap.keySet()) {
            transaction.remove(mFragmentMap.get(index));
        }
        transaction.commitAllowingStateLoss();
        // Runs the removal now, before notifyDataSetChanged asks the pager to recreate pages.
        mFragmentManager.executePendingTransactions();

        // position must be a valid index; the word is removed from the list the caller passed in,
        // which is shared.
        mWordList.remove(position);
        mFragmentMap.clear();
        notifyDataSetChanged();
    }
}
