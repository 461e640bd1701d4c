/*
 * Shows a full-screen dialog with a transparent background for writing a comment. When the view is
 * built, the input panel slides up from below the screen. Half a second after resume the soft
 * keyboard is toggled. Tapping confirm passes non-empty text to the handler listener and leaves
 * the dialog open. Tapping cancel, or touching the root view outside the panel, dismisses the
 * dialog. The host sets the handler through the setOnCommentEditResultListener overload that takes
 * an OnCommentEditHandlerListener. It must do so before confirm is tapped, or the text is dropped.
 */
package com.torlevio.student_client.course.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torlevio.student_client.R;
import com.torlevio.student_client.utils.AppUtils;

@SuppressLint("ValidFragment")
public class CourseCommentEditFragment extends DialogFragment {

    @Bind(R.id.comment_edit_content)
    LinearLayout mCommentEditContent;

    private EditText mCommentEditText;

    private OnCommentEditHandlerListener mOnCommentEditHandlerListener;

    private OnCommentEditResultListener mOnCommentEditResultListener;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound panel field once the view is gone, so the fragment holds no reference
        // to the destroyed layout.
        ButterKnife.unbind(this);
    }

    /**
     * 发送评论的监听
     *
     * @param onCommentEditResultListener
     */
    public void setOnCommentEditResultListener(OnCommentEditResultListener onCommentEditResultListener) {
        mOnCommentEditResultListener = onCommentEditResultListener;
    }

    /**
     * 发送评论的处理方法
     *
     * @param onCommentEditHandlerListener
     */
    public void setOnCommentEditResultListener(OnCommentEditHandlerListener onCommentEditHandlerListener) {
        // Shares its name with the result-listener setter, and Java picks this overload by
        // argument type; this is the one that sets the handler the confirm button calls.
        mOnCommentEditHandlerListener = onCommentEditHandlerListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A no-title style, whose window background onCreateView then makes fully transparent, so
        // only the inflated layout is visible.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        View editView = View.inflate(getActivity(), R.layout.write_comment_layout, null);
        ButterKnife.bind(this, editView);
        // A touch that no child view consumes reaches the root and closes the dialog; returning
        // true consumes it.
        editView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        //取消按钮点击事件
        editView.findViewById(R.id.write_comment_cannle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mCommentEditText = (EditText) editView.findViewById(R.id.write_comment_edit);
        //弹框获取焦点
        mCommentEditText.requestFocus();
        editView.findViewById(R.id.write_comment_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送按钮点击事件
                String s = mCommentEditText.getText().toString();
                // Only null or zero-length text is skipped; the text is not trimmed, so "   "
                // still reaches the handler.
                if (!TextUtils.isEmpty(s)) {
                    if (mOnCommentEditHandlerListener != null) {
                        mOnCommentEditHandlerListener.handler(s);
                    }
                }
            }
        });
        // Moves the panel vertically from an offset equal to the second entry of
        // AppUtils.getScreenSize down to its laid-out place.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0,
                0,
                AppUtils.getScreenSize(getActivity())[1],
                0);
        translateAnimation.setDuration(500);
        // Keeps the panel at its final position after the 500 ms slide.
        translateAnimation.setFillAfter(true);
        mCommentEditContent.startAnimation(translateAnimation);
        return editView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The 500 ms delay matches the slide duration; the Handler is made in onResume on the main
        // thread, so the Runnable runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)
                        mCommentEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard state, so it shows the keyboard only if it is
                // hidden at that moment.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 500);
    }

    /**
     * 发送评论的结果监听
     */
    public interface OnCommentEditResultListener {
        void onResult(boolean result);
    }

    /**
     * 发送评论的结果处理
     */
    public interface OnCommentEditHandlerListener {
        void handler(String content);
    }
}
