/*
 * Runs one Tencent IM conversation screen, identified by the peer id and conversation type passed
 * in the intent. onCreate loads up to 20 messages, marks the conversation read and registers as an
 * observer of MessageEvent, which onDestroy undoes. Outgoing text, picked images and recorded
 * voice all go through send, which tags the message, appends it to messageList and then sends it;
 * SendCallBack only redraws the list so each row can show its delivery state. Incoming messages
 * for this peer arrive through update and are appended by addMessage, which wraps them via
 * MessageFactory and decides whether a time label is shown. A long press offers forwarding to a
 * contact, and a forwarded message passed in the intent is sent once, on first creation.
 */
package im.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.easemob.easeui.db.dao.ContactDao;
import com.easemob.easeui.db.entity.ContactTable;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.manager.PermissionUtils;
import com.torlevio.student_client.quanzi.ContactsActivity;
import com.torlevio.student_client.quanzi.QuanziSettingsActivity;
import com.torlevio.student_client.utils.ToastUtil;
import com.torlevio.student_client.widget.VoiceRecorderView;

import im.chat.adapter.ChatAdapter;
import im.chat.model.ImageMessage;
import im.chat.model.Message;
import im.chat.model.MessageFactory;
import im.chat.model.TextMessage;
import im.chat.model.VoiceMessage;
import im.manager.MessageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import rx.functions.Action1;

/**
 * 腾讯云IM聊天页面：文本、图片、语音消息的收发，发送失败重发，长按转发
 */
public class ChatActivity extends BaseActivity implements Observer, ChatAdapter.BubbleClickListener {

    /**
     * Request code for the image picker result handled in onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_PIC = 100;

    private String identify;
    private TIMConversationType type;
    private TIMConversation conversation;
    /**
     * Shared with the adapter; every append goes through addMessage, so time labels and scrolling
     * stay consistent.
     */
    private List<Message> messageList = new ArrayList<>();
    private ChatAdapter adapter;
    private RecyclerView recyclerView;
    private EditText etInput;
    private VoiceRecorderView voiceRecorderView;

    /**
     * Opens a chat with the given peer; the type travels as a Serializable extra and onCreate
     * reads it back.
     */
    public static void navToChat(Context context, String identify, TIMConversationType type) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("identify", identify);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 打开聊天并把消息转发到这个会话
     */
    public static void navToChatForForward(Context context, String identify, TIMConversationType type, TIMMessage message) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("identify", identify);
        intent.putExtra("type", type);
        // onCreate reads this back with getSerializableExtra and sends its content as a new
        // message.
        intent.putExtra("forwardMessage", message);
        context.startActivity(intent);
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_chat, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        identify = getIntent().getStringExtra("identify");
        type = (TIMConversationType) getIntent().getSerializableExtra("type");
        conversation = TIMManager.getInstance().getConversation(type, identify);

        ContactTable contact = ContactDao.getInstance(this).query(identify);
        // Falls back to the raw peer id when no contact row or no name is stored.
        setHeader(contact != null && !TextUtils.isEmpty(contact.name) ? contact.name : identify);
        // 群聊的标题栏带群设置入口
        View settings = findViewById(R.id.chat_settings);
        settings.setVisibility(type == TIMConversationType.Group ? View.VISIBLE : View.GONE);
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuanziSettingsActivity.startActivity(ChatActivity.this, identify, type);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.chat_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatAdapter(this, messageList);
        adapter.setBubbleClickListener(this);
        recyclerView.setAdapter(adapter);
        initInput();

