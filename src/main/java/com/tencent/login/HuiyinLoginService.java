/*
 * Drives app login through Falco services. The auto, ticket and quick entry points each ask
 * ILoginService to log in; on success each keeps its biz buffer, pushes the tickets into the
 * legacy AppRuntime account, decodes the user profile, then fetches IM SDK signatures and creates
 * the channel. Every outcome ends in finalSucceed or finalFail, which post the per-call callback
 * and each registered observer to the UI thread and may report to Beacon. The buffer, the start
 * timestamp and the shared AccountInfomation are instance state written by those callbacks. A
 * kick-off listener set up in onLoad logs out and reopens the login page.
 */
package com.tencent.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.beacon.IBeaconService;
import com.tencent.beacon.Param;
import com.tencent.component.account.impl.core.CoreInfo;
import com.tencent.component.utils.HexUtils;
import com.tencent.falco.base.IActivityLifeService;
import com.tencent.falco.base.IChannelService;
import com.tencent.falco.base.ILoginService;
import com.tencent.falco.base.ITicketService;
import com.tencent.falco.base.IWebViewService;
import com.tencent.falco.base.context.FalcoContext;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.falco.framework.Falco;
import com.tencent.falco.processor.AutoRegisterService;
import com.tencent.hy.kernel.account.Gender;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.lcs.module.account.AccountProxy;
import com.tencent.login.sig.IMSDKSignatureFetcher;
import com.tencent.loginmerge.LoginMergedProto;
import com.tencent.misc.utils.TimeUtil;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.accounthistory.AccountHistoryComponent;
import com.tencent.now.app.userverify.UserBeatFilter;
import com.tencent.now.framework.dialog.CustomizedDialog;
import com.tencent.now.framework.dialog.DialogUtil;
import com.tencent.qui.NowQQToast;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;

@AutoRegisterService(IHuiyinLoginService.class)
public class HuiyinLoginService implements IHuiyinLoginService {

	/**
	 * Set only in onLoad, so every method that starts activities or logs needs onLoad to have run
	 * first.
	 */
	FalcoContext falcoContext;

	Logger logger;

	@Override
	public void onLoad(FalcoContext falcoContext) {
		this.falcoContext = falcoContext;
		logger = falcoContext.getLogService().getLogger("huiyinlogin");

		// On a channel kick-off: log out with no callback, broadcast finish.main, then open the
		// login page in replace mode (add=false) with the server tips passed as kickmsg.
		Falco.getService(IChannelService.class).addChannelKickOffListener(new IChannelService.OnKickOffChannel() {
			@Override
			public void onKickOff(int seq, String tips) {
				Falco.getService(ILoginService.class).logout(null);
				Intent intent = new Intent("finish.main");
				Falco.getContext().sendBroadcast(intent);

				Intent intent2 = new Intent(HuiyinLoginService.this.falcoContext.getApplicationContext(), LoginActivity.class);
				// Required because the activity is started from the application context, not from
				// an Activity.
				intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent2.putExtra("add", false);
				intent2.putExtra("kickmsg", tips);
				HuiyinLoginService.this.falcoContext.getApplicationContext().startActivity(intent2);
			}
		});
	}

	/**
	 * Returns false in every case and is not declared by IHuiyinLoginService.
	 */
	public boolean isAuth() {
		return false;
	}

	@Override
	public void onUnload() {

	}

	@Override
	public void startLoginPage(boolean isAddAccount) {
		startLoginPage(isAddAccount, 0);
	}

	@Override
	public void startLoginPage(boolean isAddAccount, int flag) {
		Intent intent = new Intent(falcoContext.getApplicationContext(), LoginActivity.class);
		// The caller's flag is ORed in. NEW_TASK is always set because the start goes through the
		// application context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | flag);
		intent.putExtra("add", isAddAccount);
		falcoContext.getApplicationContext().startActivity(intent);
	}

	/**
	 * One shared instance handed out by reference. parseUserInfomation overwrites its fields in
	 * place, so anyone holding it sees the latest login.
	 */
	AccountInfomation accountInfomation = new AccountInfomation();

	@Override
	public AccountInfomation getCurrentAccountInfo() {
		return accountInfomation;
	}

	/**
	 * Raw business payload from the last successful login, decoded by parseUserInfomation.
	 */
	private byte[] loginBizBuffer;

	/**
	 * Start time for the cost reported by reportNormalLogin; quick login back-computes it from the
	 * SDK's own cost.
	 */
	private long timestampOfLoginBegin = 0;
	
