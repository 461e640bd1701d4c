/*
 * Teacher home page with a full-screen header showing the avatar, name, answer count and profile,
 * a collapsing app bar, and three tabbed question lists. startActivity closes any open instance
 * and launches a new one with the teacher's name. onCreate makes the status bar transparent, sizes
 * the header, shows the name and requests the teacher's details. Only a successful lookup builds
 * the tab pages, keyed by the returned member id, and wires the tab indicator to the pager.
 * Scrolling the app bar fades in the toolbar and title, and the at-teacher button checks sign-up
 * before posting an event and closing the page.
 */
package com.torlevio.student_client.qa;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.easemob.easeui.utils.ImageUtils;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.generic.adapter.CommonFragmentPagerAdapter;
import com.torlevio.student_client.manager.ActivityCollector;
import com.torlevio.student_client.manager.Event;
import com.torlevio.student_client.manager.HttpManager;
import com.torlevio.student_client.manager.UrlManager;
import com.torlevio.student_client.qa.entity.TeacherPersonalCenter;
import com.torlevio.student_client.utils.AppUtils;
import com.torlevio.student_client.utils.CheckUtils;
import com.torlevio.student_client.utils.DialogUtils;
import com.torlevio.student_client.utils.GsonUtils;
import com.torlevio.student_client.utils.ScreenUtils;
import com.torlevio.student_client.utils.ToastUtil;
import com.torlevio.student_client.widget.ExpandableTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 老师主页
 */
public class TeacherPersonalCenterActivity extends BaseActivity {

