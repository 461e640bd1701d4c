/*
 * Shows the same announcement list as SystemMessageActivity, hosted in a fragment with its own
 * status-bar spacer and no back button. initFragmentView inflates and configures the layout.
 * loadData, overriding BaseFragment, fetches the messages off the main thread and rebuilds the
 * adapter on success. onDestroy cancels the pending request. Views are bound in initFragmentView,
 * bound again on the view that BaseFragment's onCreateView returns, and unbound in onDestroyView.
 */
package com.torlevio.student_client.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseFragment;
import com.torlevio.student_client.generic.CommonWebActivity;
import com.torlevio.student_client.home.entity.SysMessage;
import com.torlevio.student_client.manager.ApiManager;
import com.torlevio.student_client.utils.ApiUtils;
import com.torlevio.student_client.utils.AppUtils;
import com.torlevio.student_client.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SystemMessageFragment extends BaseFragment {

    @Bind(R.id.status_bar)
    View mStatusBar;
    @Bind(R.id.header_back)
    ImageView mHeaderBack;
    @Bind(R.id.header_title)
    TextView mHeaderTitle;
    @Bind(R.id.system_message_loading)
    ProgressBar mSystemMessageLoading;
    @Bind(R.id.system_message_list)
    RecyclerView mSystemMessageList;
    @Bind(R.id.system_message_refresh)
    SwipeRefreshLayout mSystemMessageRefresh;
    /**
     * Holds the pending or most recent request, and is replaced on every loadData call.
     */
    private Subscription mSubscribe;
    /**
     * Null until the first successful response; loadData checks it to decide whether to show the
     * progress bar.
     */
    private SysMessageAdapter mSysMessageAdapter;

    /**
     * Runs both from BaseFragment and from pull-to-refresh. It uses the bound views, so it must
     * run after initFragmentView has bound them.
     */
    @Override
    protected void loadData() {
        // The progress bar is shown only when no adapter exists yet, or its data is null; a
        // refresh over existing rows shows only the swipe spinner.
        if (mSysMessageAdapter == null || mSysMessageAdapter.getData() == null) {
            mSystemMessageLoading.setVisibility(View.VISIBLE);
        }
        // Each call cancels the earlier request before replacing mSubscribe, so onDestroy cancels
        // the only pending one.
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
        // context is the fragment's context field from BaseFragment. The request runs on
        // Schedulers.io, and both callbacks run on the main thread.
        mSubscribe = ApiManager.getSystemMessageApi().getSystemMessage(ApiUtils.getAuthorization(context))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<SysMessage>>() {
                    @Override
                    public void call(final List<SysMessage> sysMessages) {
                        mSystemMessageRefresh.setRefreshing(false);
                        mSystemMessageLoading.setVisibility(View.GONE);
                        // Each response builds a new adapter. For example, 5 old rows followed by
                        // a 3-item response leave exactly 3 rows.
                        mSysMessageAdapter = new SysMessageAdapter(R.layout.sys_message_item_layout, sysMessages);
                        mSystemMessageList.setAdapter(mSysMessageAdapter);
                        mSysMessageAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(View view, int i) {
                                // The cast requires the context field to be an Activity, otherwise
                                // it throws ClassCastException. Index i is read from the list that
                                // backs the adapter.
                                CommonWebActivity.startActivity((Activity) context, sysMessages.get(i).getDetail(), "消息详情");
                            }
                        });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failure resets the same indicators as success but keeps any earlier
                        // rows.
                        mSystemMessageRefresh.setRefreshing(false);
                        mSystemMessageLoading.setVisibility(View.GONE);
                        ToastUtil.showMessage("网络异常");
                        // String.valueOf turns a null message into "null", because Log.d rejects a
                        // null message.
                        Log.d("SystemMessageActivity", String.valueOf(throwable.getMessage()));
                    }
                });
    }

    @Override
    protected View initFragmentView() {
        // The view is inflated with no parent, so the fragment container sets its final layout
        // params.
        View view = View.inflate(context, R.layout.fragment_system_message, null);
        ButterKnife.bind(this, view);
        mHeaderTitle.setText("公告消息");
        // The back button is hidden, and no click handler is attached to it here.
        mHeaderBack.setVisibility(View.GONE);

        mSystemMessageList.setLayoutManager(new LinearLayoutManager(context));
        mSystemMessageRefresh.setColorSchemeResources(R.color.color_25cb83);
        mSystemMessageRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // The cast requires status_bar's parent to be a LinearLayout; any other parent gives
        // different params and throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mStatusBar.getLayoutParams();
        // The spacer takes the system status-bar height, so the green header starts below the
        // status bar.
        layoutParams.height = AppUtils.getStatusBarHeight(getActivity());
        mStatusBar.setLayoutParams(layoutParams);
        mStatusBar.setBackgroundColor(getResources().getColor(R.color.color_25cb83));
        mStatusBar.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops a late response from reaching the fragment after it is destroyed.
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Whatever view BaseFragment returns is bound here, so the six fields point into that view
        // hierarchy.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls all six fields, so they must not be used after the view is destroyed.
        ButterKnife.unbind(this);
    }

    public class SysMessageAdapter extends BaseQuickAdapter<SysMessage> {

        public SysMessageAdapter(int layoutResId, List<SysMessage> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, SysMessage message) {
            // The pattern has no year and uses the default time zone and locale. getSendDate is
            // read as epoch milliseconds, so 0 formats as 01-01 00:00 in UTC.
            SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");
            baseViewHolder.setText(R.id.sys_message_title,message.getTitle())
                    .setText(R.id.sys_message_des,message.getContent())
                    .setText(R.id.sys_message_time,timeFormat.format(new Date(message.getSendDate())));
        }
    }
}
