/*
 * Callback interface with one method that receives a foreground flag.
 */
package com.tencent.lcs.module.bgswitch;

public interface OnAppBackgroundListener {
    void onAppStateChange(boolean isForeground);
}