    /**
     * Filled only by initData; the indicator's tab count reads its size, so tabs appear only after
     * the details load.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    private String mTeacherName;

    @Bind(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.tv_profile)
    TextView mTvProfile;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.expandable_textView)
    ExpandableTextView mExpandableTextView;
    @Bind(R.id.tv_answer_count)
    TextView mTvAnswerCount;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.toolBar)
    Toolbar mToolbar;
    @Bind(R.id.iv_header_bg)
    ImageView mIvHeaderBg;
    @Bind(R.id.progressBar)
    ProgressBar mProgressBar;
    @Bind(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @Bind(R.id.iv_avatar)
    ImageView mIvAvatar;
    @Bind(R.id.status_placeholder_view)
    View mStatusPlaceholderView;

    public static void startActivity(Context context, String teacherName) {
        //进入老师主页时，关闭之前的老师主页
        ActivityCollector.finishActivity(TeacherPersonalCenterActivity.class);
        Intent intent = new Intent(context, TeacherPersonalCenterActivity.class);
        // The key must match the getStringExtra call in onCreate.
        intent.putExtra("teacherName", teacherName);
        context.startActivity(intent);
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_teacher_personal_center, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AppUtils.setStatusBarColor(this, android.R.color.transparent);  //透明状态栏
        // Layout-fullscreen lets content draw under the status bar; the placeholder view below
        // pushes it back down by the bar's height.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);    //全屏

        // Everything after this call uses bound view fields, so it must stay after super.onCreate.
        super.onCreate(savedInstanceState);

        //状态栏的占位view
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mStatusPlaceholderView.getLayoutParams();
        layoutParams.height = AppUtils.getStatusBarHeight(this);
        mStatusPlaceholderView.setLayoutParams(layoutParams);

        //头部背景图高度按屏幕宽度等比设置
        RelativeLayout.LayoutParams llContainerParams = (RelativeLayout.LayoutParams) mIvHeaderBg.getLayoutParams();
        // For a 1080-pixel-wide screen, 1080 * 275 / 720 = 412 pixels, keeping a 720:275 ratio;
        // multiplying before dividing avoids truncating the ratio to zero in integer math.
        llContainerParams.height = ScreenUtils.getScreenWidth(this) * 275 / 720;
        mIvHeaderBg.setLayoutParams(llContainerParams);

        mTeacherName = getIntent().getStringExtra("teacherName");
        mTvName.setText(mTeacherName);
        // The toolbar title shows the same name, and its alpha is driven by the app bar offset
        // listener.
        mTvTitle.setText(mTeacherName);
        // The listener is attached before the request, so the fading works whether or not the
        // details load.
        initAppBarLayout();
        loadTeacherDetail();
    }

    private void loadTeacherDetail() {
        HttpManager.newInstances().accessNetGet(UrlManager.getTeacherDetail(mTeacherName), new HttpManager.AccessNetCallBack() {
            @Override
            public void onSuccess(String response) {
                TeacherPersonalCenter teacherPersonalCenter = GsonUtils.json2Bean(response, TeacherPersonalCenter.class);
                // A reply whose msg equals not found, ignoring case, shows a toast and builds no
                // tabs; any other reply is treated as a teacher record.
                if ("not found".equalsIgnoreCase(teacherPersonalCenter.msg)) {   //找不到该老师时提示
                    ToastUtil.showMessage("未找到该老师");
                } else {
                    mTvAnswerCount.setText("回答 " + teacherPersonalCenter.commentNum);
                    mExpandableTextView.setText(teacherPersonalCenter.profile);
                    ImageUtils.loadCircleImage(TeacherPersonalCenterActivity.this, mIvAvatar, teacherPersonalCenter.avatar,
                            R.mipmap.avatar_default_circle);
                    // The member id from the reply keys all three tab fragments.
                    initData(teacherPersonalCenter.memberId);
                }
                // The progress bar is hidden on both branches here and also on error.
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(String errorMessage) {
                // On failure no tabs are built, so the page keeps only the header.
                ToastUtil.showMessage( "加载数据失败");
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    private void initData(int memberId) {
        // The tabs get 1, 2 and 3 in order, and their titles come from the string array at the
        // same index, so the two orders must match.
        mFragmentList.add(TeacherQuestionFragment.newInstance(memberId, 1));
        mFragmentList.add(TeacherQuestionFragment.newInstance(memberId, 2));
        mFragmentList.add(TeacherQuestionFragment.newInstance(memberId, 3));
        CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
        // An offscreen limit equal to the page count (3) keeps every tab's fragment alive while
        // switching tabs.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
        mViewPager.setAdapter(adapter);
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        // Indexed by tab position, so the array needs at least as many entries as mFragmentList.
        final String[] mTitles = getResources().getStringArray(R.array.teacher_personal_center_tab_tags);
        //指示器适配器
        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs evenly across the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // This title view blends between the normal and selected colors while the pager
                // scrolls.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_gray_light));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.text_green_normal));
                simplePagerTitleView.setText(mTitles[index]);
                simplePagerTitleView.setTextSize(14);
                // Tapping a title moves the pager to that tab.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Wrap-content mode sizes the underline to the title text.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(7f);
                indicator.setColors(getResources().getColor(R.color.text_green_normal));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Forwards pager scroll and selection to the indicator so it follows swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    private void initAppBarLayout() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // At offset 0 the app bar is fully expanded, and the toolbar background and title
                // are fully transparent.
                if (verticalOffset == 0) {
                    mToolbar.setBackgroundColor(Color.argb(0, 25, 203, 131));
                    mTvTitle.setTextColor(Color.argb(0, 255, 255, 255));
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // Once fully collapsed, both are opaque.
                    mToolbar.setBackgroundColor(Color.argb(255, 25, 203, 131));
                    mTvTitle.setTextColor(Color.argb(255, 255, 255, 255));
                } else {
                    // In between, alpha grows with the scroll fraction: an offset of -150 with a
                    // 300-pixel range gives 150 * 255 / 300 = 127, about half opaque. The branches
                    // above keep the range larger than a nonzero offset here, so the division
                    // never meets zero.
                    mToolbar.setBackgroundColor(Color.argb(Math.abs(verticalOffset) * 255 / appBarLayout.getTotalScrollRange(), 25, 203, 131));
                    mTvTitle.setTextColor(Color.argb(Math.abs(verticalOffset) * 255 / appBarLayout.getTotalScrollRange(), 255, 255, 255));

                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_at_teacher})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_at_teacher:
                // Only signed-up users may ask this teacher: on success an event carrying the
                // teacher's name is posted and the page closes; otherwise a sign-up dialog opens.
                CheckUtils.checkSignUp(this, new CheckUtils.CheckSignUpListener() {
                    @Override
                    public void checkSignUp(boolean result) {
                        if (result) {
                            EventBus.getDefault().post(new Event.GoToAtTeacherEvent(mTeacherName));
                            finish();
                        } else {
                            DialogUtils.showSignUpDialog(TeacherPersonalCenterActivity.this);
                        }
                    }
                });
                break;
        }
    }
}
