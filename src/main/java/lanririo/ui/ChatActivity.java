/*
 * Shows one conversation: it reads the peer or group ID, nickname and chat type from the launching
 * intent, sets the toolbar title from them, and adds a ChatFragment to the container built from
 * the same extras. In group chats the toolbar toggle opens a popup with two items that start
 * teacher-history screens for this group. The popup, the up and down arrow images and coverView
 * show one shared state, which showPopupWindow, hidePopupWindow and the dismiss listener keep in
 * step. The activity registers with EventBus in onCreate and unregisters in onDestroy; while
 * registered it sends each SendTeacherJinghuaEvent to the server.
 */
package lanririo.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.EaseConstant;
import com.easemob.easeui.db.dao.ContactDao;
import com.easemob.easeui.db.entity.ContactTable;
import com.easemob.easeui.domain.EaseEvent;
import com.easemob.easeui.ui.EaseChatFragment;
import com.easemob.easeui.widget.EaseChatMessageList;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.manager.HttpManager;
import com.torlevio.student_client.manager.UrlManager;
import com.torlevio.student_client.quanzi.QuickAnswerDialogFragment;
import com.torlevio.student_client.quanzi.TeacherChatHistoryActivity;
import com.torlevio.student_client.quanzi.TeacherChatJinghuaActivity;
import com.torlevio.student_client.utils.ToastUtil;

import de.greenrobot.event.EventBus;

public class ChatActivity extends BaseActivity {

    @Bind(R.id.quanzi_down_up)
    RelativeLayout quanzi_down_up;
    @Bind(R.id.quanzi_up)
    ImageView quanzi_up;
    @Bind(R.id.back)
    LinearLayout back;
    @Bind(R.id.cover_view)
    View coverView;
    @Bind(R.id.quanzi_down)
    ImageView quanzi_down;
    @Bind(R.id.setQuanzi)
    ImageView setQuanzi;
    @Bind(R.id.myToolbarTitle)
    TextView title;

    private EaseChatFragment chatFragment;
    private String toChatUsername;
    private String nickname;
    // 2 means group chat
    private int chatType;

    /**
     * Assigned only in setMyTitle for group chats; the popup item handlers read its owner.
     */
    private EMGroup group;//群base

    private PopupWindow popupWindow;
    /**
     * True from onResume until onStop; it is cleared in onStop, not onPause, so a paused activity
     * that is still visible counts as foreground.
     */
    private boolean isForeground;



    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.em_activity_chat, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        toChatUsername = getIntent().getStringExtra("userId");
        nickname = getIntent().getStringExtra("nickname");
        // A missing chatType gives -1, which is not the group type, so setMyTitle takes the
        // one-to-one branch.
        chatType = getIntent().getIntExtra("chatType", -1);
        setMyTitle();

        initPopupWindow();
        // An existing fragment in the container is reused, so a recreated activity does not stack
        // a second ChatFragment on top.
        chatFragment = (EaseChatFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (chatFragment == null) {
            chatFragment = new ChatFragment();
            // The fragment gets the launch extras (userId, chatType, and the rest) as its
            // arguments.
            chatFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
        }
    }

