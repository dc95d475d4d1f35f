/* Stand-in for the WNS SDK's observer of connection events; the stand-in client reports
 * onServiceConnected when started and nothing else (there is no server connection of its own). */
package com.tencent.wns.client;

import android.os.Message;

import java.util.Map;

public abstract class WnsObserver {
    public abstract void onOtherEvent(Message msg);

    public abstract void onAuthFailed(String account, int error);

    public abstract void onServerLoginFailed(long uin, int error, String url);

    public abstract void onServerLoginSucc(long uin, int optype);

    public abstract void onServerStateUpdate(int oldState, int newState);

    public abstract void onSuicideTime(int suicideTime);

    public abstract void onWnsHeartbeat(int ret, long timespan);

    public abstract void onlineStateUpdate();

    public abstract void onInternalError(int errorCode, String errorTips);

    public abstract void onConfigUpdate(Map<String, Map<String, Object>> changeConfig);

    public abstract void onExpVersionLimit(int error, String message, String url);

    public abstract void onServiceConnected(long uin);
}
