/*
 * Callback interface that receives a push command number, its payload bytes and the full Bundle.
 */
package com.tencent.now.app.pushpump;

import android.os.Bundle;

public interface OnPushCallback {
  void callback(int type, byte[] data, Bundle extras);
}
