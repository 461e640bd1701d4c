/*
 * Chat row for a voice or video call record that shows the record text with a phone icon for voice
 * calls and a camera icon otherwise.
 */
package lanririo.widget;

import android.content.Context;
import android.widget.BaseAdapter;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.widget.chatrow.EaseChatRow;

/**
 * 语音/视频通话记录的消息行: the call record text with a phone or camera icon.
 */
public class ChatRowVoiceCall extends EaseChatRow {

    public ChatRowVoiceCall(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onSetUpView() {
        super.onSetUpView();
        // A missing is_voice_call attribute reads as false, so such a record gets the camera icon.
        int icon = message.getBooleanAttribute("is_voice_call", false)
                ? android.R.drawable.sym_action_call : android.R.drawable.ic_menu_camera;
        contentView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
    }
}
