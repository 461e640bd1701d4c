package com.torlevio.student_client.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.aliyun.vodplayer.media.AliyunVodPlayer;

/**
 * Gestures and full screen of the video players. On the video a tap toggles the bars, a
 * horizontal slide seeks (the whole width is the whole video), a vertical slide on the left half
 * sets the brightness (0-255) and on the right half the volume. One instance keeps the gesture
 * between the touch events.
 */
public class PlayUtils {

    private static final int SLIDE_NONE = -1;
    private static final int SLIDE_SEEK = 0;
    private static final int SLIDE_BRIGHTNESS = 2;
    private static final int SLIDE_VOLUME = 3;
    private static final int TOUCH_SLOP = 20;

    private static PlayUtils instance;

    private int mSlide = SLIDE_NONE;
    private float mDownX;
    private float mDownY;
    private long mStartValue;
    private long mTarget;

    public static synchronized PlayUtils newInstance() {
        if (instance == null) {
            instance = new PlayUtils();
        }
        return instance;
    }

    /**
     * Handles one touch event on the video; always consumes it.
     */
    public boolean onTouchListener(Activity activity, MotionEvent event, OnSlideListener listener, SurfaceView surfaceView, AliyunVodPlayer player) {
        float dx = event.getX() - mDownX;
        float dy = event.getY() - mDownY;
        int width = Math.max(surfaceView.getWidth(), 1);
        int height = Math.max(surfaceView.getHeight(), 1);
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mSlide = SLIDE_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mSlide == SLIDE_NONE) {
                    if (Math.abs(dx) < TOUCH_SLOP && Math.abs(dy) < TOUCH_SLOP) break;
                    if (Math.abs(dx) > Math.abs(dy)) {
                        if (player == null) break;
                        mSlide = SLIDE_SEEK;
                        mStartValue = player.getCurrentPosition();
                    } else if (mDownX < width / 2) {
                        mSlide = SLIDE_BRIGHTNESS;
                        float brightness = activity.getWindow().getAttributes().screenBrightness;
                        mStartValue = brightness < 0 ? 128 : (long) (brightness * 255);
                    } else {
                        mSlide = SLIDE_VOLUME;
                        mStartValue = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    }
                }
                if (mSlide == SLIDE_SEEK) {
                    long duration = player.getDuration();
                    mTarget = clamp(mStartValue + (long) (dx / width * duration), duration);
                    listener.showSlideView(mTarget, dx < 0 ? 0 : 1);
                } else if (mSlide == SLIDE_BRIGHTNESS) {
                    mTarget = clamp(mStartValue - (long) (dy / height * 255), 255);
                    WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                    attributes.screenBrightness = mTarget / 255f;
                    activity.getWindow().setAttributes(attributes);
                    listener.showSlideView(mTarget, SLIDE_BRIGHTNESS);
                } else {
                    int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    mTarget = clamp(mStartValue - (long) (dy / height * max), max);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) mTarget, 0);
                    listener.showSlideView(mTarget, SLIDE_VOLUME);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSlide == SLIDE_NONE) {
                    if (event.getAction() == MotionEvent.ACTION_UP) listener.toggleControlView();
                } else if (mSlide == SLIDE_SEEK && player != null) {
                    player.seekTo((int) mTarget);
                }
                mSlide = SLIDE_NONE;
                listener.hideSlideView();
                break;
        }
        return true;
    }

    private static long clamp(long value, long max) {
        return Math.max(0, Math.min(value, max));
    }

    /**
     * Landscape, no status bar, and the video's frame fills the screen.
     */
    public void smallScreen2FullScreen(Activity activity, SurfaceView surfaceView) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setHeight(surfaceView, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Back to portrait with the status bar, the video's frame smallHeight pixels high.
     */
    public void fullScreen2SmallScreen(Activity activity, SurfaceView surfaceView, int smallHeight) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setHeight(surfaceView, smallHeight);
    }

    /** The frame that holds the video and its overlays takes the height; the video fills it. */
    private static void setHeight(SurfaceView surfaceView, int height) {
        View frame = (View) surfaceView.getParent();
        ViewGroup.LayoutParams params = frame.getLayoutParams();
        params.height = height;
        frame.setLayoutParams(params);
    }

    public interface OnSlideListener {
        /**
         * @param position the seek target in ms, the brightness (0-255) or the volume
         * @param distance 0 seek back, 1 seek forward, 2 brightness, 3 volume
         */
        void showSlideView(long position, int distance);

        void hideSlideView();

        void toggleControlView();
    }
}
