/*
 * Full-screen dialog with a transparent window that slides a comment editor into view and posts
 * the typed text for article mAid. The constructor's flag picks which API receives it: INFO_LIKE
 * for info comments, QUANZI_LIKE for circle article comments. Either result is reported to the
 * optional listener as true or false, and the dialog then dismisses. Touches that reach the root
 * view and the cancel button close the dialog without sending.
 */
package com.torlevio.student_client.generic;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torlevio.student_client.R;
import com.torlevio.student_client.data.domin.MsgAndStatusCodeResponseCap;
import com.torlevio.student_client.data.requsetbody.InfoCommentSendRequestBody;
import com.torlevio.student_client.data.requsetbody.QuanziArticleCommentRequestBody;
import com.torlevio.student_client.manager.ApiManager;
import com.torlevio.student_client.utils.ApiUtils;
import com.torlevio.student_client.utils.AppUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@SuppressLint("ValidFragment")
public class CommentEditFragment extends DialogFragment {
    @Bind(R.id.comment_edit_content)
    LinearLayout mCommentEditContent;
    private EditText mCommentEditText;
    /**
     * Values accepted for the constructor's flag; onCreateView's switch ignores any other value.
     */
    public static final int INFO_LIKE = 0;
    public static final int QUANZI_LIKE = 1;
    private int mAid;
    private int mFlag;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView once the dialog's view is destroyed.
        ButterKnife.unbind(this);
    }

    public interface OnCommentEditResultListener{
        void onResult(boolean result);
    }

    private OnCommentEditResultListener mOnCommentEditResultListener;
    public void setOnCommentEditResultListener(OnCommentEditResultListener onCommentEditResultListener) {
        mOnCommentEditResultListener = onCommentEditResultListener;
    }

    /**
     * aid -1 blocks sending in the confirm handler.
     */
    public CommentEditFragment(int aid,int flag) {
        mAid = aid;
        mFlag = flag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar and uses a full-screen theme so the layout can cover the whole
        // screen.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Makes the window background fully transparent, so only the inflated layout is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        View view = View.inflate(getActivity(), R.layout.write_comment_layout,null);
        ButterKnife.bind(this,view);
        // Consumes a touch the root view receives and closes the dialog, which discards the typed
        // text.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        view.findViewById(R.id.write_comment_cannle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mCommentEditText = (EditText) view.findViewById(R.id.write_comment_edit);
        mCommentEditText.requestFocus();
        view.findViewById(R.id.write_comment_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mCommentEditText.getText().toString();
                // An empty text or an aid of -1 makes the tap do nothing, and the dialog stays
                // open.
                if (!TextUtils.isEmpty(content)&&mAid!=-1) {
                    switch (mFlag) {
                        case INFO_LIKE:
                            InfoCommentSendRequestBody infoCommentSendRequestBody = new InfoCommentSendRequestBody(mAid, content);
                            // The request runs on the io scheduler and its result is delivered on
                            // the main thread, where the EditText and dismiss() are touched.
                            ApiManager.getInfoCommentSendApi().getInfoCommentSendData(ApiUtils.getAuthorization(getActivity()), infoCommentSendRequestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<MsgAndStatusCodeResponseCap>() {
                                @Override
                                public void call(MsgAndStatusCodeResponseCap msgAndStatusCodeResponseCap) {
                                    // The listener is optional; without one the dialog just clears
                                    // and closes.
                                    if (mOnCommentEditResultListener!=null) {
                                        mOnCommentEditResultListener.onResult(true);
                                    }
                                    mCommentEditText.setText("");
                                    dismiss();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // On failure the text is not cleared, but the dialog is still
                                    // dismissed.
                                    if (mOnCommentEditResultListener!=null) {
                                        mOnCommentEditResultListener.onResult(false);
                                    }
                                    dismiss();
                                }
                            });
                            break;
                        case QUANZI_LIKE:
                            QuanziArticleCommentRequestBody quanziArticleCommentRequestBody = new QuanziArticleCommentRequestBody(mAid, content);
                            ApiManager.getQuanziArticleCommentApi().getQuanziArticleCommentData(ApiUtils.getAuthorization(getActivity()), quanziArticleCommentRequestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<MsgAndStatusCodeResponseCap>() {
                                @Override
                                public void call(MsgAndStatusCodeResponseCap msgAndStatusCodeResponseCap) {
                                    if (mOnCommentEditResultListener!=null) {
                                        mOnCommentEditResultListener.onResult(true);
                                    }
                                    mCommentEditText.setText("");
                                    dismiss();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    if (mOnCommentEditResultListener!=null) {
                                        mOnCommentEditResultListener.onResult(false);
                                    }
                                    dismiss();
                                }
                            });
                            break;
                    }
                }
            }
        });
        // The content starts offset downward by getScreenSize(...)[1] pixels and slides up to its
        // place over 500 ms. It stays there because of setFillAfter.
        TranslateAnimation translateAnimation = new TranslateAnimation(0,0,AppUtils.getScreenSize(getActivity())[1],0);
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(true);
        mCommentEditContent.startAnimation(translateAnimation);
        return view;
    }
}
