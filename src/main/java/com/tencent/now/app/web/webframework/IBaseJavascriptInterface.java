/*
 * Base for script bridge objects. It captures the manager's web adapter and parent activity once
 * at construction and registers itself with the adapter through addToWrapper. With a null manager,
 * the adapter and activity stay null and addToWrapper does nothing.
 */
package com.tencent.now.app.web.webframework;

import android.app.Activity;

import com.tencent.now.app.common.widget.CommonActionBar;

/**
 * 所有jsinterface类 都应该继承此类
 */
public abstract class IBaseJavascriptInterface {
    protected WebManager mWebManager;
    protected WebAdapterWrapper mWebAdapter;
    protected CommonActionBar mTitle;
    protected Activity mActivity;

    /**
     * The adapter and activity are read once here, so later changes on the manager are not seen by
     * this object.
     */
    public IBaseJavascriptInterface(WebManager mWebManager) {
        this.mWebManager = mWebManager;
        if (mWebManager != null) {
            mWebAdapter = mWebManager.getWebAdapter();
            mActivity = mWebManager.getParentProxy().getParentActivity();
        }

    }

    /**
     * 获取jsinterface 名字，与H5约定
     */
    public abstract String getName();

    /**
     * Lifecycle hooks each bridge must implement, even when they are empty.
     */
    public abstract void onJsCreate();

    public abstract void onJsDestroy();

    /**
     *  把jsinterface添加到wrapper
     */
    public void addToWrapper() {
        if (mWebAdapter != null) {
            mWebAdapter.addJavascriptInterface(this);
        }
    }
}