        // Requests up to 20 messages with no anchor message. Errors are ignored, which leaves only
        // messages sent in the meantime in the list.
        conversation.getMessage(20, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                // The batch is reversed before appending, so messages are added in the opposite
                // order to the one the SDK returned. addMessage compares each message with the one
                // added just before it.
                Collections.reverse(messages);
                for (TIMMessage message : messages) {
                    addMessage(message);
                }
            }
        });
        // Passing null marks the whole conversation read when it is opened.
        new TIMConversationExt(conversation).setReadMessage(null, null);
        // onDestroy removes this observer, so the finished activity stops receiving events.
        MessageEvent.getInstance().addObserver(this);

        TIMMessage forward = (TIMMessage) getIntent().getSerializableExtra("forwardMessage");
        // Skipped on recreation, so rotating the screen does not send the forwarded message again.
        if (forward != null && savedInstanceState == null) {
            TIMMessage message = new TIMMessage();
            // Only the first element is copied into a fresh message, which is then sent as this
            // user's own.
            message.addElement(forward.getElement(0));
            send(message);
        }
    }

    private void initInput() {
        etInput = (EditText) findViewById(R.id.chat_input);
        voiceRecorderView = (VoiceRecorderView) findViewById(R.id.chat_recorder);
        findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = etInput.getText().toString();
                // Whitespace-only input is not sent, but non-blank text keeps its surrounding
                // spaces.
                if (!TextUtils.isEmpty(text.trim())) {
                    send(new TextMessage(text).getMessage());
                    etInput.setText("");
                }
            }
        });
        findViewById(R.id.chat_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ChatActivity.this, ImageGridActivity.class), REQUEST_CODE_SELECT_PIC);
            }
        });
        // 在文字输入和按住说话之间切换
        findViewById(R.id.chat_voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle follows the recorder's current visibility: if the recorder is hidden,
                // it is shown and the text field is hidden, and the reverse.
                boolean voice = voiceRecorderView.getVisibility() != View.VISIBLE;
                voiceRecorderView.setVisibility(voice ? View.VISIBLE : View.GONE);
                etInput.setVisibility(voice ? View.GONE : View.VISIBLE);
            }
        });
        voiceRecorderView.setRecordListener(new VoiceRecorderView.RecordListener() {
            @Override
            public void onVoiceRecorderPressed() {
                // Recording starts only after the audio permission is granted; a refusal just
                // shows a toast.
                new RxPermissions(ChatActivity.this).request(PermissionUtils.PERMISSION_RECORD_AUDIO).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            voiceRecorderView.startRecording();
                        } else {
                            ToastUtil.showMessage("请允许录音权限");
                        }
                    }
                });
            }

            @Override
            public void onVoiceRecordComplete(String voiceFilePath, int seconds) {
                send(new VoiceMessage(seconds, voiceFilePath).getMessage());
            }

            @Override
            public void onVoiceRecordCancel() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's own result code with data is handled, and each selected image becomes
        // a separate message.
        if (requestCode == REQUEST_CODE_SELECT_PIC && resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            for (ImageItem image : images) {
                send(new ImageMessage(image.path).getMessage());
            }
        }
    }

    /**
     * 发送消息，附带发送者昵称、头像
     */
    private void send(TIMMessage message) {
        // The message is appended before sending so it shows at once; its row then reflects the
        // outcome when SendCallBack redraws the list.
        MessageManager.setMessageExtAttributes(message);
        addMessage(message);
        conversation.sendMessage(message, new SendCallBack());
    }

    /**
     * 重发发送失败的消息
     */
    public void resend(Message message) {
        // The message keeps its existing row in messageList, so after the callback only a redraw
        // is needed.
        conversation.sendMessage(message.getMessage(), new SendCallBack());
    }

    /**
     * Both outcomes only redraw the list; each row reads its message's current status, which shows
     * or hides the failure mark.
     */
    private class SendCallBack implements TIMValueCallBack<TIMMessage> {
        @Override
        public void onError(int code, String desc) {
            ToastUtil.showMessage("发送失败");
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onSuccess(TIMMessage message) {
            adapter.notifyDataSetChanged();
        }
    }

    private void addMessage(TIMMessage timMessage) {
        Message message = MessageFactory.getMessage(timMessage);
        if (message == null) {
            return;
        }
        // The first message always gets a time label; each later one is compared with the message
        // appended just before it.
        message.setHasTime(messageList.isEmpty() ? null : messageList.get(messageList.size() - 1).getMessage());
        messageList.add(message);
        adapter.notifyDataSetChanged();
        // Scrolls to the newest row after every append, including each message of the history
        // batch.
        recyclerView.scrollToPosition(messageList.size() - 1);
    }

    /**
     * 收到新消息：属于本会话的加入列表并标记已读
     */
    @Override
    public void update(Observable observable, Object data) {
        if (!(data instanceof TIMMessage)) {
            return;
        }
        TIMMessage message = (TIMMessage) data;
        TIMConversation from = message.getConversation();
        // Own messages are skipped because send already appended them; messages from other
        // conversations are filtered out by matching type and peer.
        if (!message.isSelf() && from.getType() == type && identify.equals(from.getPeer())) {
            addMessage(message);
            // Marks the conversation read up to this message while the chat is open.
            new TIMConversationExt(conversation).setReadMessage(message, null);
        }
    }

    /**
     * 长按消息：转发
     */
    @Override
    public void onLongClickListener(final int position) {
        new AlertDialog.Builder(this).setItems(new String[]{"转发"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Hands the TIMMessage at the pressed position to the contact picker for
                // forwarding.
                ContactsActivity.startActivityForForward(ChatActivity.this, messageList.get(position).getMessage());
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        MessageEvent.getInstance().deleteObserver(this);
        super.onDestroy();
    }
}
