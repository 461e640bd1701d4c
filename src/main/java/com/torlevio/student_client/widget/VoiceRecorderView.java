/*
 * Runs a hold-to-record cycle with at most one MediaRecorder at a time. A press sets mPressed and
 * notifies the listener, whose call to startRecording starts the recorder only while the press
 * lasts. A release inside the view goes to stopAndSaveVoice; a release outside, a cancelled
 * gesture or detaching goes to cancelRecording. Both paths go through stopRecorder, which reports
 * whether a recording existed, so a press that never started recording ends with no callback.
 */
package com.torlevio.student_client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torlevio.student_client.utils.FileUtils;

import java.io.File;

/**
 * A hold-to-talk button. Pressing asks the listener to start (after its permission check it calls
 * startRecording()); releasing saves the voice into FileUtils.getAudioPath(), releasing outside the
 * button cancels it. The button shows the time recorded.
 */
public class VoiceRecorderView extends View {

    public interface RecordListener {
        void onVoiceRecorderPressed();

        void onVoiceRecordComplete(String voiceFilePath, int seconds);

        void onVoiceRecordCancel();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecordListener mRecordListener;
    private MediaRecorder mRecorder;
    private String mFilePath;
    private long mStartTime;
    /**
     * The whole seconds shown. The value is kept after stopping until resetTime is called.
     */
    private int mSeconds;
    private boolean mPressed;

    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            if (mRecorder != null) {
                // Whole seconds elapsed, truncated: 2,700 ms shows as 2.
                mSeconds = (int) ((SystemClock.elapsedRealtime() - mStartTime) / 1000);
                invalidate();
                // Reschedules itself every 200 ms and stops once stopRecorder clears mRecorder.
                postDelayed(this, 200);
            }
        }
    };

    public VoiceRecorderView(Context context) {
        this(context, null);
    }

    public VoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setRecordListener(RecordListener recordListener) {
        mRecordListener = recordListener;
    }

    public void startRecording() {
        // A start that comes after the finger has already been lifted records nothing.
        if (mRecorder != null || !mPressed) {
            return;
        }
        mFilePath = FileUtils.getAudioPath() + "/" + System.currentTimeMillis() + ".amr";
        MediaRecorder recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, format, encoder, output file, then prepare
            // and start. A failure at any step frees the recorder and leaves mRecorder null, so no
            // ticker runs.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(mFilePath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            recorder.release();
            return;
        }
        // Set only after a successful start, so a non-null mRecorder means a recording is live.
        mRecorder = recorder;
        mStartTime = SystemClock.elapsedRealtime();
        mSeconds = 0;
        post(mTicker);
    }

    /** Ends the recording and hands the file on; one under a second is dropped as a cancel. */
    public void stopAndSaveVoice() {
        if (!stopRecorder()) {
            return;
        }
        // Integer division: 999 ms gives 0 and is treated as a cancel, while 1,500 ms gives 1.
        int seconds = (int) ((SystemClock.elapsedRealtime() - mStartTime) / 1000);
        // A missing file also counts as a cancel, for example after stopRecorder deleted it.
        if (seconds < 1 || !new File(mFilePath).exists()) {
            FileUtils.deleteFile(mFilePath);
            if (mRecordListener != null) {
                mRecordListener.onVoiceRecordCancel();
            }
        } else if (mRecordListener != null) {
            mRecordListener.onVoiceRecordComplete(mFilePath, seconds);
        }
    }

    private void cancelRecording() {
        if (stopRecorder()) {
            FileUtils.deleteFile(mFilePath);
            if (mRecordListener != null) {
                mRecordListener.onVoiceRecordCancel();
            }
        }
    }

    private boolean stopRecorder() {
        if (mRecorder == null) {
            return false;
        }
        try {
            // stop() throws when no valid audio was captured, such as when stopped right after
            // starting; the unusable file is then deleted.
            mRecorder.stop();
        } catch (RuntimeException e) {
            new File(mFilePath).delete();
        }
        // The recorder is released in both cases. Clearing mRecorder also ends the ticker and
        // switches onDraw to the idle colour.
        mRecorder.release();
        mRecorder = null;
        invalidate();
        return true;
    }

    public void resetTime() {
        // With mSeconds at 0 and no recording, onDraw shows the idle hint again.
        mSeconds = 0;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Set before the listener runs, so a startRecording call made inside
                // onVoiceRecorderPressed passes the guard.
                mPressed = true;
                if (mRecordListener != null) {
                    mRecordListener.onVoiceRecorderPressed();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Cleared first, so a startRecording call that arrives later is ignored.
                mPressed = false;
                // The coordinates are relative to the view, and a release outside its bounds
                // counts as a cancel.
                if (event.getX() < 0 || event.getY() < 0 || event.getX() > getWidth() || event.getY() > getHeight()) {
                    cancelRecording();
                } else {
                    stopAndSaveVoice();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mPressed = false;
                cancelRecording();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops and deletes any running recording when the view leaves the window.
        cancelRecording();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        mPaint.setColor(mRecorder != null ? Color.parseColor("#1E9E66") : Color.parseColor("#25CB83"));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(Math.max(12, radius / 3));
        // Shows mm:ss while recording and afterwards, e.g. 75 s as 01:15; otherwise shows the idle
        // hint.
        String text = mRecorder != null || mSeconds > 0
                ? String.format("%02d:%02d", mSeconds / 60, mSeconds % 60) : "按住说话";
        // Subtracting half of ascent plus descent centres the text vertically. With ascent -30 and
        // descent 8, the baseline sits 11 px below the centre.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
    }
}
