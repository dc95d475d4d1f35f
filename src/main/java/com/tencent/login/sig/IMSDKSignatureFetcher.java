/*
 * Builds a login-check request, wraps it in a forward request and sends it over an SSO web
 * channel, then parses the nested reply to hand a user id and user signature to a listener. The
 * ticket fields come from the shared ticket service, chosen by login type. On one specific error
 * code the method calls itself again with the same arguments, and the shared retry counter limits
 * how many times. Other failures report a null pair. A parse error only prints a stack trace and
 * never calls the listener.
 */
package com.tencent.login.sig;

import com.tencent.falco.base.ITicketService;
import com.tencent.falco.components_shared_lib.TestUtil;
import com.tencent.falco.framework.Falco;
import com.tencent.falco.login.ILiveProto;
import com.tencent.falco.channel.WebServiceSSO;
import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.component.utils.HexUtils;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;

public class IMSDKSignatureFetcher {

    /**
     * Receives the reply's uin as a decimal string with the signature, or null for both when the
     * request fails.
     */
    public interface OnIMSDKSignatureListener {
        void onFetch(String userId, String userSig);
    }

    /**
     * Shared by all recursive doFetch calls on this instance, so it counts retries across the
     * whole chain of attempts.
     */
    int retryTime = 0;

    public void doFetch(final int loginType, final long qq, final long tinyID, final String a2, final String openid, final byte[] token, final String appid, final OnIMSDKSignatureListener onListener) {
        final wnshead.ForwardReq cgiReq = new wnshead.ForwardReq();
        cgiReq.uid.set(qq);
        cgiReq.tinyid.set(tinyID);
        cgiReq.platform.set(16434);
        cgiReq.a2.set(a2);
        cgiReq.version_code.set(2100);
        cgiReq.version.set("1.0");
        cgiReq.original_id.set(openid);
        cgiReq.original_key.set(HexUtils.bytesToHexString(token));
        cgiReq.original_id_type.set(1);

        final FalcoLoginProto.LoginCheckReq checkReq = new FalcoLoginProto.LoginCheckReq();
        checkReq.refresh.set(false);

        final FalcoLoginProto.LoginTicketInfo ticketInfo = new FalcoLoginProto.LoginTicketInfo();
        ticketInfo.client_version.set(2100);
        ticketInfo.login_type.set(loginType);
        ticketInfo.client_type.set(16434);

        FalcoLoginProto.TicketInfo ticket = new FalcoLoginProto.TicketInfo();
        // With type 0 the ticket uses the service's original QQ number and its A2 as hex. With
        // type 1 it uses the openid and the service token. Any other type leaves the account id
        // and keys unset.
        if (loginType == 0) {
            ticketInfo.account_id.set(String.valueOf(Falco.getService(ITicketService.class).getOriginalQQ()));
            ticket.auth_key.set(HexUtils.bytesToHexString(Falco.getService(ITicketService.class).getOriginalA2()));
        } else if (loginType == 1) {
            ticketInfo.account_id.set(openid);
            ticket.auth_key.set(Falco.getService(ITicketService.class).getToken());
            ticket.access_token.set(Falco.getService(ITicketService.class).getToken());
        }
        ticketInfo.auth_appid.set("<AUTH_APPID>");
        ticketInfo.ticket_info.set(ticket);
        checkReq.login_ticket_info.set(ticketInfo);

        final ILiveProto.iLiveRequest iLiveCgi = new ILiveProto.iLiveRequest();
        iLiveCgi.cmd.set(4096);
        iLiveCgi.subcmd.set(1);
        // The same serialized check request is embedded here and again in busi_buf below. Both
        // copies are taken after the ticket info is attached, so they match.
        iLiveCgi.ex.set(ByteStringMicro.copyFrom(checkReq.toByteArray()));
        if (loginType == 0) {
            iLiveCgi.original_id.set(ByteStringMicro.copyFrom((openid).getBytes()));
            iLiveCgi.original_id_type.set(1);
            iLiveCgi.original_key.set(ByteStringMicro.copyFromUtf8(HexUtils.bytesToHexString(token)));
            iLiveCgi.original_key_type.set(1);
        } else if (loginType == 1) {
            iLiveCgi.original_id.set(ByteStringMicro.copyFrom((openid).getBytes()));
            iLiveCgi.original_id_type.set(2);
            iLiveCgi.original_key.set(ByteStringMicro.copyFromUtf8(HexUtils.bytesToHexString(token)));
            iLiveCgi.original_key_type.set(2);
        }
        iLiveCgi.client_type.set(16434);
        iLiveCgi.buss_id.set(0L);
        try {
            iLiveCgi.original_auth_appid.set(0L);
        } catch (Exception e) {
        }

        // This is taken after login_ticket_info is set, so the forwarded payload carries the
        // complete ticket. The reply's inner message comes back in the same busi_buf field.
        cgiReq.busi_buf.set(ByteStringMicro.copyFrom(checkReq.toByteArray()));

        // The test config flag switches between the test proxy command and the online proxy
        // command.
        String method = TestUtil.ConfigFlag.Test.check() ? "NowLoveSvcProxy.0x1000_0x4" : "NowLoveSvcOnlineProxy.0x1000_0x4";
        WebServiceSSO ssoWeb = new WebServiceSSO(
                1400099781,
                0,
                "<IM_SDK_APPID>",
                0L,
                "", 0);
        ssoWeb.send(method, cgiReq.toByteArray(), new WebServiceSSO.SSOCallback() {
            @Override
            public void onSucceed(byte[] bytes) {
                // Resetting here gives the next failure on this instance the full retry budget
                // again.
                retryTime = 0;
                wnshead.ForwardRsp cgiRsp = new wnshead.ForwardRsp();
                try {
                    // Parsing happens in two layers: first the outer forward reply, then the
                    // login-check reply from its busi_buf. If either layer fails, the listener is
                    // not called.
                    cgiRsp.mergeFrom(bytes);
                    FalcoLoginProto.LoginCheckRsp response = new FalcoLoginProto.LoginCheckRsp();
                    try {
                        response.mergeFrom(cgiRsp.busi_buf.get().toByteArray());
                        if (onListener != null) {
                            onListener.onFetch(String.valueOf(response.uin.get()), response.user_sig.get());
                        }
                    } catch (InvalidProtocolBufferMicroException e) {
                        e.printStackTrace();
                    }
                } catch (InvalidProtocolBufferMicroException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // error 60008 is retried up to three times before reporting failure
                if (errCode == 60008 && retryTime++ < 3) {
                    // A retry rebuilds the whole request, so it reads the ticket service values
                    // again. It passes appid along unchanged, which is the only place appid is
                    // used.
                    doFetch(loginType, qq, tinyID, a2, openid, token, appid, onListener);
                } else if (onListener != null) {
                    // The null pair is the only failure signal the listener gets.
                    onListener.onFetch(null, null);
                }
            }
        });
    }
}
