/*
 * Reacts to login for the account component. init registers it as the login manager's
 * business-data receiver and subscribes to LoginEvent. When data arrives, onRecv picks a parser by
 * the account's login mode: mode 1 uses the LoginUserInfo format and mode 2 the LoginMergedProto
 * format. Both parsers fill the shared mUser, set the server UTC time and publish the user through
 * UserManager. For code 65535 or a successful login, the event handler registers shared services
 * in ProtocolContext; for code 100 it sends a realtime report.
 */
package com.tencent.now.app.account;

import android.content.Context;
import android.content.Intent;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.frienduserprofile.FriendUserProfileProtocol;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.kernel.account.Gender;
import com.tencent.hy.kernel.account.SimpleUserProfile;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.hy.module.room.AnchorService;
import com.tencent.hy.module.roomlist.RoomList;
import com.tencent.loginmerge.LoginMergedProto;
import com.tencent.misc.utils.TimeUtil;
import com.tencent.newlogin.LoginUserInfo;
import com.tencent.falco.framework.Falco;
import com.tencent.login.IHuiyinLoginService;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.visithistory.HistoryManager;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.login.LoginEvent;
import com.tencent.now.framework.login.OnLoginBizDataRecv;
import com.tencent.now.framework.report.realtime.RTReportTask;

public class AccountInfoProcess implements RuntimeComponent, OnLoginBizDataRecv {

    private final static String TAG = "AccountInfoProcess";
    /**
     * Holds the single LoginEvent subscription added in init.
     */
    private Eventor loginEventor = new Eventor();
    /**
     * Stays 0 until a matching profile arrives in getExtenedId's response.
     */
    long extId;
    long uid;
    /**
     * One User object is reused: every parse overwrites its fields and passes this same instance
     * to UserManager.setUser.
     */
    private User mUser = new User();
    /**
     * A failed login event carrying this code triggers the realtime report in the event handler.
     */
    public final static int LOGIN_FAIL_SUPERVISE = 100;
    /**
     * Re-serialized splash config from the most recent parse; either parser overwrites it.
     */
    private byte[] splashData;
    /**
     * Set only by parseUserInfo; parseUserInfoV2 hands the URL to the login manager instead.
     */
    private String upgradeUrl;

    public AccountInfoProcess() {
    }

