/*
 * Full-screen dialog for writing a comment on the question whose id is given to the constructor.
 * onCreateView inflates the editor, slides its content up from the bottom of the screen, schedules
 * the keyboard, and wires the cancel, background-touch and confirm actions. Confirm posts the text
 * with the id to the comment endpoint. The HTTP callback reports success or failure to the
 * optional listener and then dismisses the dialog. onResume sizes the window to fill the screen.
 */
package com.torlevio.student_client.qa;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torlevio.student_client.R;
import com.torlevio.student_client.manager.HttpManager;
import com.torlevio.student_client.manager.UrlManager;
import com.torlevio.student_client.utils.AppUtils;

/**
 * The lint check is silenced because the question id and flag arrive through a non-default
 * constructor.
 */
@SuppressLint("ValidFragment")
public class QACommentEditFragment extends DialogFragment {

    @Bind(R.id.comment_edit_content)
    LinearLayout mCommentEditContent;

    private EditText mCommentEditText;

    private int mFlag;// 0:资讯  1:圈子

    public static final int INFO_LIKE = 0;
    public static final int QUANZI_LIKE = 1;

    private OnCommentEditResultListener mOnCommentEditResultListener;

    /**
     * Bound to the main looper, so the delayed keyboard request runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Question id sent with the comment; a value of -1 blocks submission in the confirm handler.
     */
    private int mQid;

    public QACommentEditFragment(int qid, int flag) {
        mQid = qid;
        mFlag = flag;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public void setOnCommentEditResultListener(OnCommentEditResultListener onCommentEditResultListener) {
        mOnCommentEditResultListener = onCommentEditResultListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the custom Dialog style applies before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screen and status-bar heights are read here, but the window height comes from
        // dialogHeight alone.
        int screenHeight = AppUtils.getScreenSize(getActivity())[1];
        int statusBarHeight = AppUtils.getStatusBarHeight(getActivity());
        int contentHeight = screenHeight - statusBarHeight;
        int dialogHeight = 0;
        Window window = getDialog().getWindow();
        // dialogHeight is still 0 at this check, so the height is always MATCH_PARENT.
        if (dialogHeight <= 0) {
            dialogHeight = WindowManager.LayoutParams.MATCH_PARENT;
        }
        // Done in onResume, after the dialog window exists, so this size replaces the style's
        // default.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, dialogHeight);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View editView = View.inflate(getActivity(), R.layout.write_comment_layout, null);
        ButterKnife.bind(this, editView);

        // Any touch that no child view consumes ends up here and closes the dialog; returning true
        // marks it handled.
        editView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                QACommentEditFragment.this.dismiss();
                return true;
            }
        });

        editView.findViewById(R.id.write_comment_cannle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QACommentEditFragment.this.dismiss();
            }
        });

        mCommentEditText = (EditText) editView.findViewById(R.id.write_comment_edit);
        // The 300 ms delay inside showKeyboard lets the dialog attach before the soft input is
        // requested.
        showKeyboard();
        editView.findViewById(R.id.write_comment_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mCommentEditText.getText().toString();
                // Empty text or a question id of -1 makes the tap do nothing, and the dialog stays
                // open.
                if (!TextUtils.isEmpty(content)
                        && mQid != -1) {
                    // The dialog closes on both outcomes, and only success clears the typed text.
                    HttpManager.newInstances().accessNetPostJson(UrlManager.questionComment(), UrlManager.getHeader2(), UrlManager.questionCommentParams(content, mQid, "", "", 0), new HttpManager.AccessNetCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            if (mOnCommentEditResultListener != null) {
                                mOnCommentEditResultListener.onResult(true);
                            }
                            mCommentEditText.setText("");
                            QACommentEditFragment.this.dismiss();
                        }

                        @Override
                        public void onError(String e) {
                            if (mOnCommentEditResultListener != null) {
                                mOnCommentEditResultListener.onResult(false);
                            }
                            QACommentEditFragment.this.dismiss();
                        }
                    });
                }
            }
        });

        // Starts the content one screen height below its place and moves it up over 500 ms;
        // fillAfter holds it at the end position.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,
                AppUtils.getScreenSize(getActivity())[1], 0);
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(true);
        mCommentEditContent.startAnimation(translateAnimation);

        return editView;
    }

    private void showKeyboard() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Guards against the editor field not being set yet when the delayed task runs.
                if (mCommentEditText != null) {
                    mCommentEditText.setFocusable(true);
                    mCommentEditText.setFocusableInTouchMode(true);
                    mCommentEditText.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) mCommentEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mCommentEditText, 0);
                }
            }
        }, 300);
    }

    /**
     * Receives true after a successful post and false after an error, in both cases before the
     * dialog dismisses.
     */
    public interface OnCommentEditResultListener {
        void onResult(boolean ifSuccess);
    }
}
