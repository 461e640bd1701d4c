/*
 * Hosts the document library screen, which shows either a tabbed ViewPager or, for type 3, a
 * single frame holding a university fragment; refreshType switches between the two.
 * initFragmentView binds the views, registers with EventBus and builds the adapter and both
 * popups, in that order, because the popups are handed tabLayout and coverView, which must already
 * be bound. A WenkuRefreshEvent updates the stored major and university filters and returns the
 * screen to type 1. Views are unbound in onDestroyView, while the EventBus registration lasts
 * until onDestroy.
 */
package com.torlevio.student_client.wenku;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseFragment;
import com.torlevio.student_client.information.InfoSearchActivity;
import com.torlevio.student_client.manager.Event;
import com.torlevio.student_client.utils.AppUtils;
import com.torlevio.student_client.wenku.adapter.WenkuAdapter;
import com.torlevio.student_client.widget.WenkuPopupWindow;
import com.torlevio.student_client.widget.WenkuTypePopupWindow;

import de.greenrobot.event.EventBus;

public class WenkuFragment extends BaseFragment {

    @Bind(R.id.wenku_search)
    ImageView mWenkuSearch;
    @Bind(R.id.status_bar)
    View mStatusBar;
    @Bind(R.id.iv_arrow_down)
    ImageView iv_arrow_down;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.iv_arrow_up)
    ImageView iv_arrow_up;
    @Bind(R.id.cover_view)
    View coverView;//遮罩层
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.fl_university_wenku_container)
    FrameLayout fl_university_wenku_container;
    @Bind(R.id.divider_line)
    View dividerLine;
    @Bind(R.id.rl_tablayout_container)
    RelativeLayout rl_tablayout_container;

    /**
     * Built once with the type current at that moment, so onClick passes it the latest type before
     * every showing.
     */
    private WenkuPopupWindow popupWindow;
    private WenkuTypePopupWindow wenkuTypePopupWindow;
    private WenkuAdapter wenkuAdapter;

    private int type = 1; //1、考研政治 ；3、大学文库
    private String tname = "考研政治";
    /**
     * Position of the current category in the type popup's list, handed back to the popup each
     * time it opens so that it shows the same selection.
     */
    private int currentTypePosition = 0;

    /**
     * Major and university filters, null until setMajorAndUnivs or a WenkuRefreshEvent supplies
     * them; tounivs reaches only the pager adapter, never the type 3 fragment.
     */
    private String tomajor;
    private String tounivs;

    @Override
    protected void loadData() {

    }

    @Override
    protected View initFragmentView() {
        View view = View.inflate(context, R.layout.fragment_wenku, null);
        ButterKnife.bind(this, view);
        // Registration here is what lets onEventMainThread receive WenkuRefreshEvent for this
        // screen.
        EventBus.getDefault().register(this);
        initViewPager();
        initPopupWindow();
        return view;
    }

    private void initViewPager() {
        // Keeps up to five pages on each side of the current one alive, so swiping between nearby
        // tabs does not re-create their fragments.
        viewPager.setOffscreenPageLimit(5);
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        wenkuAdapter = new WenkuAdapter(getChildFragmentManager(), context);
        viewPager.setAdapter(wenkuAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles and keeps tab and page
        // selection in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initPopupWindow() {
        View view = View.inflate(context, R.layout.popup_wenku, null);
        popupWindow = new WenkuPopupWindow(context, view, tabLayout, type, coverView);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);

        View typeView = View.inflate(context, R.layout.popup_wenku_type, null);
        wenkuTypePopupWindow = new WenkuTypePopupWindow(this, context, typeView, coverView);
        wenkuTypePopupWindow.setAnimationStyle(R.style.PopupAnimation);
        // However the type popup is dismissed, this hides the mask and flips the arrow back down,
        // undoing what the header click did.
        wenkuTypePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                wenkuTypePopupWindow.hideCoverView();
                iv_arrow_up.setVisibility(View.GONE);
                iv_arrow_down.setVisibility(View.VISIBLE);
            }
        });
    }


    @OnClick({R.id.wenku_search, R.id.show_tab_list, R.id.ll_header_title_container, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                getActivity().finish();
                break;
            case R.id.show_tab_list:
                // For example, after refreshType(3, ...) the list popup is told type 3 here, not
                // the 1 it was constructed with.
                popupWindow.setType(type);
                popupWindow.showAsDropDown(dividerLine);
                break;
            case R.id.ll_header_title_container:
                // Flips the arrow to point up before the popup shows; the dismiss listener flips
                // it back.
                iv_arrow_down.setVisibility(View.GONE);
                iv_arrow_up.setVisibility(View.VISIBLE);
                wenkuTypePopupWindow.setTypePositon(currentTypePosition);
                wenkuTypePopupWindow.showAsDropDown(dividerLine);
                wenkuTypePopupWindow.checkMemberInfo(true);
                break;
            case R.id.wenku_search:
                InfoSearchActivity.startActivity(getActivity(), 2);
                break;
        }
    }

    /**
     * Records the new category and swaps the visible content area. For example, refreshType(3,
     * name, 2) hides the tabs and pager, shows the frame and adds a university fragment built from
     * tomajor. Any other type shows the tabs, reloads the adapter with both filters and jumps to
     * page 0.
     */
    public void refreshType(int type, String tname, int position) {
        currentTypePosition = position;
        this.type = type;
        this.tname = tname;
        tv_title.setText(tname);
        if (type == 3) {
            rl_tablayout_container.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            fl_university_wenku_container.setVisibility(View.VISIBLE);
            // A fresh fragment is added on every switch to type 3, built from the tomajor current
            // at that moment.
            AppUtils.addFragment(getChildFragmentManager(), UniversityWenkuContentFragment.newInstance(type, tname, tomajor), R.id.fl_university_wenku_container);
        } else {
            fl_university_wenku_container.setVisibility(View.GONE);
            rl_tablayout_container.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            wenkuAdapter.switchWenku(type, tname, tomajor, tounivs);
            // Returning to page 0 makes the new category open on its first tab.
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Only stores the filters; they take effect at the next refreshType call.
     */
    public void setMajorAndUnivs(String tomajor, String tounivs) {
        this.tomajor = tomajor;
        this.tounivs = tounivs;
    }

    /**
     * EventBus calls this method on the main thread because of its MainThread suffix, so it may
     * touch views.
     */
    public void onEventMainThread(Event.WenkuRefreshEvent event) {
        String newTomajor = event.tomajor;
        String newTounivs = event.tounivs;
        // An empty or null value keeps the previous filter, so an event carrying only a new major
        // leaves tounivs unchanged.
        if (!TextUtils.isEmpty(newTomajor)) {
            tomajor = newTomajor;
        }
        if (!TextUtils.isEmpty(newTounivs)) {
            tounivs = newTounivs;
        }
        wenkuTypePopupWindow.setDataUpdated(false);
        // When already on type 1 nothing is re-applied here; otherwise the screen returns to the
        // first category at position 0.
        if (type != 1) {
            refreshType(1, "考研政治", 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone; they are set again only when
        // initFragmentView runs.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering keeps EventBus from holding a reference to the fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
