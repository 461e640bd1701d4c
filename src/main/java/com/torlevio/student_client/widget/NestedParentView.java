/*
 * Intercepts a downward drag only when the first child cannot scroll further up. After that, each
 * move becomes a pixel delta for the listener, and the end of the gesture becomes onScrollStop.
 * mLastY is shared by both touch methods: it is set on press, reset at interception, and advanced
 * on each move, so every delta is measured from the previous event.
 */
package com.torlevio.student_client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds a scrolling list. When the list is at its top and the finger pulls down, the pull goes to
 * the listener (distance per move, then the release) instead of the list.
 */
public class NestedParentView extends FrameLayout {

    public interface Listener {
        void onScrollDown(int y);

        void onScrollStop();
    }

    private Listener mListener;
    private float mLastY;
    private final int mTouchSlop;

    public NestedParentView(Context context) {
        this(context, null);
    }

    public NestedParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // canScrollVertically(-1) is false when the child is at its top. With no child,
                // the pull is always taken.
                boolean childAtTop = getChildCount() == 0 || !getChildAt(0).canScrollVertically(-1);
                // Only a downward move beyond the touch slop counts. With a slop of 16, a finger
                // 20 px below the press point is intercepted, 10 px is not, and any upward move
                // stays with the child.
                if (childAtTop && ev.getY() - mLastY > mTouchSlop) {
                    // Reset here so the first delta reported starts at the point of interception,
                    // not at the press.
                    mLastY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (ev.getY() - mLastY);
                mLastY = ev.getY();
                if (mListener != null) {
                    mListener.onScrollDown(dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onScrollStop();
                }
                break;
        }
        // The event is always consumed, so once intercepted, the rest of the gesture keeps coming
        // here.
        return true;
    }
}