	@Override
	public void loginAuto(final LoginObserver callback) {
		Falco.getService(IBeaconService.class).monitor("34621528");
		timestampOfLoginBegin = System.currentTimeMillis();

		Falco.getService(ILoginService.class).loginAuto(new ILoginService.OnResult() {
			@Override
			public void onSucceed(ILoginService.LoginInfo loginInfo) {
				// The order matters. The buffer must be set before parsing, and the legacy account
				// must be filled first because parsing falls back to its uid when the server uin
				// is 0. IM login needs the tickets, so it comes last.
				loginBizBuffer = loginInfo.bizBuffer;
				initOldVersionAccount();
				parseUserInfomation();

				loginIMSDK(callback);
			}

			@Override
			public void onFail(final int errorCode, final String errorMsg) {
				finalFail(errorCode, errorMsg, callback);
			}
		});

		// Runs right after the login request is issued, not after its result.
		Falco.getService(IWebViewService.class).initManually();
	}

	@Override
	public void loginWithTicket(ILoginService.LoginType loginType, ILoginService.LoginTickets loginTickets, final LoginObserver onResult) {
		timestampOfLoginBegin = System.currentTimeMillis();
		Falco.getService(ILoginService.class).loginWithTickets(loginType, loginTickets, new ILoginService.OnResult() {
			@Override
			public void onSucceed(ILoginService.LoginInfo loginInfo) {
				loginBizBuffer = loginInfo.bizBuffer;
				initOldVersionAccount();
				parseUserInfomation();

				loginIMSDK(onResult);
			}

			@Override
			public void onFail(int errorCode, final String errorMsg) {
				finalFail(errorCode, errorMsg, onResult);
			}
		});

		Falco.getService(IWebViewService.class).initManually();
	}

	@Override
	public void loginQuick(ILoginService.LoginType loginType, final LoginObserver onResult) {
		Falco.getService(IBeaconService.class).monitor("34621541");
		Falco.getService(ILoginService.class).loginQuick(loginType, new ILoginService.OnResult() {
			@Override
			public void onSucceed(ILoginService.LoginInfo loginInfo) {
				long now = System.currentTimeMillis();
				// This holds a start time, not a cost: now minus the SDK's cost, e.g. 10,000 −
				// 1,500 = 8,500 ms. The later report therefore covers the SDK step plus IM login.
				long allTimeCost = now - loginInfo.timeCostInMilliseconds;
				timestampOfLoginBegin = allTimeCost;

				loginBizBuffer = loginInfo.bizBuffer;
				initOldVersionAccount();
				parseUserInfomation();

				loginIMSDK(onResult);
			}

			@Override
			public void onFail(int errorCode, final String errorMsg) {
				finalFail(errorCode, errorMsg, onResult);
			}
		});

		Falco.getService(IWebViewService.class).initManually();
	}

	/**
	 * Copies the current tickets into a CoreInfo bundle and feeds the AppRuntime account, then tells
	 * its listener (the old LoginManager) as an account push does. The cast
	 * fails if that account is not an AccountProxy.
	 */
	private void initOldVersionAccount() {
		ITicketService ticketService = Falco.getService(ITicketService.class);
		ILoginService.LoginType loginType = Falco.getService(ILoginService.class).getLoginType();

		CoreInfo coreInfo = new CoreInfo();
		coreInfo.a2 = HexUtils.hexStr2Bytes(ticketService.getA2());
		coreInfo.originalA2 = ticketService.getOriginalA2();
		coreInfo.access_token = ticketService.getToken();
		coreInfo.authAppId = "YOUR_AUTH_APP_ID";
		// Stores the enum ordinal, so reordering LoginType changes what readers of the bundle see.
		coreInfo.loginType = loginType.ordinal();
		coreInfo.openid = ticketService.getOpenID();
		coreInfo.tinyId = ticketService.getTinyID();
		coreInfo.uid = ticketService.getUID();
		coreInfo.originalQQ = ticketService.getOriginalQQ();
		// Converted with the platform default charset; A2 above is decoded from hex instead.
		coreInfo.skey = ticketService.getSkey().getBytes();

		Bundle data = new Bundle();
		coreInfo.pack(data);
		data.putInt("KEY_LOGIN_RESULT", 100);
		AccountProxy account = (AccountProxy) AppRuntime.getAccount();
		account.parse(data);
		AppRuntime.getLoginMgr().onRecv();
	}

