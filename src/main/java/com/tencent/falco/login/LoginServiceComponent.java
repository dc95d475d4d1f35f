/*
 * Drives a two-stage login: a platform login through QQLogin or WxLogin yields an openid, an
 * access token and, on the LoginType.QQ path, an A2 ticket. doNowLogin then wraps these in a
 * LoginReq inside a ForwardReq and sends them over WebServiceSSO, and the reply supplies uid, tiny
 * id and tickets. Each login entry point marks the state Busy and queues its listener, and
 * onFinalLoginOk or onFinalLoginFail later settles the state and notifies the queue on the main
 * thread. The chosen type is kept in SharedPreferences under "last.login.type" so loginAuto can
 * resume it, and it is reset to -1 on failure or logout. onLoad and setConfig must run before any
 * login, since every branch reads the context, the editor and loginConfig.
 */
package com.tencent.falco.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.falco.base.IConfigService;
import com.tencent.falco.base.ILoginService;
import com.tencent.falco.base.ITicketService;
import com.tencent.falco.base.config.NowLoginConfig;
import com.tencent.falco.base.context.FalcoContext;
import com.tencent.falco.channel.WebServiceSSO;
import com.tencent.falco.channel.GZipUtil;
import com.tencent.component.utils.HexUtils;
import com.tencent.loginmerge.LoginMergedProto;
import com.tencent.falco.login.impl.wtlogin.OnPlatformLogin;
import com.tencent.falco.login.impl.wtlogin.QQLogin;
import com.tencent.falco.login.impl.wtlogin.TicketInfo;
import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.falco.login.impl.wxlogin.WxLogin;
import com.tencent.falco.channel.monitor.MonitorHelper;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;

/**
 * One object serves as config holder, login driver and ticket store, so the getters read the same
 * fields that the login callbacks write.
 */
public class LoginServiceComponent implements IConfigService<NowLoginConfig>, ILoginService, ITicketService
{
    private FalcoContext mFalcoContext;

    private Logger logger;
    private NowLoginConfig loginConfig;

    /**
     * Set from the platform login result before the server round trip, so getOpenID and getToken
     * return them even while the state is still Busy.
     */
    private String mOpenId;
    private String mOpenKey;
    private String mSig;
    /**
     * Hex string of the server's auth_key, written only when the server reports success or by
     * onRestoreInstanceState.
     */
    private String a2Ticket;
    /**
     * A non-zero value is the sole test hasTicket uses; it is written from the server reply, from
     * a restored Bundle, and reset to 0 by logout.
     */
    private long tinyID;
    private Context mContext;
    private ILoginService.LoginType loginType;
    public static Activity mQQAuthLoginActivity;
    /**
     * Replaced by the platform result at the start of each doNowLogin, and then filled in with the
     * uid, tiny id and keys that the server returns; most ticket getters read from it.
     */
    TicketInfo ticketInfo;
    /**
     * The rsp_biz bytes of the last parsed server reply, handed to listeners inside LoginInfo.
     */
    private byte[] bizBuffer;

    /**
     * Listeners waiting on the login in progress; each is called at most once, and the list is
     * emptied when a result is delivered.
     */
    private List<OnResult> mLoginTempListeners = new ArrayList<>();
    /**
     * Moves NotStarted → Busy → Succeed or Fail; logout returns it to NotStarted, and
     * addLoginListener decides from it whether to reply at once or to queue.
     */
    private LoginState mLoginState = LoginState.NotStarted;

    /**
     * Kept so that a listener added after a failure can still receive the same code and message.
     */
    private int mErrCode;
    private String mErrMsg;

    /**
     * Created in onLoad, so any login or logout before onLoad has no editor to write to.
     */
    SharedPreferences.Editor  spEditor;

    /**
     * Static, so one computed device id is shared by every instance in the process.
     */
    static String mDeviceId;

    enum LoginState
    {
        NotStarted,
        Fail,
        Busy,
        Succeed,
    }

