/* Stand-in for the Tencent IM SDK: user status (kick-off, signature expiry). */
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
