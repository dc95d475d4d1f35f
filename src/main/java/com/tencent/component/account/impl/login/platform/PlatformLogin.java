/*
 * Base for the login sources. The account layer injects a CoreInfo through setCoreInfo, and each
 * subclass writes credentials into it before reporting to an OnPlatformLogin. Every entry point
 * here is empty, so a subclass supports only the modes it overrides.
 */
package com.tencent.component.account.impl.login.platform;

import android.content.Context;

import com.tencent.component.account.impl.core.CoreInfo;
import com.tencent.component.account.impl.login.OnPlatformLogin;

/**
 * 各种第三方登录的逻辑实现，只负责成功后向上层报告结果，成功或者失败的后续处理交由各自的登录逻辑处理
 */
public abstract class PlatformLogin {
	final String TAG = "acclogin_log";
	Context context;
	/**
	 * Kept by subclasses that answer from asynchronous callbacks; the ticket logins use the
	 * parameter directly.
	 */
	OnPlatformLogin upperOnPlatformLogin;
	
	CoreInfo coreInfo;
	
	public void setCoreInfo(CoreInfo coreInfo) {
		this.coreInfo = coreInfo;
	}
	
	/**
	 * 自动登录，获取当地的登录信息 
	 */
	public void loginAuto(OnPlatformLogin upperOnPlatformLogin) {
		
	}
	
	/**
	 * 快速登录，不关闭上层登录界面，进入下层登录完毕后恢复上层
	 */
	public void loginQuick(OnPlatformLogin upperOnPlatformLogin) {
		
	}
	
	/**
	 * 用ticket的方式登陆
	 * 
	 * @param data 基于ticket的登录方式可能要接收来自其他进程的某些数据信息
	 */
	public void loginWithTicket(Object data, OnPlatformLogin upperOnPlatformLogin) {
		
	}

	/**
	 * 用帐号密码登录
	 */
	public void loginPswd(String id, String pswd, OnPlatformLogin upperOnPlatformLogin) {
		
	}

	/**
	 * 退出本platform登录，清除数据等非持久化操作
	 */
	public void logout() {
		
	}

}