    @Override
    public void onLoad(FalcoContext falcoContext)
    {
        mFalcoContext = falcoContext;
        logger = mFalcoContext.getLogService().getLogger("falco.login");
        mContext = mFalcoContext.getApplicationContext();

        // Same preferences file that loginAuto reads back, so the type stored here is what the
        // next loginAuto resumes.
        spEditor = mFalcoContext.getApplicationContext().getSharedPreferences("falco.login", Context.MODE_PRIVATE).edit();
    }

    @Override
    public void onUnload()
    {

    }

    @Override
    public void setConfig(NowLoginConfig config)
    {
        loginConfig = config;
    }

    @Override
    public NowLoginConfig getConfig()
    {
        return loginConfig;
    }

    /**
     * Stores the type before the platform login starts, so a later loginAuto tries this type even
     * if this attempt is still running; a failure resets the stored value to -1.
     */
    @Override
    public void loginQuick(ILoginService.LoginType type, final OnResult listener)
    {
        mLoginState = LoginState.Busy;
        loginType = type;

        // The enum ordinal is what is persisted, so reordering LoginType would change the meaning
        // of values already stored.
        spEditor.putInt("last.login.type", type.ordinal());
        spEditor.commit();
        mLoginTempListeners.add(listener);
        if (type == ILoginService.LoginType.QQ)
        {
            // Platform login objects are created lazily once and then reused by all three login
            // paths and by logout.
            if (mQQLogin == null)
            {
                mQQLogin = new QQLogin(mContext, loginConfig.qq_wtlogin_AppID);
            }
            mQQLogin.loginQuick(new OnPlatformLogin()
            {
                @Override
                public void onPlatformSucceed(TicketInfo result)
                {
                    // The QQ result object goes to doNowLogin as it is, so its loginType, a2 and
                    // originalQQ fields decide the request that is built.
                    mOpenId = result.openid;
                    mOpenKey = result.access_token;
                    doNowLogin(result);
                }

                @Override
                public void onPlatformFail(int err, int netErr, String errMessage)
                {
                    onFinalLoginFail(err, errMessage);
                }
            });
        }
        else if (type == ILoginService.LoginType.WX)
        {
            if (mWxLogin == null)
            {
                mWxLogin = new WxLogin(mFalcoContext, loginConfig);
            }
            mWxLogin.loginQuick(new WxLogin.OnWxLogin(){
                @Override
                public void onSucceed(String openid, String openkey, String extra) {
                    mOpenId = openid;
                    mOpenKey = openkey;

                    // The WX callback gives only strings, so a fresh TicketInfo is built;
                    // loginType 1 makes doNowLogin take the openid branch.
                    ticketInfo = new TicketInfo();
                    ticketInfo.openid = openid;
                    ticketInfo.access_token = openkey;
                    ticketInfo.loginType = 1;
                    doNowLogin(ticketInfo);
                }

                @Override
                public void onFail(int err, String msg) {
                    onFinalLoginFail(err, msg);
                }
            });
        }
    }

    QQLogin mQQLogin;
    public WxLogin mWxLogin;

