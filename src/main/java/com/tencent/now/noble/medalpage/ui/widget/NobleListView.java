/*
 * List view that reports scroll start and scroll end to an optional ScrollStateListener through a
 * GestureProxy. init creates the proxy with forwarding callbacks that read mScrollStateListener
 * when they fire, so a listener set later is still reached. dispatchTouchEvent feeds touches to
 * the proxy only while a listener is set, and always passes the event on to the base list.
 */
package com.tencent.now.noble.medalpage.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.now.app.common.widget.GestureProxy;
import com.tencent.now.app.common.widget.pullablelist.LiteLiveListView;

public class NobleListView extends LiteLiveListView {


  private GestureProxy<NobleListView> mGestureProxy;
  private GestureProxy.ScrollStateListener mScrollStateListener;

  public NobleListView(Context context) {
    super(context);
    init(context);
  }

  public NobleListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public NobleListView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    init(context);
  }

  private void init(Context context) {
    mGestureProxy = new GestureProxy<>(NobleListView.this, context,
        new GestureProxy.ScrollStateListener() {
          @Override
          public void onScrollStart() {
            if (mScrollStateListener != null) {
              mScrollStateListener.onScrollStart();
            }
          }

          @Override
          public void onScrollEnd() {
            if (mScrollStateListener != null) {
              mScrollStateListener.onScrollEnd();
            }
          }
        });
  }

  public void setScrollStateListener(GestureProxy.ScrollStateListener listener) {
    mScrollStateListener = listener;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (mScrollStateListener != null) {
      // Gesture tracking is skipped when nobody listens, but the list still receives every event
      // below.
      mGestureProxy.onTouchEvent(ev);
    }
    return super.dispatchTouchEvent(ev);
  }
}
