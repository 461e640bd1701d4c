/*
 * Shows a paged, pull-to-refresh list of questions under a header of up to three pinned questions,
 * with ways to ask a new question. initFragmentView binds the views, registers for EventBus events
 * and creates the presenter. loadData, onRefresh and onLoadMoreRequested tell the presenter which
 * page to fetch and pass a mode of 1, 2 or 3, and the presenter answers through showData,
 * refreshData or loadMoreData. The header view keeps the same mTopList instance, so that list is
 * cleared and refilled rather than replaced. onActivityResult reacts to the edit and detail
 * screens by refreshing the list or patching one item's counts.
 */
package com.torlevio.student_client.qa;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseFragment;
import com.torlevio.student_client.manager.Event;
import com.torlevio.student_client.qa.adapter.QuestionAdapter;
import com.torlevio.student_client.qa.entity.QuestionEntity;
import com.torlevio.student_client.qa.presenter.QAContract;
import com.torlevio.student_client.qa.presenter.QAPresenter;
import com.torlevio.student_client.utils.AppUtils;
import com.torlevio.student_client.utils.CheckUtils;
import com.torlevio.student_client.utils.DialogUtils;
import com.torlevio.student_client.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class QAFragment extends BaseFragment implements QAContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @Bind(R.id.rl_progress)
    RelativeLayout rlProgress;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.tv_ask_question)
    TextView tvAskQuestion;
    private QAPresenter mPresenter;
    private QuestionAdapter mAdapter;
    private QAFragmentHeaderView mHeaderView;

    /**
     * These request codes tell onActivityResult which screen returned; 101 is also handed to
     * QuestionAdapter.
     */
    public final int REQUEST_CODE_EDIT_QUESTION = 100;
    public final int REQUEST_CODE_QA_DETAIL = 101;

    /**
     * Next page to request. Each request advances it, so it holds the page after the last one
     * asked for.
     */
    private int mPageNum = 1;
    private int mPageSize = 10;

    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Delay before a loaded page is appended in loadMoreData.
     */
    private long mDelayMillis = 500;
    /**
     * mTopList is the same list the header view stores, which is why refreshData refills it in
     * place before calling mHeaderView.refreshData.
     */
    private List<QuestionEntity.Question> mQuestionList = new ArrayList<>();
    private List<QuestionEntity.Top> mTopList = new ArrayList<>();

    @Override
    protected void loadData() {
        // 1: 首次加载
        mPresenter.loadData(mPageNum++, mPageSize, 1);
    }

    @Override
    protected View initFragmentView() {
        View view = View.inflate(context, R.layout.fragment_qa, null);
        ButterKnife.bind(this, view);
        // Registered here and unregistered only in onDestroy, so onEventMainThread keeps receiving
        // events while the view is rebuilt.
        EventBus.getDefault().register(this);
        mPresenter = new QAPresenter(this);

        // 设置刷新
        swipeRefreshLayout.setColorSchemeResources(R.color.text_green_normal);
        swipeRefreshLayout.setOnRefreshListener(this);

        mLinearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        // The cast assumes statusBar sits in a LinearLayout; the bar is sized to the system status
        // bar height.
        LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
        lps.height = AppUtils.getStatusBarHeight(getActivity());
        statusBar.setLayoutParams(lps);
        statusBar.setBackgroundColor(getResources().getColor(R.color.color_25cb83));
        statusBar.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // 2: 下拉刷新
        mPresenter.loadData(1, mPageSize, 2);
        // A refresh always fetches page 1, so the next load-more must ask for page 2. Example:
        // after pages 1 to 4 have loaded mPageNum is 5, and a refresh sets it back to 2.
        mPageNum = 2;
    }

    @Override
    public void onLoadMoreRequested() {
        // 3: 加载更多
        mPresenter.loadData(mPageNum++, mPageSize, 3);
    }

    @Override
    public void showData(List<QuestionEntity.Top> topList, List<QuestionEntity.Question> questionList) {
        // Runs for the first load and for refreshData when no adapter exists yet. It appends to
        // both lists and builds a fresh adapter and header on each call.
        mTopList.addAll(topList);
        mQuestionList.addAll(questionList);

        mAdapter = new QuestionAdapter(context, mQuestionList, this, REQUEST_CODE_QA_DETAIL);

        mHeaderView = new QAFragmentHeaderView(context, mTopList, this);
        mAdapter.addHeaderView(mHeaderView.getView());
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(this);
        // Turns on load-more with the page size, which leads to onLoadMoreRequested as the user
        // scrolls down.
        mAdapter.openLoadMore(mPageSize, true);
    }

    @Override
    public void refreshData(List<QuestionEntity.Top> topList, List<QuestionEntity.Question> questionList) {
        // 停止当前语音播放
        QuestionVoicePlayClickListener.stopCurrent();

        // A null or empty result keeps the current data.
        if (mAdapter == null) {
            // The first load failed, so this refresh builds the list and its header.
            showData(topList, questionList);
            return;
        }
        // The header reads mTopList directly, so the list is refilled before the header redraws.
        if (topList != null && !topList.isEmpty()) {
            mTopList.clear();
            mTopList.addAll(topList);
            mHeaderView.refreshData();
        }

        if(questionList != null && !questionList.isEmpty()) {
            mQuestionList.clear();
            mQuestionList.addAll(questionList);
            mAdapter.setNewData(mQuestionList);
            // Load-more is opened again because the list now holds only the first page.
            mAdapter.openLoadMore(mPageSize, true);
        }

    }

    @Override
    public void loadMoreData(final List<QuestionEntity.Question> questionList) {
        // Posted to the RecyclerView so the adapter is updated on the UI thread.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (questionList != null && questionList.size() > 0) {
                    // A non-empty page is appended after mDelayMillis (500 ms) and passes true,
                    // while the empty case passes false.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.notifyDataChangedAfterLoadMore(questionList, true);
                        }
                    }, mDelayMillis);
                } else {
                    // A null or empty page ends paging: a toast is shown and the adapter is told
                    // there is no more data.
                    ToastUtil.showMessage(getString(R.string.no_more_data));
                    mAdapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });

    }

    @Override
    public void showLoading(boolean ifShow) {
        // One flag drives both the progress overlay and the pull-to-refresh spinner.
        rlProgress.setVisibility(ifShow ? View.VISIBLE : View.GONE);
        swipeRefreshLayout.setRefreshing(ifShow);
    }

    /**
     * Time of the first header tap in a pending double tap; 0 means no tap is pending.
     */
    private long mResetTime = 0L;

    @OnClick({R.id.rl_header_layout, R.id.tv_ask_question})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_header_layout:

                // 判断两次点击时间间隔的合理性
                if (System.currentTimeMillis() - mResetTime > 300) {
                    mResetTime = System.currentTimeMillis();
                    return;
                }

                // Jumping to row 4 first keeps the smooth scroll short when the user is far down
                // the list.
                if (mLinearLayoutManager.findFirstVisibleItemPosition() > 4) {
                    recyclerView.scrollToPosition(4);
                }
                recyclerView.smoothScrollToPosition(0);
                autoRefresh();
                mResetTime = 0L;
                break;
            case R.id.tv_ask_question:
                // 跳转到编辑问题页，for result
                Intent intent = new Intent(context, QuestionEditActivity.class);
                startActivityForResult(intent, REQUEST_CODE_EDIT_QUESTION);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed screen changes nothing.
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            case REQUEST_CODE_EDIT_QUESTION:
                // 自动刷新列表，并滚动至顶端
                autoRefresh();
                recyclerView.smoothScrollToPosition(0);
                break;
            case REQUEST_CODE_QA_DETAIL:
                // Missing extras default to -1, meaning unchanged. A position of exactly -1
                // matches neither branch below.
                int position = data.getIntExtra("position", -1);
                int commentCount = data.getIntExtra("commentCount", -1);
                int likeCount = data.getIntExtra("likeCount", -1);
                boolean isLike = data.getBooleanExtra("liked", false);

                if (position >= 0) {
                    QuestionEntity.Question question = mAdapter.getItem(position);
                    // adapter中的修改
                    if (commentCount != -1 && commentCount != question.commentCount) {
                        question.commentCount = commentCount;
                    }

                    // The liked flag is copied only when likeCount is present and differs.
                    if (likeCount != -1 && likeCount != question.likeCount) {
                        question.likeCount = likeCount;
                        question.liked = isLike;
                    }
                    // Adapter positions count the header views, so the data index is shifted by
                    // the header count. Example: one header and position 3 refresh row 4.
                    mAdapter.notifyItemChanged(mAdapter.getHeaderViewsCount() + position);
                } else if (position < -1) {
                    // 置顶问题的 position 为 -10、-11、-12，去掉前两位得到置顶列表中的下标
                    String positionStr = String.valueOf(position);
                    // Example: -11 becomes "-11", substring(2) gives "1", and mTopList index 1 is
                    // updated.
                    String newPositionStr = positionStr.substring(2);
                    int newPosition = Integer.parseInt(newPositionStr);
                    QuestionEntity.Top top = mTopList.get(newPosition);

                    // 置顶数据中的修改
                    if (commentCount != -1 && commentCount != top.commentCount) {
                        top.commentCount = commentCount;
                    }

                    if (likeCount != -1 && likeCount != top.likeCount) {
                        top.likeCount = likeCount;
                        top.isLike = isLike;
                    }
                }
                break;
        }
    }

    /**
     * 自动刷新
     */
    private void autoRefresh() {
        // Posting setRefreshing shows the spinner once the layout can display it. onRefresh is
        // called directly because setRefreshing(true) does not trigger the refresh listener.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        onRefresh();
    }

    // 已报名则跳转到编辑问题页并带上老师名字，否则提示报名
    public void onEventMainThread(final Event.GoToAtTeacherEvent event) {
        // EventBus delivers this on the main thread because of the onEventMainThread name. Events
        // with an empty teacher name are ignored.
        if(!TextUtils.isEmpty(event.teacherName)) {
            CheckUtils.checkSignUp(context, new CheckUtils.CheckSignUpListener() {
                @Override
                public void checkSignUp(boolean ifSigned) {
                    if(ifSigned) {
                        Intent intent = new Intent(context, QuestionEditActivity.class);
                        intent.putExtra("teacherName", event.teacherName);
                        // The result returns as REQUEST_CODE_EDIT_QUESTION, so a posted question
                        // triggers the same auto-refresh as the ask button.
                        startActivityForResult(intent, REQUEST_CODE_EDIT_QUESTION);
                    }else {
                        DialogUtils.showSignUpDialog(context);
                    }
                }
            });
        }
    }
}
