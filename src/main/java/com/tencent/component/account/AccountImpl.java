/*
 * Runs the account login flow and keeps the shared session state. Each public login entry records
 * the caller's OnLogin, picks a PlatformLogin from LoginFactory, marks the state BUSY and stores
 * the login type's ordinal, then hands off to the platform. Platform success returns through
 * onPlatformSucceed, which runs loginMerged (server ticket exchange), then loginWns (CsMgr auth
 * followed by CsMgr login), then finalSucceed. changeUid is a second chain: ticket exchange, then
 * loginWns, then loginBizSvr. Every failure ends in onPlatformFail, usually through handleFail.
 * All stages read and overwrite the same coreInfo, and kickoffs are acted on only once loginState
 * is OK.
 */
package com.tencent.component.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvatec.tars.codec.HexUtil;
import com.tencent.falco.login.impl.wtlogin.LoginProto;
import com.tencent.account.UniteAccount;
import com.tencent.common_interface.CommonConfig;
import com.tencent.component.account.impl.AccountReport;
import com.tencent.component.account.impl.LoginQualityMonitor;
import com.tencent.component.account.impl.channel.ChannelCenter;
import com.tencent.component.account.impl.channel.CsMgr;
import com.tencent.component.account.impl.channel.InnerChannelTask;
import com.tencent.component.account.impl.channel.OnCsError;
import com.tencent.component.account.impl.channel.OnCsRecv;
import com.tencent.component.account.impl.channel.OnCsTimeout;
import com.tencent.component.account.impl.core.AccountRuntime;
import com.tencent.component.account.impl.core.CoreInfo;
import com.tencent.component.account.impl.kickoff.OnInnerKickoff;
import com.tencent.component.account.impl.login.LoginFactory;
import com.tencent.component.account.impl.login.OnPlatformLogin;
import com.tencent.component.account.impl.login.QQCodeActivity;
import com.tencent.component.account.impl.login.platform.PlatformLogin;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.storage.StorageCenter;
import com.tencent.component.interfaces.account.Account;
import com.tencent.component.interfaces.account.AccountInfo;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.component.utils.HexUtils;
import com.tencent.loginmerge.LoginMergedProto;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Implements the platform and kickoff callback interfaces as well as Account, so PlatformLogin
 * results and inner kickoffs come back into this same object and drive loginState.
 */
public class AccountImpl implements OnInnerKickoff, OnPlatformLogin, Account {

    final String TAG = "account_log";

    /**
     * Command name for the uid exchange; changeUid addresses its request by this name instead of a
     * numeric cmd/subcmd pair.
     */
    final String EXCHANGEUID = "ilive.uid.account32.auth.ExchangeUidInfo";

    Context context;

    /**
     * Single credential holder. It is given to CsMgr at construction and to each PlatformLogin
     * through setCoreInfo, so what the platform writes is what loginMerged sends; server replies
     * then overwrite its tickets, uid and tinyId.
     */
    CoreInfo coreInfo = new CoreInfo();

    /**
     * Stays null until the first login entry runs initPreLogin; logout checks for this.
     */
    PlatformLogin platformLogin;

    /**
     * A concurrent queue, so listeners can be added or removed while onInnerKickoff is iterating
     * over it.
     */
    ConcurrentLinkedQueue<OnKickoff> kickoffs = new ConcurrentLinkedQueue<OnKickoff>();

    LoginState loginState;

    ChannelCenter channelCenter;

    /**
     * Starts true and is set to false by each explicit login entry; it is sent to the server as
     * login mode 1 when true and 2 when false.
     */
    boolean autoLogin = true;

    /**
     * Must be set by initPreLogin before any success or failure path runs, because finalSucceed
     * and onPlatformFail call it without a null check.
     */
    Account.OnLogin onFinalLogin;

    /**
     * Attached as bizdata in loginBizSvr only when non-null.
     */
    byte[] toServiceBizData;

    /**
     * Attached as req_biz in loginMerged only when non-null.
     */
    byte[] toServiceBizData_V2;

    @Override
    public void clear() {

    }

