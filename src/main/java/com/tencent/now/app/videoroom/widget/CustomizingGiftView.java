/*
 * A gift-category list for customized gifts; clearSelect drops the inherited current position
 * before selecting the first item.
 */
package com.tencent.now.app.videoroom.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 定制化礼物
 */
public class CustomizingGiftView extends ClassifyGiftsView {

  public CustomizingGiftView(Context context) {
    super(context);
    init();
  }

  public CustomizingGiftView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CustomizingGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {

  }

  public void clearSelect() {
    mCurrentPos = -1;
    setSelectItem(0);
  }
}
