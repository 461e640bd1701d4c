/*
 * Plays the sound of a chat voice message on a click and keeps at most one playing at a time. The
 * static playMsgId, isPlaying and currentPlayListener are shared by every listener, and the chat
 * list reads playMsgId and isPlaying to draw its animation. A click first stops whatever plays
 * through the listener that started it, then starts this message unless it was the same one.
 * Playback ends through stopPlayVoice, either on completion or on the next click.
 */
package im.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.torlevio.student_client.utils.ToastUtil;

import im.chat.adapter.ChatAdapter;

/**
 * 播放语音消息，同一时间只播放一条；列表按playMsgId和isPlaying显示播放动画
 */
public class VoicePlayClickListener implements View.OnClickListener {

    /**
     * Set and cleared together with isPlaying and currentPlayListener, so while isPlaying is true
     * the other two are not null.
     */
    public static String playMsgId;
    public static boolean isPlaying = false;
    private static VoicePlayClickListener currentPlayListener;

    private Context mContext;
    private TIMMessage mMessage;
    private TIMSoundElem mSoundElem;
    private ImageView mIvVoice;
    private ChatAdapter mAdapter;
    private MediaPlayer mMediaPlayer;

    public VoicePlayClickListener(Context context, TIMMessage message, TIMSoundElem soundElem, ImageView ivVoice, ChatAdapter adapter) {
        mContext = context;
        mMessage = message;
        mSoundElem = soundElem;
        mIvVoice = ivVoice;
        mAdapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (isPlaying) {
            // Read before stopping, because stopPlayVoice clears playMsgId.
            boolean same = mMessage.getMsgId().equals(playMsgId);
            // The player that is playing may belong to another row's listener, so the stop goes
            // through the one that started it.
            currentPlayListener.stopPlayVoice();
            // 再次点击正在播放的语音只是停止
            if (same) {
                return;
            }
        }
        playVoice();
    }

    private void playVoice() {
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(mSoundElem.getPath());
            // prepare blocks until the local file is ready; a bad path or format throws here and
            // lands in the catch.
            mMediaPlayer.prepare();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayVoice();
                }
            });
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            // The half-built player is released so it does not hold a media resource, and the
            // shared state stays unchanged.
            mMediaPlayer.release();
            mMediaPlayer = null;
            ToastUtil.showMessage("语音播放失败");
            return;
        }
        isPlaying = true;
        playMsgId = mMessage.getMsgId();
        currentPlayListener = this;
        // Redraws every row so that the old row stops its animation and the new row starts one.
        mAdapter.notifyDataSetChanged();
    }

    public void stopPlayVoice() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        isPlaying = false;
        playMsgId = null;
        currentPlayListener = null;
        mAdapter.notifyDataSetChanged();
    }
}