    /**
     * Nothing is set up on creation; the login subscription exists only after init is called.
     */
    @Override
    public void onCreate(Context context) {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Must run before login data or events arrive, since it both routes business data to onRecv
     * and adds the event handler.
     */
    public void init() {
        AppRuntime.getLoginMgr().setOnLoginBizDataRecv(this);
        loginEventor.addOnEvent(new OnEvent<LoginEvent>() {
            @Override
            public void onRecv(LoginEvent evt) {
                LogUtil.v(TAG, "recv login event, succeed " + evt.succeed + " code " + evt.code + ", msg " + evt.msg);
                // Code 65535 is checked before evt.succeed, so it takes this branch whatever
                // succeed holds. It always parses evt.bizData with the mode-1 parser, whatever the
                // login mode is.
                if (evt.code == 65535) {
                    if (!BasicUtils.isRunningPlugin()) {
                        // The kickout broadcast goes out only when not running as a plugin.
                        AppRuntime.getContext().sendBroadcast(new Intent("login.qq.kickout"));
                    }
                    // 解析用户信息
                    parseUserInfo(evt.bizData);
                    AnchorService anchorService = (AnchorService) ProtocolContext.getInstance().getSystemObject("anchor_service");
                    RoomList room_list = (RoomList) ProtocolContext.getInstance().getSystemObject("roomlist_service");
                    // A room list is created only when none is registered, so an existing one
                    // survives repeated login events.
                    if (room_list == null) {
                        room_list = new RoomList();
                        ProtocolContext.getInstance().registerSystemObject("roomlist_service", room_list);
                    }
                    // The anchor service is looked up first, so registerAccountServices creates
                    // one only when this lookup returned null.
                    registerAccountServices(anchorService);
                } else if (evt.succeed) {
                    if (!BasicUtils.isRunningPlugin()) {
                        AppRuntime.getContext().sendBroadcast(new Intent("login.qq.kickout"));
                    }
                    AnchorService anchorService = (AnchorService) ProtocolContext.getInstance().getSystemObject("anchor_service");
                    RoomList room_list = (RoomList) ProtocolContext.getInstance().getSystemObject("roomlist_service");
                    if (room_list == null) {
                        room_list = new RoomList();
                        ProtocolContext.getInstance().registerSystemObject("roomlist_service", room_list);
                    }
                    registerAccountServices(anchorService);

                } else if (evt.code == LOGIN_FAIL_SUPERVISE) {
                    new RTReportTask().cmd(12544).subCmd(3).moduleId(2231230)
                            .addKeyValue("newworkType", BasicUtils.getNetWorkType(AppRuntime.getContext())).addKeyValue("uid", AppRuntime.getAccount().getUid())
                            .addKeyValue("errCode", evt.code).addKeyValue("desc", evt.msg).report();
                }

            }
        });

    }

    /** The services the room and user pages look up by name, created once the first login succeeds. */
    private static void registerAccountServices(AnchorService anchorService) {
        // Each service is registered only when its name is missing, so later logins keep the
        // instances created by the first one.
        ProtocolContext context = ProtocolContext.getInstance();
        if (anchorService == null) {
            context.registerSystemObject("anchor_service", new AnchorService());
        }
        if (context.getSystemObject("user_service") == null) {
            context.registerSystemObject("user_service", new SimpleUserProfile());
        }
        if (context.getSystemObject("history_manager") == null) {
            context.registerSystemObject("history_manager", new HistoryManager(0, AppRuntime.getContext()));
        }
    }

    /**
     * Decodes the mode-1 login payload. Any exception is caught and only logged, so a failure
     * partway through leaves mUser, splashData or upgradeUrl holding partly updated values, and
     * the user is then not published.
     */
    void parseUserInfo(byte[] data) {
        LogUtil.e(TAG, "parseUserInfo-----");
        LoginUserInfo.RspBiz bizData = new LoginUserInfo.RspBiz();
        try {
            bizData.mergeFrom(data);
            LoginUserInfo.UserInfo userInfo = bizData.userinfo.get();
            LoginUserInfo.UpgradeInfo upgradeInfo = bizData.upgrade.get();
            LoginUserInfo.SplashCfg splashCfgRsp = bizData.getsplashconfigrsp.get();
            if (splashCfgRsp != null) {
                splashData = splashCfgRsp.toByteArray();
            }
            if (upgradeInfo != null) {
                // Builds the string from the bytes with the platform default charset.
                upgradeUrl = new String(upgradeInfo.jump_url.get().toByteArray());
            }
            // The server time is read for every payload, but it is applied only when user info is
            // present.
            long serverTimeMs = bizData.svr_utc_time.get();
            if (userInfo != null) {
                mUser.name = userInfo.nickname.get();

                mUser.gender = Gender.valueOf(userInfo.sex.get());
                mUser.timestamp = userInfo.headtimestamp.get();
                mUser.headUrl = userInfo.headlogo.get();
                mUser.userFlag = userInfo.flag.get();
                mUser.timestamp = userInfo.headtimestamp.get();
                // The uin comes from the account proxy rather than from the payload, so a null
                // account here throws into the catch below.
                mUser.uin = AppRuntime.getAccount().getUid();
                mUser.payid = userInfo.payid.get();

                // The server time is set before the user is published, so anything reacting to
                // setUser already sees the updated clock.
                TimeUtil.setServerUTCTime(serverTimeMs);
                // 写入用户信息
                UserManager.getInstance().setUser(mUser);
                LogUtil.e(TAG, "get account from lcs succeed! my name is "
                                + ((mUser.name == null) ? "null" : mUser.name) + ", payid " + mUser.payid + ", uin = " + mUser.uin);

                LogUtil.w(TAG, "utc time " + TimeUtil.getServerCurTime() + ", uin " + mUser.getUin());
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "exception when parsing login data");
        }
    }

    /**
     * The mode-2 counterpart of parseUserInfo. It differs in the source fields: nick and
     * logo_full_url replace nickname and headlogo, and no head timestamp is copied. Exceptions are
     * handled the same way, logged only.
     */
    void parseUserInfoV2(byte[] data) {
        LogUtil.e(TAG, "parseUserInfoV2-----");
        LoginMergedProto.RspBiz bizData = new LoginMergedProto.RspBiz();
        try {
            bizData.mergeFrom(data);
            LoginMergedProto.UserInfo userInfo = bizData.user_info.get();
            LoginMergedProto.UpgradeInfo upgradeInfo = bizData.upgrade_info.get();
            LoginMergedProto.SplashCfgRsp splashCfgRsp = bizData.splash_cfg.get();
            LoginMergedProto.ComConfInfoRsp comConfInfoRsp = bizData.com_cfg.get();

            if (splashCfgRsp != null) {
                splashData = splashCfgRsp.toByteArray();
            }
            if (upgradeInfo != null) {
                // The upgrade URL goes straight to the login manager; the upgradeUrl field is left
                // unchanged.
                AppRuntime.getLoginMgr().setUpgradeUrl(upgradeInfo.jump_url.get());
            }
            long serverTimeMs = bizData.svr_utc_time.get();
            LogUtil.e(TAG, "parseUserInfoV2-----userInfo = " + userInfo);
            if (userInfo != null) {
                mUser.name = userInfo.nick.get();

                mUser.gender = Gender.valueOf(userInfo.sex.get());
                mUser.headUrl = userInfo.logo_full_url.get();
                mUser.userFlag = userInfo.flag.get();
                mUser.uin = AppRuntime.getAccount().getUid();
                mUser.payid = userInfo.payid.get();

                TimeUtil.setServerUTCTime(serverTimeMs);
                // 写入用户信息
                UserManager.getInstance().setUser(mUser);
                LogUtil.e(TAG, "parseUserInfoV2-----parse account info new");
                LogUtil.e(TAG, "parseUserInfoV2-----name: " + mUser.name);
                LogUtil.e(TAG, "parseUserInfoV2-----headurl: " + mUser.headUrl);
                LogUtil.e(TAG, "parseUserInfoV2-----userflag: " + mUser.userFlag);
                LogUtil.e(TAG, "parseUserInfoV2-----uin: " + mUser.uin);
                LogUtil.e(TAG, "parseUserInfoV2-----payid: " + mUser.payid);
                LogUtil.w(TAG, "parseUserInfoV2-----utc time " + TimeUtil.getServerCurTime() + ", uin " + mUser.getUin());
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "exception when parsing login data");
        }
    }

    /**
     * Returns immediately when the room type is 8001. Otherwise it sends a CS request (cmd 8192,
     * subcmd 86) for the current uin. When the reply's result is 0, every profile whose user_id
     * equals mUser.uin writes its explicit_uid into extId, so the last match wins. Parse errors
     * are swallowed, and extId keeps its previous value.
     */
    private void getExtenedId() {
        if(NowPluginProxy.gettRoomType() == 8001){
            return;
        }
        FriendUserProfileProtocol.GetFriendUserProfileReq req = new FriendUserProfileProtocol.GetFriendUserProfileReq();
        req.user_ids.add(mUser != null ? mUser.uin : 0L);
        new CsTask()
                .cmd(8192)
                .subcmd(86)
                .onRecv(new OnCsRecv() {

                    @Override
                    public void onRecv(byte[] response) {
                        FriendUserProfileProtocol.GetFriendUserProfileRsp rsp = new FriendUserProfileProtocol.GetFriendUserProfileRsp();
                        try {
                            rsp.mergeFrom(response);
                            if (rsp.result.get() == 0) {
                                for (FriendUserProfileProtocol.GetFriendUserProfileRsp.UserProfile profile : rsp.user_profiles_list.get()) {
                                    if (profile.user_id.get() == mUser.uin) {
                                        extId = profile.user_profile.explicit_uid.get();
                                        LogUtil.v(TAG, "explict id " + extId);
                                    }
                                }
                            }
                        } catch (Exception e1) {

                        }
                    }
                }).send(req);

    }

    /**
     * Null data is ignored, and login modes other than 1 and 2 parse nothing. The account is
     * looked up twice, once for each mode check.
     */
    @Override
    public void onRecv(byte[] data) {
        if (data != null){
            if(AppRuntime.getAccount().getLoginMode() == 1){
                // 解析用户信息
                parseUserInfo(data);
            }else if (AppRuntime.getAccount().getLoginMode() == 2){
                // 解析用户信息v2
                parseUserInfoV2(data);
            }
        }
    }
}
