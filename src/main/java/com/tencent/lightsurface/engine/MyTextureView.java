/*
 * A TextureView set up to be see-through, which reports failures during detach to a listener
 * instead of letting them propagate.
 */
package com.tencent.lightsurface.engine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

import com.tencent.component.core.log.LogUtil;

/**
 * 处理背景色
 */

public class MyTextureView extends TextureView {

  private static final String TAG = "MyTextureView";

  public interface TextureExceptionListener {
    void onTextureException();
  }

  public MyTextureView(Context context) {
    this(context, null);
  }

  public MyTextureView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MyTextureView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setWillNotDraw(false);
    // On API 23 and below a transparent background drawable is set. Together with
    // setOpaque(false), this lets pixels cleared by the draw thread show what lies behind the
    // view.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
      setBackground(new ColorDrawable(Color.TRANSPARENT));
    }
    setOpaque(false);
  }

  @Override
  protected void onDetachedFromWindow() {
    Log.i(TAG, "onDetachedFromWindow");
    // Any exception from the superclass detach is logged and, if a listener is set, reported to
    // it; TextureEngine reacts by stopping its draw thread.
    try {
      super.onDetachedFromWindow();
    } catch (Exception e) {
      LogUtil.printStackTrace(e);
      if (mListener != null) {
        mListener.onTextureException();
      }
    }
  }

  private TextureExceptionListener mListener;

  public void setListener(TextureExceptionListener listener) {
    mListener = listener;
  }
}
