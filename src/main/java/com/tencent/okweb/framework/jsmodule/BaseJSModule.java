/*
 * Base type for named script modules. The constructor takes a web client and also pulls the web
 * adapter and parent activity from it; a null client leaves all three fields null. Subclasses
 * supply the module name and the create and destroy hooks that a module provider fires.
 */
package com.tencent.okweb.framework.jsmodule;

import android.app.Activity;

import com.tencent.okweb.framework.core.adapter.BaseWebAdapter;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.utils.OkWebLog;

public abstract class BaseJSModule {
    protected BaseWebClient mWebClient = null;
    protected BaseWebAdapter mWebAdapter = null;
    protected Activity mActivity = null;

    public BaseJSModule(BaseWebClient client) {
        mWebClient = client;

        if (mWebClient != null) {
            mWebAdapter = mWebClient.getWebAdapter();

            // Any failure in the activity lookup, including a null proxy, is only logged and
            // leaves mActivity null.
            try {
                mActivity = mWebClient.getParentProxy().getParentActivity();
            } catch (Exception e) {
                OkWebLog.i("BaseJSModule", "get activity fail");
            }
        }
    }

    public abstract String getName();

    public abstract void onJsCreate();

    public abstract void onJsDestroy();
}
