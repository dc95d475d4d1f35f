/*
 * Landscape form of the gift wording bar: each constructor calls the base constructor and then
 * initWidget, which inflates the landscape layout into this view and stores its root and text view
 * in the inherited fields.
 */
package com.tencent.now.app.videoroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.tencent.room.R;

/**
 * 没有礼物 赶快送礼吧 bar UI
 */
public class LandGiftWordingView extends CommonGiftWordingView {
  public LandGiftWordingView(Context context) {
    super(context);
    initWidget();
  }

  public LandGiftWordingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initWidget();
  }

  public LandGiftWordingView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initWidget();
  }

  /**
   * 初始化控件
   */
  @Override
  protected void initWidget() {
    LayoutInflater.from(getContext()).inflate(R.layout.layout_land_gift_wording, this, true);
    mWordingRoot = findViewById(R.id.wording_ctrl);
    // The text view is looked up inside the inflated root, so the layout must nest no_gift_text
    // within wording_ctrl.
    mWordingText = (TextView) mWordingRoot.findViewById(R.id.no_gift_text);
  }
}
