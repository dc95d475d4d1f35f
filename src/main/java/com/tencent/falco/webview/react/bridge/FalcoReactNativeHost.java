/*
 * Wraps one React instance manager and one RNJsCallDispatcher. It forwards result delivery and
 * cleanup to the dispatcher and records which extra bundles are loaded into the running context.
 * initReactInstanceSingle builds the shared instance once and starts its context in the
 * background. loadScript then injects component bundles into that context, each component name at
 * most once. A failed build leaves the manager null, which callers see through
 * getReactNativeInstance.
 */
package com.tencent.falco.webview.react.bridge;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.ReactContext;
import com.tencent.falco.webview.react.util.RNUtil;
import com.tencent.okweb.framework.jsmodule.IJsModuleProvider;
import com.tencent.okweb.utils.OkWebLog;

import java.util.HashMap;

public class FalcoReactNativeHost extends BaseReactNativeHost {

    /**
     * Static, so it is shared by every host. It is set true when the single instance is first
     * built and false once any script loads, and the binding proxy turns it into _load_type.
     */
    public static boolean isFirst;

    private ReactInstanceManager mReactInstanceManager;

    // 组件名 => 已加载的jsbundle路径
    private HashMap<String, String> mLoadedScript;
    private RNJsCallDispatcher mRNJsCallDispatcher;

    {
        mLoadedScript = new HashMap<>();
        mRNJsCallDispatcher = new RNJsCallDispatcher();
    }

    /**
     * Returns at once when a manager already exists, so a repeat call neither rebuilds the
     * instance nor resets isFirst.
     */
    public void initReactInstanceSingle(Application application, IFalcoReactPackage reactPackage) {
        if (mReactInstanceManager != null) {
            return;
        }

        isFirst = true;
        // The shared instance is built only when RNUtil.checkCSCAndSo passes and the device runs
        // Lollipop or later. Otherwise, or on any Throwable from creation or background start, the
        // manager stays null.
        if (RNUtil.checkCSCAndSo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                mReactInstanceManager = ReactCreate.createReactInstanceSingle(application, this, reactPackage);
                mReactInstanceManager.createReactContextInBackground();
            } catch (Throwable e) {
                mReactInstanceManager = null;
            }
        } else {
            mReactInstanceManager = null;
        }
    }

    /**
     * Unlike the single path, this replaces any existing manager and does not start the context in
     * the background.
     */
    public void initReactInstance(String componentName, String bid, IFalcoReactPackage reactPackage) {
        try {
            mReactInstanceManager = ReactCreate.createReactInstance(componentName, bid, this, reactPackage);
        } catch (Throwable e) {
            mReactInstanceManager = null;
        }
    }

    public void registerJsModuleProvider(String token, IJsModuleProvider moduleProvider) {
        if (mRNJsCallDispatcher != null) {
            mRNJsCallDispatcher.registerJsModuleProvider(token, moduleProvider);
        }
    }

    public RNJsCallDispatcher getDispatcher() {
        return mRNJsCallDispatcher;
    }

    @Override
    public void sendResult(long index, String token, Object... results) {
        if (mRNJsCallDispatcher != null) {
            mRNJsCallDispatcher.sendResult(index, token, results);
        }
    }

    @Override
    public void clear() {
        if (mRNJsCallDispatcher != null) {
            mRNJsCallDispatcher.clear();
        }
    }

    @Override
    public void removeToken(String token) {
        if (mRNJsCallDispatcher != null) {
            mRNJsCallDispatcher.removeToken(token);
        }
    }

    @Override
    public ReactInstanceManager getReactNativeInstance() {
        return mReactInstanceManager;
    }

    /**
     * A component counts as loaded only when a non-empty URL is stored under its name.
     */
    private boolean checkScriptLoaded(String script) {
        if (script == null || mLoadedScript == null || mLoadedScript.size() < 1) {
            return false;
        }
        return !TextUtils.isEmpty(mLoadedScript.get(script));
    }

    public boolean loadScript(String script, String url, ReactContext reactContext) {
        if (checkScriptLoaded(script)) {
            OkWebLog.i("RN_NOW", "loadScript --- component is " + script + ", has load");
            return true;
        }
        if (script == null || url == null || reactContext == null) {
            OkWebLog.e("RN_NOW", "loadScript --- params is null");
            return false;
        }
        // The name is stored before loading, so a later call for the same component returns true
        // without loading again, even if it passes a different url.
        mLoadedScript.put(script, url);
        isFirst = false;
        // The url serves as both the file name and the source URL. The context's catalyst instance
        // is cast to CatalystInstanceImpl because the file loader needs that type.
        JSBundleLoader.createFileLoader(url, url, false).loadScript((CatalystInstanceImpl) reactContext.getCatalystInstance());
        return true;
    }

}
