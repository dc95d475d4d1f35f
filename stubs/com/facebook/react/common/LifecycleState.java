// Stand-in for React Native (not served here): the names the app calls, with no JavaScript engine behind them.
package com.facebook.react.common;

public enum LifecycleState {
    BEFORE_CREATE,
    BEFORE_RESUME,
    RESUMED
}
