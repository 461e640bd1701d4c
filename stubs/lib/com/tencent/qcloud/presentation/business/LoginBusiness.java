// Stand-in for the Tencent IM demo library (qcloud presentation): logs the IM session out.
package com.tencent.qcloud.presentation.business;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

public class LoginBusiness {
    public static void logout(TIMCallBack callback) {
        TIMManager.getInstance().logout(callback);
    }
}
