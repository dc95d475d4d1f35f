// Stand-in for React Native (not served here): the names the app calls, with no JavaScript engine behind them.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The view a React application renders into; nothing renders without a JavaScript engine. */
public class ReactRootView extends FrameLayout {
    private ReactInstanceManager mManager;
    private String mModuleName;

    public ReactRootView(Context context) {
        super(context);
    }

    public ReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle initialProperties) {
        mManager = manager;
        mModuleName = moduleName;
        if (!manager.hasStartedCreatingInitialContext()) {
            manager.createReactContextInBackground();
        }
    }

    public void unmountReactApplication() {
        mManager = null;
        mModuleName = null;
        removeAllViews();
    }

    public String getJSModuleName() {
        return mModuleName;
    }
}
