/*
 * Host contract: deliver JS callback results by call index and token, drop one token's state or
 * all state, and expose the React instance manager.
 */
package com.tencent.falco.webview.react.bridge;

import com.facebook.react.ReactInstanceManager;

public abstract class BaseReactNativeHost {
    public abstract void sendResult(long index, String token, Object... results);
    public abstract void clear();
    public abstract void removeToken(String token);
    public abstract ReactInstanceManager getReactNativeInstance();
}
