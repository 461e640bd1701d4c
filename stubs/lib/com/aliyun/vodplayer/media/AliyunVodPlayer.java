// Stand-in for the Aliyun VOD player (a renderer, not rebuilt): decodes and shows nothing; it keeps the play state and a clock-driven position and calls the prepared and first-frame listeners.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

public class AliyunVodPlayer implements IAliyunVodPlayer {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private PlayerState mState = PlayerState.Idle;
    private boolean mAutoPlay;
    private boolean mFirstFrameShown;
    private float mSpeed = 1f;
    private long mPosition;
    private long mStartedAt;
    private OnPreparedListener mPreparedListener;
    private OnErrorListener mErrorListener;
    /**
     * The error, completion, buffering, loading and info listeners are stored but never called
     * here. The real player reports errors, buffering and the end of playback through them.
     */
    private OnCompletionListener mCompletionListener;
    private OnBufferingUpdateListener mBufferingUpdateListener;
    private OnLoadingListener mLoadingListener;
    private OnFirstFrameStartListener mFirstFrameStartListener;
    private OnInfoListener mInfoListener;

    public AliyunVodPlayer(Context context) {
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public void enableNativeLog() {
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void surfaceChanged() {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mPreparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mErrorListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mBufferingUpdateListener = listener;
    }

    public void setOnLoadingListener(OnLoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener listener) {
        mFirstFrameStartListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mInfoListener = listener;
    }

    /**
     * Each prepareAsync ignores its source, whereas the real player loads the given video. Here
     * prepare only resets the position and posts the prepared callback.
     */
    public void prepareAsync(AliyunVidSts source) {
        prepare();
    }

    public void prepareAsync(AliyunLocalSource source) {
        prepare();
    }

    public void prepareAsync(AliyunPlayAuth source) {
        prepare();
    }

    private void prepare() {
        mPosition = 0;
        mFirstFrameShown = false;
        mState = PlayerState.Idle;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState != PlayerState.Idle) return;
                mState = PlayerState.Prepared;
                if (mPreparedListener != null) mPreparedListener.onPrepared();
                if (mAutoPlay && mState == PlayerState.Prepared) start();
            }
        });
    }

    public void start() {
        if (mState != PlayerState.Prepared && mState != PlayerState.Paused && mState != PlayerState.Started) return;
        if (mState != PlayerState.Started) {
            mStartedAt = SystemClock.uptimeMillis();
            mState = PlayerState.Started;
        }
        if (!mFirstFrameShown) {
            mFirstFrameShown = true;
            if (mFirstFrameStartListener != null) mFirstFrameStartListener.onFirstFrameStart();
        }
    }

    public void pause() {
        if (mState != PlayerState.Started) return;
        mPosition = getCurrentPosition();
        mState = PlayerState.Paused;
    }

    public void stop() {
        if (mState == PlayerState.Started) mPosition = getCurrentPosition();
        if (mState != PlayerState.Released) mState = PlayerState.Stopped;
    }

    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        mState = PlayerState.Released;
    }

    public void seekTo(int position) {
        mPosition = position;
        mStartedAt = SystemClock.uptimeMillis();
    }

    public void setPlaySpeed(float speed) {
        mPosition = getCurrentPosition();
        mStartedAt = SystemClock.uptimeMillis();
        mSpeed = speed;
    }

    /** Nothing is decoded, so the length of the media is not known: 0. */
    public long getDuration() {
        return 0;
    }

    public long getCurrentPosition() {
        if (mState != PlayerState.Started) return mPosition;
        return mPosition + (long) ((SystemClock.uptimeMillis() - mStartedAt) * mSpeed);
    }

    public PlayerState getPlayerState() {
        return mState;
    }

    public boolean isPlaying() {
        return mState == PlayerState.Started;
    }
}