    /**
     * The state starts as FAIL. AccountRuntime.init has to run before the getComponent call that
     * follows, and the ChannelCenter built on this account is the object getChannel returns.
     */
    public AccountImpl(Context context, boolean testEnv) {
        LogUtil.e(TAG, "create account object, test env? " + testEnv);
        this.context = context;
        loginState = LoginState.FAIL;
        AccountRuntime.init(context);
        AccountRuntime.getComponent(CsMgr.class).init(this, coreInfo, testEnv);
        channelCenter = new ChannelCenter(this);
    }

    @Override
    public void loginQuick(LoginType loginType, OnLogin login) {
        autoLogin = false;
        // initPreLogin runs before the platform call so that onFinalLogin and platformLogin are
        // already in place if the platform reports back at once.
        initPreLogin(loginType, login);
        platformLogin.loginQuick(this);
    }

    @Override
    public void loginAuto(OnLogin login, byte[] toServiceBizData, byte[] toServiceBizData_V2) {

    }

    @Override
    public void loginWithUserPswd(LoginType loginType, String username, String pswd, OnLogin login) {
        autoLogin = false;
        initPreLogin(loginType, login);
        platformLogin.loginPswd(username, pswd, this);
    }

    @Override
    public void loginWithTicket(LoginType loginType, Object platformSpecificParams, OnLogin login) {
        autoLogin = false;
        initPreLogin(loginType, login);
        platformLogin.loginWithTicket(platformSpecificParams, this);
    }

    @Override
    public void logout(final OnLogout onLogout, boolean deleteTicket) {
        // The state is set to FAIL first, so a kickoff that arrives while logout is in progress is
        // ignored by onInnerKickoff.
        loginState = LoginState.FAIL;
        if (deleteTicket) {
            // Clearing the stored platform to -1 makes getLastLoginType return null afterwards.
            StorageCenter.putInt("KEY_LOGIN_PLATFORM", -1);
            // When deleteTicket is set but no login has happened yet, the method returns here, so
            // the heartbeat stop, the CsMgr logout and onLogout are all skipped.
            if (platformLogin == null)
                return;
            platformLogin.logout();

            // The server logout request depends on coreInfo.loginMode: mode 1 uses cmd 12544 and
            // mode 2 uses cmd 30840, both with subcmd 2. Any other mode sends nothing.
            if(coreInfo.loginMode == 1){
                LoginProto.LogoutReq req = new LoginProto.LogoutReq();
                new InnerChannelTask().cmd(12544).subcmd(2).send(req);

            }else if(coreInfo.loginMode == 2){
                LoginMergedProto.LogoutReq req = new LoginMergedProto.LogoutReq();
                new InnerChannelTask().cmd(30840).subcmd(2).send(req);

            }
        }
        AccountRuntime.getComponent(CsMgr.class).stopHearbeat();

        // coreInfo is cleaned only when CsMgr reports that logout has finished, so account info
        // stays readable until then. onLogout.onFail is never called from this path.
        AccountRuntime.getComponent(CsMgr.class).logout(new RemoteCallback.LogoutCallback() {

            @Override
            public void onLogoutFinished(RemoteData.LogoutArgs args, RemoteData.LogoutResult rst) {
                LogUtil.e(TAG, "logout wns ok");
                loginState = LoginState.FAIL;
                coreInfo.clean();
                if (onLogout != null)
                    onLogout.onSucceed();
            }
        });
    }

    @Override
    public LoginState getState() {
        return loginState;
    }

    @Override
    public Channel getChannel() {
        return channelCenter;
    }

    @Override
    public AccountInfo getAccountInfo() {
        // Returns the live coreInfo object, so callers see later changes from login replies and
        // from logout's clean.
        return coreInfo;
    }

    @Override
    public void addKickoffListener(OnKickoff kickoff) {
        kickoffs.add(kickoff);
    }

    @Override
    public void removeKickoffListener(OnKickoff kickoff) {
        kickoffs.remove(kickoff);
    }

    Account.LoginType getLastLoginType() {
        // Maps the stored ordinal back to the enum. The -1 default, set before any login or after
        // logout with deleteTicket, gives null. A stored ordinal beyond the current enum size
        // would throw an index exception.
        int index = StorageCenter.getInt("KEY_LOGIN_PLATFORM", -1);
        LogUtil.e(TAG, "last login type " + index);
        return index == -1 ? null : Account.LoginType.values()[index];
    }

