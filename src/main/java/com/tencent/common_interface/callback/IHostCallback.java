/*
 * Receives a host reply as a Bundle, or a timeout instead.
 */
package com.tencent.common_interface.callback;

import android.os.Bundle;

public interface IHostCallback {
    void onResponse(Bundle rspDataBundle);
    void onTimeout();
}
