/*
 * Shows a question page from a URL in a WebView, with its comment list below, and lets the user
 * comment and like or unlike it. startActivityForResult packs the URL, question id, counts, liked
 * flag and list position into the intent. onCreate reads them back, keeps a copy of the starting
 * counts, sets up the WebView and asks for comments through loadData. onClick and doLike change
 * the counts from the server's replies. Leaving by the back button or the back key calls
 * setResultData, which returns the new counts to the caller only when they differ from the
 * starting ones.
 */
package com.torlevio.student_client.qa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.generic.CommonWebActivity;
import com.torlevio.student_client.generic.domain.InfoComment;
import com.torlevio.student_client.manager.ApiManager;
import com.torlevio.student_client.manager.HttpManager;
import com.torlevio.student_client.qa.adapter.QACommentAdapter;
import com.torlevio.student_client.qa.entity.LikeResponse;
import com.torlevio.student_client.qa.entity.QuestionComment;
import com.torlevio.student_client.qa.presenter.QAPresenter;
import com.torlevio.student_client.utils.ApiUtils;
import com.torlevio.student_client.utils.GsonUtils;
import com.torlevio.student_client.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class QADetailActivity extends BaseActivity {
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.web_content)
    WebView mWebContent;
    @Bind(R.id.web_comment)
    RelativeLayout mWebComment;
    @Bind(R.id.title_mid)
    TextView mTitleMid;
    @Bind(R.id.web_comment_list)
    RecyclerView mWebCommentList;
    @Bind(R.id.tv_like_count)
    TextView tvLikeCount;
    @Bind(R.id.web_progress)
    ProgressBar mWebProgress;
    @Bind(R.id.web_share)
    ImageView mWebShare;
    private QACommentAdapter mQACommentAdapter;
    private View mView;
    @Bind(R.id.iv_like)
    ImageView ivLike;
    @Bind(R.id.tv_comment_count)
    TextView tvCommentCount;
    private String mUrl;
    private int mQid;
    @Bind(R.id.web_back)
    LinearLayout mWebBack;
    @Bind(R.id.info_comment_write)
    LinearLayout mInfoCommentWrite;
    /**
     * -1 stands for "no position given" and is sent back unchanged in that case.
     */
    private int mPosition = -1;
    private List<InfoComment> mInfoComments = new ArrayList<>();
    private InputMethodManager mImm;
    private boolean isCommented = false;
    private int mCommentCount;
    private int mLikeCount;
    private boolean mIsLike;
    /**
     * Starting counts copied in onCreate; setResultData compares the live counts against them.
     */
    private int mOriginalCommentCount;
    private int mOriginalLikeCount;

    /**
     * Launches through the fragment, so the result arrives in that fragment's onActivityResult.
     * The extra keys must match those read in onCreate, and "position" comes back unchanged so the
     * caller can find the list item it came from.
     */
    public static void startActivityForResult(Activity startActivity, String url, int qid, int comment_count, int like_count, boolean is_like, int requestCode, QAFragment fragment, int position) {
        Intent intent = new Intent(startActivity, QADetailActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("qid", qid);
        intent.putExtra("likeCount", like_count);
        intent.putExtra("commentCount", comment_count);
        intent.putExtra("liked", is_like);
        intent.putExtra("position",position);
        fragment.startActivityForResult(intent,requestCode);
    }


    @Override
    protected View loadFrameView() {
        mView = View.inflate(this, R.layout.activity_qa_detail, null);
        return mView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvBack.setText("");
        mWebShare.setVisibility(View.GONE);
        mTitleMid.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("url");
        // A missing qid gives -1, which makes loadData skip the request.
        mQid = intent.getIntExtra("qid", -1);
        mCommentCount = intent.getIntExtra("commentCount", 0);
        mLikeCount = intent.getIntExtra("likeCount", 0);
        mIsLike = intent.getBooleanExtra("liked", false);
        mPosition=intent.getIntExtra("position",-1);
        // Snapshot taken before any like or comment, so setResultData can tell whether anything
        // changed.
        mOriginalLikeCount=mLikeCount;
        mOriginalCommentCount=mCommentCount;
        // The "" + prefix turns the count into a String; passing the bare int to setText would be
        // read as a resource id.
        tvCommentCount.setText("" + mCommentCount);
        tvLikeCount.setText("" + mLikeCount);
        ivLike.setImageResource(mIsLike ? R.mipmap.icon_qa_like_pressed : R.mipmap.icon_qa_like_normal);
        WebSettings settings = mWebContent.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // With a null or empty URL only a message is shown and the share button is disabled. The
        // WebView clients, the comment list's layout manager, loadData and mImm are all skipped.
        if (TextUtils.isEmpty(mUrl)) {
            ToastUtil.showMessage("文档不可用");
            mWebShare.setEnabled(false);
            mWebShare.setClickable(false);
        } else {
            mWebContent.loadUrl(mUrl);
            mWebContent.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    mWebProgress.setProgress(newProgress);
                    // At 100 the bar fades from 0.8 to 0 alpha over 1000 ms. setFillAfter keeps it
                    // faded until the end callback removes it with GONE.
                    if (newProgress == 100) {
                        AlphaAnimation animation = new AlphaAnimation(0.8f, 0.0f);
                        animation.setFillAfter(true);
                        animation.setDuration(1000);
                        mWebProgress.startAnimation(animation);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                mWebProgress.clearAnimation();
                                mWebProgress.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                }
            });
            mWebContent.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    CommonWebActivity.startActivity(QADetailActivity.this, url, "");
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    mWebComment.setVisibility(View.VISIBLE);
                    mWebCommentList.setVisibility(View.VISIBLE);
                }
            });
            // The RecyclerView needs a layout manager before an adapter set in loadData can lay
            // out items.
            mWebCommentList.setLayoutManager(new LinearLayoutManager(this));
            loadData();
            mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }

    private void loadData() {
        // The request runs on the io scheduler, and the result is delivered on the main thread
        // because it touches views.
        if (mQid != -1) {
            ApiManager.getQuestionCommentApi().getQuestionCommentData(ApiUtils.getAuthorization(QADetailActivity.this), mQid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<QuestionComment>>() {
                        @Override
                        public void call(List<QuestionComment> questionCommentList) {
                            // An empty reply leaves any earlier adapter in place. Each non-empty
                            // reply builds a new adapter with a freshly inflated header, so
                            // reloading does not stack headers.
                            if (questionCommentList.size() != 0) {
                                mQACommentAdapter = new QACommentAdapter(QADetailActivity.this, R.layout.info_comment_item_layout, questionCommentList);
                                mQACommentAdapter.addHeaderView(View.inflate(QADetailActivity.this, R.layout.info_comment_header_layout, null));
                                mWebCommentList.setAdapter(mQACommentAdapter);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Failures are only logged, and the list keeps whatever it showed
                            // before.
                            Log.d("ArticleDetailActivity", String.valueOf(throwable.getMessage()));
                        }
                    });
        }
    }

    @OnClick({R.id.web_back, R.id.web_share, R.id.info_comment_write, R.id.ll_like_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.web_back:
                // Back first steps through the WebView's history; only when there is none left
                // does it set the result and close.
                if (mWebContent.canGoBack()) {
                    mWebContent.goBack();
                } else {
                    setResultData();
                    finish();
                }
                break;
            case R.id.info_comment_write:
                QACommentEditFragment commentEditFragment = new QACommentEditFragment(mQid, 0);
                commentEditFragment.show(getFragmentManager(), "commentEditFragment");
                // The listener is set after show; on success the comment count is bumped locally,
                // e.g. 3 becomes 4.
                commentEditFragment.setOnCommentEditResultListener(new QACommentEditFragment.OnCommentEditResultListener() {
                    @Override
                    public void onResult(boolean result) {
                        String ret = result ? "评论成功" : "评论失败";
                        Toast toast = Toast.makeText(QADetailActivity.this, ret, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        if (result) {
                            mCommentCount++;
                            tvCommentCount.setText("" + mCommentCount);
                        }
                        // Comments are reloaded whether or not posting succeeded.
                        loadData();
                    }
                });
                break;
            case R.id.ll_like_container:
                doLike();
                break;
        }

    }

    private void doLike() {
        QAPresenter.like(mQid, new HttpManager.AccessNetCallBack() {
            @Override
            public void onSuccess(String retData) {
                LikeResponse likeResponse = GsonUtils.json2Bean(retData, LikeResponse.class);
                if (likeResponse != null) {
                    // The server's msg decides the direction: "increase_like" turns 5 into 6 and
                    // marks the question liked, and "remove_like" turns it back to 5. Any other
                    // msg, or a reply that does not parse, changes nothing.
                    if ("increase_like".equalsIgnoreCase(likeResponse.msg)) {
                        tvLikeCount.setText("" + ++mLikeCount);
                        ivLike.setImageResource(R.mipmap.icon_qa_like_pressed);
                        mIsLike = true;
                        ToastUtil.showMessage("已点赞");
                    } else if ("remove_like".equalsIgnoreCase(likeResponse.msg)) {
                        tvLikeCount.setText("" + --mLikeCount);
                        ivLike.setImageResource(R.mipmap.icon_qa_like_normal);
                        mIsLike = false;
                        ToastUtil.showMessage("已取消点赞");
                    }
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key behaves like the back button. After finish it still falls through
        // to the default handling, and other keys go straight there.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebContent.canGoBack()) {
                mWebContent.goBack();
                return true;
            } else {
                setResultData();
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setResultData() {
        // A result is set only when a count changed. Liking then unliking goes 5 → 6 → 5, which
        // equals the original, so no result is set even though mIsLike is sent along when one is.
        if (mOriginalCommentCount != mCommentCount || mOriginalLikeCount != mLikeCount) {
            Intent intent = new Intent();
            intent.putExtra("position", mPosition);
            intent.putExtra("commentCount", mCommentCount);
            intent.putExtra("likeCount", mLikeCount);
            intent.putExtra("liked", mIsLike);
            setResult(Activity.RESULT_OK, intent);
        }
    }
}
