/*
 * Contract for supplying a React Native page's launch options, jump URL, bid, token and bundle
 * asset name.
 */
package com.tencent.falco.webview.react.binding;

import android.os.Bundle;

import com.tencent.okweb.framework.binding.IBindingProxy;

public interface IReactNativeBindingProxy extends IBindingProxy {
    Bundle getLaunchOptions();
    String getJumpUrl();
    String getBid();
    String getRNToken();
    String getBundleAssetName();
}
