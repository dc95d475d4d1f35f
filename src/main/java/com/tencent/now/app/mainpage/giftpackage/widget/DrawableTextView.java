/*
 * TextView that, once constructed, resizes one of its compound drawables to a 90dp square and
 * reapplies the set so the new bounds take effect.
 */
package com.tencent.now.app.mainpage.giftpackage.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.misc.utils.DeviceManager;

public class DrawableTextView extends TextView
{

  public DrawableTextView(Context context) {
    this(context, null);
  }

  public DrawableTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DrawableTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // 设置图片尺寸
    int weight = DeviceManager.dip2px(context, 90);
    int height = DeviceManager.dip2px(context, 90);
    // The array order is left, top, right, bottom, so the scan below keeps the last non-null one:
    // a bottom drawable wins over right, top and left, and only that one is resized.
    Drawable[] drawables = getCompoundDrawables();
    Drawable drawable = null;
    // 取得最后一个非空的Drawable
    for (Drawable temp : drawables)
    {
      if (null != temp)
      {
        drawable = temp;
      }
    }

    if (null != drawable && weight != -1 && height != -1)
    {
      drawable.setBounds(0, 0, weight, height);
    }

    // Reapplying the same drawables makes the TextView pick up the changed bounds and lay itself
    // out again.
    setCompoundDrawables(drawables[0], drawables[1], drawables[2],
        drawables[3]);
  }
}
