/*
 * Shows a set of word groups as swipeable pages with a tab strip above them. A caller opens it
 * through startActivity, passing a title and the groups as Intent extras. onCreate copies the
 * groups into mWordGroupList, which both the pager adapter and the tab navigator read, so tab i
 * always matches page i. Each tab shows its group's name and a completion mark, and a
 * WordGroupCompleteEvent from EventBus sets the current group's flag and redraws the tabs. Back
 * opens WordFuctionActivity and finishes this screen.
 */
package com.torlevio.student_client.word;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.easemob.util.DensityUtil;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.manager.Event;
import com.torlevio.student_client.word.adapter.NewWordGroupListAdapter;
import com.torlevio.student_client.word.entity.WordGroup;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class NewWordGroupListActivity extends BaseActivity {

    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.header_title)
    TextView mTvTitle;
    @Bind(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    private NewWordGroupListAdapter mAdapter;
    private List<WordGroup> mWordGroupList = new ArrayList<>();

    /**
     * The cast throws ClassCastException if the List implementation passed in is not Serializable;
     * an ArrayList is.
     */
    public static void startActivity(Context context,String title,List<WordGroup> list){
        Intent intent=new Intent(context,NewWordGroupListActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("wordGroupList", (Serializable) list);
        context.startActivity(intent);
    }

    @Override
    protected View loadFrameView() {
        // onCreate touches the bound views right after super.onCreate, so this layout must contain
        // the viewPager, header_title and magic_indicator ids.
        return View.inflate(this, R.layout.activity_new_word_group_list, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; EventBus delivers WordGroupCompleteEvent to
        // onEventMainThread on the main thread.
        EventBus.getDefault().register(this);
        mTvTitle.setText(getIntent().getStringExtra("title"));
        // addAll throws NullPointerException if the extra is missing, so this screen must be
        // started with a wordGroupList extra, as startActivity does.
        mWordGroupList.addAll((List<WordGroup>) getIntent().getSerializableExtra("wordGroupList"));
        // The limit equals the group count, so every group's page stays alive once created; with 4
        // groups the limit is 4. An empty list gives 0, which ViewPager raises to its minimum of
        // 1.
        mViewPager.setOffscreenPageLimit(mWordGroupList.size());
        mAdapter = new NewWordGroupListAdapter(this, getSupportFragmentManager(), mWordGroupList);
        mViewPager.setAdapter(mAdapter);
        initMagicIndicator();
    }

    /**
     * Builds the tab strip: a CommonNavigator with 10dp side padding, one custom title view per
     * group, a white line under the selected tab and 15dp gaps between tabs, then links it to the
     * pager.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setLeftPadding(DensityUtil.dip2px(this,10));
        commonNavigator.setRightPadding(DensityUtil.dip2px(this,10));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads the same list as the pager adapter, so the tab count equals the page
                // count.
                return mWordGroupList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);

                View customLayout = LayoutInflater.from(context).inflate(R.layout.activity_new_word_group_list_tab_view, null);
                final TextView tvComplete = (TextView) customLayout.findViewById(R.id.tv_complete);
                final TextView tvTabTitle = (TextView) customLayout.findViewById(R.id.tv_tab_title);
                // INVISIBLE rather than GONE keeps the mark's space, so a tab's width does not
                // change when its group becomes complete.
                tvComplete.setVisibility(mWordGroupList.get(index).complete?View.VISIBLE:View.INVISIBLE);
                tvTabTitle.setText(mWordGroupList.get(index).name);
                commonPagerTitleView.setContentView(customLayout);
                // All four callbacks set white, and eval between white and white is white, so the
                // title colour never changes with selection; only the line indicator shows the
                // active tab.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        tvTabTitle.setTextColor(Color.WHITE);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        tvTabTitle.setTextColor(Color.WHITE);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        int color = ArgbEvaluatorHolder.eval(leavePercent, Color.WHITE, Color.WHITE);
                        tvTabTitle.setTextColor(color);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        int color = ArgbEvaluatorHolder.eval(enterPercent, Color.WHITE, Color.WHITE);
                        tvTabTitle.setTextColor(color);
                    }
                });
                // index is the tab's captured position, which is also its page position, so
                // tapping tab 2 shows page 2.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.WHITE);
                indicator.setYOffset(DensityUtil.dip2px(context,5));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                // The line height is the raw value 5 in pixels, while the y offset above is
                // converted from 5dp.
                indicator.setLineHeight(5);
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);

        // The title container exists only after setNavigator has attached the navigator to the
        // indicator, so this must come after that call.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // The ColorDrawable has no colour set and only reports a 15dp intrinsic width, so it acts
        // as a blank spacer between tabs, with none before the first tab or after the last.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(NewWordGroupListActivity.this, 15);
            }
        });
        // Pager scrolls and page changes drive the indicator from here, while tab taps move the
        // pager through setCurrentItem.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    private void setTabLayout() {

    }

    @OnClick({ R.id.header_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Only the group on the current page is marked: if isComplete is false or groupId belongs to
     * another page, nothing changes. For example, with page 1 showing group id 7, an event for
     * group 7 marks tab 1, and notifyDataSetChanged rebuilds the title views, which reread the
     * complete flag.
     */
    public void onEventMainThread(Event.WordGroupCompleteEvent event){
        if(event.isComplete&&mWordGroupList.get(mViewPager.getCurrentItem()).id==event.groupId){
            mWordGroupList.get(mViewPager.getCurrentItem()).complete=true;
            mMagicIndicator.getNavigator().notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Both the header back button and the system back key land here and open
        // WordFuctionActivity instead of returning to the previous screen.
        startActivity(new Intent(this,WordFuctionActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
