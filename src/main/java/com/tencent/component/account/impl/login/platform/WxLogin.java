/*
 * Signs a user in through WeChat and reports the outcome to the callback handed to loginAuto or
 * loginQuick. loginAuto reuses the tokens saved in StorageCenter: while the access token is fresh
 * it succeeds at once, otherwise it renews through the server with the refresh token. loginQuick
 * opens WeChat's authorization screen, and the flow only finishes when handleCode or cancel is
 * called. requestToken sends the code or refresh token over InnerChannelTask and saves the
 * returned tokens for the next loginAuto. Every failure goes through handleFail, which reports it
 * to LoginQualityMonitor and clears inLogin.
 */
package com.tencent.component.account.impl.login.platform;

import android.content.Context;

import com.tencent.falco.login.impl.wxlogin.PbUserInfo;
import com.tencent.account.pbmsghead;
import com.tencent.component.account.impl.LoginQualityMonitor;
import com.tencent.component.account.impl.channel.CsMgr;
import com.tencent.component.account.impl.channel.InnerChannelTask;
import com.tencent.component.account.impl.channel.OnCsError;
import com.tencent.component.account.impl.channel.OnCsRecv;
import com.tencent.component.account.impl.channel.OnCsTimeout;
import com.tencent.component.account.impl.core.AccountRuntime;
import com.tencent.component.account.impl.core.CoreInfo;
import com.tencent.component.account.impl.login.OnPlatformLogin;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.component.core.storage.StorageCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;

public class WxLogin extends PlatformLogin implements RuntimeComponent {
	public static final String TAG = "lcs_wx_log";
	
	/**
	 * Created in onCreate, so onCreate must run before loginQuick or isWxInstalled.
	 */
	IWXAPI mWxApi;
	/**
	 * In milliseconds. refreshToken compares the time since the refresh token last changed against
	 * this limit and asks for a new authorization once it is reached.
	 */
	final long MAX_REFERSH_TOKEN_INTERVAL = 2332800000L;	// 27天

	/**
	 * requestToken picks the first command to trade an authorization code for tokens and the
	 * second to renew with a refresh token.
	 */
	public static final String kWxGetToken = "ilive.uid.account32.auth.WechatGetToken";
	public static final String kWxRefreshToken = "ilive.uid.account32.auth.WechatRefreshToken";
	/**
	 * Storage keys written after each successful token request and read back by loginAuto.
	 * WX_ACCESS_TOKEN_EXPIRE holds seconds, while the two LAST_UPDATE keys hold epoch
	 * milliseconds.
	 */
	public static final String WX_ACCESS_TOKEN = "login.wx.access.token";
	public static final String WX_ACCESS_TOKEN_LAST_UPDATE = "login.wx.last.update.access.token";	// in millisecond
	public static final String WX_ACCESS_TOKEN_EXPIRE = "login.wx.access.token.expire";
	public static final String WX_REFRESH_TOKEN = "login.wx.refresh.token";
	public static final String WX_REFRESH_TOKEN_LAST_UPDATE = "login.wx.last.refresh.token.update";	// in millisecond
	public static final String WX_OPEN_ID = "login.wx.open.id";
	
	@Override
	public void loginAuto(OnPlatformLogin callback) {
		init(callback);
		
		String accessToken = StorageCenter.getString(WX_ACCESS_TOKEN, "");
		String openId = StorageCenter.getString(WX_OPEN_ID, "");
		String refreshToken = StorageCenter.getString(WX_REFRESH_TOKEN, "");
		
		// On first use, or after logout empties these strings, this fails with 1010 and makes no
		// network call.
		if(accessToken.equals("") || openId.equals("") || refreshToken.equals("")) {
			handleFail(false, 1010, -1, "无上次登录信息",0);
			return;
		}
		
		if(tokenExpired()) {	// 过期了需要刷新 refresh token，或者续期
			LogUtil.v(TAG, "token过期，需要刷新或者续期");
			refreshToken(refreshToken);
		}
		else {		// 没过期就用
			LogUtil.v(TAG, "token还没过期，继续使用");
			// A fresh token is reused without a server call, so success is reported synchronously
			// inside loginAuto.
			coreInfo.openid = openId;
			coreInfo.access_token = accessToken;
			inLogin = false;
			upperOnPlatformLogin.onPlatformSucceed();
		}
	}
	
