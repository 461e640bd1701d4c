/*
 * Supplies the two tabs of the downloads screen. The titles come from a string array resource.
 * getItem builds the downloaded fragment for position 0 and the downloading fragment for position
 * 1, and caches each in a SparseArray so later calls for that position return the same instance.
 */
package com.torlevio.student_client.setting.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.torlevio.student_client.R;
import com.torlevio.student_client.setting.DownloadedFragment;
import com.torlevio.student_client.setting.DownloadingFragment;

public class MyDownloadsAdapter extends FragmentPagerAdapter {
    /**
     * Fixed at two, so the titles array needs at least two entries or getPageTitle throws for
     * position 1.
     */
    private final int PAGE_COUNT = 2;
    private String[] titles ;
    private Context context;
    private SparseArray<Fragment> fragments;

    public MyDownloadsAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        fragments = new SparseArray<>();
        titles = context.getResources().getStringArray(R.array.my_downloads_tab_tags);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return  (CharSequence) titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);
        if(fragment == null){
            switch (position){
                case 0:
                    fragment = new DownloadedFragment();
                    break;
                case 1:
                    fragment = new DownloadingFragment();
                    break;
            }
            fragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
