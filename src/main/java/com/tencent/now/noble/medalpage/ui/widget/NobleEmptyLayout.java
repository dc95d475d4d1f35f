/*
 * Empty-state view that inflates noble_empty_layout into itself from each of its three
 * constructors, so it works in code and in XML.
 */
package com.tencent.now.noble.medalpage.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tencent.intervideo.nobe.R;

/**
 * noble空白页(贵族勋章和坐骑空白页)
 */
public class NobleEmptyLayout extends RelativeLayout {

  public NobleEmptyLayout(Context context) {
    super(context);
    initView(context);
  }


  public NobleEmptyLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public NobleEmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    // Passing this view as root attaches the inflated children directly under this RelativeLayout.
    LayoutInflater.from(context).inflate(R.layout.noble_empty_layout,this);
  }
}
