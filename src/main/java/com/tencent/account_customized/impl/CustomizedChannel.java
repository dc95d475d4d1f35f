/*
 * Implements the channel by handing each request to the host process through the plugin IPC proxy,
 * then turning the host's Bundle reply into onRecv, onError or onTimeout on the caller's
 * OnChannel. Numeric-command sends wrap the payload in a ForwardReq that carries the account's
 * identity fields, and CsParser unwraps their replies in forward mode. String-command sends pass
 * the payload untouched and parse in non-forward mode. Failures and timeouts are also recorded in
 * a CsMonitor, and the HeartBeator built on this same channel sends its beats through the numeric
 * send. Push receivers are kept in a PushCenter, while the event, id and status hooks do nothing.
 */
package com.tencent.account_customized.impl;

import android.content.Context;
import android.os.Bundle;

import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.common_interface.bizpluginproxy.NowBizPluginProxyManager;
import com.tencent.common_interface.callback.IHostCallback;
import com.tencent.component.account.CsMonitor;
import com.tencent.component.account.impl.AccountReport;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.component.utils.HexUtils;
import com.tencent.mobileqq.pb.ByteStringMicro;

public class CustomizedChannel implements ThreadCenter.HandlerKeyable, Channel {

    final String TAG = "customizedchannel_log";

    /**
     * The same object is given to HeartBeator and is read at every send, so later changes to it
     * apply to later requests.
     */
    CustomizedCoreInfo accountInfo;

    PushCenter pushCenter = new PushCenter();

    HeartBeator heartBeator;
    private CsMonitor mCsMontior;

    public CustomizedChannel(Context context, CustomizedCoreInfo info) {
        accountInfo = info;
        heartBeator = new HeartBeator(info, this);
        mCsMontior = new CsMonitor();
        mCsMontior.init(context);
    }

    /**
     * Does nothing when AppConfig.isQQPlugin() is true, so no heartbeat runs in that mode;
     * stopHeartbeat applies the same test.
     */
    public void startHearbeat() {
        if (!AppConfig.isQQPlugin()) {
            heartBeator.start();
        }
    }

    public void stopHeartbeat() {
        if (!AppConfig.isQQPlugin()) {
            heartBeator.stop();
        }
    }

    @Override
    public void send(int cmd, int subCmd, byte[] data, final OnChannel onChannel) {
        wnshead.ForwardReq req = new wnshead.ForwardReq();
        req.platform.set(AppConfig.getClientType());
        req.a2.set(HexUtils.bytesToHexString(accountInfo.getA2()));
        req.busi_buf.set(ByteStringMicro.copyFrom(data));
        req.version.set(DeviceUtils.getVersionName());
        req.version_code.set(DeviceUtils.getVersionCode());
        req.uid.set(accountInfo.getUid());
        req.tinyid.set(accountInfo.getTinyId());
        req.stream_type.set(1);
        // original_key is set only when originalSkey is present, and its bytes become a String in
        // the platform default charset.
        if (accountInfo.originalSkey != null) {
            req.original_key.set(new String(accountInfo.originalSkey));
        }
        req.original_id.set(String.valueOf(accountInfo.getOriginalQQ()));
        req.original_id_type.set(1);
        req.stream_type.set(1);
        if (NowBizPluginProxyManager.getInstance().getIPCProxy() != null) {
            // Both numbers are written in hex; for example, cmd 1 and subCmd 1 give
            // "NowSSOSvcProxy.0x1_0x1", the command that onRecvRsp reports specially.
            final String serviceCmd = String
                    .format("NowSSOSvcProxy.0x%x_0x%x", cmd, subCmd);
            NowBizPluginProxyManager.getInstance().getIPCProxy()
                    .sendCSToHost("NowSSOSvcProxy", serviceCmd, req.toByteArray(),
                            new IHostCallback() {

                                @Override
                                public void onResponse(Bundle bundle) {
                                    // Forward mode makes CsParser unwrap the ForwardRsp that this
                                    // request's reply carries.
                                    onRecvRsp(bundle, true, onChannel);
                                }

                                @Override
                                public void onTimeout() {
                                    // Timeouts bypass CsParser: the caller is told first, and then
                                    // the monitor counts the timeout under the same service
                                    // command.
                                    onChannel.onTimeout();
                                    mCsMontior.addTimeout(serviceCmd);
                                }
                            });
        }
    }

    @Override
    public void send(String cmd, byte[] data, final OnChannel onChannel) {
        if (NowBizPluginProxyManager.getInstance().getIPCProxy() != null) {
            final String serviceCmd = "NowSSOSvcProxy." + cmd;
            NowBizPluginProxyManager.getInstance().getIPCProxy()
                    .sendCSToHost("NowSSOSvcProxy", serviceCmd, data,
                            new IHostCallback() {

                                @Override
                                public void onResponse(Bundle bundle) {
                                    onRecvRsp(bundle, false, onChannel);
                                }

                                @Override
                                public void onTimeout() {
                                    onChannel.onTimeout();
                                    mCsMontior.addTimeout(serviceCmd);
                                }
                            }

                    );

        }
    }

    /**
     * Success depends on CsParser.getCode alone: zero means the buffer is non-null, and that
     * buffer goes to onRecv. Otherwise onError gets the channel code if one is set, else the
     * business code, together with the parser's message.
     */
    private void onRecvRsp(final Bundle bundle, boolean isForward, OnChannel onChannel) {
        CsParser parser = new CsParser(bundle, isForward);
        if (parser.getCode() == 0) {
            onChannel.onRecv(parser.getBuffer());
        } else {
            onChannel.onError(parser.getCode(), parser.getMsg());
            String serviceCmd = bundle.getString("serviceCmd");
            // An extra AccountReport event is posted only for forward requests whose service
            // command is exactly 0x1_0x1, with onChannel's toString placed in res1.
            if (isForward && ("NowSSOSvcProxy.0x1_0x1".equals(serviceCmd))) {
                Bundle data = new Bundle();
                data.putString("tid", "personal_live_liveroom_quality");
                data.putString("module", "sso_0x1");
                data.putString("action", "monitor");
                data.putString("obj1", "0x1");
                data.putString("obj2", "0x1");
                data.putString("res1", onChannel.toString());
                EventCenter.post(new AccountReport(data));
            }
            // The last argument tells the monitor whether the failure came from the channel
            // (non-zero channel code) or from the business layer.
            mCsMontior.addFail(serviceCmd, parser.getCode(), parser.getChannelCode() != 0);
        }
    }

    @Override
    public void setOnChannelEvent(OnChannelEvent onChannelEvent) {
        // nothing
    }

    @Override
    public void setChannelId(int channelId) {
        //nothing
    }

    @Override
    public void addPushReceiver(PushReceiver pushReceiver) {
        pushCenter.addPushReceiver(pushReceiver);
    }

    @Override
    public void removePushReceiver(PushReceiver pushReceiver) {
        pushCenter.removePushReceiver(pushReceiver);
    }

    public void clear() {
        // Removes the tasks registered under this object as their HandlerKeyable key.
        ThreadCenter.clear(this);
    }

    @Override
    public void resetStatus() {
        //nothing
    }
}
