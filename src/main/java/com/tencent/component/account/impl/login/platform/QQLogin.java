/*
 * Wraps WtloginHelper to log in a QQ account and copy its ticket signatures into the shared
 * CoreInfo. onCreate must run first to keep the context and build the helper. Each login entry
 * point then calls init, which stores the OnPlatformLogin and sets login type 0. Every success,
 * whether direct or from wtloginListener, passes through onQQloginOk before onPlatformSucceed.
 * Failures go through handleFail or straight to onPlatformFail. The uin from the last result is
 * reused by the picture-code methods and logout.
 */
package com.tencent.component.account.impl.login.platform;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.component.account.impl.LoginQualityMonitor;
import com.tencent.component.account.impl.core.AccountRuntime;
import com.tencent.component.account.impl.login.OnPlatformLogin;
import com.tencent.component.account.impl.login.QQCodeListener;
import com.tencent.component.account.impl.login.QQLoginActivity;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.HexUtils;

import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WloginLastLoginInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.util;

/**
 * 负责QQ帐号的登录将登录逻辑封装住
 */
public class QQLogin extends PlatformLogin implements RuntimeComponent {
	
	final String TAG = "lcs_qq_login";
	
	/**
	 * Built in onCreate and used by every login, picture-code and logout method, so onCreate has
	 * to run before them.
	 */
	WtloginHelper wtloginHelper;
	QQCodeListener codeListener;
	/**
	 * Account of the latest result, set by onQQloginOk and OnGetStWithPasswd. confirmCode,
	 * refreshCode and logout pass it back to the helper.
	 */
	String uin;
	final int MAIN_SIG_MAP = 1052864;
	static int QQ_APPID; 
	
	{
		// Runs on each construction, so the static QQ_APPID holds AppConfig's value from the
		// newest instance; logout uses it.
		QQ_APPID = AppConfig.getWtloginAppId();
	}
	
	@Override
	public void loginAuto(OnPlatformLogin upperOnPlatformLogin) {
		init(upperOnPlatformLogin);
		LogUtil.v(TAG, "login auto begin...");

		WloginLastLoginInfo lastLoginInfo = wtloginHelper.GetLastLoginInfo(); //获取最近一次登录的用户信息
		// A null last-login record or an empty account leads to the failure with main code 1008
		// below.
		if(lastLoginInfo != null && lastLoginInfo.mAccount.length()>0) {
			WtloginHelper.QuickLoginParam quickLoginParam = getQuickLoginParam();

			Ticket ticket = wtloginHelper.GetLocalTicket(lastLoginInfo.mAccount, AppConfig.getWtloginAppId(), 64);
			// Only a stored ticket older than a day triggers a network refresh, answered in
			// OnGetStWithoutPasswd. A missing ticket or a fresh one falls through to the locally
			// stored signatures.
			if(ticket != null && isExpired(ticket._create_time)) {
				LogUtil.v(TAG, "ticket expired, get without pswd");
				wtloginHelper.SetListener(wtloginListener);
				wtloginHelper.GetStWithoutPasswd(lastLoginInfo.mAccount, AppConfig.getWtloginAppId(), AppConfig.getWtloginAppId(), 1L, quickLoginParam.sigMap, quickLoginParam.userSigInfo);
			}else{
				LogUtil.v(TAG, "ticket ok, use last local");
				// This path uses the two-argument onQQloginOk, so the quality monitor records
				// time1; the refresh path passes update false instead.
				AccountRuntime.getComponent(QQLogin.class).onQQloginOk(wtloginHelper.GetLocalSig(lastLoginInfo.mAccount,AppConfig.getWtloginAppId()),lastLoginInfo.mAccount);
			}
		} else {
			handleFail(false, 1008, -1, "登录失败(1, " + "-1" + ")，请重新登录");
		}
	}
	
	@Override
	public void loginPswd(String id, String pswd, OnPlatformLogin upperOnPlatformLogin) {
	}
	
