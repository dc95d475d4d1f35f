/*
 * Installs a plugin login observer that handles a replaced login state inside a live room. When
 * login data arrives it marks the login manager busy, exits the current room with a switchUser
 * flag and logs out, then logs in on the QQ platform with the received bundle whether logout
 * succeeds or fails. A successful login re-enters the room; that listener copies the refreshed
 * identity into the room context, queries the anchor subscription and posts ReEnterRoomEvent. A
 * failed login finishes the room activity, and the same callback also sends a login_success
 * report.
 */
package com.tencent.now.app.roommgr.logic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.common_interface.AppParam;
import com.tencent.common_interface.CustomFlagHelper;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.component.interfaces.room.RoomInterface;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.plugin.NowPluginHelper;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.module.room.AnchorService;
import com.tencent.intervideo.nowplugin.interfaces.LoginObserver;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.roomguide.GuideManager;
import com.tencent.now.app.videoroom.usercredit.UserCreditManager;
import com.tencent.now.framework.login.LoginManager;
import com.tencent.now.framework.login.OnLoginResult;
import com.tencent.now.framework.login.OnLogoutResult;
import com.tencent.now.framework.login.Platform;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.RoomReportMgr;

public class LoginObserverMgr {

  /**
   * Both arguments are captured by the callbacks below, so they must stay usable for as long as
   * the registered observer can fire.
   */
  public static void setupLoginObserver(final RoomContext mRoomContext,final RoomInterface mNowRoom){
    final RoomInterface.OnEnterRoomListener onRoomListener = new RoomInterface.OnEnterRoomListener() {


      @Override
      public void OnSuccess(int i, RoomContextNew roomContextNew) {
        // Identity is read from mRoomContext.mRoomContextNew, not from the roomContextNew
        // argument, and copied into the mRoom model one field at a time: uin, user type and name.
        LogUtil.v("OnReenterRoom", "Reenter room success.");
        // 刷新身份
        mRoomContext.mRoom.mMineRoomeInfo.setUin(
            mRoomContext.mRoomContextNew.mRoomNew.mMineRoomeInfo.uin);
        mRoomContext.mRoom.mMineRoomeInfo.setUserType(
            mRoomContext.mRoomContextNew.mRoomNew.mMineRoomeInfo.userType);
        mRoomContext.mRoom.mMineRoomeInfo.setName(
            mRoomContext.mRoomContextNew.mRoomNew.mMineRoomeInfo.name);

        // The service is fetched by the "anchor_service" key and cast; the uin queried comes from
        // mRoomContext.mAnchorInfo.
        AnchorService anchorService =
            ((AnchorService) ProtocolContext.getInstance().getSystemObject("anchor_service"));
        anchorService.queryAnchorSubscribed(mRoomContext.mAnchorInfo.uin, 0L);
        // Posted after the identity refresh, so subscribers already see the new uin, type and
        // name.
        EventCenter.post(new ReEnterRoomEvent());
      }

      @Override
      public void OnError(int i, String s) {
        // Only a toast is shown; nothing else is done after a failed re-entry.
        UIUtil.showToast("重新进房失败", false);
      }
    };
    OnLoginResult onChangeAccount = new OnLoginResult() {

      @Override
      public void onSucceed() {
        Log.e("Login_Exception", "RoomManager-----OnLogin Ok, reenter room.");
        // Re-entry uses onRoomListener, so its outcome lands in OnSuccess or OnError above.
        mNowRoom.reenter(onRoomListener);
        GuideManager.getGuideManager().onLoginSuccess();
        UserCreditManager.queryPhoneAuthState(true);

        // Guid reporting and the core-action notice run only when AppConfig.isQQBrowserPlugin() is
        // true and the login is not a guest; the notice also needs
        // CustomFlagHelper.sIsRegisterCoreActionCallback.
        if (AppConfig.isQQBrowserPlugin()) {
          if (!AppRuntime.getLoginMgr().isGuestStatus()) {
            NowPluginHelper.reportGuidToServer();
            if (CustomFlagHelper.sIsRegisterCoreActionCallback) {
              Bundle params1 = new Bundle();
              int coreAction = 12;
              params1.putInt("coreAction", coreAction);
              NowPluginProxy.notifyCoreAction(params1);
            }
          }
        }
      }

      @Override
      public void onFail(final int i, final String s) {
        Log.e("Login_Exception", "RoomManager-----Login onFail--------");
        AppRuntime.getMisc()
            .finishRoomActivity(null, "登录失败，请重新进入房间", "确定");// 如果登录失败，点确定直接finish自己
      }
    };

    NowPluginProxy.setLoginObserver(new LoginObserver() {
      @Override
      public void onLoginDataReady(Context context, Bundle bundle) {
        LogUtil.i("account_log", "onLoginDataReady");
        AppRuntime.getLoginMgr().setLoginState(LoginManager.LoginState.BUSY);// 先标记为登录中，再重新登录
        //登录态被替换掉了, 走一下异常处理流程退出
        Bundle exitInfo = new Bundle();
        exitInfo.putBoolean("switchUser", true);
        // Exit code 1 with switchUser set, using room id, sub-room id and room type from
        // mRoomContextNew, happens before the account is logged out.
        mNowRoom.exit(1,
            mRoomContext.mRoomContextNew.mRoomId, mRoomContext.mRoomContextNew.mSubRoomId,
            mRoomContext.mRoomContextNew.mRoomType, exitInfo, null
        );
        // The plugin's bundle is copied into this Intent, which loginAuth receives as its login
        // data.
        final Intent intent = new Intent();
        intent.putExtras(bundle);

        AppRuntime.getLoginMgr().logoutToSwitchAccount(new OnLogoutResult() {
          @Override
          public void onSucceed() {
            LogUtil.e("Login_Exception", "RoomManager-----Logout Success-----");
            AppRuntime.getLoginMgr().loginAuth(Platform.QQ, intent, onChangeAccount);
          }

          // A failed logout still goes on to loginAuth with the same intent and callback, so the
          // account switch is tried either way.
          @Override
          public void onFail(String s) {
            LogUtil.e("Login_Exception", "RoomManager-----Logout Failed-----msg = " + s);
            AppRuntime.getLoginMgr().loginAuth(Platform.QQ, intent, onChangeAccount);
          }
        });
        // Maps the plugin's platform value to the report's obj1: 0, 2 or 8 give 1; 1 or 9 give 2;
        // any other value stays 0. For example, a bundle with no "platform" key reads as 0 and
        // reports 1.
        int platFormItit = bundle.getInt("platform", 0);
        int platForm = 0;
        if (0 == platFormItit || 2 == platFormItit || 8 == platFormItit) {
          platForm = 1;
        } else if (1 == platFormItit || 9 == platFormItit) {
          platForm = 2;
        }
        // Sent right after logoutToSwitchAccount is called, in the same callback, with the anchor
        // and room taken from RoomReportMgr; NowPluginProxy.getFromId() fills both source and
        // referer_id.
        new ReportTask().setModule(AppConfig.getPluginModule())
            .setAction("login_success")
            .obj1(platForm)
            .obj2(bundle.getInt("opr_source"))
            .addKeyValue("anchor",
                AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin())
            .addKeyValue("roomid",
                AppRuntime.getComponent(RoomReportMgr.class).getRoomId())
            .addKeyValue("source", NowPluginProxy.getFromId())
            .addKeyValue("referer_id", NowPluginProxy.getFromId())
            .addKeyValue("userid", AppParam.sGUID)
            .send();
        LogUtil.i("account_log", "onLoginDataReady--finish");
      }

      @Override
      public void logLoginObserverState(LoginObserver loginObserver, boolean mOnLoginDataReady) {
        LogUtil.i("Login_Exception", "logLoginObserverState-2-loginObserver="
            + loginObserver
            + ";mOnLoginDataReady=" + mOnLoginDataReady);
      }
    });
  }
}
