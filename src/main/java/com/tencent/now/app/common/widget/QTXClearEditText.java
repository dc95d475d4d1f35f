/*
 * Shows a clear icon at the right end of a text field only while it holds text and has focus, and
 * empties the field when a touch is released over that icon. Touch, text and focus listeners each
 * call initCompoundDrawables, which recomputes the right drawable from the current text and focus.
 */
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

  /**
   * Does not call initEditText, so a field built this way gets no clear icon and none of the
   * listeners.
   */
  public QTXClearEditText(Context context) {
    super(context);
  }

  public QTXClearEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    initEditText();
  }

  public QTXClearEditText(Context context, AttributeSet attrs,
      int defStyle) {
    super(context, attrs, defStyle);
    initEditText();
  }

  /**
   * Field initializers run after super() returns and before the constructor body, so this drawable
   * is loaded before initEditText uses it.
   */
  final Drawable clear = getResources().getDrawable(R.drawable.search_clear);

  /**
   * 初始化输入框
   */
  private void initEditText() {
    // setCompoundDrawables draws with the bounds already on the drawable, and a new drawable has
    // zero bounds, so without this the icon would not show.
    clear.setBounds(0, 0, clear.getIntrinsicWidth(), clear.getIntrinsicHeight());
    // 设置TextView的图片
    initCompoundDrawables();
    // For example, width 600, right padding 20 and icon 40 give a hit zone
    // of x > 540. Returning false keeps the normal cursor and focus handling.
    setOnTouchListener(new OnTouchListener() {
      public boolean onTouch(View v, MotionEvent event) {
        // 抬起时落在右侧清除图标区域内则清空文本
        if ((getCompoundDrawables()[2] != null)
            && (event.getAction() == MotionEvent.ACTION_UP)
            && (event.getX() > getWidth() - getPaddingRight() - clear
            .getIntrinsicWidth())) {
          setText("");
          initCompoundDrawables();
        }
        return false;
      }
    });
    addTextChangedListener(new TextWatcher() {
      public void onTextChanged(CharSequence s,
          int start, int before, int count) {
        initCompoundDrawables();
      }

      public void beforeTextChanged(CharSequence s,
          int start, int count, int after) {
      }

      public void afterTextChanged(Editable s) {
      }
    });
    // A view keeps one focus listener, so a caller that sets its own replaces this one and the
    // icon stops hiding when focus leaves.
    setOnFocusChangeListener(new OnFocusChangeListener() {
      public void onFocusChange(View v, boolean hasFocus) {
        initCompoundDrawables();
      }
    });
  }

  private void initCompoundDrawables() {
    // The left, top and bottom drawables are read back and passed through unchanged; only the
    // right slot changes.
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
