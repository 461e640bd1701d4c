// Stand-in for the EaseUI library: the chat screen fragment (message list + input menu, built in code) that sends text, image, file and video through the in-process EMChatManager.
package com.easemob.easeui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.EaseConstant;
import com.easemob.easeui.widget.EaseChatInputMenu;
import com.easemob.easeui.widget.EaseChatMessageList;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class EaseChatFragment extends Fragment {
    protected static final int REQUEST_CODE_LOCAL = 3;
    protected static final int ITEM_PICTURE = 2;

    protected Bundle fragmentArgs;
    protected int chatType;
    protected String toChatUsername;
    protected EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;
    protected EMConversation conversation;
    protected ClipboardManager clipboard;
    protected EMMessage contextMenuMessage;
    protected EaseChatInputMenu.EaseChatExtendMenuItemClickListener extendMenuItemClickListener;
    protected EaseChatFragmentListener chatFragmentListener;
    protected SendMessageDialogInterface sendMessageDialogInterface;

    /** Refreshes the list when a message of this conversation arrives. */
    private final EMEventListener eventListener = new EMEventListener() {
        @Override
        public void onEvent(EMNotifierEvent event) {
            // Only new-message events are handled, unlike the EaseUI fragment, which also
            // refreshes on delivery and read acknowledgements, so this list does not update when a
            // sent message is confirmed or read.
            if (event.getEvent() != EMNotifierEvent.Event.EventNewMessage) {
                return;
            }
            EMMessage message = (EMMessage) event.getData();
            String id = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
            if (id != null && id.equals(toChatUsername)) {
                conversation.markAllMessagesAsRead();
                messageList.refreshSelectLast();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree is built in code and holds only the message list and the input menu,
        // unlike the EaseUI fragment, which inflates its layout from XML and also has a title bar
        // and a voice-recorder view.
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        messageList = new EaseChatMessageList(getActivity());
        inputMenu = new EaseChatInputMenu(getActivity());
        root.addView(messageList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(inputMenu, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragmentArgs = getArguments() != null ? getArguments() : new Bundle();
        chatType = fragmentArgs.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        toChatUsername = fragmentArgs.getString(EaseConstant.EXTRA_USER_ID);
        setUpView();
    }

    protected void setUpView() {
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        conversation.markAllMessagesAsRead();
        EaseCustomChatRowProvider provider = chatFragmentListener != null ? chatFragmentListener.onSetCustomChatRowProvider() : null;
        messageList.init(toChatUsername, chatType, provider);
        messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public boolean onBubbleClick(EMMessage message) {
                return chatFragmentListener != null && chatFragmentListener.onMessageBubbleClick(message);
            }

            @Override
            public void onBubbleLongClick(EMMessage message) {
                contextMenuMessage = message;
                if (chatFragmentListener != null) {
                    chatFragmentListener.onMessageBubbleLongClick(message);
                }
            }

            @Override
            public void onUserAvatarClick(String username, String nickname) {
                if (chatFragmentListener != null) {
                    chatFragmentListener.onAvatarClick(username, nickname);
                }
            }
        });
        extendMenuItemClickListener = new EaseChatInputMenu.EaseChatExtendMenuItemClickListener() {
            @Override
            public void onClick(int itemId, View view) {
                if (chatFragmentListener != null && chatFragmentListener.onExtendMenuItemClick(itemId, view)) {
                    return;
                }
                if (itemId == ITEM_PICTURE) {
                    selectPicFromLocal();
                }
            }
        };
        registerExtendMenuItem();
        inputMenu.init(null);
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                sendTextMessage(content);
            }
        });
        if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
            EMChatManager.getInstance().joinChatRoom(toChatUsername, new EMValueCallBack<EMChatRoom>() {
                @Override
                public void onSuccess(EMChatRoom value) {
                    messageList.refresh();
                }

                @Override
                public void onError(int code, String error) {
                    showToast("加入聊天室失败");
                }
            });
        }
    }

    /**
     * Registers only the picture item, unlike EaseUI, which also registers take-picture and
     * location items.
     */
    protected void registerExtendMenuItem() {
        inputMenu.registerExtendMenuItem("图片", android.R.drawable.ic_menu_gallery, ITEM_PICTURE, extendMenuItemClickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        EMChatManager.getInstance().registerEventListener(eventListener);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
            messageList.refresh();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EMChatManager.getInstance().unregisterEventListener(eventListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chatType == EaseConstant.CHATTYPE_CHATROOM && toChatUsername != null) {
            EMChatManager.getInstance().leaveChatRoom(toChatUsername);
        }
    }

    public void setChatFragmentListener(EaseChatFragmentListener chatFragmentListener) {
        this.chatFragmentListener = chatFragmentListener;
    }

    public void setSendMessageDialogInterface(SendMessageDialogInterface sendMessageDialogInterface) {
        this.sendMessageDialogInterface = sendMessageDialogInterface;
    }

    /** Closes an open input panel first, then the screen. */
    public void onBackPressed() {
        if (inputMenu.onBackPressed()) {
            getActivity().finish();
        }
    }

    /** Runtime permissions exist from Android 6.0 on. */
    public boolean canMakeSmores() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton("确定", okListener)
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    protected void selectPicFromLocal() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_LOCAL && data != null && data.getData() != null) {
            sendPicByUri(data.getData());
        }
    }

    /** Asks through the dialog interface, when one is set, before the image is sent. */
    protected void sendPicByUri(Uri uri) {
        final String path = getLocalPath(uri);
        if (path == null) {
            showToast("找不到图片");
            return;
        }
        SendMessageDialogCallBack send = new SendMessageDialogCallBack() {
            @Override
            public void sendMessage() {
                sendImageMessage(path);
            }
        };
        if (sendMessageDialogInterface != null) {
            sendMessageDialogInterface.sendMessageDialog("是否发送图片？", send);
        } else {
            send.sendMessage();
        }
    }

    public void sendFileByUri(Uri uri) {
        String path = getLocalPath(uri);
        if (path == null) {
            showToast("文件不存在");
            return;
        }
        sendMessage(EMMessage.createFileSendMessage(path, toChatUsername));
    }

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    protected void sendImageMessage(String imagePath) {
        sendMessage(EMMessage.createImageSendMessage(imagePath, false, toChatUsername));
    }

    public void sendVideoMessage(String videoPath, String thumbPath, int videoLength) {
        sendMessage(EMMessage.createVideoSendMessage(videoPath, thumbPath, videoLength, toChatUsername));
    }

    protected void sendMessage(EMMessage message) {
        if (chatFragmentListener != null) {
            chatFragmentListener.onSetMessageAttributes(message);
        }
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        // The list is refreshed only after the send succeeds, and a failure only shows a toast,
        // unlike EaseUI, which refreshes right after handing the message over so an outgoing
        // message shows before it is confirmed.
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                messageList.refreshSelectLast();
            }

            @Override
            public void onError(int code, String error) {
                showToast("发送失败");
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /** A file: URI gives its path; other content is copied into the app's cache under its display name. */
    private String getLocalPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            return file.isFile() ? file.getAbsolutePath() : null;
        }
        String name = "file" + System.currentTimeMillis();
        try (Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        } catch (Exception ignored) {
            // no display name: keep the generated one
        }
        File dir = new File(getActivity().getCacheDir(), "chat_send");
        dir.mkdirs();
        File file = new File(dir, name);
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }

    private void showToast(final String text) {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public interface EaseChatFragmentListener {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username, String nickname);

        /** Returns true when the click is handled. */
        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        /** Returns true when the item is handled and the default action should not run. */
        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    public interface SendMessageDialogInterface {
        void sendMessageDialog(String messageContent, SendMessageDialogCallBack callBack);
    }

    public interface SendMessageDialogCallBack {
        void sendMessage();
    }
}
