// Stand-in for the Aliyun VOD player (a renderer, not rebuilt): its player states and listener interfaces.
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {
    enum PlayerState {
        Idle, Prepared, Started, Paused, Stopped, Released
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnErrorListener {
        void onError(int what, int extra, String msg);
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(int percent);
    }

    interface OnFirstFrameStartListener {
        void onFirstFrameStart();
    }

    interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    interface OnLoadingListener {
        void onLoadStart();

        void onLoadEnd();

        void onLoadProgress(int progress);
    }
}
