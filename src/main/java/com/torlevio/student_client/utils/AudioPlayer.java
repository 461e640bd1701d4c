/*
 * Plays voice clips through MediaPlayer from a local file or from a URL that is cached to disk
 * first. playByUrl maps the URL to an mp3 path. If that file is missing, it starts a background
 * download, which on success posts back to the main thread and calls playByUrl again, now finding
 * the file. Calling either play method while a clip is playing stops that clip instead of starting
 * another, so the methods act as toggles. The single mMediaPlayer is released and nulled on
 * completion or stop, and the listener is told of start, stop, completion and errors. stopPlay and
 * interrupt keep a finished download from starting playback.
 */
package com.torlevio.student_client.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 语音播放类
 */
public class AudioPlayer {

    private Context mContext;
    private MediaPlayer.OnCompletionListener mCompletionListener;
    private MediaPlayer mMediaPlayer;
    private PlayListener mPlayListener;
    /**
     * 1 lets a finished download start playback. interrupt() sets -1; the next playByUrl download
     * sets it back to 1.
     */
    private int mInterrupted = 1;
    /**
     * Bound to the main looper, so results from the download thread, both playback and error
     * callbacks, run on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public void setPlayListener(PlayListener playListener) {
        mPlayListener = playListener;
    }

    public interface PlayListener{
        void onStart();
        void onStop();
        void onComplete();
        void onError();
    }


    /**
     * Puts the audio mode to normal and turns the speakerphone on for the whole device audio
     * system, not just this player.
     */
    public AudioPlayer(final Context context){
        mContext = context;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
        // Releasing and nulling the player on completion makes the next play call create a fresh
        // one, and makes the isPlaying checks skip the finished instance.
        mCompletionListener = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mMediaPlayer.release();
                mMediaPlayer = null;
                if (mPlayListener!=null){
                    mPlayListener.onComplete();
                }
            }
        };
    }

    public void playByPath(String filePath) {
        File file = new File(filePath);
        // A missing path or a directory returns silently, with no listener callback.
        if (!file.isFile()||!file.exists()) {
            return;
        }
        try {
            // A clip already playing is stopped and nothing new starts, so a second tap on the
            // same item works as stop.
            if (mMediaPlayer!=null&&mMediaPlayer.isPlaying()){
                stop();
            }else {
                // MediaPlayer.create returns null when it cannot prepare the file; the next call
                // then throws, and the catch reports onError.
                mMediaPlayer = MediaPlayer.create(mContext, Uri.parse("file://" + file.getAbsolutePath()));
                mMediaPlayer.setOnCompletionListener(mCompletionListener);
                mMediaPlayer.start();
                if (mPlayListener!=null){
                    mPlayListener.onStart();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            if (mPlayListener!=null){
                mPlayListener.onError();
            }
        }
    }

    /**根据资源链接播放语音*/
    public void playByUrl(final String url) {
        // An empty URL returns silently, with no download and no callback.
        if (TextUtils.isEmpty(url)){
            return;
        }
        // The cache path is FileUtils.getAudioPath() plus "/", the token Md5Utils.getShortToken
        // derives from the URL, and ".mp3".
        File file = new File(FileUtils.getAudioPath()+"/"+ Md5Utils.getShortToken(url)+".mp3");
        if (!file.isFile()||!file.exists()){
            //当音频文件在本地不存在时从网络上下载，下载成功之后设置对应的语音链接播放
                mInterrupted = 1;
                // The flag is reset to 1 before downloading, so an interrupt from an earlier clip
                // does not block this download from playing.
                downloadAudio2File(file,url);
            return;
        }
        // From here on the behavior matches playByPath, including the toggle when something is
        // already playing.
        try {
            if (mMediaPlayer!=null&&mMediaPlayer.isPlaying()){
                stop();
            }else {
                mMediaPlayer = MediaPlayer.create(mContext, Uri.parse("file://" + file.getAbsolutePath()));
                mMediaPlayer.setOnCompletionListener(mCompletionListener);
                mMediaPlayer.start();
                if (mPlayListener!=null){
                    mPlayListener.onStart();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            if (mPlayListener!=null){
                mPlayListener.onError();
            }
        }
    }

    /**
     * Interrupting first keeps a pending download from starting playback later. Any exception from
     * stopping is only printed.
     */
    public void stopPlay(){
        try {
            interrupt();
            if (mMediaPlayer!=null&&mMediaPlayer.isPlaying()){
                stop();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * mMediaPlayer must not be null here; every caller checks it together with isPlaying before
     * calling.
     */
    private void stop(){
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            if (mPlayListener!=null){
            mPlayListener.onStop();
        }
    }


    /**将网络上下载语音文件并设置播放文件路径*/
    private synchronized void downloadAudio2File(final File file, final String url) {
        // The synchronized lock is held only while the thread is created and started, not while
        // the download itself runs.
        new Thread(){
            @Override
            public void run() {
                // The file may already have been written by an earlier download thread; in that
                // case this thread returns without starting playback.
                if (file.isFile()&&file.exists()){
                    return;
                }
                InputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    URL fileUrl = new URL(url);
                    inputStream = fileUrl.openStream();
                    outputStream = new FileOutputStream(file);
                    // Copies the stream to the file in 1024-byte chunks until read returns -1.
                    byte [] buf = new byte[1024];
                    int len;
                    while ((len=inputStream.read(buf))!=-1){
                        outputStream.write(buf,0,len);
                    }
                    inputStream.close();
                    outputStream.close();
                    // Playback is posted only if no interrupt came after the download began. The
                    // posted playByUrl then finds the file on disk and plays it, or stops whatever
                    // is already playing.
                    if (mInterrupted==1){
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                playByUrl(url);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The partial file is deleted after the streams are closed, so the next call
                    // downloads again instead of playing a truncated mp3.
                    FileUtils.closeQuietly(inputStream);
                    FileUtils.closeQuietly(outputStream);
                    file.delete();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mPlayListener!=null){
                                mPlayListener.onError();
                            }
                        }
                    });
                }
            }
        }.start();

    }

    /**
     * Affects only whether a download that is still running will start playback; a clip already
     * playing keeps going.
     */
    public void interrupt(){
        mInterrupted=-1;
    }

}
