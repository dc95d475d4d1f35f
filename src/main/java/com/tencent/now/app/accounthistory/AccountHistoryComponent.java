/*
 * Records each successful login in a local list of past accounts, and lets callers look up, list
 * and delete entries through listener interfaces. addLoginHistory saves right away when the
 * current account already has a non-zero explicit ID. Otherwise it waits for the channel to be
 * created, then asks the server for the ID with queryExplicitID. That callback copies the answer
 * into the user and login-service records and only then calls saveLoginHistory. Saving builds a
 * LoginAccountInfo from the runtime account and login service, serializes it to a hex string and
 * hands it to AccountHistoryUtils, which owns the stored list.
 */
package com.tencent.now.app.accounthistory;

import android.content.Context;
import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.component.interfaces.account.history.LoginAccountInfo;
import com.tencent.component.interfaces.account.history.WxLoginInfo;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.HexUtils;
import com.tencent.falco.base.IBinaryLegacyRequestSender;
import com.tencent.falco.base.IChannelService;
import com.tencent.falco.base.ITicketService;
import com.tencent.falco.framework.Falco;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.lcs.client.LcsTask;
import com.tencent.lcs.ipc.OnLcsRecv;
import com.tencent.login.IHuiyinLoginService;
import com.tencent.misc.utils.TimeUtil;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.AppRuntime;

import java.util.ArrayList;

import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.sharemem.WloginLoginInfo;

/**
 * 记录用户登录的历史记录
 */
public class AccountHistoryComponent implements RuntimeComponent {

    public static final String TAG = "AccountHistoryComponent";