    /**
     * Group chat: the stored contact name is preferred over the server group name, and an
     * attention count above zero is appended, for example name Math with count 3 gives "Math(3)".
     * An unknown group shows a placeholder and hides the toggle and settings icon. Other chats use
     * the first available of the intent nickname, the stored contact name, the nickname attribute
     * of the peer's last message, and the raw username.
     */
    private void setMyTitle() {
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            group = EMGroupManager.getInstance().getGroup(toChatUsername);
            if (null != group) {
                ContactTable contactTable = ContactDao.getInstance(this).query(toChatUsername);
                String name;
                if (contactTable != null && !TextUtils.isEmpty(contactTable.name)) {
                    name = contactTable.name;
                } else {
                    name = group.getGroupName();
                }

                if (null != contactTable && contactTable.attentionCount > 0) {
                    title.setText(name + "(" + contactTable.attentionCount + ")");
                } else {
                    title.setText(name);
                }
            } else {
                title.setText("暂无此群组");
                quanzi_down_up.setVisibility(View.GONE);
                setQuanzi.setVisibility(View.GONE);
            }
        } else {
            // INVISIBLE rather than GONE keeps the space of these icons, so the title stays in the
            // same place.
            quanzi_down_up.setVisibility(View.INVISIBLE);
            setQuanzi.setVisibility(View.INVISIBLE);

            if (!TextUtils.isEmpty(nickname)) {
                title.setText(nickname);
            } else {
                ContactTable contactTable = ContactDao.getInstance(this).query(toChatUsername);
                if (null != contactTable && !TextUtils.isEmpty(contactTable.name)) {
                    title.setText(contactTable.name);
                } else {
                    EMConversation conversation = EMChatManager.getInstance().getConversation(toChatUsername);
                    EMMessage lastMessage = conversation.getLastMessage();
                    // Only a last message sent by the peer is used, because only its nickname and
                    // avatar attributes describe the peer.
                    if (null != lastMessage && lastMessage.getFrom().equals(toChatUsername)) {
                        // This local variable hides the nickname field; it holds the message
                        // attribute, defaulting to "".
                        String nickname = lastMessage.getStringAttribute("nickname", "");
                        final String avatar = lastMessage.getStringAttribute("avatar", "");
                        title.setText(TextUtils.isEmpty(nickname) ? toChatUsername : nickname);

                        if (null == contactTable) {
                            contactTable = new ContactTable();
                        }

                        contactTable.identify = toChatUsername;
                        contactTable.name = nickname;
                        contactTable.avatar = avatar;

                        // Caches the name and avatar so later opens find them at the
                        // stored-contact step. An empty nickname is stored as empty, and that step
                        // skips an empty name, so the next open reads the message again.
                        ContactDao.getInstance(this).update(contactTable);
                    } else {
                        title.setText(toChatUsername);
                    }
                }
            }
        }
    }

    @OnClick({R.id.cover_view, R.id.back, R.id.quanzi_down_up, R.id.myToolbarTitle})
    public void onClick(View view) {
        // One handler for all four clickable bound views; the IDs it does not list do nothing.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.quanzi_down_up:
                popup();
                break;
            case R.id.myToolbarTitle:
                // Clicking the title while it has focus makes it unfocusable; otherwise the click
                // makes it focusable again.
                if (title.isFocused()) {
                    title.setFocusable(false);
                    title.setFocusableInTouchMode(false);
                } else {
                    title.setFocusable(true);
                    title.setFocusableInTouchMode(true);
                }
                break;
            case R.id.cover_view:
                // Hides only the cover; the popup itself closes on its own outside-touch handling.
                coverView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 显示老师精华答案dialog
     * @param message
     */
    public void showAnswerDialog(EMMessage message, EaseChatMessageList messageList, int answerType) {
        // Uses the platform fragment manager, not the support one used for the chat fragment, to
        // show the dialog.
        QuickAnswerDialogFragment dialog = new QuickAnswerDialogFragment(this,message,messageList,answerType);
        dialog.show(getFragmentManager(), "QuickAnswerDialogFragment");
    }

    /**
     * The down arrow is visible only while the popup is closed, so it decides between opening and
     * closing; nothing happens outside group chats.
     */
    private void popup() {
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            if (quanzi_down.getVisibility() == View.VISIBLE) {
                coverView.setVisibility(View.VISIBLE);
                showPopupWindow(back);
            } else {
                coverView.setVisibility(View.GONE);
                hidePopupWindow();
            }
        }
    }

    private void hidePopupWindow() {
        quanzi_down.setVisibility(View.VISIBLE);
        quanzi_up.setVisibility(View.GONE);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Places the popup's top-left corner just under the anchor in screen coordinates, for example
     * an anchor at (0, 120) with height 56 puts the popup at (0, 176).
     */
    private void showPopupWindow(View anchor) {
        quanzi_down.setVisibility(View.GONE);
        quanzi_up.setVisibility(View.VISIBLE);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,
                location[0], location[1] + anchor.getHeight());
    }

    /**
     * Called once from onCreate, so the popup is built for every chat type, but popup opens it
     * only in group chats.
     */
    private void initPopupWindow() {
        View inflaterView = View.inflate(this, R.layout.popup_quanzi, null);

        //老师聊天记录
        inflaterView.findViewById(R.id.just_teacher).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both items read the owner from group and pass it on with the group ID as userId.
                String owner = group.getOwner();

                Intent intent = new Intent(ChatActivity.this, TeacherChatHistoryActivity.class);
                // The history screen alone also receives chatType 2, the group value.
                intent.putExtra("chatType", 2);
                intent.putExtra("userId", toChatUsername);
                intent.putExtra("ownerId",owner);

                startActivity(intent);

                hidePopupWindow();
            }
        });

        //精华老师聊天
        inflaterView.findViewById(R.id.just_teacher_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String owner = group.getOwner();

                Intent intent = new Intent(ChatActivity.this, TeacherChatJinghuaActivity.class);
                intent.putExtra("userId", toChatUsername);
                intent.putExtra("ownerId",owner);

                startActivity(intent);

                hidePopupWindow();
            }
        });


        // Full width and content height; being focusable and outside-touchable with a non-null
        // background makes outside taps and Back dismiss it.
        popupWindow = new PopupWindow(inflaterView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Runs however the popup closes, resetting the cover and arrows to the closed state.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                coverView.setVisibility(View.GONE);
                quanzi_down.setVisibility(View.VISIBLE);
                quanzi_up.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // only one chat page: a different conversation restarts the activity
        String username = intent.getStringExtra("userId");
        // A null or different userId fails the check, so the current chat finishes and the new
        // intent starts a fresh activity.
        if (toChatUsername.equals(username))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }

    }

    @Override
    public void onBackPressed() {
        // Back goes only to the fragment, which decides whether the activity closes; super is not
        // called.
        chatFragment.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isForeground = false;
    }

    public boolean isForeground() {
        return isForeground;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus holds no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread because of the onEventMainThread name. It posts the
     * file size, name, remote URL and group ID from the event as JSON and shows a toast with the
     * result; a failed post is not retried.
     */
    public void onEventMainThread(EaseEvent.SendTeacherJinghuaEvent event) {
        HttpManager.newInstances().accessNetPostJson(UrlManager.sendTeacherJinghua(), UrlManager.getHeader2(),
                UrlManager.sendTeacherJinghuaParams(event.filesize, event.filename, event.remoteUrl,
                        event.hxGroupid), new HttpManager.AccessNetCallBack() {
            @Override
            public void onSuccess(String response) {
                ToastUtil.showMessage("success");
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtil.showMessage("fail");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only forwards to the parent; this activity handles no permission result itself.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
