/*
 * FrameLayout that passes each touch event dispatched to it to an optional listener before normal
 * dispatch, so outside code can watch touches without consuming them. Apart from that call,
 * dispatch is unchanged.
 */
package com.tencent.now.od.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 监听touch事件
 */

public class ListenTouchFrameLayout extends FrameLayout {

  /**
   * touch事件监听
   */
  public interface DispatchTouchEventListener {
    void onDispatchTouchEvent(MotionEvent event);
  }

  /**
   * touch事件监听
   */
  private DispatchTouchEventListener mDispatchTouchEventListener;

  public ListenTouchFrameLayout(Context context) {
    super(context);
  }

  public ListenTouchFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ListenTouchFrameLayout(final Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    return super.onInterceptTouchEvent(event);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // The listener sees the event first but cannot stop it, since it returns nothing. super still
    // dispatches to children, and its result is returned as usual.
    if (mDispatchTouchEventListener != null) {
      mDispatchTouchEventListener.onDispatchTouchEvent(event);
    }
    return super.dispatchTouchEvent(event);
  }

  public void setDispatchTouchEventListener(DispatchTouchEventListener listener) {
    // Only one listener is kept: a later call replaces the earlier one, and null removes it.
    mDispatchTouchEventListener = listener;
  }
}
