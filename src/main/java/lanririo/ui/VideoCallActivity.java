package lanririo.ui;

import android.view.View;
import android.widget.Button;

import com.torlevio.student_client.base.BaseActivity;

/**
 * 视频通话: no call engine is part of the app; the screen names the callee and hangs up on a tap.
 */
public class VideoCallActivity extends BaseActivity {

    @Override
    protected View loadFrameView() {
        Button hangUp = new Button(this);
        hangUp.setText("视频通话 " + getIntent().getStringExtra("username") + "  挂断");
        hangUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return hangUp;
    }
}
