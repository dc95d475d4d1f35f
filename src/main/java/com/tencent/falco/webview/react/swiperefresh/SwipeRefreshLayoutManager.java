/*
 * Registers ReactSwipeRefreshLayout as a native view that React code can create by name.
 */
package com.tencent.falco.webview.react.swiperefresh;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

/** Gives React pages the native pull-to-refresh container. */
public class SwipeRefreshLayoutManager extends ViewGroupManager<ReactSwipeRefreshLayout> {
    @Override
    public String getName() {
        // The name React code uses for this view, so it must match the name on the script side.
        return "FalcoSwipeRefreshLayout";
    }

    @Override
    protected ReactSwipeRefreshLayout createViewInstance(ThemedReactContext reactContext) {
        // Each call builds a fresh layout, and each one picks its own header.
        return new ReactSwipeRefreshLayout(reactContext);
    }
}