    /**
     * Resumes a known account without user interaction: LoginType.QQ passes the stored uid,
     * LoginType.WX passes the stored auth_openid. Unlike loginQuick, loginType is set only once
     * the platform login succeeds.
     */
    @Override
    public void loginWithTickets(final ILoginService.LoginType type, LoginTickets tickets, final OnResult listener)
    {
        mLoginState = LoginState.Busy;
        mLoginTempListeners.add(listener);

        if (type == LoginType.QQ)
        {
            spEditor.putInt("last.login.type", LoginType.QQ.ordinal());
            spEditor.commit();

            if (mQQLogin == null)
            {
                mQQLogin = new QQLogin(mFalcoContext.getApplicationContext(), loginConfig.qq_wtlogin_AppID);
            }
            // The numeric uid becomes its decimal string, e.g. 12345 becomes "12345".
            mQQLogin.loginAuto(String.valueOf(tickets.uid/*convert to str */), new OnPlatformLogin()
            {
                @Override
                public void onPlatformSucceed(TicketInfo ticketInfo)
                {
                    mOpenId = ticketInfo.openid;
                    mOpenKey = ticketInfo.access_token;
                    loginType = LoginType.QQ;
                    doNowLogin(ticketInfo);
                }

                @Override
                public void onPlatformFail(int err, int netErr, String errMessage)
                {
                    onFinalLoginFail(err, errMessage);
                }
            });
        }
        else if (type == LoginType.WX)
        {
            spEditor.putInt("last.login.type", LoginType.WX.ordinal());
            spEditor.commit();
            if (mWxLogin == null)
            {
                mWxLogin = new WxLogin(mFalcoContext, loginConfig);
            }
            mWxLogin.loginAuto(tickets.auth_openid, new WxLogin.OnWxLogin()
            {
                @Override
                public void onSucceed(String openid, String access_token, String extra)
                {
                    mOpenId = openid;
                    mOpenKey = access_token;
                    loginType = LoginType.WX;

                    ticketInfo = new TicketInfo();
                    ticketInfo.openid = openid;
                    ticketInfo.access_token = access_token;
                    ticketInfo.loginType = 1;
                    doNowLogin(ticketInfo);//进行falco登录，将open_id和token作为入参
                }

                @Override
                public void onFail(int err, String msg)
                {
                    onFinalLoginFail(err, msg);
                }
            });
        }
    }

    /**
     * Resumes whichever type was stored last and passes a null account to the platform login. A
     * stored value of -1, left by a failure, a logout or a missing key, falls to the else branch
     * and fails at once.
     */
    @Override
    public void loginAuto(final OnResult listener)
    {
        mLoginState = LoginState.Busy;
        mLoginTempListeners.add(listener);

        // Read straight from SharedPreferences; the editor only writes.
        int lastLoginType = mFalcoContext.getApplicationContext().getSharedPreferences("falco.login", Context.MODE_PRIVATE).getInt("last.login.type", -1);

        if (lastLoginType == LoginType.QQ.ordinal())
        {
            loginType = LoginType.QQ;

            if (mQQLogin == null)
            {
                mQQLogin = new QQLogin(mFalcoContext.getApplicationContext(), loginConfig.qq_wtlogin_AppID);
            }
            mQQLogin.loginAuto(null, new OnPlatformLogin()
            {
                @Override
                public void onPlatformSucceed(TicketInfo ticketInfo)
                {
                    mOpenId = ticketInfo.openid;
                    mOpenKey = ticketInfo.access_token;
                    // Forced to 0 so that doNowLogin builds the QQ form of the request from
                    // originalQQ and a2.
                    ticketInfo.loginType = 0;
                    doNowLogin(ticketInfo);
                }

                @Override
                public void onPlatformFail(int err, int netErr, String errMessage)
                {
                    onFinalLoginFail(err, errMessage);
                }
            });
        }
        else if (lastLoginType == LoginType.WX.ordinal())
        {
            loginType = LoginType.WX;
            if (mWxLogin == null)
            {
                mWxLogin = new WxLogin(mFalcoContext, loginConfig);
            }
            mWxLogin.loginAuto(null, new WxLogin.OnWxLogin()
            {
                @Override
                public void onSucceed(String openid, String access_token, String extra)
                {
                    mOpenId = openid;
                    mOpenKey = access_token;

                    ticketInfo = new TicketInfo();
                    ticketInfo.openid = openid;
                    ticketInfo.access_token = access_token;
                    ticketInfo.loginType = 1;
                    doNowLogin(ticketInfo);
                }

                @Override
                public void onFail(int err, String msg)
                {
                    onFinalLoginFail(err, msg);
                }
            });
        }
        else
        {
            onFinalLoginFail(-1, "no last login");
        }
    }

