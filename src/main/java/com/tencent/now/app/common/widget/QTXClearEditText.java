package com.tencent.now.app.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.tencent.room.R;

/**
 * 带删除按钮的输入框
 */

public class QTXClearEditText extends EditText {

  public QTXClearEditText(Context context) {
    super(context);
  }

  public QTXClearEditText(Context context, AttributeSet paramAttributeSet) {
    super(context, paramAttributeSet);
    initEditText();
  }

  public QTXClearEditText(Context context, AttributeSet paramAttributeSet,
      int defStyle) {
    super(context, paramAttributeSet, defStyle);
    initEditText();
  }

  /**
   * Field initializers run after super() and before initEditText, so clear is ready when it is
   * used.
   */
  final Drawable clear = getResources().getDrawable(R.drawable.search_clear);

  /**
   * 初始化输入框
   */
  private void initEditText() {
    // Bounds are required because setCompoundDrawables draws each drawable with its own bounds.
    clear.setBounds(0, 0, clear.getIntrinsicWidth(), clear.getIntrinsicHeight());
    // 设置TextView的图片
    initCompoundDrawables();
    // For example, width 600, right padding 20 and icon 40 give a hit zone
    // of x > 540. Returning false keeps the normal cursor and focus handling.
    setOnTouchListener(new OnTouchListener() {
      public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        // 抬起时落在右侧清除图标区域内则清空文本
        if ((getCompoundDrawables()[2] != null)
            && (paramMotionEvent.getAction() == MotionEvent.ACTION_UP)
            && (paramMotionEvent.getX() > getWidth() - getPaddingRight() - clear
            .getIntrinsicWidth())) {
          setText("");
          initCompoundDrawables();
        }
        return false;
      }
    });
    addTextChangedListener(new TextWatcher() {
      public void onTextChanged(CharSequence paramCharSequence,
          int paramInt1, int paramInt2, int paramInt3) {
        initCompoundDrawables();
      }

      public void beforeTextChanged(CharSequence paramCharSequence,
          int paramInt1, int paramInt2, int paramInt3) {
      }

      public void afterTextChanged(Editable paramEditable) {
      }
    });
    setOnFocusChangeListener(new OnFocusChangeListener() {
      public void onFocusChange(View v, boolean hasFocus) {
        initCompoundDrawables();
      }
    });
  }

  private void initCompoundDrawables() {
    // The icon shows only with both text and focus. Slots 0, 1 and 3 are kept as they are.
    if (!getText().toString().equals("") && isFocused()) {
      setCompoundDrawables(getCompoundDrawables()[0],
          getCompoundDrawables()[1], clear,
          getCompoundDrawables()[3]);
    } else {
      setCompoundDrawables(getCompoundDrawables()[0],
          getCompoundDrawables()[1], null,
          getCompoundDrawables()[3]);
    }

  }
}
