/*
 * Callback contract for handing a Bitmap to whatever displays it.
 */
package com.tencent.now.app.web.webproxy;

import android.graphics.Bitmap;

public interface OnShowBitmap
{
  public abstract void show(Bitmap bitmap);
}