	@Override
	public void loginQuick(OnPlatformLogin upperOnPlatformLogin) {
		init(upperOnPlatformLogin);
		
		// FLAG_ACTIVITY_NEW_TASK is needed because the context kept in onCreate need not be an
		// Activity.
		Intent intent = new Intent(context, QQLoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	@Override
	public void loginWithTicket(Object data, OnPlatformLogin upperOnPlatformLogin) {
		init(upperOnPlatformLogin);
		LogUtil.v(TAG, "qq login with ticket");
		WUserSigInfo wUserSigInfo = wtloginHelper.ResolveQloginIntentReserved((Intent)data);
		// An Intent the helper cannot resolve fails at once with (-100, -2). Otherwise the answer
		// comes in OnGetStWithPasswd.
		if (wUserSigInfo == null) {
			handleFail(false, -100, -2, "无效的登录信息");
		} else {
			// 构造参数
			WtloginHelper.QuickLoginParam quickLoginParam = getQuickLoginParam();
			wtloginHelper.SetListener(wtloginListener);
			wtloginHelper.GetStWithPasswdReserved(wUserSigInfo.uin, AppConfig.getWtloginAppId(), 1L, quickLoginParam.sigMap, "", wUserSigInfo);
		}
	}
	
	private void init(OnPlatformLogin upperOnPlatformLogin) {
		LogUtil.v(TAG, "qq login begin...");
		
		this.upperOnPlatformLogin = upperOnPlatformLogin;
		// Login type is set to 0 at the start of every attempt, before the outcome is known, and
		// stays so on failure.
		coreInfo.loginType = 0;
	}
	
	public void onQQloginOk(WUserSigInfo wUserSigInfo,String uin) {
		onQQloginOk(wUserSigInfo,uin,true);
	}
	
	public void onQQloginOk(WUserSigInfo wUserSigInfo,String uin,boolean update) {
		this.uin = uin;
		// A null WUserSigInfo skips all copying but still reports success, leaving CoreInfo with
		// whatever it held.
		if (wUserSigInfo != null) {
			if (update) {
				AccountRuntime.getComponent(LoginQualityMonitor.class).commitTime("time1");
			}
			
			coreInfo.a2				= WtloginHelper.GetTicketSig(wUserSigInfo, 64);
			coreInfo.st				= WtloginHelper.GetTicketSig(wUserSigInfo, 128);
			coreInfo.skey			= WtloginHelper.GetTicketSig(wUserSigInfo, 4096);
			coreInfo.originalSkey	= WtloginHelper.GetTicketSig(wUserSigInfo, 4096);
			coreInfo.stkey 			= WtloginHelper.GetTicketSigKey(wUserSigInfo, 128);
			coreInfo.openid 		= HexUtils.bytesToHexString(WtloginHelper.GetTicketSigKey(wUserSigInfo, 32768));
			coreInfo.access_token 	= HexUtils.bytesToHexString(WtloginHelper.GetTicketSig(wUserSigInfo, 32768));
			// uin must be a decimal number; otherwise Long.valueOf throws NumberFormatException
			// and no success is reported.
			coreInfo.originalQQ		= Long.valueOf(uin);
			
			LogUtil.w(TAG, "qq login ok");
		}
		// upperOnPlatformLogin comes from init, so a login entry point must have run before this
		// is reached.
		upperOnPlatformLogin.onPlatformSucceed();
	}
	
	public void onQQLoginFail(int errCode, String errMsg) {
		handleFail(false, errCode, -1, errMsg);
	}
	
	public void confirmCode(byte[] code) {
		// Resets the quality timer, then submits the code for the uin stored from the last result,
		// with a fresh WUserSigInfo on each call.
		AccountRuntime.getComponent(LoginQualityMonitor.class).resetTime();
		WUserSigInfo wUserSigInfo = new WUserSigInfo();
		wtloginHelper.CheckPictureAndGetSt(uin, code, wUserSigInfo);
	}
	
	public void refreshCode() {
		WUserSigInfo wUserSigInfo = new WUserSigInfo();
		wtloginHelper.RefreshPictureData(uin, wUserSigInfo);
	}
	
	public void setCodeListener(QQCodeListener codeListener) {
		this.codeListener = codeListener;
	}
	
	@Override
	public void onCreate(Context context) {
		LogUtil.v(TAG, "onCreate," + "context = " + context);
		this.context = context;
		wtloginHelper = new WtloginHelper(context);
	}
	
	@Override
	public void onDestroy() {
		
	}
	
	@Override
	public void logout() {
		LogUtil.v(TAG, "qq退出登录");
		// Clears the stored login data for the remembered uin under QQ_APPID. Nothing is reported
		// to the upper layer.
		wtloginHelper.ClearUserLoginData(uin, QQ_APPID);
	}
	
	void handleFail(boolean clearUin, int mainErrCode, int errCode, String errMsg) {
		// The monitor is always told first, with the fixed first code 100000. The upper listener
		// is told only when init has set it.
		AccountRuntime.getComponent(LoginQualityMonitor.class).handleFail(clearUin, 100000, mainErrCode, errCode);
				
		if (upperOnPlatformLogin != null) {
			upperOnPlatformLogin.onPlatformFail(mainErrCode, errCode, errMsg);
		}
	}

	private boolean isExpired(long oldTime) {
		// Times are in seconds. For a ticket created at 1000, expiry is 87400, so now = 87401 is
		// expired and now = 87400 is not. A clock earlier than the creation time also counts as
		// expired.
		long shouldExpiredTime = 24 * 60 * 60;
		long nowTime = System.currentTimeMillis() / 1000;
		long expireTime = oldTime + shouldExpiredTime;
		if (nowTime > expireTime) {
			return true;
		}else if (nowTime < oldTime) {
			// 修改了手机当前时间，这种情况当作过期，防止时间篡改
			Log.i(TAG, "time for system may be  modified manually " +
							"expireTime " + expireTime + "|current " + nowTime);
			return true;
		}else{
			return false;
		}	
	}

	WtloginListener wtloginListener = new WtloginListener() {
		
		@Override
		public void onQuickLogin(String uin_findme, WtloginHelper.QuickLoginParam quickLoginParam, int errCode, ErrMsg errMsg) {
			Log.i(TAG, "quickLogin Result");
			
			if (0 != errCode) {
				// When util.shouldKick accepts the error code, the stored login data for that uin
				// is cleared. In every error case the upper layer receives main code 2027 with the
				// SDK code.
				if (true == util.shouldKick(errCode)) {
					wtloginHelper.ClearUserLoginData(uin_findme, AppConfig.getWtloginAppId());
					LogUtil.e(TAG, "quick login, shoudld kick " + errCode);
				} else {
					LogUtil.e(TAG, "uin:" + uin_findme + " login failed 1, ret error code: " + errCode);
				}
				if (null != upperOnPlatformLogin)
					upperOnPlatformLogin.onPlatformFail(2027, errCode, "网络异常");
				return;
			}
			AccountRuntime.getComponent(QQLogin.class).onQQloginOk(quickLoginParam.userSigInfo,uin_findme);
		}
		
		/**
		 * 无密码获取票据的回调
		 */
		@Override
		public void OnGetStWithoutPasswd(String uin, long dwCurrAppid, long dwDstAppid, int updateFlag, long dwMainSigMap, WUserSigInfo userSigInfo, int errCode, ErrMsg errMsg) {
			
			if (0 != errCode) {
				if (true == util.shouldKick(errCode)) {
					wtloginHelper.ClearUserLoginData(uin, AppConfig.getWtloginAppId());
					LogUtil.e(TAG, "without pswd, shoudld kick " + errCode);
				} else {
					LogUtil.e(TAG, "uin:" + uin + " login failed 2, ret error code: " + errCode);
				}
				if (null != upperOnPlatformLogin)
					upperOnPlatformLogin.onPlatformFail(2027, errCode, "网络异常");
				return;
			}
			
			// update false means the refreshed signatures fill CoreInfo without committing time1.
			AccountRuntime.getComponent(QQLogin.class).onQQloginOk(userSigInfo,uin,false);
		}
		
		@Override
		public void OnException(ErrMsg errMsg, int errCode,WUserSigInfo userSigInfo) {
			LogUtil.e(TAG, "onException");
			// Routed through handleFail, so the monitor also sees it, as main code 2027 and sub
			// code -1; the SDK error code is not passed on.
			onQQLoginFail(2027, errMsg != null ? errMsg.getMessage() : "QQ Error");
		}
		
		/**
		 * 用密码获取st的回调
		 */
		@Override
		public void OnGetStWithPasswd(String uin,
				long dwSrcAppid,
				int updateFlag,
				long dwDstSubAppid,
				String encryptPassword,
				final WUserSigInfo userSigInfo,
				int errCode,
				ErrMsg errMsg) {
			LogUtil.v(TAG, "we get st with pswd, return code " + errCode);
			QQLogin.this.uin = uin;
			if (errCode == 0)	
				onQQloginOk(userSigInfo,uin,false);
			else {
				// clearUin is true for every error code except 1, and the monitor receives main
				// code 1013 with the SDK code.
				handleFail(errCode != 1, 1013, errCode, errMsg.toString());
			}
		}
	};
	
	public static 	WtloginHelper.QuickLoginParam getQuickLoginParam(){
	
		WtloginHelper.QuickLoginParam quickLoginParam = new WtloginHelper.QuickLoginParam();
		quickLoginParam.appid = AppConfig.getWtloginAppId();
		quickLoginParam.sigMap = 1085664;
		return quickLoginParam;
	}
}
