/*
 * Pages through word groups with one NewWordListFragment per group, built from the group's name,
 * id and stage. getTabView inflates a separate custom tab view that shows the group name.
 * Fragments are cached by position, so each position is built once for the life of this adapter.
 * The list is kept by reference, so getCount follows changes the caller makes to it.
 */
package com.torlevio.student_client.word.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.torlevio.student_client.R;
import com.torlevio.student_client.word.NewWordListFragment;
import com.torlevio.student_client.word.entity.WordGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewWordGroupListAdapter extends FragmentPagerAdapter {
    private List<WordGroup> mWordGroupList;
    private Context mContext;

    /**
     * Maps a page position to its fragment. Entries are never removed, so a position keeps its
     * first fragment even if the list is later reordered.
     */
    private Map<Integer,NewWordListFragment> mFragmentMap = new HashMap<>();

    public NewWordGroupListAdapter(Context context,FragmentManager fm, List<WordGroup> wordGroupList) {
        super(fm);
        mContext=context;
        mWordGroupList =wordGroupList;
    }

    @Override
    public Fragment getItem(int position) {
        NewWordListFragment fragment = mFragmentMap.get(position);
        if (fragment == null) {
            // position must lie within the list; the group's name, id and stage become the
            // fragment's arguments.
            WordGroup wordGroup = mWordGroupList.get(position);
            fragment = NewWordListFragment.newInstance(wordGroup.name, wordGroup.id, wordGroup.stage);
            mFragmentMap.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mWordGroupList.size();
    }

    /**
     * Inflates a new view on every call, with no parent, for use as a custom tab. The title is
     * read from the group at the same index.
     */
    public View getTabView(int position) {
        View v = View.inflate(mContext,R.layout.activity_new_word_group_list_tab_view, null);
        TextView tvTabTitle = (TextView) v.findViewById(R.id.tv_tab_title);
        tvTabTitle.setText(mWordGroupList.get(position).name);
        return v;
    }
}
