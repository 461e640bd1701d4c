/*
 * Shows the information screen: a tab strip over a pager of six article-list pages, a status-bar
 * spacer sized to the device, and a drop-down popup listing the tabs. initFragmentView inflates
 * and binds the layout, then wires the pager, tabs and popup. onClick routes the back, search and
 * tab-list buttons, and onDestroyView unbinds the views. initFragmentView must bind before
 * touching any view field, since that bind is what fills them.
 */
package com.torlevio.student_client.information;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseFragment;
import com.torlevio.student_client.information.adapter.InformationAdapter;
import com.torlevio.student_client.utils.AppUtils;
import com.torlevio.student_client.widget.InformationPopupWindow;

/**
 * 资讯的主Fragment页面
 */

public class InformationFragment extends BaseFragment {

    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.status_bar)
    View mStatusBar;
    @Bind(R.id.cover_view)
    View coverView;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.divider_line)
    View dividerLine;
    @Bind(R.id.information_search)
    ImageView mInformationSearch;
    /**
     * Built in initPopupWindow each time the view is created, and shown on the show_tab_list
     * click.
     */
    private InformationPopupWindow popupWindow;

    @Override
    protected void loadData() {

    }

    @Override
    protected View initFragmentView() {
        View view = View.inflate(context, R.layout.fragment_information, null);
        ButterKnife.bind(this, view);

        // With a limit of 6 and six pages, every page's fragment stays alive once created, so
        // switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(6);
        viewPager.setAdapter(new InformationAdapter(getChildFragmentManager(), context));
        tabLayout.setupWithViewPager(viewPager);

        // Runs after binding because the popup is handed tabLayout and coverView.
        initPopupWindow();
        //设置状态栏高度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mStatusBar.getLayoutParams();
        layoutParams.height = AppUtils.getStatusBarHeight(getActivity());
        mStatusBar.setLayoutParams(layoutParams);
        mStatusBar.setBackgroundColor(getResources().getColor(android.R.color.black));
        return view;
    }

    private void initPopupWindow() {
        View rootView = View.inflate(context, R.layout.popup_information, null);
        popupWindow = new InformationPopupWindow(context, rootView, tabLayout, coverView);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
    }

    @OnClick({R.id.information_search, R.id.show_tab_list, R.id.information_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.information_back:
                getActivity().finish();
                break;
            case R.id.information_search:
                //资讯搜索
                InfoSearchActivity.startActivity(getActivity(), 1);
                break;
            case R.id.show_tab_list:
                popupWindow.showAsDropDown(dividerLine);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
