package com.torlevio.student_client.quanzi;

import android.app.Activity;
import android.content.Intent;

import lanririo.ui.ChatActivity;

/**
 * 客服: the one-to-one chat with the customer-service account.
 */
public class KefuActivity extends ChatActivity {

    public static void startActivity(Activity activity, String kefuId) {
        Intent intent = new Intent(activity, KefuActivity.class);
        intent.putExtra("userId", kefuId);
        intent.putExtra("chatType", 1);
        intent.putExtra("nickname", "客服");
        activity.startActivity(intent);
    }
}
