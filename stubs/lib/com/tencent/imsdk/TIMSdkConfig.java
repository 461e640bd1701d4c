// Stand-in for the Tencent IM SDK (old TIM API): the SDK settings (app id, log printing, log level).
package com.tencent.imsdk;

public class TIMSdkConfig {
    private final int sdkAppId;
    private boolean logPrint;
    private TIMLogLevel logLevel = TIMLogLevel.INFO;

    public TIMSdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public TIMSdkConfig enableLogPrint(boolean logPrint) {
        this.logPrint = logPrint;
        return this;
    }

    public TIMSdkConfig setLogLevel(TIMLogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public int getSdkAppId() {
        return sdkAppId;
    }
}