	@Override
	public void parseUserInfomation() {
		LoginMergedProto.RspBiz rspBiz = new LoginMergedProto.RspBiz();
		try {
			// A decode error is logged and rethrown as a RuntimeException. It then escapes the
			// login success callback, and loginIMSDK is never reached.
			rspBiz.mergeFrom(loginBizBuffer);

			LoginMergedProto.UserInfo userInfo = rspBiz.user_info.get();
			LoginMergedProto.UpgradeInfo upgradeInfo = rspBiz.upgrade_info.get();
			LoginMergedProto.SplashCfgRsp splashCfgRsp = rspBiz.splash_cfg.get();
			LoginMergedProto.ComConfInfoRsp comConfInfoRsp = rspBiz.com_cfg.get();

			long serverUTCTime = rspBiz.svr_utc_time.get();

			// Profile fields, ban reason, server time, the UserManager user and login history are
			// all updated only when userInfo is non-null.
			if (userInfo != null) {
				accountInfomation.name = userInfo.nick.get();
				accountInfomation.gender = userInfo.sex.get();
				accountInfomation.headUrl = userInfo.logo_full_url.get();
				accountInfomation.userFlag = userInfo.flag.get();

				accountInfomation.uin = userInfo.uid.get();
				accountInfomation.explicitID = userInfo.explicit_uid.get();

				// A zero uid from the server falls back to the legacy account's uid, which
				// initOldVersionAccount set just before.
				if (accountInfomation.uin == 0) {
					accountInfomation.uin = AppRuntime.getAccount().getUid();
				}

				accountInfomation.payid = userInfo.payid.get();

				// 设置锁定信息的原因
				UserBeatFilter.lock(userInfo.sys_beat_reason.get());

				// 设置服务器时间
				TimeUtil.setServerUTCTime(serverUTCTime);

				logger.info("name: " + accountInfomation.name);
				logger.info("headurl: " + accountInfomation.headUrl);
				logger.info("userflag: " + accountInfomation.userFlag);
				logger.info("uin: " + accountInfomation.uin);
				logger.info("tinyid: " + Falco.getService(ITicketService.class).getTinyID());
				logger.info("payid: " + accountInfomation.payid);
				logger.info("explicit ID: " + userInfo.explicit_uid.get());

				User mainLoginUser = new User();
				mainLoginUser.name = accountInfomation.name;
				mainLoginUser.gender = Gender.valueOf(accountInfomation.gender);
				mainLoginUser.headUrl = accountInfomation.headUrl;
				mainLoginUser.userFlag = accountInfomation.userFlag;
				mainLoginUser.uin = accountInfomation.uin;
				mainLoginUser.payid = accountInfomation.payid;
				mainLoginUser.explicitUid = accountInfomation.explicitID;

				// UserManager gets a separate User built from copies of these fields, so later
				// writes to accountInfomation do not reach it.
				UserManager.getInstance().setUser(mainLoginUser);

				// 保存历史记录
				AccountHistoryComponent accountHistoryComponent = AppRuntime.getComponent(AccountHistoryComponent.class);
				accountHistoryComponent.addLoginHistory();
			}

		} catch (InvalidProtocolBufferMicroException ex) {
			logger.error("exception when parsing login data, " + ex.getLocalizedMessage());
			throw new RuntimeException("parse login bizdata crash.");
		}
	}

	/**
	 * Notified of every outcome in addition to the per-call callback. Because add allows
	 * duplicates, an observer added twice is notified twice, and remove drops only one occurrence.
	 */
	List<LoginObserver> loginObservers = new ArrayList<LoginObserver>();

	@Override
	public void addLoginObserver(LoginObserver observer) {
		loginObservers.add(observer);
	}

	@Override
	public void removeLoginObserver(LoginObserver observer) {
		if (loginObservers.contains(observer)) {
			loginObservers.remove(observer);
		}
	}

	/**
	 * Fetches IM SDK signatures from the current tickets. An empty imsdk or apn fails at once;
	 * otherwise apn is saved as the IMSDK sig and the channel result picks finalSucceed or
	 * finalFail.
	 */
	void loginIMSDK(final LoginObserver callback) {
		final ITicketService ticketService = Falco.getService(ITicketService.class);

		IMSDKSignatureFetcher imSigFetcher = new IMSDKSignatureFetcher();
		imSigFetcher.doFetch(Falco.getService(ILoginService.class).getLoginType().ordinal(), ticketService.getUID(), ticketService.getTinyID(), ticketService.getA2(), String.valueOf(ticketService.getOriginalQQ()), ticketService.getOriginalA2(), "YOUR_IMSDK_APP_ID", new IMSDKSignatureFetcher.OnIMSDKSignatureListener() {
			@Override
			public void onFetch(String imsdk, String apn) {
				if (TextUtils.isEmpty(imsdk) || TextUtils.isEmpty(apn)) {
					// ERR_CODE_GET_IM_SIG_TINYID_NULL equals LOGIN_FAIL_CODE_MACHINE_BAN (both
					// 100). finalFail therefore shows this text in the dialog branch, with no
					// Beacon report and no return to the login page.
					finalFail(ERR_CODE_GET_IM_SIG_TINYID_NULL, "登录失败，请稍后重试", callback);
					return;
				}

				Falco.getService(ITicketService.class).setIMSDKSig(apn);
				Falco.getService(IChannelService.class).createChannel(imsdk, apn, ticketService, new IChannelService.OnCreateChannel() {
					@Override
					public void onSucceed() {
						finalSucceed(callback);
					}

					@Override
					public void onFail(int errorCode, final String errorMsg) {
						finalFail(errorCode, errorMsg, callback);
					}
				});
			}
		});
	}