    /**
     * The stored type is cleared first, so a following loginAuto fails with "no last login". The
     * listener is called before the fields are cleared, so getters called inside onSucceed still
     * return the old session.
     */
    @Override
    public void logout(OnLogout listener)
    {
        spEditor.putInt("last.login.type", -1);
        spEditor.commit();
        if (mQQLogin != null)
        {
            mQQLogin.logout();
        }
        if (mWxLogin != null)
        {
            mWxLogin.logout();
        }
        if (listener != null)
        {
            listener.onSucceed();
        }
        tinyID = 0;
        mLoginState = LoginState.NotStarted;
        mOpenId = null;
        mOpenKey = null;
        a2Ticket = null;
        mSig = null;

        // Replaced with an empty TicketInfo rather than null, so getUID, getSkey and the other
        // getters read the fresh object instead of their null branches.
        ticketInfo = new TicketInfo();
    }

    @Override
    public void queryTickets(final OnQueryTickes listener)
    {

    }

    @Override
    public LoginType getLoginType() {
        return loginType;
    }

    /**
     * LoginType.QQ is reported present without a check. LoginType.WX scans every installed package
     * for a case-insensitive name match, and any other type returns false.
     */
    @Override
    public boolean checkInstall(LoginType type)
    {
        if (type == ILoginService.LoginType.QQ)
        {
            return true;
        }
        else if (type == ILoginService.LoginType.WX)
        {
            List<PackageInfo> packages = mFalcoContext.getApplicationContext().getPackageManager().getInstalledPackages(0);
            if (packages != null)
            {
                for (int i=0;i<packages.size();i++)
                {
                    String pak = packages.get(i).packageName;
                    if (pak.equalsIgnoreCase("com.tencent.mm"))
                    {
                        return true;
                    }
                }
            }
            return false;
        }

        return false;
    }

    /**
     * A settled result is replayed at once on the caller's thread, not posted to the main thread.
     * In NotStarted or Busy the listener is queued and waits for the next result.
     */
    @Override
    public void addLoginListener(OnResult listener)
    {
        if (mLoginState == LoginState.Succeed)
        {
            LoginInfo loginInfo = new LoginInfo();
            loginInfo.ticketService = this;
            loginInfo.bizBuffer = bizBuffer;
            loginInfo.timeCostInMilliseconds = loginTimeCost;

            listener.onSucceed(loginInfo);
        }
        else if (mLoginState == LoginState.Fail)
        {
            listener.onFail(mErrCode, mErrMsg);
        }
        else
        {
            mLoginTempListeners.add(listener);
        }
    }

    @Override
    public boolean hasTicket()
    {
        return (tinyID != 0);
    }

    /**
     * -1 when no type has been chosen yet, otherwise the LoginType ordinal, matching the value
     * stored in preferences.
     */
    @Override
    public int getTicketType() {
        return loginType == null ? -1 : loginType.ordinal();
    }

    /**
     * The string getters map null and empty alike to "", so callers never receive null from them.
     */
    @Override
    public String getOpenID() {
        return TextUtils.isEmpty(mOpenId) ? "" : mOpenId;
    }

    @Override
    public String getToken() {
        return TextUtils.isEmpty(mOpenKey) ? "" : mOpenKey;
    }

    @Override
    public String getA2() {
        return TextUtils.isEmpty(a2Ticket) ? "" : a2Ticket;
    }

    @Override
    public long getTinyID() {
        return tinyID;
    }

    @Override
    public long getUID() {
        return ticketInfo == null ? 0 : ticketInfo.uid;
    }

    @Override
    public long getOriginalQQ() {
        return ticketInfo == null ? 0 : ticketInfo.originalQQ;
    }

