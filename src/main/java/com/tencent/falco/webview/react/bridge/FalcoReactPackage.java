/*
 * Adapts an IFalcoReactPackage into a React Native ReactPackage. It always adds the ReactJSBridge
 * module bound to the host's dispatcher, then appends the native modules and view managers the
 * supplied package returns. A null package, or a null list from it, adds nothing.
 */
package com.tencent.falco.webview.react.bridge;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class FalcoReactPackage implements ReactPackage {

    private RNJsCallDispatcher mRNJsCallDispatcher;
    private IFalcoReactPackage mFalcoReactPackage;

    public FalcoReactPackage(RNJsCallDispatcher dispatcher, IFalcoReactPackage falcoReactPackage) {
        mRNJsCallDispatcher = dispatcher;
        mFalcoReactPackage = falcoReactPackage;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        // The bridge comes first and gets the dispatcher, so JS calls on any instance built with
        // this package go through the same RNJsCallDispatcher the host owns.
        modules.add(new ReactJSBridge(reactContext, mRNJsCallDispatcher));

        if (mFalcoReactPackage != null) {
            List<NativeModule> nativeModules = mFalcoReactPackage.createNativeModules();
            if (nativeModules != null) {
                modules.addAll(nativeModules);
            }
        }
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> viewManagers = new ArrayList<>();
        if (mFalcoReactPackage != null) {
            List<ViewManager> viewManagerList = mFalcoReactPackage.createViewManagers(reactContext);
            if (viewManagerList != null) {
                viewManagers.addAll(viewManagerList);
            }
        }
        return viewManagers;
    }
}