    /**
     * Shared setup for every login entry. For example, a loginType whose ordinal is 3 stores 3
     * under KEY_LOGIN_PLATFORM and sets the state to BUSY before the platform is asked to log in.
     */
    void initPreLogin(LoginType loginType, OnLogin onFinalLogin) {
        this.onFinalLogin = onFinalLogin;
        this.platformLogin = LoginFactory.getPlatformLogin(loginType);
        this.platformLogin.setCoreInfo(coreInfo);
        this.loginState = LoginState.BUSY;
        StorageCenter.putInt("KEY_LOGIN_PLATFORM", loginType.ordinal());
        AccountRuntime.getComponent(LoginQualityMonitor.class).resetTime();
    }

    @Override
    public void onPlatformSucceed() {
        LogUtil.i(TAG, "platform login succeed!");

        // Resets the quality timer and commits "time0" as the start mark. loginBegin separately
        // measures the whole chain for the cost log in onOk.
        AccountRuntime.getComponent(LoginQualityMonitor.class).resetTime();
        AccountRuntime.getComponent(LoginQualityMonitor.class).commitTime("time0");
        final long loginBegin = System.currentTimeMillis();

        loginMerged(new OnLoginMerged() {
            @Override
            public void onLoginOk() {
                AccountRuntime.getComponent(LoginQualityMonitor.class).commitTime("time3");
                loginWns(new OnWnsLogin() {

                    @Override
                    public void onOk() {
                        LogUtil.i(TAG, "login total cost " + (System.currentTimeMillis() - loginBegin));
                        finalSucceed();
                    }

                    @Override
                    public void onFail() {
                        // A session login failure is reported as retryable, with type 400002, fail
                        // code 2025 and errCode -1.
                        handleFail(true, 400002, 2025, -1, "网络异常(50008)");
                    }

                });
            }

            @Override
            public void onLoginFail(int result, String errmsg) {
                // A merged-login failure passes on the server's result code, or 2023/2024 from
                // loginMerged's timeout and parse paths, under fail code 2026.
                handleFail(true, 300002, 2026, result, errmsg);
            }
        });

    }

    interface OnCheckLoginSwitch {
        public void onResult(int result);
    }

    /**
     * Asks the server over cmd 30840 subcmd 4 whether login is switched on. It sends the loginType
     * and an account id: originalQQ as a decimal string for type 0, otherwise the openid. The
     * reply, an error or a 5000 ms timeout each calls onResult once.
     */
    void checkLoginSwitch(final OnCheckLoginSwitch onCheckLoginSwitch) {
        LoginMergedProto.LoginSwitchReq req = new LoginMergedProto.LoginSwitchReq();
        req.login_type.set(coreInfo.loginType);
        if (coreInfo.loginType != 0) {
            req.account_id.set(coreInfo.openid);
        } else {
            req.account_id.set(String.valueOf(coreInfo.originalQQ));
        }
        LogUtil.i(TAG, "checkLoginSwitch ");
        new InnerChannelTask()
                .cmd(30840)
                .subcmd(4)
                .onRecv(new OnCsRecv() {

                    @Override
                    public void onRecv(byte[] data) {
                        LogUtil.i(TAG, "checkLoginSwitch  onRecv");
                        LoginMergedProto.LoginSwitchRsp rsp = new LoginMergedProto.LoginSwitchRsp();

                        try {
                            rsp.mergeFrom(data);
                            boolean pass = rsp.login_switch.get() == 1 ? true : false;
                            if (pass) {
                                onCheckLoginSwitch.onResult(1);
                                return;
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "checkLoginSwitch  Exception e = " + e.getMessage());
                        }

                        onCheckLoginSwitch.onResult(1);
                        return;
                    }
                }).onError(new OnCsError() {

                    @Override
                    public void onError(int errcode, String error) {
                        LogUtil.e(TAG, "check login error, " + errcode + ", " + error);
                        onCheckLoginSwitch.onResult(1);
                    }
                }).onTimeout(new OnCsTimeout() {

                    @Override
                    public void onTimeout() {
                        onCheckLoginSwitch.onResult(1);
                    }
                }).timeout(5000)
                .send(req);
    }

    interface OnLoginMerged {
        void onLoginOk();

        void onLoginFail(int result, String errmsg);
    }

