/*
 * Wraps an IWebParentProxy and caches the Activity and WebConfig from the host's first non-null
 * answers, while both fragment managers are fetched from the host on every call. release drops the
 * host, Activity and fragment references, after which the forwarding methods return null or do
 * nothing, but an already-created WebConfig is kept. setStatusBarColor uses only the cached
 * Activity, so it has no effect until getParentActivity has returned one.
 */
package com.tencent.okweb.framework.core.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v4.app.Fragment;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.okweb.framework.config.WebConfig;

/**
 * <pre>
 *     desc   : webview 的代理类
 * </pre>
 */
public class WebParentProxy {

    private WebConfig mWebConfig;

    private IWebParentProxy mParentProxy;

    private Activity mActivity;

    private Fragment mFragment;

    public WebParentProxy(IWebParentProxy proxy) {
        mParentProxy = proxy;
    }

    public Activity getParentActivity() {
        if (mActivity != null) {
            return mActivity;
        }

        if (mParentProxy != null) {
            // A null from the host is stored but not treated as cached, so the host is asked again
            // on the next call.
            mActivity = mParentProxy.getParentActivity();
            return mActivity;
        }
        return null;
    }

    public Fragment getParentFragment() {
        if (mFragment != null) {
            return mFragment;
        }
        return null;
    }


    public android.support.v4.app.FragmentManager getV4FragmentManager() {
        if (mParentProxy != null) {
            return mParentProxy.getV4FragmentManager();
        }
        return null;
    }

    public android.app.FragmentManager getFragmentManager() {
        if (mParentProxy != null) {
            return mParentProxy.getNormalFragmentManager();
        }
        return null;
    }

    public WebConfig getWebConfig() {
        if (mWebConfig != null) {
            return mWebConfig;
        }
        if (mParentProxy != null) {
            // A null config from the host is asked for again on the next call; a non-null one is
            // returned from then on.
            mWebConfig = mParentProxy.createWebConfig();
        }
        return mWebConfig;
    }

    public void closeCurrentWebPage() {
        if (mParentProxy != null) {
            mParentProxy.closeCurrentPage();
        }
    }

    /**
     * mWebConfig is not cleared here, so getWebConfig keeps returning a config it already cached
     * even after release.
     */
    public void release() {
        mActivity = null;
        mParentProxy = null;
        mFragment = null;
    }

    /**
     * 设置状态栏颜色
     *
     * @param color 状态栏颜色
     */
    @TargetApi(21)
    public void setStatusBarColor(@ColorInt int color) {
        if (mActivity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = mActivity.getWindow();
                // The translucent-status flag is cleared and the draws-system-bar-backgrounds flag
                // added because Window.setStatusBarColor only applies when the window draws its
                // own bar background.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
            }
        }
    }
}
