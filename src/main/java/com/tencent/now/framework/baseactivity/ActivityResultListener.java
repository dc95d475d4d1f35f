/*
 * Callback for an activity result's request code, result code and data intent.
 */
package com.tencent.now.framework.baseactivity;

import android.content.Intent;

public interface ActivityResultListener {
    void onActivityRes(int req, int res, Intent intent);
}
