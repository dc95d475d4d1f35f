/*
 * Static helpers that recolour view backgrounds as two-colour gradients and set text colours, each
 * doing nothing when given a null view.
 */
package com.tencent.now.app.videoroom.actquizdialog;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.tencent.misc.utils.DeviceManager;

public class ActQuizUtils {
  public static final String TAG = "_ActQuizLog_";

  /**
   * 修改View 背景色
   */
  public static void modifyBgColor(View view, int start, int end) {
    if (view != null) {
      // Precondition: the view's background must already be a GradientDrawable, otherwise the cast
      // throws; the existing shape and corners are kept.
      GradientDrawable gradientDrawable = (GradientDrawable)view.getBackground();
      if (gradientDrawable != null) {
        gradientDrawable.setColors(new int[]{
            start, // 渐变生效时的起始颜色
            end  // 渐变生效时的终止颜色
        });
      }
    }
  }

  /**
   * Builds a new left-to-right gradient instead of changing the existing one, with the radius
   * given in dp and converted to pixels.
   */
  public static void setNewBgColor(View view, int start, int end, int radius) {
    if (view != null) {
      int[] color_arr = new int[]{
          start, // 渐变生效时的起始颜色
          end  // 渐变生效时的终止颜色
      };
      GradientDrawable gradientDrawable = new GradientDrawable();
      gradientDrawable.setColors(color_arr);
      gradientDrawable.setCornerRadius(DeviceManager.dip2px(view.getContext(), radius));
      gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
      // Clears any resource background before the new drawable is installed.
      view.setBackgroundResource(0);
      view.setBackground(gradientDrawable);
    }
  }


  public static void setTextColor(TextView textView, int color) {
    if (textView != null) {
      textView.setTextColor(color);
    }
  }
}
