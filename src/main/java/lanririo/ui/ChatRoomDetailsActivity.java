package lanririo.ui;

import android.view.View;
import android.widget.TextView;

import com.torlevio.student_client.base.BaseActivity;

/**
 * 聊天室详情: the id of the chat room ("roomId").
 */
public class ChatRoomDetailsActivity extends BaseActivity {

    @Override
    protected View loadFrameView() {
        TextView roomId = new TextView(this);
        roomId.setText(getIntent().getStringExtra("roomId"));
        return roomId;
    }
}
