/*
 * Callback that passes a command code and a Bundle toward the main side.
 */
package com.tencent.now.app.web.webservice;

import android.os.Bundle;

public abstract interface OnSendToMain
{
  public abstract void send(int cmd, Bundle bundle);
}