    /**
     * 统一登录，获取uid、tinyId及票据
     */
    void loginMerged(final OnLoginMerged onLoginMerged) {
        LogUtil.w(TAG, "using merged login way");
        LoginMergedProto.LoginReq req = new LoginMergedProto.LoginReq();

        final LoginMergedProto.LoginTicketInfo loginTicketInfo = new LoginMergedProto.LoginTicketInfo();
        /**************** login_ticket_info start ****************/
           LoginMergedProto.LoginBusinessInfo loginBusinessInfo = new LoginMergedProto.LoginBusinessInfo();
           loginTicketInfo.client_version.set(AppConfig.getVersionCode());
           loginTicketInfo.login_type.set(coreInfo.loginType);
           loginTicketInfo.client_type.set(AppConfig.getClientType());

           LoginMergedProto.TicketInfo ticketInfo = new LoginMergedProto.TicketInfo();

        LogUtil.w(TAG, "loginMerged loginType = " + coreInfo.loginType);
        // For type 0 the binary tickets are hex-encoded, and auth_appid falls back to AppConfig's
        // id when wtappid is 0. For type 2 the openid is used as both account id and appid, and
        // the token is set only when non-null. Type 4 sets no auth_appid. Types not listed send no
        // account id or tickets.
        switch (coreInfo.loginType) {
            case 0:  // QQ A2票据
                loginTicketInfo.account_id.set(String.valueOf(coreInfo.originalQQ));// QQ号码
                loginTicketInfo.auth_appid.set(String.valueOf((coreInfo.wtappid==0?AppConfig.getWtloginAppId():coreInfo.wtappid)));
                ticketInfo.auth_key.set(HexUtils.bytesToHexString(coreInfo.a2));
                ticketInfo.st.set(HexUtils.bytesToHexString(coreInfo.st));
                ticketInfo.stkey.set(HexUtils.bytesToHexString(coreInfo.stkey));

                break;
            case 1: // 微信
                loginTicketInfo.account_id.set(coreInfo.openid);
                loginTicketInfo.auth_appid.set(String.valueOf(AppConfig.getWeixinAppId()));
                ticketInfo.access_token.set(coreInfo.access_token);
                ticketInfo.auth_key.set(coreInfo.access_token);
                break;
            case 2:
                loginTicketInfo.account_id.set(coreInfo.openid);
                loginTicketInfo.auth_appid.set(coreInfo.openid);
                if(coreInfo.access_token != null)
                    ticketInfo.access_token.set(coreInfo.access_token);
                if(coreInfo.access_token != null)
                    ticketInfo.auth_key.set(coreInfo.access_token);
                break;
            case 4:
                loginTicketInfo.account_id.set(coreInfo.openid);
                ticketInfo.access_token.set(coreInfo.access_token);
                ticketInfo.auth_key.set(coreInfo.access_token);
                break;
            case 5: // 先清空，再落入下方的第三方应用分支
                loginTicketInfo.account_id.set("");
                ticketInfo.access_token.set("");
                ticketInfo.auth_key.set("");
            // Type 5 arrives here after clearing its fields, so those empty values are replaced by
            // the openid, authAppId and token exactly as for types 8 and 9.
            case 8:
            case 9:
                loginTicketInfo.account_id.set(coreInfo.openid);
                loginTicketInfo.auth_appid.set(coreInfo.authAppId);
                ticketInfo.access_token.set(coreInfo.access_token);
                ticketInfo.auth_key.set(coreInfo.access_token);
                break;
            default:
                break;
        }

        loginTicketInfo.ticket_info.set(ticketInfo);
        req.login_ticket_info.set(loginTicketInfo);
        /**************** login_ticket_info end ****************/
        /**************** login_business_info start ****************/
        String channelId = DeviceUtils.getChannelId();// 获取渠道信息
        // A null channel id becomes an empty string, so the field is always set.
        channelId = channelId == null ? "" : channelId;

        String imei = "";
        // If reading the IMEI throws, for example because the permission is missing, adid is sent
        // as an empty string and login continues.
        try {
            imei = DeviceUtils.getImei();// 需要权限
        } catch (Exception e) {
            LogUtil.i(TAG, "permission failed");
        }

        loginBusinessInfo.machine_code.set(DeviceUtils.getDeviceId());
        loginBusinessInfo.login_mode.set(autoLogin?1:2);
        loginBusinessInfo.channel_id.set(channelId);
        loginBusinessInfo.adid.set(imei);

        if(toServiceBizData_V2 != null){
            loginBusinessInfo.req_biz.set(ByteStringMicro.copyFrom(toServiceBizData_V2));
        }

        req.login_business_info.set(loginBusinessInfo);
        /**************** login_business_info end ****************/

        new InnerChannelTask()
                .cmd(30840)
                .subcmd(1)
                .onRecv(new OnCsRecv() {

                    @Override
                    public void onRecv(byte[] bytes) {
                        LoginMergedProto.LoginRsp rsp = new LoginMergedProto.LoginRsp();
                        try {
                            rsp.mergeFrom(bytes);
                            // bizData is stored before the result is checked, so it is updated
                            // even when the server reports a failure.
                            coreInfo.bizData = rsp.bizinfo.rsp_biz.get().toByteArray();

                            int result = rsp.result.get();
                            if (result == 0) {
                                long qq = coreInfo.originalQQ;
                                LogUtil.v(TAG, "login succeed");
                                LoginMergedProto.AccountBaseInfo baseInfo = rsp.account_base_info.get();
                                coreInfo.uid = baseInfo.uid.get();
                                coreInfo.tinyId = baseInfo.tinyid.get();
                                LoginMergedProto.TicketInfo tickets = rsp.tickets.get();
                                // The returned tickets are hex-decoded and overwrite the
                                // credentials the platform put in coreInfo; loginWns then sends
                                // this a2.
                                coreInfo.a2 = HexUtils.hexStr2Bytes(tickets.auth_key.get());
                                coreInfo.st = HexUtils.hexStr2Bytes(tickets.st.get());
                                coreInfo.stkey = HexUtils.hexStr2Bytes(tickets.stkey.get());
                                onLoginMerged.onLoginOk();
                            } else {
                                onLoginMerged.onLoginFail(rsp.result.get(), rsp.errMsg.get());
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or reading the reply is reported as
                            // result 2024 with the exception message.
                            onLoginMerged.onLoginFail(2024, e.getMessage());
                        }
                    }
                }).onError(new OnCsError() {

                    @Override
                    public void onError(int errCode, String errMsg) {
                        onLoginMerged.onLoginFail(errCode, errMsg);
                    }
                }).onTimeout(new OnCsTimeout() {

                    @Override
                    public void onTimeout() {
                        onLoginMerged.onLoginFail(2023, "网络异常(40100)");
                    }
                }).send(req);
    }

    /**
     * A2换票
     */
    void changeUid() {
        AccountRuntime.getComponent(LoginQualityMonitor.class).resetTime();
        UniteAccount.ExchangeUidInfoReq req = new UniteAccount.ExchangeUidInfoReq();
        // 构造一个TicketInfo对象
        UniteAccount.TicketInfo ticketinfo = new UniteAccount.TicketInfo();

        req.appid.set(AppConfig.getWnsAppId());
        req.wtloginAppid.set(((coreInfo.wtappid==0?AppConfig.getWtloginAppId():coreInfo.wtappid)));
        int type = coreInfo.loginType;

        LogUtil.i(TAG,"changeUid  type = " + coreInfo.loginType);

        // Type 0 sends st, stkey, a2 and skey as hex strings. Type 1 sends only the access token.
        // Type 2 sends clienttype but no ticket. Types 4 and 6 pass their own value as req.type
        // and send the token as authKey. Any other type sends only the appids and an empty ticket.
        switch (coreInfo.loginType) {
            case 0:  // QQ A2票据
                req.type.set(0);
                req.id.set(String.valueOf(coreInfo.originalQQ));

                ticketinfo.st.set(HexUtils.bytesToHexString(coreInfo.st));
                ticketinfo.stkey.set(HexUtils.bytesToHexString(coreInfo.stkey));
                ticketinfo.a2.set(HexUtils.bytesToHexString(coreInfo.a2));
                ticketinfo.skey.set(HexUtils.bytesToHexString(coreInfo.skey));
                break;

            case 1:
                req.type.set(1);
                req.id.set(coreInfo.openid);
                ticketinfo.accesstoken.set(coreInfo.access_token);
                break;

            case 2:
                req.type.set(2);
                req.id.set(coreInfo.openid);
                req.clienttype.set(AppConfig.getClientType());
                break;

            case 4:
            case 6:
                req.type.set(type);

                req.id.set(coreInfo.openid);
                req.clienttype.set(AppConfig.getClientType());

                // When CommonConfig.isSingleApp is true, this replaces the clienttype set just
                // above with 16082.
                if (CommonConfig.isSingleApp) {
                    req.clienttype.set(16082);
                }
                ticketinfo.authKey.set(coreInfo.access_token);
                LogUtil.i(TAG, "第三方登录换取票据  id = " + coreInfo.openid + " clientType = " + AppConfig.getClientType());

                break;


            default:
                break;
        }
        req.tickets.set(ticketinfo);
        // The request goes out as serialized bytes with retryOnError(2). Errors and timeouts go to
        // handleFail with their own codes.
        new InnerChannelTask()
                .cmd(EXCHANGEUID)
                .onRecv(new OnCsRecv() {

                    @Override
                    public void onRecv(byte bytes[]) {
                        AccountRuntime.getComponent(LoginQualityMonitor.class).commitTime("time3");
                        LogUtil.e(TAG, "recv exchange uid bytes");
                        UniteAccount.ExchangeUidInfoRsp rsp = new UniteAccount.ExchangeUidInfoRsp();
                        try {
                            rsp.mergeFrom(bytes);
                            UniteAccount.TicketInfo ticket = rsp.tickets.get();
                             coreInfo.tinyId = rsp.tinyid.get();
                             coreInfo.uid = rsp.uid.get();
                            // ticketType is filled only on this path; loginMerged does not set it.
                            coreInfo.ticketType = rsp.type.get();

                             coreInfo.st = HexUtils.hexStr2Bytes(ticket.st.get());
                             coreInfo.stkey = HexUtils.hexStr2Bytes(ticket.stkey.get());
                             coreInfo.a2 = HexUtils.hexStr2Bytes(ticket.a2.get());
                            coreInfo.skey = HexUtils.hexStr2Bytes(ticket.skey.get());
                            long qq=coreInfo.originalQQ;
                            LogUtil.e(TAG, "获得登录票据  uid = " + coreInfo.uid + " tinyid = " + coreInfo.tinyId + "loginType="+coreInfo.loginType);

                            // When the returned uid equals originalQQ and originalQQ exceeds
                            // 3400000000, an AccountReport event with uid, original number and
                            // tinyId is posted. Login continues either way.
                            if (coreInfo.uid == coreInfo.originalQQ
                                    && coreInfo.originalQQ > 3400000000L) {
                                Bundle bundle = new Bundle();
                                bundle.putString("tid", "personal_live_liveroom_quality");
                                bundle.putString("module", "cserror");
                                bundle.putString("action", "get_qq_uid_equal");
                                bundle.putString("obj1", String.valueOf(coreInfo.uid));
                                bundle.putString("obj2", String.valueOf(coreInfo.originalQQ));
                                bundle.putString("obj3", String.valueOf(coreInfo.tinyId));
                                EventCenter.post(new AccountReport(bundle));
                            }
                            // Only after the session login succeeds does loginBizSvr run; its
                            // failure is reported as retryable with type 400000 and fail code
                            // 1017.
                            loginWns(new OnWnsLogin() {

                                @Override
                                public void onOk() {
                                    loginBizSvr();
                                }

                                @Override
                                public void onFail() {
                                    handleFail(true, 400000, 1017, -1, "网络异常(30008)");
                                }
                            });
                        } catch (InvalidProtocolBufferMicroException e) {
                        }
                    }
                })
                .onError(new OnCsError() {

                    @Override
                    public void onError(int code, String msg) {
                        LogUtil.e(TAG, "error in exchange uid " + code + "/" + msg);
                        // Error 2011 is reported as not retryable, with a message asking the user
                        // to log in again. Other codes let CsMgr.isNetworkAvaiable(code) decide
                        // whether a retry is suggested.
                        if (code == 2011) {
                            LogUtil.e(TAG, "a2 invalid, relogin by qq");
                            handleFail(false, 300001, 1023, code, "本地票据已过期，请重新登录");
                        } else {
                            handleFail(CsMgr.isNetworkAvaiable(code), 300000, 1019, code, msg);
                        }
                    }
                })
                .onTimeout(new OnCsTimeout() {

                    @Override
                    public void onTimeout() {
                        handleFail(false, 300001, 1022, 1022, "网络异常(30019)");
                    }
                }).retryOnError(2).send(req.toByteArray());
    }

    interface OnWnsLogin {
        void onOk();

        void onFail();
    }

    /**
     * Two steps through CsMgr: loginAuth with uniid, the hex-encoded a2 and type 7, and then login
     * with the same uniid. Each step must return result 0 before onOk is called.
     */
    void loginWns(final OnWnsLogin onWnsLogin) {
        AccountRuntime.getComponent(LoginQualityMonitor.class).resetTime();
        LogUtil.i(TAG, "auth/login wns begin...");
        // WNS 登录类型为 7，uniid 使用 tinyId
        LogUtil.v(TAG, "loginWns:  logintype = " + coreInfo.loginType);
                 // Only loginTypes 0, 1, 2, 4, 5, 6, 8 and 9 go ahead. Any other type fails at
                 // once through onPlatformFail with code 1015, which skips LoginQualityMonitor.
                 if(   coreInfo.loginType == 0||
                 coreInfo.loginType == 1||
                 coreInfo.loginType == 2||
                 coreInfo.loginType == 4||
                 coreInfo.loginType == 5||
                 coreInfo.loginType == 6||
                         coreInfo.loginType == 9||
                         coreInfo.loginType == 8)

        {
            // uniid is tinyId in decimal, so loginMerged or changeUid must have filled tinyId
            // before this runs.
            final String uniid = String.valueOf(coreInfo.tinyId);
            LogUtil.v(TAG, "uniid: " + uniid);
            String type = String.valueOf(7);
            LogUtil.v(TAG, "type: " + type);
            // wns auth
            AccountRuntime.getComponent(CsMgr.class).loginAuth(uniid, HexUtil.bytes2HexStr(coreInfo.a2), 7, new RemoteCallback.OAuthLocalCallback() {

                @Override
                public void onAuthFinished(RemoteData.AuthArgs args, RemoteData.OAuthResult rsp) {
                    LogUtil.v(TAG, "wns auth result: " + rsp.getResultCode());
                    if (rsp.getResultCode() == 0) {
                        AccountRuntime.getComponent(CsMgr.class).login(uniid, 7, new RemoteCallback.LoginCallback() {

                            @Override
                            public void onLoginFinished(RemoteData.LoginArgs args, RemoteData.LoginResult rst) {
                                AccountRuntime.getComponent(LoginQualityMonitor.class).commitTime("time4");
                                LogUtil.v(TAG, "wns login result " + rst);
                                // A null onWnsLogin is tolerated; the result is then only logged.
                                if (onWnsLogin != null) {
                                    if (rst.getResultCode() == 0)
                                        onWnsLogin.onOk();
                                    else
                                        onWnsLogin.onFail();
                                }
                            }
                        });
                    } else {
                        if (onWnsLogin != null)
                            onWnsLogin.onFail();
                    }
                }

            });

        } else {
            onPlatformFail(1015, -1, "网络异常(30009)");
        }

    }

    /**
     * Final business-server login on cmd 12544 subcmd 3, used after changeUid. It sends the same
     * device fields as loginMerged's business info, and sends toServiceBizData only when it is
     * non-null.
     */
    void loginBizSvr() {
        AccountRuntime.getComponent(LoginQualityMonitor.class).resetTime();
        LogUtil.i(TAG, "login bizsvr begin, tell clienttype " + AppConfig.getClientType() + " version code " + DeviceUtils.getVersionCode());
        LoginProto.SLoginReq req = new LoginProto.SLoginReq();
        if (toServiceBizData != null) {
            req.bizdata.set(ByteStringMicro.copyFrom(toServiceBizData));
        }


        String imei = "";
        try {
            imei = DeviceUtils.getImei();// 需要权限
        } catch (Exception e) {
            LogUtil.i(TAG, "permission failed");
        }

        String channelId = DeviceUtils.getChannelId();// 获取渠道信息
        channelId = channelId == null ? "" : channelId;

        req.machinecode.set(DeviceUtils.getDeviceId());
        req.loginmode.set(autoLogin?1:2);
        req.channel_id.set(channelId);
        req.adid.set(imei);

        new InnerChannelTask()
                .cmd(12544)
                .subcmd(3)
                .onRecv(new OnCsRecv() {

                    @Override
                    public void onRecv(byte[] data) {
                        AccountRuntime.getComponent(LoginQualityMonitor.class).commitTime("time5");
                        LoginProto.SLoginRsp rsp = new LoginProto.SLoginRsp();
                        try {
                            rsp.mergeFrom(data);
                            // As in loginMerged, bizData is copied before the result is checked.
                            if (rsp.bizdata != null) {
                                coreInfo.bizData = rsp.bizdata.get().toByteArray();
                            }

                            // A zero result completes login. A non-zero result is reported as not
                            // retryable, with type 500001 and the server's result and message.
                            if (rsp.result.get() == 0) {

                                finalSucceed();
                            } else {
                                handleFail(false, 500001, 1018, rsp.result.get(), rsp.errMsg.get());
                            }
                        } catch (InvalidProtocolBufferMicroException e) {
                        }
                    }
                })
                .onTimeout(new OnCsTimeout() {

                    @Override
                    public void onTimeout() {
                        // A timeout is reported as retryable, with errCode -3.
                        handleFail(true, 500000, 1018, -3, "网络异常(30001)");
                    }
                })
                .onError(new OnCsError() {

                    @Override
                    public void onError(int code, String msg) {
                        handleFail(CsMgr.isNetworkAvaiable(code), 500000, 1018, code, "网络异常(40008, " + code + ")");
                    }
                }).retryOnError(2)
                .send(req.toByteArray());

    }

    /**
     * Records the failure with LoginQualityMonitor, then notifies the caller. For example,
     * handleFail(true, 400002, 2025, -1, msg) gives the monitor (true, 400002, 2025, -1), while
     * the caller's onFail receives only 2025 and msg.
     */
    void handleFail(boolean tryAgain, int errType, int failCode, int errCode, String errMsg) {
        AccountRuntime.getComponent(LoginQualityMonitor.class).handleFail(tryAgain, errType, failCode, errCode);
        onPlatformFail(failCode, errCode, errMsg);
    }

    /**
     * The state becomes OK before the heartbeat starts and before the callback, so the caller sees
     * getState() as OK inside onSucceed, and kickoffs are accepted from this point on.
     */
    void finalSucceed() {
        AccountRuntime.getComponent(LoginQualityMonitor.class).complete();
        loginState = LoginState.OK;
        AccountRuntime.getComponent(CsMgr.class).startHearbeat();
        LogUtil.e(TAG, "[config] finalSucceed uid " + coreInfo.uid);
        onFinalLogin.onSucceed(coreInfo.bizData);
    }

    /**
     * subCode is only logged; the caller's onFail gets just the code and the message.
     */
    @Override
    public void onPlatformFail(int code, int subCode, String errMsg) {
        loginState = LoginState.FAIL;
        LogUtil.e(TAG, "login fail " + code + "/" + subCode + " :" + errMsg);
        onFinalLogin.onFail(code, errMsg);
    }

    @Override
    public void onPlatformImage(byte[] imageData, String message1, String message2) {
        // FLAG_ACTIVITY_NEW_TASK is needed because Android requires it when an activity is started
        // from a context that is not an Activity. The image bytes travel under the "CODE" extra.
        Intent intent = new Intent(context, QQCodeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bd = new Bundle();
        bd.putByteArray("CODE", imageData);
        intent.putExtras(bd);
        context.startActivity(intent);
    }

    @Override
    public void onInnerKickoff(int reason, String desc) {
        LogUtil.e(TAG, "recv kickoff!!! code:" + reason + ", msg: " + desc);
        // Kickoffs are dropped unless login has completed, so one that arrives during login or
        // after logout has no effect.
        if (loginState != LoginState.OK) {
            LogUtil.e(TAG, "invalid kickoff");
            return;
        }
        // Logs out with deleteTicket true, which also clears the stored login platform. The
        // outcome of the logout is only logged.
        logout(new OnLogout() {

            @Override
            public void onSucceed() {
                LogUtil.i(TAG, "logout ok");
            }

            @Override
            public void onFail(int errcode, String msg) {
                LogUtil.i(TAG, "logout fail " + msg);
            }
        }, true);

        // Listeners are called after logout() returns, when the state is already FAIL; they are
        // not told whether the CsMgr logout has finished.
        for (OnKickoff kickoff : kickoffs) {
            kickoff.onKickoff(reason, desc);
        }
    }

}
