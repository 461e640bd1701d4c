/*
 * Plays one recording at a time and swaps a list item's voice icon for an animation while it
 * plays. Static fields hold the single active playback: the owning listener, the question id or
 * URL, the icon view and a playing flag, so any instance can stop another's playback. A click
 * toggles: clicking the playing item stops it, and clicking another item stops the current one and
 * starts the new one. Stopping releases the MediaPlayer, restores the resting icon, resets the
 * shared state and can refresh the adapters.
 */
package com.torlevio.student_client.qa;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlevio.student_client.R;

public class QuestionVoicePlayClickListener {

	private MediaPlayer mMediaPlayer;
	private Context mContext;
	private String mVoiceUrl;
	private BaseQuickAdapter mAdapter;

	private boolean mIsViewTeacherVoice = false;   //是否播放老师回答录音

	private AnimationDrawable mVoiceAnim;                                   //录音样式播放动画

	public static boolean mIsPlaying = false;                               //是否播放录音
	public static QuestionVoicePlayClickListener mCurrentPlayListener;      //当前播放问题

	public static int mQid = -1;                                            //问题qid
	public static String mPlayUrl;                                          //正在播放的录音url
	/**
	 * Refreshed once and then cleared on the next stop.
	 */
	public static BaseAdapter mBaseAdapter;
	public static ImageView mIvVoice;                                       //播放按钮

	public QuestionVoicePlayClickListener(Context context, String voiceUrl, BaseQuickAdapter adapter) {
		mContext = context;
		mVoiceUrl = voiceUrl;
		this.mAdapter = adapter;
	}

	public QuestionVoicePlayClickListener(Context context, String voiceUrl, BaseQuickAdapter adapter, boolean isViewTeacherVoice) {
		mContext = context;
		mVoiceUrl = voiceUrl;
		this.mAdapter = adapter;
		this.mIsViewTeacherVoice = isViewTeacherVoice;
	}

	/**
	 * Resets only the flag, qid and URL; the owning listener and icon view are cleared separately
	 * by stopPlayVoice.
	 */
	public static void release() {
		mIsPlaying = false;
		mQid = -1;
		mPlayUrl = null;
	}

	public static void stopCurrent() {
		if (mCurrentPlayListener != null) {
			mCurrentPlayListener.stopPlayVoice(true);
		}
	}

	/**
	 * isComplete is true for natural completion and for stopCurrent, and it triggers a refresh of
	 * this listener's adapter; user toggles pass false and skip that refresh.
	 */
	public void stopPlayVoice(boolean isComplete) {
		// 停止动画
		mVoiceAnim.stop();
		// 停止音频
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		if (mIvVoice != null) {
			mIvVoice.setImageResource(mIsViewTeacherVoice ? R.mipmap.question_view_voice_playing3 : R.mipmap.question_voice_playing3);
		}
		release();
		mIvVoice = null;
		// The owner is cleared only when it is this instance, so a different owner is left in
		// place.
		if (mCurrentPlayListener == this) {
			mCurrentPlayListener = null;
		}
		//播放完毕刷新列表
		if (isComplete && this.mAdapter != null ) {
			this.mAdapter.notifyDataSetChanged();
		}
		if (mBaseAdapter != null) {
			mBaseAdapter.notifyDataSetChanged();
			mBaseAdapter = null;
		}
	}

	public void playVoice(int qid, ImageView ivVoice) {
		mQid = qid;
		mIvVoice = ivVoice;  //当前播放资源图片
		try {
			mMediaPlayer = MediaPlayer.create(mContext, Uri.parse(mVoiceUrl));
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					// 播放完毕时停止,并且将动画停止
					mMediaPlayer.release();
					// Nulling the player before stopPlayVoice makes that method skip stop and a
					// second release on the player already released here.
					mMediaPlayer = null;
					stopPlayVoice(true);
				}
			});
			// Owner and flag are set before start so that a click during playback finds this
			// listener to stop.
			mIsPlaying = true;
			mCurrentPlayListener = this;
			mMediaPlayer.start();
			// 播放录音时，显示动画
			showAnimation();
		} catch (Exception e) {
			// MediaPlayer.create returns null when the media cannot be opened, so failures in
			// creating, starting or animating land here; the shared state is rolled back so the
			// next click starts fresh.
			e.printStackTrace();
			if (mMediaPlayer != null) {
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
			mIvVoice = null;
			if (mCurrentPlayListener == this) {
				mCurrentPlayListener = null;
			}
			release();
		}
	}

	// 播放录音时，显示动画
	private void showAnimation() {
		// 播放语音时动画
		mIvVoice.setImageResource(mIsViewTeacherVoice ? R.drawable.question_view_voice_play_anim : R.drawable.voice_play_anim);
		// stopPlayVoice stops this same AnimationDrawable, so a playback must pass through
		// showAnimation before any stop.
		mVoiceAnim = (AnimationDrawable) mIvVoice.getDrawable();
		mVoiceAnim.start();
	}

	public void onClick(int qid, ImageView ivVoice) {
		if (mIsPlaying) {
			// Clicking the question already playing acts as a stop toggle and starts nothing.
			if (mQid == qid) {
				mCurrentPlayListener.stopPlayVoice(false);
				return;
			} else {
				mCurrentPlayListener.stopPlayVoice(false);
			}
		}
		playVoice(qid, ivVoice);
	}

	//老师 播放回答
	public void onClick(String playUrl, ImageView ivVoice) {
		if (mIsPlaying) {
			if (TextUtils.equals(mPlayUrl, playUrl)) {
				mCurrentPlayListener.stopPlayVoice(false);
				return;
			} else {
				mCurrentPlayListener.stopPlayVoice(false);
			}
		}
		// Set only after the previous playback is stopped, because its release() would otherwise
		// wipe this URL.
		mPlayUrl = playUrl;
		playVoice(-1, ivVoice);
	}

}
