/*
 * Wraps the chat SDK: log-in followed by a group sync, log-out, and two settings kept in
 * preferences. Pinned conversations are one comma-joined string under a single key, read by
 * splitting and rewritten whole on each change; the do-not-disturb switch is one boolean.
 */
package com.torlevio.student_client.utils;

import android.content.Context;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.easeui.utils.PrefUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 环信 helpers: log-in and log-out, pinned conversations and the do-not-disturb settings.
 */
public class HxCommonHelper {
    private static final String MSG_TOPS_KEY = "msg_tops";
    private static final String MSG_TOPS_PREFIX = "msgTops";

    /**
     * Logs in to the chat with the user's chat account, then syncs the joined groups.
     */
    public static void loginHx(String username, String password) {
        EMChatManager.getInstance().login(username, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The joined-group list is fetched only after a successful log-in; its result and
                // every error go to empty callbacks, so the caller learns nothing of the outcome.
                EMGroupManager.getInstance().asyncGetGroupsFromServer(new EMValueCallBack<List<EMGroup>>() {
                    @Override
                    public void onSuccess(List<EMGroup> value) {
                    }

                    @Override
                    public void onError(int error, String errorMsg) {
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    public static void logoutHx() {
        // No callback is passed, so completion is not reported.
        EMChatManager.getInstance().logout(null);
    }

    public static boolean isMsgTop(Context context, String identify) {
        return getMsgTops(context).contains(identify);
    }

    public static void saveMsgTop(Context context, String identify) {
        // The check keeps entries unique, and the first entry is written without a leading comma:
        // starting empty, saving a stores a, then saving b stores a,b.
        if (!isMsgTop(context, identify)) {
            String msgTops = PrefUtils.getStringOfChatConfig(context, MSG_TOPS_KEY, "", MSG_TOPS_PREFIX);
            PrefUtils.putStringOfChatConfig(context, MSG_TOPS_KEY, TextUtils.isEmpty(msgTops) ? identify : msgTops + "," + identify, MSG_TOPS_PREFIX);
        }
    }

    public static void removeMsgTop(Context context, String identify) {
        List<String> msgTops = getMsgTops(context);
        StringBuilder sb = new StringBuilder();
        for (String top : msgTops) {
            // Empty entries are dropped so the rebuilt string has no stray commas: removing a from
            // a,b stores b, and removing the last entry stores an empty string.
            if (!top.equals(identify) && !top.isEmpty()) {
                sb.append(sb.length() == 0 ? "" : ",").append(top);
            }
        }
        PrefUtils.putStringOfChatConfig(context, MSG_TOPS_KEY, sb.toString(), MSG_TOPS_PREFIX);
    }

    private static List<String> getMsgTops(Context context) {
        // An empty stored value splits into a single empty entry, not an empty list.
        return Arrays.asList(PrefUtils.getStringOfChatConfig(context, MSG_TOPS_KEY, "", MSG_TOPS_PREFIX).split(","));
    }

    public static boolean isAllMsgNoRemind(Context context) {
        return PrefUtils.getBoolean(context, "allMsgNoRemind", false);
    }

    public static void setAllMsgNoRemind(Context context) {
        PrefUtils.putBoolean(context, "allMsgNoRemind", true);
    }

    public static void cancelAllMsgNoRemind(Context context) {
        PrefUtils.putBoolean(context, "allMsgNoRemind", false);
    }
}