	@Override
	public void loginQuick(OnPlatformLogin callback) {
		init(callback);
		// 未安装微信
		if(!isWxInstalled()) {
			handleFail(false, 1005, -1, "请先安装微信",0);
			return;
		}
		
		// 拉起微信授权
		mWxApi.registerApp(AppConfig.getWeixinAppId());
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "none";
		mWxApi.sendReq(req);
	}

	/**
	 * True from init until a success path or handleFail clears it; isInLoginWx reports it.
	 */
	boolean inLogin = false;
	/**
	 * Each entry point calls this first because the success and failure paths both call the
	 * upperOnPlatformLogin callback stored here.
	 */
	private void init(OnPlatformLogin callback) {
		LogUtil.v(TAG, "wx login begin...");
		
		inLogin = true;
		coreInfo.loginType = 1;
		this.upperOnPlatformLogin = callback;
	}
	
	private boolean isWxInstalled() {
		if(!mWxApi.isWXAppInstalled())
			return false;
		else
			return true;
	}
		
	private boolean tokenExpired() {
		long last = StorageCenter.getLong(WX_ACCESS_TOKEN_LAST_UPDATE, 0);
		long now = System.currentTimeMillis();
		int expired = StorageCenter.getInt(WX_ACCESS_TOKEN_EXPIRE, 0);
		
		LogUtil.v(TAG, "last " + last + " now " + now + " expired " + expired);
		
		// 提前5分钟过期
		if(now - last > (expired - 300) * 1000) {
			return true;
		}
		else {
			return false;
		}
	}
	
	private void refreshToken(String refreshToken) {
		// refresh token也过期了，需要重新拉起微信授权
		long now = System.currentTimeMillis();
		long last = StorageCenter.getLong(WX_REFRESH_TOKEN_LAST_UPDATE, 0);
		// The last-update time only moves when the server returns a different refresh token, so
		// this measures the age of the refresh token itself, not of the last renewal.
		if(now - last >= MAX_REFERSH_TOKEN_INTERVAL) {		// 可能过期了
			LogUtil.v(TAG, "token过期，请重新用微信授权登录");

			handleFail(false, 1009, -1, "登录失败(1, -2)，请重新登录",0);
			return;
		}

		// refresh token还没过期，用refresh token来续期
		LogUtil.v(TAG, "refresh token还没过期");
		requestToken(true, null, refreshToken);		
	}

	/**
	 * Resets the quality timer so the "time2" value committed on success measures only this code
	 * exchange.
	 */
	public void handleCode(String code) {
		AccountRuntime.getComponent(LoginQualityMonitor.class).resetTime();
		requestToken(false, code, null);
	}
	
	public void cancel() {
		handleFail(false, 1021, -1, "已取消登录",0);
		return;
	}
	
