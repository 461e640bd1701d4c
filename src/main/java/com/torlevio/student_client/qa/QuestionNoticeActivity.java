/*
 * Shows a paged list of question-answer notices with pull-to-refresh and load-more, and opens a
 * question's detail when an item is tapped. Each path calls the presenter's loadData with a page
 * number, the page size and a distinct third value. The callbacks showData, showRefreshData and
 * showLoadMoreData fill the list, and they share mQuestionNoticeList and mAdapter. mPageNum always
 * holds the next page to request. A notice event from EventBus marks the notice conversation read,
 * reloads from page 1 and clears the system notification.
 */
package com.torlevio.student_client.qa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.manager.Event;
import com.torlevio.student_client.qa.adapter.QuestionNoticeAdapter;
import com.torlevio.student_client.qa.entity.QuestionNotice;
import com.torlevio.student_client.qa.presenter.QuestionNoticeContract;
import com.torlevio.student_client.qa.presenter.QuestionNoticePresenter;
import com.torlevio.student_client.qa.utils.QuestionNotifier;
import com.torlevio.student_client.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class QuestionNoticeActivity extends BaseActivity
        implements QuestionNoticeContract.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout          mSwipeRefreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView                mRecyclerView;
    @Bind(R.id.header_title)
    TextView                    mTvTitle;

    private QuestionNoticeAdapter        mAdapter;
    private QuestionNoticePresenter      mPresenter;
    /**
     * Next page to request. It starts at 1, so the first load asks for page 1 and leaves the
     * counter at 2.
     */
    private int                          mPageNum      = 1;
    /**
     * Passed unchanged both as the request size and as the adapter's load-more page size.
     */
    private int                          mPageSize     = 0;
    /**
     * Delay before load-more results are appended to the adapter.
     */
    private long                         mDelayMillis  = 500;
    private List<QuestionNotice> mQuestionNoticeList = new ArrayList<>();

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, QuestionNoticeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_question_notice, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any loading, so notice events that arrive during the first load are
        // received. It is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        mTvTitle.setText("问答通知");

        mPresenter = new QuestionNoticePresenter(this);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.text_green_normal);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        showLoading(true);
        loadData();

        // 清空问答通知提示并取消系统通知
        QuestionNotifier.getInstance().cancelNotificaton();
        markRead();
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, so the next load-more must ask for page 2.
        mPresenter.loadData(1, mPageSize, 2);
        mPageNum = 2;
    }

    @Override
    public void onLoadMoreRequested() {
        // Post-increment: requests the current page and advances the counter even if that page
        // turns out empty.
        mPresenter.loadData(mPageNum++, mPageSize, 3);
    }

    private void loadData() {
        mPresenter.loadData(mPageNum++, mPageSize, 1);
    }

    @Override
    public void showData(List<QuestionNotice> questionNoticeList) {
        // Appends rather than replaces, then builds a fresh adapter over the shared list. The
        // click handler reads the list at tap time, so index i maps to the item currently shown.
        mQuestionNoticeList.addAll(questionNoticeList);
        mAdapter = new QuestionNoticeAdapter(mQuestionNoticeList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                QADetail2Activity.startActivity(QuestionNoticeActivity.this,
                                                mQuestionNoticeList.get(i).question.questionId);
            }
        });
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.openLoadMore(mPageSize, true);
    }

    @Override
    public void showRefreshData(List<QuestionNotice> myCommentList) {
        if (mAdapter == null) {
            // The first load failed, so this refresh builds the list.
            showData(myCommentList);
        } else if (myCommentList != null && !myCommentList.isEmpty()) {
            mQuestionNoticeList.clear();
            mQuestionNoticeList.addAll(myCommentList);
            mAdapter.setNewData(mQuestionNoticeList);
            mAdapter.openLoadMore(mPageSize, true);
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoadMoreData(final List<QuestionNotice> myCommentList) {
        // Posting to the list defers the update until pending work on the main thread has run. A
        // non-empty page is appended after mDelayMillis with more loading allowed. An empty or
        // null page shows a no-more-data message and closes load-more.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (myCommentList != null && myCommentList.size() > 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.notifyDataChangedAfterLoadMore(myCommentList, true);
                        }
                    }, mDelayMillis);
                } else {
                    ToastUtil.showMessage(getString(R.string.no_more_data));
                    mAdapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }

    @Override
    public void showLoading(boolean ifShow) {
        mSwipeRefreshLayout.setRefreshing(ifShow);
    }

    @OnClick(R.id.header_back)
    public void onClick() {
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this new one.
        setIntent(intent);

        if (intent != null && "question_notice".equals(intent.getStringExtra("action"))) {
            // 跳转到此页
        }
    }

    /**
     * 刷新数据和标记无新问题回复，清除系统通知
     */
    public void onEventMainThread(Event.QuestionAnswerNoticeEvent event) {
        // EventBus delivers this on the main thread because of the method name. Events with
        // isNotice false are ignored. Otherwise the list reloads from page 1 and scrolls to the
        // top, and the system notification is cancelled 2000 ms later.
        if (event.isNotice) {
            markRead();
            onRefresh();
            mRecyclerView.scrollToPosition(0);
            // 延时一段时间后清除系统通知
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    QuestionNotifier.getInstance().cancelNotificaton();
                }
            }, 2000);
        }
    }

    public void markRead() {
        // Looks up the conversation by its fixed id; when none exists yet, there is nothing to
        // mark.
        EMConversation conversation = EMChatManager.getInstance().getConversation("xf0002");
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
