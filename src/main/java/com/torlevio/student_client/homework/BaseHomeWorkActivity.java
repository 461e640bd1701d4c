/*
 * Builds a four-tab homework screen in which the subclass supplies the page for each subject code.
 * onCreate calls getItemFragment once per code, in CODES order, stores the results and hands them
 * to an inline pager adapter that a TabLayout mirrors.
 */
package com.torlevio.student_client.homework;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Homework lists in tabs: all subjects (code null), then 政治 20, 英语 21, 数学 22.
 * Each tab's fragment comes from getItemFragment(code).
 */
public abstract class BaseHomeWorkActivity extends BaseActivity {

    private static final String[] TITLES = {"全部", "政治", "英语", "数学"};
    /**
     * Parallel to TITLES: for example, index 1 gives the tab 政治 and code 20, so both arrays must
     * keep the same length and order.
     */
    private static final Integer[] CODES = {null, 20, 21, 22};

    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Called from this class's onCreate, before any code a subclass runs after super.onCreate, so
     * it cannot rely on state set there.
     */
    public abstract Fragment getItemFragment(Integer code);

    /**
     * Returns the live list in tab order, so a subclass can reach a page by its tab index.
     */
    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_base_homework, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The order here is the tab order: fragment i pairs with TITLES[i].
        for (Integer code : CODES) {
            fragments.add(getItemFragment(code));
        }
        ViewPager viewPager = findViewById(R.id.vp_homework_content);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        TabLayout tabLayout = findViewById(R.id.tl_homework_tabs);
        // setupWithViewPager builds one tab per page and labels it from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }
}
