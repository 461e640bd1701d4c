package com.torlevio.student_client.quanzi;

import android.app.Activity;

import com.tencent.imsdk.TIMConversationType;

import im.chat.ChatActivity;

/**
 * 客服: the one-to-one IM chat with the customer-service account, the same chat as the customer-service
 * row of the conversation list.
 */
public class KefuActivity {

    public static void startActivity(Activity activity, String kefuId) {
        ChatActivity.navToChat(activity, kefuId, TIMConversationType.C2C);
    }
}
