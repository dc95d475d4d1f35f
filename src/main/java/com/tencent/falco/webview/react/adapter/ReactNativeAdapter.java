/*
 * Drives a React Native screen through the web-container adapter lifecycle. createBinding lazily
 * builds a single ReactNativeBinding that supplies the instance manager, host and root view.
 * onActivityCreate attaches the root view and requests the offline package; go and loadApp then
 * launch the JS component once per root view. Activity resume, pause, back, new-intent and destroy
 * events are forwarded to the ReactInstanceManager. go and refreshPage use the binding directly,
 * so createBinding must run before them.
 */
package com.tencent.falco.webview.react.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.tencent.falco.webview.react.bridge.FalcoReactMgr;
import com.tencent.falco.webview.react.bridge.RNConfig;
import com.tencent.okweb.debug.DebugSetting;
import com.tencent.okweb.framework.binding.IBinding;
import com.tencent.okweb.framework.core.adapter.BaseWebAdapter;
import com.tencent.okweb.framework.core.manager.OkWebManager;
import com.tencent.okweb.framework.jsmodule.IJsModuleProvider;
import com.tencent.okweb.framework.widget.IWebInstance;
import com.tencent.okweb.utils.OkWebLog;

public class ReactNativeAdapter extends BaseWebAdapter {

    private static final String TAG = "ReactNativeAdapter";

    /**
     * Supplies the JS component name and whether the shared single React instance is used, which
     * decides both the launch path and whether destroy tears the manager down.
     */
    private RNConfig mRNConfig;
    private ReactNativeBinding mReactNativeBinding;
    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactRootView;
    private ReactWebInstance mWebInstance;

    public ReactNativeAdapter(RNConfig config) {
        mRNConfig = config;
    }

    public RNConfig getRNConfig() {
        return mRNConfig;
    }

    @Override
    public IBinding createBinding(String bid) {
        // The bid is used only on the first call; later calls return the existing binding and
        // ignore their argument.
        if (mReactNativeBinding == null) {
            mReactNativeBinding = new ReactNativeBinding(bid);
        }
        return mReactNativeBinding;
    }

    @Override
    public void bindJSModuleProvider(IJsModuleProvider provider) {
        // Nothing is registered until createBinding has run; the provider is stored on the host
        // under this binding's token.
        if (mReactNativeBinding == null){
            OkWebLog.e(TAG, "ReactNativeBinding is can not null");
            return;
        }

        mReactNativeBinding.getReactNativeHost().registerJsModuleProvider(mReactNativeBinding.getToken(), provider);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        super.onActivityCreate(activity);
        // Runs setup only once, while no root view exists; a call without a binding, or after the
        // root view is set, only logs an error.
        if (mReactRootView == null && mReactNativeBinding != null) {
            mReactInstanceManager = mReactNativeBinding.getReactInstanceManager();
            if (mReactInstanceManager == null){
                return;
            }

            // 然后注册监听
            final ReactInstanceManager manager = mReactInstanceManager;
            if (mReactInstanceManager.getCurrentReactContext() == null) {
                mReactInstanceManager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
                    @Override
                    public void onReactContextInitialized(ReactContext context) {
                        OkWebLog.i("RN_NOW", "reactContext ok, just notify js");
                        manager.removeReactInstanceEventListener(this);
                        // 补发生命周期
                        onActivityResume();
                        // 补发这个状态notify
                        notifyVisibleChange(1);
                    }
                });
            }

            // The root view is placed in the container here, before loadApp launches the component
            // into it.
            mReactNativeBinding.addRootView();

