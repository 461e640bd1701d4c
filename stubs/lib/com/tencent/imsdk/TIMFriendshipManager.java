// Stand-in for the Tencent IM SDK (old TIM API): the profiles of the in-process IM store; the user changes their own.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Profiles live only in an in-process map, unlike the SDK's server-side ones; modifyProfile sets
 * the logged-in user's non-null face URL and nickname, then succeeds synchronously.
 */
public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();
    private final Map<String, TIMUserProfile> profiles = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    synchronized TIMUserProfile profile(String identifier) {
        return profiles.get(identifier);
    }

    public void modifyProfile(ModifyUserProfileParam param, TIMCallBack callback) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (this) {
            TIMUserProfile profile = profiles.get(user);
            if (profile == null) {
                profile = new TIMUserProfile(user);
                profiles.put(user, profile);
            }
            if (param.faceUrl != null) {
                profile.faceUrl = param.faceUrl;
            }
            if (param.nickname != null) {
                profile.nickName = param.nickname;
            }
        }
        callback.onSuccess();
    }

    public static class ModifyUserProfileParam {
        String faceUrl;
        String nickname;

        public ModifyUserProfileParam setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
            return this;
        }

        public ModifyUserProfileParam setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }
    }
}
