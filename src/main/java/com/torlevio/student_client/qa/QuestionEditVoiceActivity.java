/*
 * Records a voice answer to a question and returns its file path and length to the caller of
 * startActivity. Pressing the recorder view asks for the record-audio permission. When it is
 * granted, recording starts along with a 60-second timer that shows the elapsed time and stops the
 * recording when it runs out. The recorder's completion callback stores the path and duration and
 * sets the hint text to "完成". The hint's click handler checks for that text before it returns
 * RESULT_OK.
 */
package com.torlevio.student_client.qa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.manager.PermissionUtils;
import com.torlevio.student_client.utils.ToastUtil;
import com.torlevio.student_client.widget.VoiceRecorderView;

import rx.functions.Action1;

public class QuestionEditVoiceActivity extends BaseActivity {
    private RxPermissions   mRxPermissions;
    @Bind(R.id.title)
    TextView mTvTitle;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.voice_recorder_view)
    VoiceRecorderView mVoiceRecorderView;
    @Bind(R.id.tv_hint)
    TextView          mTvHint;              // 录制完成后显示"完成"

    private String mVoiceFilePath;
    private int    mVoiceTimeLength;
    /**
     * Counts down 60 s in 1 s ticks, and each tick shows the seconds elapsed as 00:SS, with a
     * leading zero below 10. Example: 57400 ms left gives 2600 / 1000 = 2 in long division, then
     * 2.5 truncated to 2, shown as 00:02.
     */
    private CountDownTimer mTimer = new CountDownTimer(60000, 1000) {
        private int wholeTimeMillis = 60 * 1000;
        private int pastTimeSecond = 0;

        public void onTick(long millisUntilFinished) {
            pastTimeSecond = (int) (((wholeTimeMillis - millisUntilFinished) / 1000) + 0.5);
            mTvTime.setText("00:" + (pastTimeSecond > 9 ? pastTimeSecond : "0" + pastTimeSecond));
        }

        // Reaching the 60-second limit ends the recording through the recorder view without
        // waiting for the user.
        public void onFinish() {
            mVoiceRecorderView.stopAndSaveVoice();
        }
    };

    /**
     * The result comes back to the caller's onActivityResult under requestCode, with the extras
     * voiceFilePath and voiceTimeLength.
     */
    public static void startActivity(Activity context, int requestCode) {
        Intent intent = new Intent(context, QuestionEditVoiceActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_question_edit_voice, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTvTitle.setText("语音");
        mRxPermissions = new RxPermissions(this);
        // 初始化语音录制
        initVoiceRecorderView();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps a running timer from ticking or calling the recorder view after
        // the activity is gone.
        mTimer.cancel();
        super.onDestroy();
    }

    private void initVoiceRecorderView() {
        mVoiceRecorderView.setRecordListener(new VoiceRecorderView.RecordListener() {
            @Override
            public void onVoiceRecorderPressed() {
                mRxPermissions.request(PermissionUtils.PERMISSION_RECORD_AUDIO).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        // The timer starts only after permission is granted, so a refused request
                        // leaves the time display untouched.
                        if (granted) { // 开始录制语音
                            mVoiceRecorderView.startRecording();
                            mTimer.start();
                        } else {
                            ToastUtil.showMessage("录音或读写数据权限被禁止");
                        }
                    }
                });
            }

            @Override
            public void onVoiceRecordComplete(String voiceFilePath, int durationInSeconds) {
                mTimer.cancel();
                mVoiceFilePath = voiceFilePath;
                mVoiceTimeLength = durationInSeconds;
                mTvHint.setText("完成");
                ToastUtil.showMessage("录制完成");
            }

            @Override
            public void onVoiceRecordCancel() {
                mTimer.cancel();
                // Cancel resets the time display but leaves the hint text and any earlier saved
                // path and length as they were.
                mTvTime.setText("00:00");
            }
        });
    }

    @OnClick({
            R.id.cancel,
            R.id.tv_hint
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.tv_hint:
                // Until a recording completes, the hint holds different text, so tapping it does
                // nothing.
                if ("完成".equals(mTvHint.getText().toString())) {
                    Intent intent = new Intent();
                    intent.putExtra("voiceFilePath", mVoiceFilePath);
                    intent.putExtra("voiceTimeLength", mVoiceTimeLength);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