    @Override
    public String getSkey() {
        if(ticketInfo == null || ticketInfo.skey == null)
        {
            return "";
        }

        // The stored bytes are decoded with the platform default charset; onRestoreInstanceState
        // encodes them back with the same default.
        return new String(ticketInfo.skey);
    }

    @Override
    public String getPSKey() {
        if(ticketInfo == null || ticketInfo.pSkey == null)
        {
            return "";
        }

        return new String(ticketInfo.pSkey);
    }

    @Override
    public byte[] getOriginalA2()
    {
        // The empty array is returned only when ticketInfo is null; a present TicketInfo returns
        // its originalA2 field as it is.
        return ticketInfo == null ? new byte[0] : ticketInfo.originalA2;
    }

    @Override
    public String getNickName() {
        return null;
    }

    @Override
    public String getHead() {
        return null;
    }

    @Override
    public Bundle getExtra() {
        return null;
    }

    @Override
    public String getIMSDKSig()
    {
        return TextUtils.isEmpty(mSig) ? "" : mSig;
    }

    @Override
    public void setIMSDKSig(String sig)
    {
        mSig = sig;
    }

    /**
     * getA2, getSkey, getOpenID, getToken and getIMSDKSig return "" instead of null, so each guard
     * holds and every string key is written, empty ones included.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        if (getA2() != null)
            bundle.putString("KEY_ACCOUNT_A2", getA2());
        if (getSkey() != null)
            bundle.putString("KEY_ACCOUNT_SKEY", getSkey());
        if (getOpenID() != null)
            bundle.putString("KEY_ACCOUNT_OPENID", getOpenID());
        if (getToken() != null)
            bundle.putString("KEY_ACCOUNT_ACCESSTOEKN", getToken());
        if (getIMSDKSig() != null)
            bundle.putString("KEY_ACCOUNT_USER_SIG ", getIMSDKSig());

        // -1 marks "no type"; onRestoreInstanceState skips negative values and leaves loginType
        // unchanged.
        bundle.putInt("KEY_ACCOUNT_LOGINTYPE", loginType == null ? -1 : loginType.ordinal());
        bundle.putLong("KEY_ACCOUNT_ORIGINALQQ", getOriginalQQ());
        bundle.putLong("KEY_ACCOUNT_UID", getUID());
        bundle.putLong("KEY_ACCOUNT_TINYID", getTinyID());
    }

    /**
     * Skipped when a tiny id is already held, so a live session is not overwritten by saved state.
     * Every key must match onSaveInstanceState exactly, including the trailing space in the user
     * sig key.
     */
    @Override
    public void onRestoreInstanceState(Bundle bundle)
    {
        if (hasTicket())
            return;

        if (ticketInfo == null)
        {
            ticketInfo = new TicketInfo();
        }

        a2Ticket = bundle.getString("KEY_ACCOUNT_A2");
        String skey = bundle.getString("KEY_ACCOUNT_SKEY");
        // An empty saved skey, which is what is written when none was held, leaves ticketInfo.skey
        // as it was.
        if (!TextUtils.isEmpty(skey))
            ticketInfo.skey = skey.getBytes();
        mOpenId = bundle.getString("KEY_ACCOUNT_OPENID");
        mOpenKey = bundle.getString("KEY_ACCOUNT_ACCESSTOEKN");
        mSig = bundle.getString("KEY_ACCOUNT_USER_SIG ");
        // Any non-negative value other than the QQ ordinal is restored as LoginType.WX.
        if (bundle.getInt("KEY_ACCOUNT_LOGINTYPE") >= 0)
            loginType = bundle.getInt("KEY_ACCOUNT_LOGINTYPE") == LoginType.QQ.ordinal() ? LoginType.QQ : LoginType.WX;
        ticketInfo.originalQQ = bundle.getLong("KEY_ACCOUNT_ORIGINALQQ");
        ticketInfo.uid = bundle.getLong("KEY_ACCOUNT_UID");
        // A restored non-zero tiny id makes hasTicket true, so later restores are skipped.
        tinyID = bundle.getLong("KEY_ACCOUNT_TINYID");
    }

