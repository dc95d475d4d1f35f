/*
 * Receives each pushed message as a Bundle of data.
 */
package com.tencent.common_interface.callback;

import android.os.Bundle;

public interface IPushCallback {
    void onPush(Bundle pushDataBundle);
}
