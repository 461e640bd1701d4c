/*
 * Screen showing two tabbed fragment pages: a question list and a comment list. BaseActivity takes
 * the content view from loadFrameView. onCreate then sets a fixed header title, and initData
 * builds the two fragments and a pager adapter titled from a string-array resource, then links the
 * tab layout to the pager. The header back button finishes the activity.
 */
package com.torlevio.student_client.qa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.generic.adapter.CommonFragmentWithTabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyQAActivity extends BaseActivity {

    @Bind(R.id.tabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.header_title)
    TextView mTvTitle;

    private MyQuestionFragment mMyQuestionFragment;
    private MyCommentFragment mMyCommentFragment;

    private List<Fragment> mFragmentList = new ArrayList<>();

    /**
     * Launches this screen with a plain intent that carries no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyQAActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_my_question, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mTvTitle is read right after super.onCreate, so the header must already be bound by then
        // or this call would hit a null field.
        mTvTitle.setText("我的问答");

        initData();
    }

    private void initData() {
        mMyQuestionFragment = new MyQuestionFragment();
        mMyCommentFragment = new MyCommentFragment();

        mFragmentList.add(mMyQuestionFragment);
        mFragmentList.add(mMyCommentFragment);

        // Titles and fragments go to the adapter side by side, so the array order must follow
        // mFragmentList: questions first, then comments.
        String[] tagTitles = getResources().getStringArray(R.array.my_qa_tab_tags);
        CommonFragmentWithTabPagerAdapter adapter = new CommonFragmentWithTabPagerAdapter(getSupportFragmentManager(), mFragmentList, tagTitles);
        // The limit equals the list size (2), so the page that is not showing keeps its view
        // instead of being destroyed and rebuilt on swipe.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
        mViewPager.setAdapter(adapter);
        // Runs after setAdapter, because setupWithViewPager builds its tabs from the pager's
        // current adapter.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @OnClick(R.id.header_back)
    public void onClick() {
        finish();
    }
}
