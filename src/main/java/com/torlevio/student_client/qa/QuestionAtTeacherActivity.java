/*
 * Shows teachers grouped into tabs. On creation it requests the teacher list, sorts each teacher
 * by category into per-subject lists, builds one fragment per list and hands them to a view pager
 * whose tab strip is built from a string array. The progress overlay is shown before the request
 * and hidden either on error or at the end of building the tab strip, so it covers the whole
 * asynchronous load. The lists, the fragment list and the bound views are shared between the
 * network callback and the navigator adapter, which reads the fragment count after loading.
 */
package com.torlevio.student_client.qa;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.easemob.util.DensityUtil;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.manager.HttpManager;
import com.torlevio.student_client.manager.UrlManager;
import com.torlevio.student_client.qa.adapter.QuestionAtTeacherAdapter;
import com.torlevio.student_client.qa.entity.Teacher;
import com.torlevio.student_client.utils.GsonUtils;
import com.torlevio.student_client.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class QuestionAtTeacherActivity extends BaseActivity {
    /**
     * Starts the screen with an explicit intent and no extras, so everything shown comes from the
     * network request.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, QuestionAtTeacherActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected View loadFrameView() {
        // Returns the screen's content layout, inflated without a parent.
        return View.inflate(this, R.layout.activity_question_at_teacher, null);
    }

    @Bind(R.id.viewPager)
    ViewPager mViewPager;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The bound views are used right after the superclass call, so they must already be bound
        // when it returns.
        super.onCreate(savedInstanceState);
        mTvTitle.setText("示例老师");
        mRlProgress.setVisibility(View.VISIBLE);
        // The lists and the fragment list are created with the instance and only ever appended to,
        // so a fresh instance starts with all of them empty.
        loadData();

    }

    /**
     * Holds every teacher from the response regardless of category; each of the five lists below
     * holds the subset whose category matches one label.
     */
    List<Teacher> mAllTeacherList = new ArrayList<>();
    List<Teacher> mPoliticsTeacherList = new ArrayList<>();
    List<Teacher> mEnglishTeacherList = new ArrayList<>();
    List<Teacher> mMathTeacherList = new ArrayList<>();
    List<Teacher> mSpecializedCourseTeacherList = new ArrayList<>();
    List<Teacher> mReviewGuidanceTeacherList = new ArrayList<>();
    /**
     * One fragment per tab, in tab order. Its size also sets the navigator's tab count and the
     * pager's offscreen limit.
     */
    private List<TeacherFragment> mTeacherFragmentList = new ArrayList<>();

    private void loadData() {
        HttpManager.newInstances().accessNetGet(UrlManager.getTeacherList(), new HttpManager.AccessNetCallBack() {
            @Override
            public void onSuccess(String result) {
                // The response body is parsed as a JSON array of teachers.
                List<Teacher> tempList = GsonUtils.json2BeanList(result, Teacher[].class);
                mAllTeacherList.addAll(tempList);

                // A teacher whose category matches none of the five labels appears only in the
                // all-teachers tab. Matching is exact, including case and whitespace.
                for (Teacher teacher : tempList) {
                    switch (teacher.category) {
                        case "数学":
                            mMathTeacherList.add(teacher);
                            break;
                        case "英语":
                            mEnglishTeacherList.add(teacher);
                            break;
                        case "政治":
                            mPoliticsTeacherList.add(teacher);
                            break;
                        case "复习指导":
                            mReviewGuidanceTeacherList.add(teacher);
                            break;
                        case "专业课":
                            mSpecializedCourseTeacherList.add(teacher);
                            break;
                    }
                }

                // Tab order is all, politics, English, math, specialized course, review guidance.
                // Titles are read by the same index from teacher_tab_tags, so that array needs at
                // least six entries in this order. The second argument is passed to each fragment
                // as given.
                mTeacherFragmentList.add(TeacherFragment.newInstance(mAllTeacherList, 1));
                mTeacherFragmentList.add(TeacherFragment.newInstance(mPoliticsTeacherList, -1));
                mTeacherFragmentList.add(TeacherFragment.newInstance(mEnglishTeacherList, -1));
                mTeacherFragmentList.add(TeacherFragment.newInstance(mMathTeacherList, -1));
                mTeacherFragmentList.add(TeacherFragment.newInstance(mSpecializedCourseTeacherList, 2));
                mTeacherFragmentList.add(TeacherFragment.newInstance(mReviewGuidanceTeacherList, -1));

                // With the limit equal to the tab count (six), every page stays alive, so
                // switching tabs never recreates a fragment.
                mViewPager.setOffscreenPageLimit(mTeacherFragmentList.size());
                mViewPager.setAdapter(new QuestionAtTeacherAdapter(QuestionAtTeacherActivity.this, getSupportFragmentManager(), mTeacherFragmentList));

                // Built only after the fragment list is filled, because getCount reads its size.
                initMagicIndicator();
            }

            @Override
            public void onError(String e) {
                // On failure no fragments or tabs are built; the overlay is hidden and a toast is
                // shown over an empty pager.
                mRlProgress.setVisibility(View.GONE);
                ToastUtil.showMessage("加载失败");
            }
        });
    }

    @Bind(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @Bind(R.id.rl_progress)
    RelativeLayout mRlProgress;
    @Bind(R.id.title)
    TextView mTvTitle;

    private void initMagicIndicator() {
        // Titles are indexed by tab position and must follow the fragment order set in loadData.
        final String[] mTitles = getResources().getStringArray(R.array.teacher_tab_tags);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTeacherFragmentList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title blends from the green normal color to white as the pager scrolls
                // toward its page.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_green_5feeb0));
                simplePagerTitleView.setSelectedColor(0xffffffff);
                simplePagerTitleView.setText(mTitles[index]);
                simplePagerTitleView.setTextSize(15);
                // Tapping a title selects its page. Index is final, so each listener keeps its own
                // tab position.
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
                // In wrap-content mode the underline is as wide as the title text rather than the
                // whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(5f);
                // The line height of 5f is passed as raw pixels, while the vertical offset is 5dp
                // converted to pixels for the screen density.
                indicator.setYOffset(DensityUtil.dip2px(context, 5f));
                indicator.setColors(0xffffffff);
                return indicator;
            }
        });

        mMagicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // The divider has no color set, so it stays transparent and only adds 3dp of space between
        // titles, converted to pixels for the density.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(QuestionAtTeacherActivity.this, 3);
            }
        });
        // Forwards the pager's scroll and selection events to the indicator, so the underline and
        // title colors follow swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

        // Hiding the overlay last keeps it up until the pager and tabs are fully set up.
        mRlProgress.setVisibility(View.GONE);
    }

    @OnClick(R.id.cancel)
    public void onClick() {
        // Bound to the cancel button through the view binder; closes the screen.
        finish();
    }
}
