/* Stand-in for the old Weibo SDK: shares through the Weibo app (package com.sina.weibo), which it starts for a result. */
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
