/*
 * Shows one tab and page for each word group of the stage passed in the launching intent, limited
 * to groups whose unknowCount is above zero. startActivity writes the stage extra that onCreate
 * reads back. onCreate loads the groups through WordGroupDao, hands them to WrongWordBookAdapter
 * and links the TabLayout to the pager. The @Bind fields are used right after super.onCreate, so
 * they must be bound by the time it returns.
 */
package com.torlevio.student_client.word;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.word.adapter.WrongWordBookAdapter;
import com.torlevio.student_client.word.db.dao.WordGroupDao;
import com.torlevio.student_client.word.entity.WordGroup;

import java.util.ArrayList;
import java.util.List;

public class WrongWordBookActivity extends BaseActivity {
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.header_title)
    TextView mTvTitle;
    @Bind(R.id.tabLayout)
    TabLayout mTabLayout;
    private List<WordGroup> mWordGroupList = new ArrayList<>();
    private WrongWordBookAdapter mAdapter;
    private String mStage;

    /**
     * The stage travels under the "stage" key, and onCreate reads the same key, so the two strings
     * must stay equal.
     */
    public static void startActivity(Context context, String stage) {
        Intent intent = new Intent(context, WrongWordBookActivity.class);
        intent.putExtra("stage", stage);
        context.startActivity(intent);
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_wrong_word_book, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTvTitle.setText("错词本");
        // Null when the intent carries no "stage" extra; the query then compares the stage column
        // with null.
        mStage = getIntent().getStringExtra("stage");

        // A group appears only while its unknowCount is above zero, so a group with no unknown
        // words gets no tab.
        mWordGroupList.addAll(WordGroupDao.getInstance(WrongWordBookActivity.this).queryUnknowGroup(mStage));
        // Keeps every group page alive off screen, so switching tabs never rebuilds a page. With 5
        // groups, 5 pages on each side are retained. An empty list gives 0, which ViewPager raises
        // to its minimum of 1.
        mViewPager.setOffscreenPageLimit(mWordGroupList.size());
        mAdapter = new WrongWordBookAdapter(this, getSupportFragmentManager(), mWordGroupList);
        mViewPager.setAdapter(mAdapter);

        // Runs after setAdapter so the tabs are built from the filled adapter; each tab title
        // comes from the adapter's getPageTitle, which is the group name.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @OnClick({R.id.header_back})
    public void onClick(View v) {
        // Only header_back is wired by the binder, and it closes this screen.
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
        }
    }
}
