/*
 * Stand-in for the QAV SDK: AVAppChannel, the signalling channel the app gives the SDK. The app's
 * subclass carries the SDK's requests over its own connection.
 */
package com.tencent.av.channel;

import com.tencent.av.sdk.AVContext;

public abstract class AVAppChannel {

    public interface CsCmdCallback {
        void onSuccess(byte[] rsp);

        void onError(int code, String msg);
    }

    public interface IdToIdCallback {
        void onSuccess(String[] identifiers, long[] tinyIds);

        void onError(int code, String msg);
    }

    public abstract boolean loginWithParam(AVContext.StartParam param);

    public abstract long getTinyId();

    public abstract boolean requestAppCmd(byte[] buf, CsCmdCallback callback);

    public abstract boolean requestAppCmd(byte[] buf, int timeoutMs, CsCmdCallback callback);

    public abstract boolean requestInfoCmd(byte[] buf, CsCmdCallback callback);

    public abstract boolean requestReportCmd(int sdkAppId, byte[] buf, CsCmdCallback callback);

    public abstract boolean requestCmd(String cmd, byte[] buf, CsCmdCallback callback);

    public abstract boolean identifierToTinyId(String appId, String accountType, String[] identifiers,
                                               IdToIdCallback callback);

    public abstract boolean tinyIdToIdentifier(long[] tinyIds, IdToIdCallback callback);

    public abstract int getServerEnvType();
}
