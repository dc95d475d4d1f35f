/*
 * One element of an entry effect: styled text (TYPE_TEXT) or an icon (TYPE_ICON) whose bitmap
 * arrives after download; destroy drops the references.
 */
package com.tencent.now.app.videoroom.enterroomeffect;

import android.graphics.Bitmap;

public class EffectData {
  public static final int TYPE_TEXT = 1;
  public static final int TYPE_ICON = 2;
  public int type;
  public Bitmap bitmap;
  public String text;
  public String iconUrl;
  public int color;
  public boolean canEplise; // 是不是用...
  public EffectData(int type) {
    this.type = type;
  }

  public void destroy() {
    this.bitmap = null;
    this.text = null;
    this.iconUrl = null;
  }
}