            updateOfflinePackage(mReactNativeBinding.getBid());
        } else {
            OkWebLog.e(TAG, "Cannot loadApp, params is not OK");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
    }

    public boolean go(String url) {
        OkWebLog.i("RN_NOW","into go");

        // Re-reads the manager from the binding, since bindWebInstance may have set it after
        // onActivityCreate ran.
        mReactInstanceManager = mReactNativeBinding.getReactInstanceManager();

        return loadApp();
    }

    /**
     * Returns false when there is no config or component name. It returns true without relaunching
     * when a root view is already held, so repeated go calls launch only once until refreshPage or
     * destroy clears mReactRootView.
     */
    private boolean loadApp() {

        if (mRNConfig == null || mRNConfig.mJSComponentName == null) {
            return false;
        } else {
            if (mReactRootView != null) {
                return true;
            }
        }

        OkWebLog.i("RN_NOW","into loadApp");

        // 创建关联的 React 根视图
        mReactRootView = mReactNativeBinding.getReactRootView();

        // mStartTime is inherited from BaseWebAdapter and marks the moment the launch begins.
        mStartTime = System.currentTimeMillis();

        boolean isSuc = mReactNativeBinding.go(mRNConfig);

        if (DebugSetting.sDebugMode) {
            Toast.makeText(OkWebManager.getInstance().getApplicationContext(), "使用React Native", Toast.LENGTH_SHORT).show();
        }

        return isSuc;
    }

    /**
     * 加载离线包
     */
    private void updateOfflinePackage(String bid) {
        // An empty or null bid skips the offline-package request entirely.
        if (!TextUtils.isEmpty(bid)) {
            OkWebManager.getInstance().getOfflinePackageManager().loadOfflinePackageFromWeb(true, true, bid);
        }
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();

        // onHostResume is only sent once a React context exists; before that, the listener in
        // onActivityCreate replays this call.
        if (mReactInstanceManager != null && mReactInstanceManager.getCurrentReactContext() != null && mActivity != null) {
            OkWebLog.i(TAG, "call onActivityResume");
            // Passes the binding as the default back-button handler; its
            // invokeDefaultOnBackPressed is empty.
            mReactInstanceManager.onHostResume(mActivity, mReactNativeBinding);
        }
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        if (mReactInstanceManager != null && mActivity != null) {
            // Exceptions are caught and logged so that a failing React pause does not break the
            // activity's pause.
            try {
                OkWebLog.i(TAG, "call onActivityPause");
                mReactInstanceManager.onHostPause(mActivity);
            } catch (Throwable e) {
                OkWebLog.printStackTrace(e);
            }
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();

        // The root view is unmounted before onHostDestroy and any manager destruction.
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }

        if (mReactInstanceManager != null && mActivity != null) {
            mReactInstanceManager.onHostDestroy(mActivity);
        }

        // Uses the same mode choice as ReactNativeBinding.go: the global RN_SINGLE_MODE in debug,
        // otherwise the config's isUseSingleReact. In single-instance mode the manager is not
        // destroyed here; only this adapter's reference is dropped.
        if (FalcoReactMgr.RN_DEBUG) {
            // 只要不是单实例模式，全部要destory
            if (!FalcoReactMgr.RN_SINGLE_MODE) {
                if (mReactInstanceManager != null) {
                    mReactInstanceManager.destroy();
                }
            }
        } else {
            if (!mRNConfig.isUseSingleReact) {
                if (mReactInstanceManager != null) {
                    mReactInstanceManager.destroy();
                }
            }
        }

        mReactInstanceManager = null;

        // clear removes this binding's token from the host before the binding is discarded.
        if (mReactNativeBinding != null) {
            mReactNativeBinding.clear();
            mReactNativeBinding = null;
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean bConsume = false;
        // Whenever a manager exists, the press is reported as consumed and React handles it.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
            bConsume = true;
        } else {
            bConsume = false;
        }
        return bConsume;
    }

    @Override
    public boolean onNewIntent(Intent intent) {
        boolean bConsume = false;

        if (mReactInstanceManager != null) {
            mReactInstanceManager.onNewIntent(intent);
            bConsume = true;
        }

        return bConsume;
    }

    @Override
    public int getWebType() {
        return 1;
    }

    @Override
    public IWebInstance getWebInstance() {
        // Created once, with whatever root view is held at the first call; that is null if this
        // runs before loadApp.
        if (mWebInstance == null){
            mWebInstance = new ReactWebInstance(mReactRootView);
        }
        return mWebInstance;
    }

    @Override
    public void notifyVisibleChange(int state) {
        if (mReactNativeBinding != null) {
            // Sends the state to JS under the callback id "visibilitychange".
            mReactNativeBinding.notifyVisibleChange(state, "visibilitychange");
        }
    }

    @Override
    public void refreshPage(String hostData) {
        try {
            // Dropping the adapter's reference lets loadApp run again; the binding still caches
            // its root view, so the component is relaunched on that same view.
            if (mReactRootView != null) {
                mReactRootView.unmountReactApplication();
                mReactRootView = null;
            }

            go(null);
        } catch (Throwable e) {
            OkWebLog.e(TAG, "refreshPage except e is " + e);
        }

        // Runs even when the relaunch threw, since the exception is caught above.
        updateOfflinePackage(mReactNativeBinding.getBid());
    }
}
