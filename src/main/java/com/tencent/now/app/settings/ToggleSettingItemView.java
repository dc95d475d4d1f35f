/*
 * Turns the settings row into a toggle row: it inflates a layout holding a CommonToggleButton,
 * starts it checked, and applies the itemChecked attribute, which defaults to true. Instead of a
 * row click listener it watches the toggle's checked changes, copies the new state into isSelected
 * and then notifies mItemClickListener.
 */
package com.tencent.now.app.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;

import com.tencent.misc.R;
import com.tencent.now.app.common.widget.CommonToggleButton;

public class ToggleSettingItemView extends SettingItemView {
  private CommonToggleButton mToggleButton;

  /**
   * The one- and two-argument constructors chain down to the three-argument one, so initAttribute
   * runs once per constructor in the chain; with null attrs each run does nothing.
   */
  public ToggleSettingItemView(Context context) {
    this(context, null);
    initAttribute(context, null);
  }

  public ToggleSettingItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
    initAttribute(context, attrs);
  }

  public ToggleSettingItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initAttribute(context, attrs);
  }

  public void setCheck(boolean check) {
    mToggleButton.setChecked(check);
  }

  public boolean isChecked() {
    return mToggleButton.isChecked();
  }

  private void initAttribute(Context context, AttributeSet attrs) {
    if (attrs != null) {
      TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ToggleSettingItemView);
      boolean check = ta.getBoolean(R.styleable.ToggleSettingItemView_itemChecked, true);
      setCheck(check);
      ta.recycle();
    }
  }

  @Override
  protected void inflateView(Context context) {
    LayoutInflater.from(context).inflate(R.layout.layout_setting_toggle_item_view, this);
  }

  /**
   * Runs from the super constructor before addClickZone, which needs the button already assigned.
   */
  protected void findOtherView() {
    mToggleButton = (CommonToggleButton) findViewById(R.id.toggle);
    mToggleButton.setChecked(true);
  }

  protected void addClickZone() {
    mToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        isSelected = checked;
        if (mItemClickListener != null) {
          mItemClickListener.onItemClicked(ToggleSettingItemView.this);
        }
      }
    });
  }
}
