// Stand-in for the Tencent IM SDK (old TIM API): joining and leaving a group; each succeeds locally for a logged-in user.
package com.tencent.imsdk;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        quitGroup(groupId, callback);
    }

    public void quitGroup(String groupId, TIMCallBack callback) {
        if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        callback.onSuccess();
    }
}
