/*
 * Contract for the object that owns one web page. Callers configure it and then call go();
 * onCreate and initH5 prepare the view, addJavascriptInterfaces registers bridges, and destroy
 * tears it down. It also stores callbacks by name, exposes the config, adapter and title bar, and
 * lets code show loading or error states and hide loading.
 */
package com.tencent.now.app.web.webframework;

import android.view.ViewGroup;

import com.tencent.now.app.common.widget.CommonActionBar;
import com.tencent.now.app.common.widget.offlineweb.OfflineWebView;

import java.util.HashMap;

/**
 * web框架以及各个部件实现的接口
 */
public interface IWebManager {

    public void putCallback(String callback, String valpwd);

    public String getCallback(String callback);

	/**
	 * activity中，通过webmanager去加载web页面，也就是各种set方法+go()
	 */
	public void go();

	/**
	 * webview创建回调，用于完成webview的各种设置
	 */
	public void onCreate(ViewGroup root, ViewGroup bottom_view_parent);

	/**
	 * 正常有三层回调，common h5 2核心接口--- 业务h5核心jsinterface
	 * 每个jsinterface都继承IBaseJavascriptInterface类
	 */
	public void addJavascriptInterfaces();

	/**
	 * web框架初始化
	 */
	public void initH5(OfflineWebView webView);

	/**
	 * 返回键按下
	 */
	public boolean onBackPress();

	/**
	 * web销毁
	 */
	public void destroy();

	/**
	 * 给web框架各个组件设置相关属性
	 */
	public void setLoadingListener(ComponentManager.OnLoadingListener listener);

	public void refreshPage(boolean reload);

	public void setRNConstants(HashMap<String, String> constants);

	/**
	 * 获取web相关配置文件，都定义在WebConfig中
	 */
	public WebConfig getConfig();

	public WebAdapterWrapper getWebAdapter();

	public CommonActionBar getTitle();

	public void hideLoading();

	public void setUrl(String url);

	public void showErrorView();

	public void showLoading();

}