	/**
	 * The refresh flag decides both the command and which request field is filled. Failures are
	 * reported with 2 for a renewal and 1 for a code exchange.
	 */
	private void requestToken(final boolean refresh, String code, String refreshToken) {
		LogUtil.i(TAG, "request token, refresh? " + refresh);
		
		// A code-exchange call without a code is treated as a user cancel and ends with 1021.
		if(refresh == false && code == null) {
			cancel();
			return;
		}
        
        String cmd = "";
        if(refresh) {
            cmd = kWxRefreshToken;
        } 
        else {
            cmd = kWxGetToken;
        }
        
        PbUserInfo.WeChatLoginReq req = new PbUserInfo.WeChatLoginReq();
        pbmsghead.PbReqMsgHead head = new pbmsghead.PbReqMsgHead();
        head.uint32_platform_type.set(1);
        head.uint32_version.set(1);
        head.uint32_ext_mask.set(1);
        head.device_id.set(DeviceUtils.getDeviceId());
        req.head.set(head);
        
        if(refresh) {
        	req.refresh_token.set(refreshToken);
        }
        else {
        	req.code.set(code);
        }
        req.wx_appid.set(AppConfig.getWeixinAppId());
        req.appid.set(AppConfig.getWnsAppId());

		LogUtil.v(TAG, "begin request..." );
        new InnerChannelTask().cmd(cmd)
                        .onRecv(new OnCsRecv(){
                            @Override
                            public void onRecv(byte[] data) {
                                PbUserInfo.WeChatLoginRsp rsp = new PbUserInfo.WeChatLoginRsp();
                                try {
									rsp.mergeFrom(data);
									int ret = rsp.errcode.get();
	                                if(ret == 0) {
	                                        LogUtil.v(TAG, "request token ok");
	
	                                        coreInfo.openid = rsp.openid.get();
	                                        coreInfo.access_token = rsp.access_token.get();

											String past_refresh_token = StorageCenter.getString(WX_REFRESH_TOKEN, "");
											String refresh_token = rsp.refresh_token.get();
											// Also true on the first login, when nothing is
											// stored, so the first refresh token starts the 27-day
											// window.
											if(!past_refresh_token.equals(refresh_token)) {
												StorageCenter.putLong(WX_REFRESH_TOKEN_LAST_UPDATE, System.currentTimeMillis());// 刷新refresh_token时间
											}
	                                        
	                                        StorageCenter.putLong(WX_ACCESS_TOKEN_LAST_UPDATE, System.currentTimeMillis());
	                                        // Falls back to 7200 seconds when the response omits
	                                        // expires_in.
	                                        StorageCenter.putInt(WX_ACCESS_TOKEN_EXPIRE, (rsp.expires_in.has() ? rsp.expires_in.get() : 2 * 3600));
	                                        
	                                        StorageCenter.putString(WX_OPEN_ID, coreInfo.openid);
	                                        StorageCenter.putString(WX_ACCESS_TOKEN, coreInfo.access_token);
	                                        StorageCenter.putString(WX_REFRESH_TOKEN, refresh_token);
	
											inLogin = false;
	                                        AccountRuntime.getComponent(LoginQualityMonitor.class).commitTime("time2");
	                                        upperOnPlatformLogin.onPlatformSucceed();
	                                } else {
	                                        LogUtil.v(TAG, "request token fail, code " + ret);
                                            // A nonzero errcode from the server is passed on as
                                            // the subtype of error 1006.
                                            handleFail(true, 1006, ret, null, refresh?2:1);
	                                }
                                } catch (InvalidProtocolBufferMicroException e) {
									LogUtil.e(TAG, e.getMessage());
									// A response that cannot be parsed is reported as 1006 and is
									// never counted as a network error.
									handleFail(false, 1006, -1, null, refresh?2:1);
								}
                       }})
                        .onError(new OnCsError(){
                                @Override
                                public void onError(int errorCode, String errMsg) {
                                        LogUtil.v(TAG, "request token error, code " + errorCode);
										// CsMgr decides from the channel error code whether this
										// counts as a network error.
										handleFail(CsMgr.isNetworkAvaiable(errorCode), 1006, errorCode, errMsg, refresh?2:1);
                                }})
                        .onTimeout(new OnCsTimeout(){
                                @Override
                                public void onTimeout() {
                                        LogUtil.v(TAG, "request token timeout");
                                        handleFail(false, 1007, -1, "超时",refresh?2:1);
                                }})
                        .send(req);
	}

	@Override
	public void onCreate(Context context) {
		this.context = context;
		// The last argument asks the SDK to check the app signature. Registration with the app id
		// happens later, in loginQuick.
		mWxApi = WXAPIFactory.createWXAPI(context, AppConfig.getWeixinAppId(), true);
	}

	@Override
	public void onDestroy() {
		
	}

	@Override
	public void logout() {
		LogUtil.v(TAG, "WX退出登录");
		
		StorageCenter.putLong(WX_ACCESS_TOKEN_LAST_UPDATE, 0L);
        StorageCenter.putInt(WX_ACCESS_TOKEN_EXPIRE, 0);
        
        StorageCenter.putString(WX_OPEN_ID, "");
        StorageCenter.putString(WX_ACCESS_TOKEN, "");
        StorageCenter.putString(WX_REFRESH_TOKEN, "");
	}

	/**
	 * Reports to the monitor under 200000 + refresh: 200000 for local failures such as a missing
	 * install or cancel, 200001 for a code exchange and 200002 for a renewal. It then clears
	 * inLogin and notifies the callback.
	 */
	void handleFail(boolean isNetError, int errtype, int subtype, String msg, int refresh) {
		// 子错误码35不计为网络错误
		if(subtype == 35) {
			isNetError = false;
		}
		
		AccountRuntime.getComponent(LoginQualityMonitor.class).handleFail(isNetError, 200000 + refresh, errtype, subtype);
		
		inLogin = false;
		upperOnPlatformLogin.onPlatformFail(errtype, subtype, msg);
	}

	public boolean isInLoginWx() {
		return inLogin;
	}

	@Override
	public void setCoreInfo(CoreInfo coreInfo) { this.coreInfo = coreInfo; }
}
