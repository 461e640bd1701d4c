/*
 * Supplies the six pages of the information pager, each an InformationContentFragment created with
 * its own numeric classify argument, and the page titles from a string array. getItem builds a
 * page on first request and caches it by position in a SparseArray. Later requests for the same
 * position return that same fragment.
 */
package com.torlevio.student_client.information.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.torlevio.student_client.R;
import com.torlevio.student_client.information.InformationContentFragment;

/**
 * 资讯页面的适配器
 */

public class InformationAdapter extends FragmentPagerAdapter {

    /**
     * 一共显示的标签个数
     */
    private final int PAGE_COUNT = 6;
    private Context context;
    private SparseArray<InformationContentFragment> fragments;

    private String[] titles;

    public InformationAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        fragments = new SparseArray<InformationContentFragment>();
        // Titles are looked up by position, so the array needs at least PAGE_COUNT entries.
        titles = context.getResources().getStringArray(R.array.information_tab_tags);

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Example: the first call for position 1 creates newInstance(7) and stores it; a second
        // call for position 1 finds it in fragments and skips the switch.
        InformationContentFragment fragment = fragments.get(position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = InformationContentFragment.newInstance(3);
                    break;
                case 1:
                    fragment = InformationContentFragment.newInstance(7);
                    break;
                case 2:
                    fragment = InformationContentFragment.newInstance(2);
                    break;
                case 3:
                    fragment = InformationContentFragment.newInstance(8);
                    break;
                case 4:
                    fragment = InformationContentFragment.newInstance(9);
                    break;
                case 5:
                    fragment = InformationContentFragment.newInstance(1);
                    break;
            }
            fragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at six, matching the six cases in getItem.
        return PAGE_COUNT;
    }
}
