/*
 * Callbacks a host screen implements so the web layer can reach its Activity, close the page,
 * supply the page's WebConfig and obtain either kind of FragmentManager; WebParentProxy forwards
 * to them.
 */
package com.tencent.okweb.framework.core.ui;

import android.app.Activity;
import android.app.FragmentManager;

import com.tencent.okweb.framework.config.WebConfig;

public interface IWebParentProxy {
    /**
     * @return 返回宿主的activity对象
     */
    public Activity getParentActivity();

    /**
     * 关闭当前页面
     */
    public void closeCurrentPage();

    /**
     * 创建当前页面的webconfig对象
     *
     * @return webconfig对象
     */
    public WebConfig createWebConfig();

    public android.support.v4.app.FragmentManager getV4FragmentManager();

    public FragmentManager getNormalFragmentManager();
}
