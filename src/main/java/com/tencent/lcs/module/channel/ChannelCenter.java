/*
 * Forwards a client's byte payload over the account's channel and answers that client with the
 * outcome. process passes each request (what code 3) to send. send reads the payload plus a
 * numeric or string command from the request bundle; a nonzero numeric command takes precedence.
 * Each channel callback (received data, error or timeout) maps to one ChannelConst return code.
 * That code is packed by LcsHelper.buildBizRsp and sent back through LcsRuntime. setAccount must
 * run before any request, because send takes the channel from the stored account.
 */
package com.tencent.lcs.module.channel;

import android.content.Context;
import android.os.Bundle;

import com.tencent.component.interfaces.account.Account;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.lcs.core.LcsRuntime;
import com.tencent.lcs.core.LcsRuntimeComponent;
import com.tencent.lcs.ipc.LcsHelper;
import com.tencent.lcs.service.reqrsp.ClientRequest;
import com.tencent.lcs.service.reqrsp.ToService;

/**
 * 信道消息发送管理
 * 
 */
public class ChannelCenter implements LcsRuntimeComponent, ClientRequest {
    final String TAG = "channelcenter_log";
    Account account;

    @Override
    public void process(ToService toService) {
        send(toService);
    }

    void send(final ToService toService) {
        final byte[] data = toService.req.getByteArray(ChannelConst.KEY_CHANNEL_DATA);
        // A request without a payload is dropped with no reply, unlike the invalid-command case
        // below, which does answer.
        if (data == null) {
            return;
        }

        int cmd = toService.req.getInt(ChannelConst.KEY_CHANNEL_CMD, 0);
        int subcmd = toService.req.getInt(ChannelConst.KEY_CHANNEL_SUBCMD, 0);
        String strCmd = toService.req.getString(ChannelConst.KEY_CHANNEL_STR_CMD);

        Channel channel = account.getChannel();
        // 0 is the default for a missing key, so 0 means no numeric command. For example, cmd 0
        // with strCmd "abc" takes the string branch, and cmd 0 with no strCmd gets the
        // invalid-request reply.
        if (cmd != 0) {
            channel.send(cmd, subcmd, data, new Channel.OnChannel() {
                @Override
                public void onRecv(byte[] data) {
                    response(toService, ChannelConst.CHANNEL_RET_SUCCEED, 0, null, data);
                }

                @Override
                public void onError(int errorcode, String msg) {
                    // The channel's error message is not forwarded; only the numeric error code
                    // reaches the client.
                    response(toService, ChannelConst.CHANNEL_RET_ONERROR, errorcode, null, null);
                }

                @Override
                public void onTimeout() {
                    response(toService, ChannelConst.CHANNEL_RET_TIMEOUT, 0, null, null);
                }
            });
        } else if (strCmd != null) {
            channel.send(strCmd, data, new Channel.OnChannel() {
                @Override
                public void onRecv(byte[] data) {
                    response(toService, ChannelConst.CHANNEL_RET_SUCCEED, 0, null, data);
                }

                @Override
                public void onError(int errorcode, String msg) {
                    response(toService, ChannelConst.CHANNEL_RET_ONERROR, errorcode, null, null);
                }

                @Override
                public void onTimeout() {
                    response(toService, ChannelConst.CHANNEL_RET_TIMEOUT, 0, null, null);
                }
            });
        } else {
            // 回复错误请求
            response(toService, ChannelConst.CHANNEL_RET_ONERROR, ChannelConst.CHANNEL_ERR_INVALID_REQ, "invalid request", null);
        }
    }

    /**
     * Builds the reply from the return code, error code, message and data. Error and timeout paths
     * pass null data, and only the invalid-request path passes a message.
     */
    void response(ToService toService, int ret, int errorCode, String errorMsg, byte[] data) {
        // 回复
        Bundle rsp = LcsHelper.buildBizRsp(ret, errorCode, errorMsg, data);
        LcsRuntime.getInstance().response2Client(toService, rsp);
    }

    @Override
    public void setAccount(Account account) {
        this.account = account;
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int what() {
        return 3;
    }
}
