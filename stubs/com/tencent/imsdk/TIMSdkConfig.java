/* Stand-in for the Tencent IM SDK: SDK configuration. */
package com.tencent.imsdk;

/**
 * enableCrashReport and enableLogPrint drop the flag the SDK applies.
 */
public class TIMSdkConfig {
    private final int appId;
    private String logPath;

    public TIMSdkConfig(int appId) {
        this.appId = appId;
    }

    public int getSdkAppId() {
        return appId;
    }

    public TIMSdkConfig enableCrashReport(boolean enable) {
        return this;
    }

    public TIMSdkConfig enableLogPrint(boolean enable) {
        return this;
    }

    public TIMSdkConfig setLogPath(String logPath) {
        this.logPath = logPath;
        return this;
    }
}
