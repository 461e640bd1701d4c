/*
 * Shows one question's detail screen: a header built from the question, a pull-to-refresh list of
 * its comments, and a bottom bar with comment and like counts. onCreate either takes the question
 * and counts from the launching intent or fetches them with loadQuestion. Both routes go through
 * initUI, which records the first counts as a baseline and builds the header once, and then
 * through loadData, which fills the shared comment list and creates the adapter on first use.
 * Liking, commenting and refreshing change the live counts. Leaving through the back view or the
 * back key reports them to the caller only when they differ from that baseline.
 */
package com.torlevio.student_client.qa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.generic.domain.InfoComment;
import com.torlevio.student_client.manager.ApiManager;
import com.torlevio.student_client.manager.HttpManager;
import com.torlevio.student_client.manager.UrlManager;
import com.torlevio.student_client.qa.adapter.QACommentAdapter;
import com.torlevio.student_client.qa.entity.LikeResponse;
import com.torlevio.student_client.qa.entity.QuestionComment;
import com.torlevio.student_client.qa.entity.QuestionEntity;
import com.torlevio.student_client.qa.presenter.QAPresenter;
import com.torlevio.student_client.utils.ApiUtils;
import com.torlevio.student_client.utils.GsonUtils;
import com.torlevio.student_client.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class QADetail2Activity extends BaseActivity {

    @Bind(R.id.tv_back)
    TextView tvBack;

    @Bind(R.id.tv_comment_count)
    TextView tvCommentCount;

    @Bind(R.id.tv_like_count)
    TextView tvLikeCount;

    @Bind(R.id.iv_like)
    ImageView ivLike;

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Plain launch with only the question id, so onCreate finds no question extra and fetches it;
     * position stays -1 in any result.
     */
    public static void startActivity(Context context, int qid) {

        Intent intent = new Intent(context, QADetail2Activity.class);
        intent.putExtra("qid", qid);

        context.startActivity(intent);
    }

    /**
     * Launches through the fragment so the result comes back to it; position is echoed in the
     * result so the caller can find its list row.
     */
    public static void startActivityForResult(Context context, Fragment fragment, int qid, int position, int requestCode) {

        Intent intent = new Intent(context, QADetail2Activity.class);
        intent.putExtra("qid", qid);
        intent.putExtra("position", position);

        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Passes the question and its counts so onCreate can draw them at once and skip loadQuestion;
     * the like flag travels as the "liked" extra.
     */
    public static void startActivityForResult(Activity activity, String url, int qid, int commentCount,
                                              int likeCount, boolean isLike, int requestCode, Fragment fragment, int position,
                                              QuestionEntity.Question q) {

        Intent intent = new Intent(activity, QADetail2Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("qid", qid);
        intent.putExtra("likeCount", likeCount);
        intent.putExtra("commentCount", commentCount);
        intent.putExtra("liked", isLike);
        intent.putExtra("position", position);
        intent.putExtra("question", q);

        fragment.startActivityForResult(intent, requestCode);
    }

    private int mCommentCount;
    private int mLikeCount;
    private boolean mIsLike;
    private InputMethodManager mImm;

    /**
     * Counts captured by the first initUI call; setResultData compares the live counts against
     * them.
     */
    private int mOriginalCommentCount;
    private int mOriginalLikeCount;

    private QACommentAdapter mQACommentAdapter;

    private View mView;

    private QuestionDetailHeaderView mHeaderView;

    @Override
    protected View loadFrameView() {

        mView = View.inflate(this, R.layout.activity_qa_detail2, null);
        return mView;
    }

    /**
     * web_share is bound to this handler but has no case, so it falls to default and does nothing.
     */
    @OnClick({R.id.web_back, R.id.web_share, R.id.tv_comment, R.id.ll_like_container})
    public void onClick(View v) {

        switch (v.getId()) {

            // The result data is set before finish so the caller receives it.
            case R.id.web_back:

                setResultData();

                finish();

                break;

            case R.id.tv_comment:

                // A successful comment comes back in onActivityResult under this request code.
                QuestionCommentActivity.startActivityForResult(this, mQid, REQUEST_CODE_QUESTION_COMMENT);

                break;

            case R.id.ll_like_container:

                doLike();

                break;

            default:

                break;
        }

    }

    /**
     * The server toggles the like, and its msg says which way; the count and icon follow by one.
     * Example: likeCount 5 and "increase_like" shows 6 with the pressed icon; a later
     * "remove_like" shows 5 again. Any other msg, a null parse result or an error leaves the
     * screen unchanged.
     */
    private void doLike() {

        QAPresenter.like(mQid, new HttpManager.AccessNetCallBack() {

            @Override
            public void onSuccess(String data) {

                LikeResponse response = GsonUtils.json2Bean(data, LikeResponse.class);

                if (response != null) {

                    if ("increase_like".equalsIgnoreCase(response.msg)) {

                        // The pre-increment updates the field before the text is set, so
                        // setResultData later sees the new count.
                        tvLikeCount.setText("" + (++mLikeCount));
                        ivLike.setImageResource(R.mipmap.icon_qa_like_pressed);

                        mIsLike = true;

                        ToastUtil.showMessage("已点赞");

                    } else if ("remove_like".equalsIgnoreCase(response.msg)) {

                        tvLikeCount.setText("" + (--mLikeCount));
                        ivLike.setImageResource(R.mipmap.icon_qa_like_normal);

                        mIsLike = false;

                        ToastUtil.showMessage("已取消点赞");
                    }

                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are used right after super.onCreate, so they must already be bound by then.
        tvBack.setText("");
        mWebShare.setVisibility(View.GONE);
        mTitleMid.setVisibility(View.VISIBLE);
        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_green_primary);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                loadQuestion();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Posted so the spinner is set after the layout is attached; each load path turns it off
        // again on success or failure.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        Intent intent = getIntent();

        // qid defaults to -1 when the extra is missing, and that value is still used in the
        // requests.
        mQid = intent.getIntExtra("qid", -1);
        mPosition = intent.getIntExtra("position", -1);

        QuestionEntity.Question question = (QuestionEntity.Question) intent.getSerializableExtra("question");

        // With a passed question, the intent's counts are used as they are and only comments are
        // fetched; without one, the question and counts come from the server first.
        if (question != null) {

            mCommentCount = intent.getIntExtra("commentCount", 0);
            mLikeCount = intent.getIntExtra("likeCount", 0);
            mIsLike = intent.getBooleanExtra("liked", false);

            initUI(question);

            loadData();

        } else {

            loadQuestion();
        }
    }

    /**
     * Also runs on every pull-to-refresh, so the counts follow the latest server values while the
     * baseline held in initUI keeps the first values.
     */
    private void loadQuestion() {

        HttpManager.newInstances().accessGet(UrlManager.getQuestionDetail(mQid), UrlManager.getHeader(), new HttpManager.AccessNetCallBack() {

            @Override
            public void onSuccess(String data) {

                QuestionEntity.Question question = GsonUtils.json2Bean(data, QuestionEntity.Question.class);

                if (question != null) {

                    // The live counts are overwritten on each successful refresh, including any
                    // local like or comment changes already made.
                    mCommentCount = question.commentCount;
                    mLikeCount = question.likeCount;
                    mIsLike = question.liked;

                    initUI(question);

                    loadData();
                } else {

                    // Nothing else follows an unparsable reply, so the spinner has to be stopped
                    // here.
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(String msg) {

                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * The mHeaderView null check marks the first call: only then are the baseline counts taken and
     * the header built, so later refreshes update the bottom bar but keep the first question in
     * the header.
     */
    private void initUI(QuestionEntity.Question question) {

        if (mHeaderView == null) {
            mOriginalLikeCount = mLikeCount;
            mOriginalCommentCount = mCommentCount;
        }
        tvCommentCount.setText(mCommentCount + "");
        tvLikeCount.setText(mLikeCount + "");
        ivLike.setImageResource(mIsLike ? R.mipmap.icon_qa_like_pressed : R.mipmap.icon_qa_like_normal);

        if (mHeaderView == null) {
            mHeaderView = new QuestionDetailHeaderView(this, question);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key reports and finishes, then still passes the event on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            setResultData();

            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setResultData() {

        // A result is set only when a count moved. Example: with a baseline of 5 likes, liking
        // once gives 6 and a result; liking then unliking gives 5 and no result, so the caller
        // keeps its data.
        if (mOriginalCommentCount != mCommentCount || mOriginalLikeCount != mLikeCount) {

            Intent intent = new Intent();
            intent.putExtra("position", mPosition);
            intent.putExtra("commentCount", mCommentCount);
            intent.putExtra("likeCount", mLikeCount);
            intent.putExtra("liked", mIsLike);
            setResult(RESULT_OK, intent);
        }
    }

    /**
     * Expects mHeaderView to have been set by initUI. The list object is reused: its contents are
     * replaced in place so the adapter built on the first success keeps seeing the same list, and
     * later calls just notify it.
     */
    private void loadData() {

        ApiManager.getQuestionCommentApi().getQuestionCommentData(ApiUtils.getAuthorization(this), mQid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<QuestionComment>>() {
                    @Override
                    public void call(List<QuestionComment> questionComments) {

                        mSwipeRefreshLayout.setRefreshing(false);

                        if (questionComments != null) {

                            mQuestionCommentList.clear();
                            mQuestionCommentList.addAll(questionComments);

                            mHeaderView.showCommentTitle(!questionComments.isEmpty());
                        } else {

                            // A null list leaves the previous comments in place but hides the
                            // title.
                            mHeaderView.showCommentTitle(false);
                        }

                        if (mQACommentAdapter == null) {

                            mQACommentAdapter = new QACommentAdapter(QADetail2Activity.this, R.layout.question_detail_item, mQuestionCommentList);
                            // The header is added only here, when the adapter is created.
                            mQACommentAdapter.addHeaderView(mHeaderView.getView());
                            mRecyclerView.setAdapter(mQACommentAdapter);

                        } else {

                            mQACommentAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {

                        mSwipeRefreshLayout.setRefreshing(false);

                        Log.d("QADetail2Activity", String.valueOf(throwable.getMessage()));
                    }
                });

    }

    /**
     * The same list instance is handed to the adapter, so it must be changed in place and never
     * reassigned.
     */
    private List<QuestionComment> mQuestionCommentList = new ArrayList<>();

    @Override
    protected void onDestroy() {

        QuestionVoicePlayClickListener.stopCurrent();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case REQUEST_CODE_QUESTION_COMMENT:

                    // The count is bumped locally by one instead of being refetched, which also
                    // makes setResultData report the change; the comments are then reloaded.
                    tvCommentCount.setText("" + (++mCommentCount));

                    loadData();

                    ToastUtil.showMessage("评论成功");

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Sets the count from an outside caller and hides the comment title when it is zero; a change
     * here can also produce a result on exit.
     */
    public void updateCommentCount(int commentCount) {
        mCommentCount = commentCount;
        tvCommentCount.setText(mCommentCount + "");
        mHeaderView.showCommentTitle(mCommentCount > 0);
    }

    /**
     * An instance field, yet usable as a case label because it is final with a constant
     * initializer.
     */
    public final int REQUEST_CODE_QUESTION_COMMENT = 100;

    /**
     * Stays -1 when launched without a position; it is echoed back unchanged in the result.
     */
    private int mPosition = -1;

    @Bind(R.id.title_mid)
    TextView mTitleMid;
    @Bind(R.id.web_share)
    ImageView mWebShare;
    @Bind(R.id.web_back)
    LinearLayout mWebBack;
    @Bind(R.id.info_comment_write)
    LinearLayout mInfoCommentWrite;
    private int mQid;
    private List<InfoComment> mInfoComments = new ArrayList<>();
    private boolean isCommented = false;
}
