// Stand-in for React Native (not served here): the names the app calls, with no JavaScript engine behind them.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the packages and lifecycle of one React instance. Without a JavaScript engine no React
 * context is ever created, so getCurrentReactContext stays null and listeners are never called.
 */
public class ReactInstanceManager {
    public interface ReactInstanceEventListener {
        void onReactContextInitialized(ReactContext context);
    }

    private final List<ReactPackage> mPackages;
    private final List<ReactInstanceEventListener> mListeners = new ArrayList<>();
    private boolean mStartedCreating;
    private Activity mHostActivity;
    private DefaultHardwareBackBtnHandler mBackHandler;

    ReactInstanceManager(List<ReactPackage> packages) {
        mPackages = packages;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public List<ReactPackage> getPackages() {
        return mPackages;
    }

    public void createReactContextInBackground() {
        mStartedCreating = true;
    }

    public boolean hasStartedCreatingInitialContext() {
        return mStartedCreating;
    }

    public ReactContext getCurrentReactContext() {
        return null;
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        mListeners.add(listener);
    }

    public void removeReactInstanceEventListener(ReactInstanceEventListener listener) {
        mListeners.remove(listener);
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
        mHostActivity = activity;
        mBackHandler = handler;
    }

    public void onHostPause(Activity activity) {
    }

    public void onHostDestroy(Activity activity) {
        if (mHostActivity == activity) {
            mHostActivity = null;
            mBackHandler = null;
        }
    }

    public void onNewIntent(Intent intent) {
    }

    /** No JavaScript handles back here, so the default handling runs. */
    public void onBackPressed() {
        if (mBackHandler != null) {
            mBackHandler.invokeDefaultOnBackPressed();
        }
    }

    public void destroy() {
        mListeners.clear();
        mStartedCreating = false;
    }
}