    /**
     * Builds the server login request from the platform result, sends it, and settles the login
     * from the reply. coreInfo becomes the ticketInfo field, and the server's uid, tiny id and
     * keys are written back into it.
     */
    private void doNowLogin(final TicketInfo coreInfo)
    {
        // Reset on every retry as well, so loginTimeCost covers only the last attempt.
        logintTimeBegin = System.currentTimeMillis();
        // A monitor id of 0 turns the report off; onFinalLoginFail uses the same rule for its own
        // id.
        if (loginConfig.MonitorID_LoginTotal != 0)
            MonitorHelper.send(String.valueOf(loginConfig.MonitorID_LoginTotal));

        ticketInfo = coreInfo;
        LoginMergedProto.LoginReq loginReq = new LoginMergedProto.LoginReq();
        LoginMergedProto.LoginTicketInfo lti = new LoginMergedProto.LoginTicketInfo();
        LoginMergedProto.LoginBusinessInfo lbi = new LoginMergedProto.LoginBusinessInfo();
        lti.client_version.set(mFalcoContext.getAppEnvironment().getAppVersionCode());
        lti.login_type.set(coreInfo.loginType);
        lti.client_type.set(loginConfig.clientType);
        // This local is the protobuf TicketInfo and shadows the field of the same name; the field
        // was already replaced two lines above.
        LoginMergedProto.TicketInfo ticketInfo = new LoginMergedProto.TicketInfo();
        // loginType 0 sends originalQQ as the account with the hex of a2 as auth_key; loginType 1
        // sends the openid and puts the access token into both token fields. Any other value
        // leaves account, appid and keys unset.
        if(coreInfo.loginType == 0)
        {
            lti.account_id.set(String.valueOf(coreInfo.originalQQ));
            // A wtappid of 0 falls back to the configured id.
            lti.auth_appid.set(coreInfo.wtappid == 0 ? String.valueOf(loginConfig.qq_wtlogin_AppID) : String.valueOf(coreInfo.wtappid));
            if(coreInfo.a2 != null)
                ticketInfo.auth_key.set(HexUtils.bytesToHexString(coreInfo.a2));
        }
        else if(coreInfo.loginType == 1)
        {
            lti.account_id.set(coreInfo.openid);
            lti.auth_appid.set(loginConfig.wx_AppID);
            ticketInfo.access_token.set(coreInfo.access_token);
            ticketInfo.auth_key.set(coreInfo.access_token);
        }
        lti.ticket_info.set(ticketInfo);
        loginReq.login_ticket_info.set(lti);
        // The device id fills both machine_code and adid, and client_id further down.
        lbi.machine_code.set(getDeviceID());
        lbi.login_mode.set(2);
        lbi.channel_id.set(mFalcoContext.getAppEnvironment().getChannelID());
        lbi.adid.set(getDeviceID());
        loginReq.login_business_info.set(lbi);

        wnshead.ForwardReq forwardReq = new wnshead.ForwardReq();
        forwardReq.platform.set(loginConfig.clientType);
        if(coreInfo.a2 != null)
            forwardReq.a2.set(HexUtils.bytesToHexString(coreInfo.a2));
        // The serialized LoginReq travels as the opaque busi_buf of the outer ForwardReq.
        forwardReq.busi_buf.set(ByteStringMicro.copyFrom(loginReq.toByteArray()));
        String versionName = mFalcoContext.getAppEnvironment().getAppVersionName();
        forwardReq.version.set(versionName);
        forwardReq.version_code.set(mFalcoContext.getAppEnvironment().getAppVersionCode());

        // Only the reply's own stream_type decides whether the reply is gunzipped.
        forwardReq.stream_type.set(1);
        forwardReq.codec.set(1);
        forwardReq.client_id.set(ByteStringMicro.copyFromUtf8(getDeviceID()));
        forwardReq.target_env.set(0);

        if(coreInfo.originalSkey != null)
        {
            forwardReq.original_key.set(new String(coreInfo.originalSkey));
        }
        // Maps 0 to 1 for the QQ form and 1 to 2 for the WX form.
        forwardReq.original_id_type.set(coreInfo.loginType + 1);
        if(coreInfo.loginType == 0)
        {
            forwardReq.original_id.set(String.valueOf(coreInfo.originalQQ));
        }
        else
        {
            forwardReq.original_id.set(String.valueOf(coreInfo.openid));
        }

        // The test environment selects a different proxy command string; everything else in the
        // request is the same.
        boolean isTest = mFalcoContext.getAppEnvironment().isTestEnv();
        String proxy = isTest ? "NowLoveSvcProxy.0x7878_0x1" : "NowLoveSvcOnlineProxy.0x7878_0x1";
        new WebServiceSSO(1400005918, 0, "1400005918", 0, "", 0).send(proxy,  forwardReq.toByteArray(), new WebServiceSSO.SSOCallback() {
            @Override
            public void onSucceed(byte[] result)
            {
                wnshead.ForwardRsp forwardRsp = new wnshead.ForwardRsp();
                byte[] businessData = null;
                try
                {
                    // A parse or gunzip failure ends the login with code -3, and the exception
                    // text is appended to the message.
                    forwardRsp.mergeFrom(result);
                    businessData = forwardRsp.busi_buf.get().toByteArray();
                    // The payload is decompressed only when stream_type is present and equals 1. A
                    // decompression error is reported as a login failure at once.
                    if (forwardRsp.stream_type.has() && forwardRsp.stream_type.get() == 1)
                    {
                        try
                        {
                            businessData = GZipUtil.decompress(businessData);
                        }
                        catch (Exception e)
                        {
                            onFinalLoginFail(-3, "登录异常(" + e.getLocalizedMessage() + ")");
                            return ;
                        }
                    }
                }
                catch (Exception e)
                {
                    onFinalLoginFail(-3, "登录异常(" + e.getLocalizedMessage() + ")");
                    return ;
                }

                // The inner reply is parsed only after the outer one has parsed and, when flagged,
                // been gunzipped.
                LoginMergedProto.LoginRsp loginRsp = new LoginMergedProto.LoginRsp();
                try
                {
                    loginRsp.mergeFrom(businessData);
                    // bizBuffer is updated before the result code is checked, so it holds the
                    // reply of a failed login too.
                    coreInfo.bizData = loginRsp.bizinfo.rsp_biz.get().toByteArray();

                    bizBuffer = coreInfo.bizData;

                    if (loginRsp.result.get() == 0)
                    {
                        LoginMergedProto.AccountBaseInfo baseInfo = loginRsp.account_base_info.get();
                        coreInfo.uid = baseInfo.uid.get();
                        coreInfo.tinyId = baseInfo.tinyid.get();
                        // Set before onFinalLoginOk, so hasTicket is already true when the success
                        // listeners run.
                        tinyID = coreInfo.tinyId;

                        LoginMergedProto.TicketInfo tickets = loginRsp.tickets.get();
                        // The same hex auth_key is kept both as bytes in coreInfo.a2 and as the
                        // string returned by getA2.
                        coreInfo.a2 = HexUtils.hexStr2Bytes(tickets.auth_key.get());

                        a2Ticket = tickets.auth_key.get();
                        coreInfo.access_token = tickets.access_token.get();
                        coreInfo.st = HexUtils.hexStr2Bytes(tickets.st.get());
                        coreInfo.stkey = HexUtils.hexStr2Bytes(tickets.stkey.get());

                        onFinalLoginOk();
                    }
                    else
                    {
                        onFinalLoginFail(loginRsp.result.get(), loginRsp.errMsg.get());
                    }
                }
                catch (InvalidProtocolBufferMicroException e)
                {
                    onFinalLoginFail(-3, "登录异常(" + e.getLocalizedMessage() + ")");
                }
            }

            @Override
            public void onFail(int err, String msg)
            {
                logger.error("login fail " + err + ","+ msg);
                if(err == 60008)// 出错码 60008 时最多重试 MAX_RETRY 次
                {
                    // Post-increment compares the old value: with MAX_RETRY 3, failures seen at
                    // counts 0, 1 and 2 retry, and the one at count 3 is reported.
                    if(currentRetry++ < MAX_RETRY)
                    {
                        logger.error("login retry " + currentRetry);

                        // The whole request is rebuilt from coreInfo, which is why the start time
                        // and monitor count are taken again.
                        doNowLogin(coreInfo);
                    }
                    else
                    {
                        onFinalLoginFail(err, msg);
                    }
                }
                else
                {
                    onFinalLoginFail(err, msg);
                }


            }
        });
    }

