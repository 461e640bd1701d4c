/*
 * Adds tab titles to the fragment pager; a TabLayout set up with the pager reads them through
 * getPageTitle.
 */
package com.torlevio.student_client.generic.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * One page per fragment, with the tab titles a TabLayout shows.
 */
public class CommonFragmentWithTabPagerAdapter extends CommonFragmentPagerAdapter {

    private final String[] mTitles;

    public CommonFragmentWithTabPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] titles) {
        super(fm, fragmentList);
        mTitles = titles;
    }

    /**
     * Titles are matched by position, so the array needs at least as many entries as there are
     * fragments, or this throws.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
