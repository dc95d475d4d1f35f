/*
 * Receives callbacks from the WNS client and mostly just logs them, acting on two of them. A
 * server login failure with code 3020 is passed to the OnInnerKickoff given at construction, with
 * kickoff type 2 and the URL sent by the server. Each server state change is packed into a Bundle
 * and passed to the OnChannelEvent listener, if one has been set; changes that arrive before
 * setOnChannelEvent is called are dropped. The remaining callbacks only write to the log or do
 * nothing.
 */
package com.tencent.component.account.impl.channel;

import android.os.Bundle;
import android.os.Message;

import com.tencent.component.account.impl.kickoff.OnInnerKickoff;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.wns.client.WnsObserver;

import java.util.Map;

/**
 * <pre>
 * 描述: wns回调监听类
 */
public class ChannelObserver extends WnsObserver {
    final String TAG = "channelobserver_log";

    OnInnerKickoff onInnerKickoff;

    /**
     * Null until setOnChannelEvent is called, and checked for null before each use.
     */
    Channel.OnChannelEvent onChannelEvent;

    public ChannelObserver(OnInnerKickoff onInnerKickoff) {
        this.onInnerKickoff = onInnerKickoff;
    }

    @Override
    public void onOtherEvent(Message msg) {
        LogUtil.v(TAG, "onOtherEvent");
    }

    @Override
    public void onAuthFailed(String account, int error) {

        LogUtil.e(TAG, "onAuthFailed [nameAccount:" + account + ",errCode:" + error + "]");
        // Codes 1 and 15 only add an extra log line; no other action follows.
        if (error == 1 || error == 15) {
            LogUtil.v(TAG, "onSuicideTime");
        }
    }

    @Override
    public void onServerLoginFailed(long uin, int error, String url) {

        LogUtil.e(TAG, "onServerLoginFailed [uin:" + uin + ",errCode:" + error + "]");
        // Every listed code, and every other code except 3020, is ignored apart from the error log
        // above.
        switch (error) {
            case 1:
            case 2:
            case 16:
            case 585:
            case 1061:
            case 1903:
            case 1904:
            case 1906:
            case 1907:
                break;
            case 3020:
                LogUtil.e("wns_kickout", "need re-login, sso received:" + url);
                // With no kickoff listener, the 3020 case only produces the log line.
                if (onInnerKickoff != null) {
                    onInnerKickoff.onInnerKickoff(2, url);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onServerLoginSucc(long uin, int optype) {
        LogUtil.v(TAG, "onServerLoginSucc");
    }

    @Override
    public void onServerStateUpdate(int oldState, int newState) {
        LogUtil.i(TAG, "onServerStateUpdate   oldState=" + oldState + ",newState=" + newState);
        if(onChannelEvent != null){
            // Listeners read the keys event, oldState and newState; for example, a change from 1
            // to 2 arrives as event=onServerStateUpdate, oldState=1, newState=2.
            Bundle bundle = new Bundle();
            bundle.putString("event", "onServerStateUpdate");
            bundle.putInt("oldState", oldState);
            bundle.putInt("newState", newState);
            onChannelEvent.onChannelEvent(bundle);
        }
    }

    @Override
    public void onSuicideTime(int suicide_time) {
        LogUtil.i(TAG, "start suicide, empty implementation now");
    }

    @Override
    public void onWnsHeartbeat(int ret, long timespan) {
        LogUtil.i(TAG, "wns 心跳成功？:" + (ret == 0));
    }

    @Override
    public void onlineStateUpdate() {
        LogUtil.v(TAG, "onlineStateUpdate");
    }

    @Override
    public void onInternalError(int errorCode, String errorTips) {
        LogUtil.e(TAG, "onInternalError errCode:" + errorCode);
        switch (errorCode) {
            case 562:
                // 0x232
                break;
            case 580:
                try {
                    // For code 580, errorTips is parsed as an integer; non-numeric text is caught
                    // and only its stack trace is printed.
                    final int ssid = Integer.parseInt(errorTips);
                    LogUtil.e(TAG, "device connected to a captive portal  network , ssid=" + ssid);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onConfigUpdate(Map<String, Map<String, Object>> changeConfig) {
    }

    @Override
    public void onExpVersionLimit(int error, String message, String url) {
        LogUtil.v(TAG, "onExpVersionLimit");
        // Only error 1915 gets the detailed log with the message and URL.
        if (error == 1915) {
            LogUtil.e(TAG, "no permission access beta version,code:" + error + ",message:" + message + ",url:" + url);
        }
    }

    @Override
    public void onServiceConnected(long uin) {
        LogUtil.v(TAG, "onServiceConnected");
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding of state changes.
     */
    public void setOnChannelEvent(Channel.OnChannelEvent onChannelEvent){
        this.onChannelEvent = onChannelEvent;
    }

}