    /**
     * No setup or teardown is needed because the component keeps no fields; all history state is
     * read from and written to AccountHistoryUtils storage.
     */
    @Override
    public void onCreate(Context context) {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * 添加账号登录历史
     */
    public void addLoginHistory() {

        // A zero explicit ID means the server value is not known yet, so the zero case defers
        // saving until queryExplicitID has fetched and stored it.
        if (Falco.getService(IHuiyinLoginService.class).getCurrentAccountInfo().explicitID != 0) {
            LogUtil.i(TAG, "user id is not null  save  ");
            //添加登录记录
            saveLoginHistory();
        } else {
            // channel 未建立，需要监听
            Falco.getService(IChannelService.class).addChannelCreateListener(new IChannelService.OnCreateChannel() {
                // Runs once the channel exists, so the UID from the ticket service is available
                // and the request from queryExplicitID can go out; the history is saved later,
                // from that request's callback.
                @Override
                public void onSucceed() {
                    // 获取到自己的uid
                    long uid = Falco.getService(ITicketService.class).getUID();

                    // 获取外显id
                    queryExplicitID(uid);
                }

                // A failed channel leaves the history unsaved for this login; nothing retries
                // here.
                @Override
                public void onFail(int errCode, String errMsg) {

                }
            });
            LogUtil.i(TAG, "user id is  null not save  ");
        }
    }


    /**
     * 删除账号
     * @param uid
     * */
    public void deleteAccountHistoryById(long uid,DeleteAccountListener deleteAccountListener){
        // Deletion is synchronous, so the listener is told right after storage is rewritten, and
        // it is called even when no record had this uid.
        AccountHistoryUtils.deleteAccountHistoryById(uid);
        deleteAccountListener.onDeleteSuccess();
    }

    /**
     * 获得某个账号
     * @param qq
     * */
    public static void getAccountHistoryById(long qq,FindAccountListener findAccountListener){
        // The lookup goes through an LcsTask rather than reading storage directly; the account id
        // travels in the request Bundle and the reply carries the serialized record.
        Bundle req = new Bundle();
        req.putLong("KEY_LOGIN_ACCOUNT_ID", qq);
        new LcsTask().cmd(17).subcmd(3).onRecv(new OnLcsRecv() {
            @Override
            public void onRecv(Bundle bundle) {
                // An empty or missing string makes coverStringToAccount return null, so the
                // listener can receive null when nothing was found.
                String account=bundle.getString("KEY_LOGIN_ACCOUNT_INFO");
                // The listener is optional here, whereas getAccountHistory and
                // deleteAccountHistoryById call theirs without a check.
                if (findAccountListener!=null){
                    findAccountListener.onFindSuccess(AccountHistoryUtils.coverStringToAccount(account));
                }
            }
        }).send(req);
    }

    /**
     * 获取历史账号
     * */
    public void getAccountHistory(GetAccountListener getAccountListener) {
        // Reads storage on the calling thread; the list is never null, and is empty when nothing
        // is stored or the stored data cannot be read.
        getAccountListener.onGetSuccess(AccountHistoryUtils.getAccountHistory());
    }

    /**
     * 本地保存用户登录记录
     */
    private void saveLoginHistory() {

        // 获取登录的信息
        LoginAccountInfo loginAccount = new LoginAccountInfo();

        // Fields are read fresh at save time, so a call made after queryExplicitID picks up the
        // explicit ID it just stored.
        loginAccount.setUid(AppRuntime.getAccount().getUid());

        loginAccount.setHeadLogo(Falco.getService(IHuiyinLoginService.class).getCurrentAccountInfo().headUrl);
        loginAccount.setUserName(Falco.getService(IHuiyinLoginService.class).getCurrentAccountInfo().name);
        // Server time goes into loginTime, which AccountHistoryUtils sorts on so that the newest
        // login comes first.
        loginAccount.setLoginTime(TimeUtil.getServerCurTime());
        loginAccount.setExternalShowId(Falco.getService(IHuiyinLoginService.class).getCurrentAccountInfo().explicitID);

        // Login type 0 is saved as a QQ login; any other value is stored as type 1 and gets the
        // WeChat openid and token further down.
        if (AppRuntime.getAccount().getLoginType() == 0) {
            loginAccount.setLoginType(0);

            WtloginHelper wtloginHelper = new WtloginHelper(AppRuntime.getContext());
            // Looks in the wtlogin cache for the login whose uin equals the original QQ; if no
            // entry matches, the loop leaves the account null.
            if (!wtloginHelper.GetAllLoginInfo().isEmpty()) {
                ArrayList<WloginLoginInfo> wloginLoginInfoArrayList = wtloginHelper.GetAllLoginInfo();
                for (WloginLoginInfo wloginLoginInfo : wloginLoginInfoArrayList) {
                    if (wloginLoginInfo.mUin == AppRuntime.getAccount().getOriginalQQ()) {
                        loginAccount.setAccount(wloginLoginInfo.mUin + "");
                        break;
                    }
                }
            } else {
                LogUtil.i(TAG, "it is first qq using wtlogin, save it directly");
                loginAccount.setAccount(AppRuntime.getAccount().getOriginalQQ() + "");
            }
            //取不到账号时使用原始QQ号
            if (loginAccount.getAccount() == null) {
                // Covers a non-empty wtlogin cache with no matching uin, so a QQ record always
                // gets an account string.
                loginAccount.setAccount(AppRuntime.getAccount().getOriginalQQ() + "");
            }
        } else {
            loginAccount.setLoginType(1);
        }

        Bundle loginAccountInfo = new Bundle();
        loginAccountInfo.putString("KEY_LOGIN_ACCOUNT_INFO", AccountHistoryUtils.coverAccountToString(loginAccount));
        loginAccountInfo.putInt("KEY_LOGIN_ACCOUNT_TYPE", loginAccount.getLoginType());

        // Serialization happens only after every field is set, so the stored string holds the
        // explicit ID, type and account.
        if (AppRuntime.getAccount().getLoginType() == 0) {
            AccountHistoryUtils.addLoginAccountHistory(AccountHistoryUtils.coverAccountToString(loginAccount));
        } else {
            // The WeChat openid and access token are attached before serializing, so they are
            // stored inside the record itself.
            WxLoginInfo wxLoginInfo = new WxLoginInfo();
            wxLoginInfo.setOpenid(Falco.getService(ITicketService.class).getOpenID());
            wxLoginInfo.setAccessToken(Falco.getService(ITicketService.class).getToken());
            loginAccount.setWxLoginInfo(wxLoginInfo);
            AccountHistoryUtils.addLoginWXAccountHistory(AccountHistoryUtils.coverAccountToString(loginAccount));
        }
    }

    /**
     * 查询自己的外显id
     */
    void queryExplicitID(final long uid) {
        // Sends a personal-info request for the given uid with an A2 credential block chosen by
        // login type; the explicit UID in the reply is the value addLoginHistory was waiting for.
        LogUtil.i(TAG, "begin query explicit id...");
        final NewUserCenterInfo.GetPersonalInfoReq req = new NewUserCenterInfo.GetPersonalInfoReq();

        req.from_uid.set(AppRuntime.getAccount().getUid());
        req.to_uid.set(uid);
        req.bitmap.set(1);

        int loginType = AppRuntime.getAccount().getLoginType();
        NewUserCenterInfo.A2Key a2 = new NewUserCenterInfo.A2Key();

        // Type 0 identifies the user by original QQ number and the wtlogin app id; type 1 by tiny
        // ID plus the hex-encoded A2 key; any other type sends the block with these fields unset.
        if (loginType == 0) {
            //使用用户的原始QQ号
            a2.original_id.set(ByteStringMicro.copyFromUtf8(String.valueOf(AppRuntime.getAccount().getOriginalQQ())));
            a2.original_key_type.set(8);
            a2.original_auth_appid.set(AppConfig.getWtloginAppId());
            a2.original_id_type.set(1);
        } else if (loginType == 1) {
            //使用用户的TINYID
            a2.original_id.set(ByteStringMicro.copyFromUtf8(String.valueOf(AppRuntime.getAccount().getTinyId())));
            // A null A2 leaves original_key unset instead of failing the request.
            if (AppRuntime.getAccount().getA2() != null) {
                a2.original_key.set(ByteStringMicro.copyFromUtf8(HexUtils.bytesToHexString(AppRuntime.getAccount().getA2())));
            }
            a2.original_key_type.set(35);
            a2.original_auth_appid.set(1400008512L);
            a2.original_id_type.set(2);
        }

        req.a2.set(a2);

        IBinaryLegacyRequestSender sender = Falco.getService(IBinaryLegacyRequestSender.class);
        sender.send(6002, 1, req.toByteArray(), new IBinaryLegacyRequestSender.OnCallback() {

            @Override
            public void onSucceed(byte[] bytes) {
                // Only a reply containing user_basic_info updates the records and saves; a reply
                // without it, or one that fails to parse, leaves the history unsaved.
                try {
                    NewUserCenterInfo.GetPersonalInfoRsp rsp = new NewUserCenterInfo.GetPersonalInfoRsp();
                    rsp.mergeFrom(bytes);

                    if (rsp.user_basic_info.has()) {
                        // The same value is written both to UserManager's user and to the login
                        // service's account info, so saveLoginHistory, which reads the latter,
                        // sees it.
                        long explicitUid = rsp.user_basic_info.get().explicit_uid.get();
                        LogUtil.i(TAG, "succeed get explicit id " + explicitUid);

                        // 保存到当前用户信息中
                        UserManager.getInstance().getUser().explicitUid = explicitUid;

                        // 保存到HUID登录的包里
                        Falco.getService(IHuiyinLoginService.class).getCurrentAccountInfo().explicitID = explicitUid;

                        // 重新保存一次，此时已有外显id
                        saveLoginHistory();
                    }
                } catch (InvalidProtocolBufferMicroException e) {
                    LogUtil.printStackTrace(e);
                }
            }

            @Override
            public void onFail(int i, String s, boolean b) {
                // Failure is only logged, and the history is not saved for this login.
                LogUtil.e(TAG, "获取外显ID失败, code " + i + ", msg " + s);
            }
        });
    }

    /**
     * Result callbacks for the public methods above; each of those methods invokes its listener at
     * most once per call.
     */
    public interface GetAccountListener{
        public void onGetSuccess(ArrayList<LoginAccountInfo> accountHistory);
    }
    public interface DeleteAccountListener{
        public void onDeleteSuccess();
    }
    public interface FindAccountListener{
        public void onFindSuccess(LoginAccountInfo loginAccountInfo);
    }
}