	void finalSucceed(LoginObserver callback) {
		if (callback != null) {
			// Final copy so the anonymous Runnable can capture the non-final parameter.
			final LoginObserver finalCallback = callback;
			ThreadCenter.postDefaultUITask(new Runnable() {
				@Override
				public void run() {
					finalCallback.onSucceed();
				}
			});

		}
		// Observers are posted after the callback; a null callback still lets the observers and
		// the report run.
		for (final LoginObserver loginObserver : loginObservers) {
			ThreadCenter.postDefaultUITask(new Runnable() {
				@Override
				public void run() {
					loginObserver.onSucceed();
				}
			});
		}
		// Success is reported with code 0 and an empty message; the cost is the milliseconds since
		// timestampOfLoginBegin.
		reportNormalLogin(0, "", System.currentTimeMillis() - timestampOfLoginBegin);
	}

	final int ERR_CODE_GET_IM_SIG_TINYID_NULL = 100;
	final int LOGIN_FAIL_NO_LAST_LOGIN = -1;
	final int LOGIN_FAIL_CODE_MACHINE_BAN = 100;
	final int LOGIN_FAIL_CODE_UPGRADE_BAN = 300;
	final int LOGIN_FAIL_CODE_USER_BAN = 2026;

	void finalFail(final int errorCode, final String msg, final LoginObserver callback) {
		logger.error("login fail, code " + errorCode + ", msg " + msg);
		if (callback != null) {
			ThreadCenter.postDefaultUITask(new Runnable() {
				@Override
				public void run() {
					callback.onFail(errorCode, msg);
				}
			});
		}
		for (final LoginObserver loginObserver : loginObservers) {
			ThreadCenter.postDefaultUITask(new Runnable() {
				@Override
				public void run() {
					loginObserver.onFail(errorCode, msg);
				}
			});
		}
		// Branches: -20001 shows a toast only; 100, 300 and 2026 show a dialog; -1 stays silent.
		// Any other code shows a toast, reports to Beacon, records a monitor hit and reopens the
		// login page in replace mode.
		ThreadCenter.postUITask(null, new Runnable() {
			@Override
			public void run() {
				// -20001: 用户取消登录
				if (errorCode == -20001) {
					NowQQToast.makeText(falcoContext.getApplicationContext(), "登录已取消", Toast.LENGTH_LONG).show();
				} else if (errorCode == LOGIN_FAIL_CODE_MACHINE_BAN || errorCode == LOGIN_FAIL_CODE_UPGRADE_BAN || errorCode == LOGIN_FAIL_CODE_USER_BAN) {
					showLoginFailMsgBox(msg);
				} else if (errorCode == LOGIN_FAIL_NO_LAST_LOGIN) {
					// do nothing
				} else {
					NowQQToast.makeText(falcoContext.getApplicationContext(), "登陆失败，请稍后重试(代码" + errorCode + ")", Toast.LENGTH_LONG).show();
					reportNormalLogin(errorCode, msg, System.currentTimeMillis() - timestampOfLoginBegin);
					Falco.getService(IBeaconService.class).monitor("34556291");
					startLoginPage(false);
				}
			}
		});
	}

	/**
	 * Waits 1000 ms, then shows a one-button dialog on whatever activity is on top. With no top
	 * activity, the message is dropped.
	 */
	void showLoginFailMsgBox(final String msg) {
		ThreadCenter.postDelayedUITask(null, new Runnable() {
			@Override
			public void run() {
				Activity topActivity = Falco.getService(IActivityLifeService.class).getTopActivity();
				if (topActivity != null) {
					DialogUtil.createOneBtnDialog(topActivity, null, msg, "确定", new CustomizedDialog.OnDialogBtnClickListener() {
						@Override
						public void onClick(Dialog dialog, CustomizedDialog.DialogBtn dialogBtn) {
							dialog.dismiss();
						}
					}).show(topActivity.getFragmentManager(), "loginmsg");
				}
			}
		}, 1000);

	}

	void reportNormalLogin(int code, String msg, long timeCost) {
		logger.info("report normal login, {}, cost {}", code, timeCost);

		Param param = new Param();
		// Login type ordinal plus one, so the first LoginType reports 1. For example, the first
		// type succeeding in 1,200 ms gives int1=1, int2=0, int3=1200.
		param.intParam.int1(Falco.getService(ILoginService.class).getLoginType().ordinal() + 1);
		param.intParam.int2(code);
		if (msg != null) {
			param.strParam.str1(msg);
		}
		param.intParam.int3(timeCost);
		Falco.getService(IBeaconService.class).report("login", "login", "click", param);
	}
}
