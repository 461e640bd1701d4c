/*
 * Shows the list of system announcements in an activity with pull-to-refresh. onCreate sets the
 * title and layout manager, then loadData starts a request on the IO scheduler and delivers its
 * result on the main thread. On success it rebuilds the adapter from the returned list and wires
 * item taps to open each message's detail in CommonWebActivity; on failure it shows a toast. Both
 * outcomes stop the refresh spinner and hide the loading bar. The latest subscription is kept in
 * mSubscribe so onDestroy can cancel it.
 */
package com.torlevio.student_client.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.generic.CommonWebActivity;
import com.torlevio.student_client.home.entity.SysMessage;
import com.torlevio.student_client.manager.ApiManager;
import com.torlevio.student_client.utils.ApiUtils;
import com.torlevio.student_client.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SystemMessageActivity extends BaseActivity {


    @Bind(R.id.system_message_loading)
    ProgressBar mSystemMessageLoading;
    @Bind(R.id.system_message_list)
    RecyclerView mSystemMessageList;
    @Bind(R.id.header_title)
    TextView mHeaderTitle;
    @Bind(R.id.system_message_refresh)
    SwipeRefreshLayout mSystemMessageRefresh;
    @Bind(R.id.header_back)
    ImageView mHeaderBack;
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
     * onCreate uses the bound fields right after super.onCreate, so they must already be bound
     * from this view by then.
     */
    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_system_message, null);
    }

    /**
     * The caller supplies both the Context for the Intent and the activity that starts it.
     */
    public static void startActivity(Activity from){
        Intent intent = new Intent(from,SystemMessageActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHeaderTitle.setText("公告通知");

        mSystemMessageList.setLayoutManager(new LinearLayoutManager(this));
        // On this first load the adapter is still null, so the ProgressBar is shown; later pulls
        // show only the swipe spinner.
        loadData();
        mSystemMessageRefresh.setColorSchemeResources(R.color.color_25cb83);
        mSystemMessageRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    @OnClick(R.id.header_back)
    public void onClick(View view) {
        // Only header_back is handled, and it closes the activity; any other id falls through and
        // does nothing.
        switch (view.getId()) {
            case R.id.header_back:
                finish();
                break;
        }
    }

    public void loadData() {
        // The progress bar appears only when there is no adapter, or its data is null. A refresh
        // over existing rows relies on the swipe spinner instead.
        if(mSysMessageAdapter == null || mSysMessageAdapter.getData() == null){
            mSystemMessageLoading.setVisibility(View.VISIBLE);
        }
        // Each call cancels the earlier request before replacing mSubscribe, so onDestroy cancels
        // the only pending one.
        if(mSubscribe != null && !mSubscribe.isUnsubscribed()){
            mSubscribe.unsubscribe();
        }
        // The authorization value comes from ApiUtils. The network call runs on Schedulers.io, and
        // both callbacks run on the main thread, where views may be touched.
        mSubscribe = ApiManager.getSystemMessageApi().getSystemMessage(ApiUtils.getAuthorization(this))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<SysMessage>>() {
                    @Override
                    public void call(final List<SysMessage> sysMessages) {
                        mSystemMessageRefresh.setRefreshing(false);
                        mSystemMessageLoading.setVisibility(View.GONE);
                        // A new adapter is built for each response instead of updating the old
                        // one. For example, 5 old rows followed by a 3-item response leave exactly
                        // 3 rows.
                        mSysMessageAdapter = new SysMessageAdapter(R.layout.sys_message_item_layout,sysMessages);
                        mSystemMessageList.setAdapter(mSysMessageAdapter);
                        mSysMessageAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(View view, int i) {
                                // Index i is read from the sysMessages list captured by this
                                // callback, which is the same list that backs the adapter.
                                CommonWebActivity.startActivity(SystemMessageActivity.this,sysMessages.get(i).getDetail(),"消息详情");
                            }
                        });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failure resets the same two indicators as success but leaves any earlier
                        // adapter and its rows in place.
                        mSystemMessageRefresh.setRefreshing(false);
                        mSystemMessageLoading.setVisibility(View.GONE);
                        ToastUtil.showMessage("网络异常");
                        // String.valueOf turns a null message into the text "null", because Log.d
                        // rejects a null message.
                        Log.d("SystemMessageActivity",String.valueOf(throwable.getMessage()));
                    }
                });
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a late response from calling into the views of a finished activity.
        if(mSubscribe != null && !mSubscribe.isUnsubscribed()){
            mSubscribe.unsubscribe();
        }
    }
}
