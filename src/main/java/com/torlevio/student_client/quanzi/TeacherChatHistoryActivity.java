/*
 * Reads the whole local conversation for the group id passed as userId and keeps the messages
 * whose sender equals the ownerId extra. They are shown with EaseChatRow views in an inline
 * adapter. The filtering happens once in onCreate, so later messages appear only after the screen
 * is reopened.
 */
package com.torlevio.student_client.quanzi;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.widget.chatrow.EaseChatRow;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师聊天记录: only the messages that the group's owner (the teacher) sent in the group.
 */
public class TeacherChatHistoryActivity extends BaseActivity {
    private final List<EMMessage> mMessages = new ArrayList<>();

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_quanzi_list, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeader("老师聊天记录");
        String ownerId = getIntent().getStringExtra("ownerId");
        for (EMMessage message : EMChatManager.getInstance().getConversation(getIntent().getStringExtra("userId")).getAllMessages()) {
            // With no ownerId extra nothing matches, and the list stays empty.
            if (ownerId != null && ownerId.equals(message.getFrom())) {
                mMessages.add(message);
            }
        }
        ((ListView) findViewById(R.id.listView)).setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mMessages.size();
            }

            @Override
            public EMMessage getItem(int position) {
                return mMessages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused as it is, and setUpView then rebinds it to the message
                // at this position.
                EaseChatRow row = convertView != null ? (EaseChatRow) convertView
                        : new EaseChatRow(TeacherChatHistoryActivity.this, getItem(position), position, this);
                row.setUpView(getItem(position), position, null);
                return row;
            }
        });
    }
}
