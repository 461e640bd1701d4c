/*
 * Lists the groups from the Easemob group manager. A tap builds a new group message from the
 * launching Intent, sends it, and goes straight to the group chat. forward() picks the message
 * source in a fixed order: the article extras, then an image file path, then a stored message
 * looked up by id and rebuilt by its type. Sending is asynchronous: the screen opens the chat and
 * finishes without waiting, and only a failure reports back, as a toast.
 */
package com.torlevio.student_client.quanzi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.quanzi.adapter.ForwardGroupAdapter;
import com.torlevio.student_client.utils.ToastUtil;

import java.util.List;

import lanririo.ui.ChatActivity;

/**
 * 转发: picks one of the user's groups and sends the message there again: an article by its
 * fields, a received picture by its local file, anything else by the id of the stored message.
 */
public class QuanziMsgForwardActivity extends BaseActivity {
    /**
     * Kept so that a tapped position maps back to its group id; the adapter shows this same list.
     */
    private List<EMGroup> mGroups;

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_quanzi_list, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeader("选择圈子");
        mGroups = EMGroupManager.getInstance().getAllGroups();
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new ForwardGroupAdapter(this, mGroups));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                forward(mGroups.get(position).getGroupId());
            }
        });
    }

    private void forward(String groupId) {
        Intent data = getIntent();
        EMMessage message;
        // An article is sent as text carrying the msg extra, and each of the five extras is copied
        // as a message attribute under its own key.
        if ("article".equalsIgnoreCase(data.getStringExtra("type"))) {
            message = EMMessage.createTxtSendMessage(data.getStringExtra("msg"), groupId);
            for (String key : new String[]{"type", "coverImg", "desc", "url", "id"}) {
                message.setAttribute(key, data.getStringExtra(key));
            }
        } else if (!TextUtils.isEmpty(data.getStringExtra("imageFilePath"))) {
            message = EMMessage.createImageSendMessage(data.getStringExtra("imageFilePath"), false, groupId);
        } else {
            // Any type other than image, video or file is rebuilt as text, so its body is read as
            // a TextMessageBody.
            EMMessage forward = EMChatManager.getInstance().getMessage(data.getStringExtra("forward_msg_id"));
            switch (forward.getType()) {
                case IMAGE:
                    // Media is sent again from the local copy of the original message.
                    message = EMMessage.createImageSendMessage(((ImageMessageBody) forward.getBody()).getLocalUrl(), false, groupId);
                    break;
                case VIDEO:
                    VideoMessageBody video = (VideoMessageBody) forward.getBody();
                    message = EMMessage.createVideoSendMessage(video.getLocalUrl(), video.getLocalThumb(), video.getLength(), groupId);
                    break;
                case FILE:
                    message = EMMessage.createFileSendMessage(((NormalFileMessageBody) forward.getBody()).getLocalUrl(), groupId);
                    break;
                default:
                    message = EMMessage.createTxtSendMessage(((TextMessageBody) forward.getBody()).getMessage(), groupId);
                    break;
            }
        }
        // Whichever branch ran, the message is marked as a group chat here and carries the
        // sender's stored avatar and nickname, which are empty when none is saved.
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setAttribute("avatar", PrefUtils.getString(this, "avatar", ""));
        message.setAttribute("nickname", PrefUtils.getString(this, "nickname", ""));
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                // The toast is posted to the UI thread from the send callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showMessage("转发失败");
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // This runs as soon as sendMessage returns, before onSuccess or onError. The chat is
        // opened with the group id and chatType 2.
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("userId", groupId);
        intent.putExtra("chatType", 2);
        startActivity(intent);
        finish();
    }
}
