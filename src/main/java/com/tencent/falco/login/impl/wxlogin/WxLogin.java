/*
 * Runs WeChat login and persists the resulting tokens in the "falco.login" SharedPreferences.
 * loginQuick sends a WeChat SendAuth request. The authorization code later arrives as a broadcast
 * with action falco.login.wx.code, which the receiver registered in the constructor hands to
 * requestToken. loginAuto instead reads stored tokens and either returns them, or, once the access
 * token is near expiry, has requestToken refresh them. requestToken wraps a nano WeChatLoginReq in
 * a wnshead.ForwardReq, sends it through WebServiceSSO, and on success stores the new tokens
 * before calling the listener. Results go to whichever OnWxLogin was stored last.
 */
package com.tencent.falco.login.impl.wxlogin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.config.NowLoginConfig;
import com.tencent.falco.base.context.FalcoContext;
import com.tencent.falco.channel.WebServiceSSO;
import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.falco.nowlogin.nano.WeChatLoginReq;
import com.tencent.falco.nowlogin.nano.WeChatLoginRsp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WxLogin {
    /**
     * 27 * 86,400,000 = 2,332,800,000 ms. The 27L keeps the product in long arithmetic, because it
     * exceeds the int maximum of 2,147,483,647.
     */
    final long    MAX_REFERSH_TOKEN_INTERVAL     = 27L * 24 * 60 * 60 * 1000;        //27天
    /**
     * Preference keys. requestToken writes the token-related ones both as-is and with the open id
     * appended, e.g. WX_ACCESS_TOKEN + openid, so values for each open id are kept separately.
     */
    public final static String WX_OPEN_ID               = "login.wx.open.id";
    private                       FalcoContext    falcoContext;
    private                       NowLoginConfig  nowLoginConfig;
    public final static String WX_ACCESS_TOKEN          = "login.wx.access.token";
    public final static String WX_REFRESH_TOKEN         = "login.wx.refresh.token";
    public final static String WX_ACCESS_TOKEN_EXPIRE   = "login.wx.access.token.expire";
    public final static String WX_REFRESH_TOKEN_LAST_UPDATE = "login.wx.last.refresh.token.update";
    public final static String WX_ACCESS_TOKEN_LAST_UPDATE = "login.wx.last.update.access.token";

    /**
     * One editor shared by the success path of requestToken and by logout. Each commits
     * synchronously after its puts.
     */
    SharedPreferences.Editor spEditor;

    boolean inLogin = false;
    Logger logger = LoggerFactory.getLogger("wxlogin");

    /**
     * onFail codes used in this class: 4 means WeChat is not installed, 3 means stored tokens are
     * missing or too old, and -1 means cancelled or an unparsable reply. Any other code is the
     * server errcode or the SSO failure code.
     */
    public interface OnWxLogin{
        void onSucceed(String open_id, String token, String refresh_token);
        void onFail(int code, String msg);
    }
    /**
     * The receiver field initializer runs before this constructor body, so receiver is already
     * non-null when it is registered here.
     */
    public WxLogin(FalcoContext falcoContext, NowLoginConfig nowLoginConfig){
        this.falcoContext = falcoContext;
        this.nowLoginConfig = nowLoginConfig;
        IntentFilter codeFilter = new IntentFilter("falco.login.wx.code");
        // The RECEIVER_NOT_EXPORTED constant exists only from API 33, and it keeps broadcasts from
        // other apps out. Older versions fall back to the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.falcoContext.getApplicationContext().registerReceiver(receiver, codeFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.falcoContext.getApplicationContext().registerReceiver(receiver, codeFilter);
        }
        mWxApi = WXAPIFactory.createWXAPI(this.falcoContext.getApplicationContext(),nowLoginConfig.wx_AppID,true);
        spEditor = this.falcoContext.getApplicationContext().getSharedPreferences("falco.login", Context.MODE_PRIVATE).edit();
    }

    IWXAPI mWxApi;


    /**
     * Listener for the current request. loginAuto and loginQuick set it only after the install
     * check. refreshToken, requestToken and the SSO callbacks read it, each with a null check. A
     * later call replaces it for any request still in flight.
     */
    OnWxLogin onWxLogin;

    /**
     * 更新现有的token数据
     */
    public void loginAuto(String wx_openId, OnWxLogin onWxLogin){
        // Fails before storing the listener, so any earlier listener stays in the field.
        if(!isWxInstalled()){
            onWxLogin.onFail(4, "请先安装微信");
            return;
        }
        this.onWxLogin = onWxLogin;
        String open_id;
        String accessToken;
        String refresh_token;
        long last_update;
        int token_expire;
        // With an explicit open id, reads the suffixed keys written for that id. With null, reads
        // the plain keys holding the last login. A missing expiry defaults to 7200 seconds.
        if(wx_openId != null) {
            open_id = wx_openId;
            accessToken = falcoContext.getApplicationContext().getSharedPreferences("falco.login", Context.MODE_PRIVATE).getString(WX_ACCESS_TOKEN + wx_openId, "");
            refresh_token = falcoContext.getApplicationContext().getSharedPreferences("falco.login", Context.MODE_PRIVATE).getString(WX_REFRESH_TOKEN + wx_openId, "");
            last_update = falcoContext.getApplicationContext().getSharedPreferences("falco.login", Context.MODE_PRIVATE).getLong(WX_ACCESS_TOKEN_LAST_UPDATE + wx_openId, 0);
            token_expire = falcoContext.getApplicationContext().getSharedPreferences("falco.login", Context.MODE_PRIVATE).getInt(WX_ACCESS_TOKEN_EXPIRE + wx_openId, 7200);
        }else {
            open_id = falcoContext.getApplicationContext().getSharedPreferences("falco.login", Context.MODE_PRIVATE).getString(WX_OPEN_ID, "");
            accessToken = falcoContext.getApplicationContext().getSharedPreferences("falco.login", Context.MODE_PRIVATE).getString(WX_ACCESS_TOKEN, "");
            refresh_token = falcoContext.getApplicationContext().getSharedPreferences("falco.login", Context.MODE_PRIVATE).getString(WX_REFRESH_TOKEN, "");
            last_update = falcoContext.getApplicationContext().getSharedPreferences("falco.login", Context.MODE_PRIVATE).getLong(WX_ACCESS_TOKEN_LAST_UPDATE, 0);
            token_expire = falcoContext.getApplicationContext().getSharedPreferences("falco.login", Context.MODE_PRIVATE).getInt(WX_ACCESS_TOKEN_EXPIRE, 7200);
        }
        // Without this, a stored 0 would become -300 in tokenExpired and every check would report
        // the token as expired.
        if(token_expire == 0) {
            token_expire = 7200;
        }

        // If any value is missing there is nothing to refresh with, so it fails with code 3 and
        // makes no network request.
        if(TextUtils.isEmpty(open_id) || TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(refresh_token)){
            onWxLogin.onFail(3, "票据已失效");
        }else{
            // The refresh path answers later through the stored listener, while the valid-token
            // path answers synchronously.
            if(tokenExpired(last_update, token_expire)) {
                logger.info("need refresh token, last update {}",last_update);
                refreshToken(refresh_token, last_update);
            }else{
                onWxLogin.onSucceed(open_id, accessToken, refresh_token);
            }
        }
    }

    /**
     * Without WeChat this shows a toast and calls no listener method. registerApp runs before
     * sendReq, and the code arrives later through the receiver, not from this method.
     */
    public void loginQuick(OnWxLogin onWxLogin){
        if(!isWxInstalled()){
            Toast.makeText(falcoContext.getApplicationContext(),"请先安装微信",Toast.LENGTH_LONG).show();
            return;
        }
        this.onWxLogin = onWxLogin;
        mWxApi.registerApp(nowLoginConfig.wx_AppID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        mWxApi.sendReq(req);
    }
    private boolean isWxInstalled(){
        if(!mWxApi.isWXAppInstalled()){
            return false;
        }
        return true;
    }




    /**
     * Example: token_expire 7200 becomes 6900, so a token updated 6,900,001 ms ago counts as
     * expired. last_update is in milliseconds, hence the * 1000.
     */
    private boolean tokenExpired(long last_update, int token_expire){
        token_expire = token_expire - 5 * 60;   //早5分钟

        return System.currentTimeMillis() - last_update > token_expire * 1000;
    }

    /**
     * Age is measured from the access-token update time. At 27 days or more it fails with code 3
     * instead of sending the refresh token.
     */
    private void refreshToken(String refresh_token , long last_update){
        if(System.currentTimeMillis() - last_update >= MAX_REFERSH_TOKEN_INTERVAL){
            if(onWxLogin != null) onWxLogin.onFail(3, "自动登录票据已失效");
            return;
        }
        requestToken(true, null, refresh_token);
    }

    private void requestToken(final boolean isrefresh, String code, String refreshToken){
        // The receiver passes null when the broadcast has no code extra, and that is reported as a
        // cancel with code -1.
        if(!isrefresh && code == null){
            if(onWxLogin != null){
                onWxLogin.onFail(-1, "已取消登录");
            }
            return;
        }
        WeChatLoginReq weChatLoginReq = new WeChatLoginReq();
        weChatLoginReq.appid = nowLoginConfig.wx_AppID;
        // Command 2 goes with the refresh token and command 1 with the authorization code. Only
        // the matching field is filled.
        weChatLoginReq.command = isrefresh ? 2 : 1;
        if(isrefresh){
            weChatLoginReq.refreshToken = refreshToken;
        }else{
            weChatLoginReq.code = code;
        }
        WebServiceSSO webServiceSSO = new WebServiceSSO(0, 0, "YOUR_SDK_APP_ID", 0, "", 0, "https://im-gateway.example/v4/");
        String cmd;
        // The command string depends only on whether the app runs in the test environment.
        if (falcoContext.getAppEnvironment().isTestEnv()) {
            cmd = "NowLoveSvcProxy.0x3e8_0x2";
        } else {
            cmd = "NowLoveSvcOnlineProxy.0x3e8_0x2";
        }
        wnshead.ForwardReq forwardReq = new wnshead.ForwardReq();
        forwardReq.platform.set(nowLoginConfig.clientType );
        // The serialized nano request travels inside busi_buf. The reply is unwrapped in reverse:
        // first ForwardRsp, then its busi_buf as a WeChatLoginRsp.
        forwardReq.busi_buf.set(ByteStringMicro.copyFrom(MessageNano.toByteArray(weChatLoginReq)));
        forwardReq.version.set(falcoContext.getAppEnvironment().getAppVersionName());
        forwardReq.version_code.set(falcoContext.getAppEnvironment().getAppVersionCode());
        forwardReq.stream_type.set(1);


        webServiceSSO.send(cmd, forwardReq.toByteArray(), new WebServiceSSO.SSOCallback() {
            @Override
            public void onSucceed(byte[] data) {
                wnshead.ForwardRsp forwardRsp = new wnshead.ForwardRsp();
                try {
                    forwardRsp.mergeFrom(data);
                    WeChatLoginRsp weChatLoginRsp = new WeChatLoginRsp();
                    try {
                        MessageNano.mergeFrom(weChatLoginRsp, forwardRsp.busi_buf.get().toByteArray());
                        logger.info("refresh token({}) return, code {}, msg {}", isrefresh, weChatLoginRsp.errcode, weChatLoginRsp.errmsg);
                        // A nonzero errcode passes the server's code and message to the listener
                        // and leaves the stored tokens untouched.
                        if(0 != weChatLoginRsp.errcode){
                            if(onWxLogin != null) onWxLogin.onFail(weChatLoginRsp.errcode, weChatLoginRsp.errmsg);
                        }else{
                            // The plain keys serve loginAuto(null), and the open-id suffixed keys
                            // serve loginAuto(openid). commit writes synchronously before
                            // onSucceed, so a loginAuto call made inside the callback sees the new
                            // values.
                            spEditor.putString(WX_OPEN_ID, weChatLoginRsp.openid);
                            spEditor.putString(WX_ACCESS_TOKEN, weChatLoginRsp.accessToken);
                            spEditor.putString(WX_REFRESH_TOKEN, weChatLoginRsp.refreshToken);
                            spEditor.putLong(WX_ACCESS_TOKEN_LAST_UPDATE, System.currentTimeMillis());
                            spEditor.putInt(WX_ACCESS_TOKEN_EXPIRE, weChatLoginRsp.expiresIn);

                            spEditor.putString(WX_OPEN_ID + weChatLoginRsp.openid, weChatLoginRsp.openid);
                            spEditor.putString(WX_ACCESS_TOKEN + weChatLoginRsp.openid, weChatLoginRsp.accessToken);
                            spEditor.putString(WX_REFRESH_TOKEN + weChatLoginRsp.openid, weChatLoginRsp.refreshToken);
                            spEditor.putLong(WX_ACCESS_TOKEN_LAST_UPDATE + weChatLoginRsp.openid, System.currentTimeMillis());
                            spEditor.putInt(WX_ACCESS_TOKEN_EXPIRE + weChatLoginRsp.openid, weChatLoginRsp.expiresIn);
                            spEditor.commit();

                            if(onWxLogin != null) onWxLogin.onSucceed(weChatLoginRsp.openid, weChatLoginRsp.accessToken, weChatLoginRsp.refreshToken);
                        }
                    } catch (InvalidProtocolBufferNanoException e) {
                        e.printStackTrace();
                        if(onWxLogin != null) onWxLogin.onFail(-1, "网络异常");
                    }
                } catch (InvalidProtocolBufferMicroException e) {
                    e.printStackTrace();
                    if(onWxLogin != null) onWxLogin.onFail(-1, "网络异常");
                }

            }

            @Override
            public void onFail(int code, String msg) {
                // Transport failures forward the SSO code and message unchanged.
                logger.error("refresh token({}) error, code {}, msg {}", isrefresh, code, msg);
                if(onWxLogin != null) onWxLogin.onFail(code, msg);
            }
        });

    }

    /**
     * Turns the code broadcast into the code exchange. A missing extra yields null, which
     * requestToken reports as a cancel.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String code = intent.getStringExtra("code");
            requestToken(false, code, null);
        }
    };



    /**
     * Blanks only the plain keys, so the next loginAuto(null) fails with code 3. The open-id
     * suffixed entries, the update time and the expiry are left as they are.
     */
    public void logout(){
        spEditor.putString(WX_OPEN_ID, "");
        spEditor.putString(WX_ACCESS_TOKEN, "");
        spEditor.putString(WX_REFRESH_TOKEN, "");
        spEditor.commit();
    }

}