    int currentRetry = 0;
    final int MAX_RETRY = 3;


    private final String KEY_LAST_LOGIN_TYPE = "last.login.type";
    private final  int UNKNOWN_LOGIN_TYPE = -1;

    private long loginTimeCost = 0;
    private long logintTimeBegin = 0;

    /**
     * The state becomes Succeed before the post, so a listener added in between is answered
     * directly by addLoginListener rather than through the queue.
     */
    private void onFinalLoginOk()
    {
        loginTimeCost = System.currentTimeMillis() - logintTimeBegin;

        final LoginInfo loginInfo = new LoginInfo();
        loginInfo.ticketService = this;
        loginInfo.bizBuffer = bizBuffer;
        loginInfo.timeCostInMilliseconds = loginTimeCost;

        mLoginState = LoginState.Succeed;
        //切换到主线程回调
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run()
            {
                // Iterates the live list inside the posted runnable and clears it afterwards,
                // unlike the failure path, which copies the list first.
                for (OnResult listener : mLoginTempListeners)
                {
                    listener.onSucceed(loginInfo);
                }
                mLoginTempListeners.clear();
            }
        });
    }

    /**
     * The queue is copied and cleared before the post, so only listeners registered up to this
     * call are notified; later ones get the stored code and message through addLoginListener.
     */
    private void onFinalLoginFail(final int err, final String errMessage)
    {
        if(loginConfig.MonitorID_LoginFail != 0)
        {
            MonitorHelper.send(String.valueOf(loginConfig.MonitorID_LoginFail));
        }

        spEditor.putInt(KEY_LAST_LOGIN_TYPE, UNKNOWN_LOGIN_TYPE);//登录失败了，需要清除！！
        spEditor.commit();
        mErrCode = err;
        mErrMsg = errMessage;
        mLoginState = LoginState.Fail;
        final List<OnResult> listeners = new ArrayList<>(mLoginTempListeners);
        mLoginTempListeners.clear();

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (OnResult listener : listeners)
                {
                    listener.onFail(err, errMessage);
                }
            }
        });
    }

    /**
     * Computed once and cached in the static field. From Android Q on, the ANDROID_ID setting is
     * read; from O, the IMEI; before O, getDeviceId. An exception's message is cached as the id,
     * and a null result yields "unknown" while the field stays null, so the lookup is tried again
     * on the next call.
     */
    public String getDeviceID()
    {
        if (mDeviceId == null)
        {
            try
            {
                Context appContext = mFalcoContext.getApplicationContext();
                TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                {
                    mDeviceId = Settings.System.getString(mFalcoContext.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                }
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                {
                    mDeviceId = tm.getImei();
                }
                else
                {
                    mDeviceId = tm.getDeviceId();
                }
            }
            catch (Exception e)
            {
                mDeviceId = e.getLocalizedMessage();
            }
        }
        return mDeviceId == null ? "unknown" : mDeviceId;
    }
}
