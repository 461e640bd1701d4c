/*
 * Supplies a five-page ViewPager with content fragments for either the public-course set (type 1)
 * or the professional-course set (any other type). Each page is built from the current type, name,
 * major and university values. Built fragments are cached by position. switchWenku stores new
 * values and calls refreshFragments, which removes the cached fragments from the FragmentManager,
 * empties the cache and notifies the pager. Because getItemPosition answers POSITION_NONE, the
 * pager then calls getItem again, which builds fresh fragments from the new values.
 */
package com.torlevio.student_client.wenku.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;

import com.torlevio.student_client.R;
import com.torlevio.student_client.wenku.WenkuContentFragment;

public class WenkuAdapter extends FragmentPagerAdapter {
    /**
     * Cache keyed by page position 0-4; only refreshFragments empties it.
     */
    private SparseArray<WenkuContentFragment> fragments;
    private Context context;

    /**
     * 1 selects the public-course titles and per-page values; any other value selects the
     * professional-course ones.
     */
    private int type = 1;
    /**
     * tomajor and tounivs stay null until switchWenku sets them, and are passed to every new
     * fragment as they are.
     */
    private String tomajor, tounivs, tname = "考研政治";

    private final int PAGE_COUNT = 5;
    private String[] publicCourseTitles;
    private String[] professionalCourseTitles;
    private FragmentManager fm;

    public WenkuAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.fm = fm;
        this.context = context;
        fragments = new SparseArray<WenkuContentFragment>();
        //公共课和专业课tab标签数组
        publicCourseTitles = context.getResources().getStringArray(R.array.wenku_public_course_tab_tags);
        professionalCourseTitles = context.getResources().getStringArray(R.array.wenku_professional_course_tab_tags);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Both string arrays need at least PAGE_COUNT entries, or a high position throws
        // ArrayIndexOutOfBoundsException.
        return type == 1 ? publicCourseTitles[position] : professionalCourseTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        WenkuContentFragment fragment = fragments.get(position);//缓存已创建的fragment，刷新时先清空

        if (fragment == null) {
            // The third argument depends on both position and type. For example, position 1 gets 7
            // when type is 1 and 5 otherwise. A position outside 0-4 matches no case, so null is
            // cached and returned.
            switch (position){
                case 0:
                    fragment = WenkuContentFragment.newInstance(type, tname, type == 1 ? 10 : 2, tomajor, tounivs);
                    break;
                case 1:
                    fragment = WenkuContentFragment.newInstance(type, tname, type == 1 ? 7 : 5, tomajor, tounivs);
                    break;
                case 2:
                    fragment = WenkuContentFragment.newInstance(type, tname, type == 1 ? 5 : 1, tomajor, tounivs);
                    break;
                case 3:
                    fragment = WenkuContentFragment.newInstance(type, tname, type == 1 ? 1 : 3, tomajor, tounivs);
                    break;
                case 4:
                    fragment = WenkuContentFragment.newInstance(type, tname, type == 1 ? 3 : 6, tomajor, tounivs);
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

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;//更新数据后重新刷新viewPager
    }

    public void switchWenku(int type, String tname, String tomajor, String tounivs){
        this.type = type;
        this.tname = tname;
        this.tomajor = tomajor;
        this.tounivs = tounivs;
        refreshFragments();
    }

    /**
     * Removal is committed and executed at once, so the old fragments are gone from the manager
     * before notifyDataSetChanged makes the pager call getItem. commitAllowingStateLoss lets this
     * run even after the host's state has been saved.
     */
    public void refreshFragments() {//移除旧的fragments后重新创建
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < PAGE_COUNT; i++) {
            if (fragments.get(i) != null) ft.remove(fragments.get(i));
        }
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();//立即执行移除
        fragments.clear();
        notifyDataSetChanged();
    }
}
