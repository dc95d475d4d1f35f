/*
 * Callbacks that QQCodeActivity implements to receive code-check and image-refresh results, each
 * carrying a return code and a bitmap.
 */
package com.tencent.component.account.impl.login;

import android.graphics.Bitmap;

public abstract interface QQCodeListener
{
  public abstract void onImageCheck(int ret, String message, String extra, Bitmap bitmap);

  public abstract void onImageRefresh(int ret, String message, Bitmap bitmap);
}
