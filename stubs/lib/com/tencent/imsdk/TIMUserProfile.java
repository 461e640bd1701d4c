// Stand-in for the Tencent IM SDK (old TIM API): a user's profile as the in-process IM store holds it.
package com.tencent.imsdk;

public class TIMUserProfile {
    private final String identifier;
    String nickName = "";
    String faceUrl = "";
    String remark = "";

    TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getRemark() {
        return remark;
    }
}
