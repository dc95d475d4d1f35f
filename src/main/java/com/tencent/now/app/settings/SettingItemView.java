/*
 * Builds a settings row: a vertical LinearLayout that inflates a row layout, keeps its text view
 * and a zone for custom content, and applies XML attributes for text, text color, divider, detail
 * icon, click action and extra layout. Construction runs inflateView, the view lookups, the
 * findOtherView hook, attribute handling and addClickZone in that order, so subclasses can swap
 * the layout, find extra views and replace the click wiring. Row clicks go to mItemClickListener,
 * which both setItemClickAction overloads replace.
 */
package com.tencent.now.app.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.misc.R;

/**
 * 设置栏控件
 */
public class SettingItemView extends LinearLayout {

  private RelativeLayout mCustomizeZone;
  private TextView mItemText;
  /**
   * Null means clicks are ignored; it is read at click time, so setting it after construction
   * works.
   */
  public OnSettingItemClickListener mItemClickListener;

  public boolean isSelected = true;

  public SettingItemView(Context context) {
    super(context);
    initLayoutInternal(context, null);
  }

  public SettingItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initLayoutInternal(context, attrs);
  }

  public SettingItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initLayoutInternal(context, attrs);
  }
  /**
   * The inflated layout must contain item_text_view and item_customized_zone, which are looked up
   * right after this call.
   */
  protected void inflateView(Context context) {
    // 绑定布局
    LayoutInflater.from(context).inflate(R.layout.layout_setting_item_view, this);
  }

  protected void addClickZone() {
    this.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mItemClickListener != null) {
          mItemClickListener.onItemClicked(SettingItemView.this);
        }
      }
    });
  }

  /**
   * These hooks run inside the super constructor, so a subclass field they assign must have no
   * initializer, or the initializer resets it once the super constructor returns.
   */
  private void initLayoutInternal(Context context, AttributeSet attrs) {
    setOrientation(LinearLayout.VERTICAL);
    inflateView(context);

    mItemText = (TextView) findViewById(R.id.item_text_view);
    mCustomizeZone = (RelativeLayout) findViewById(R.id.item_customized_zone);
    findOtherView();

    if (attrs != null) {
      TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
      String itemText = ta.getString(R.styleable.SettingItemView_itemText);
      String clickAction = ta.getString(R.styleable.SettingItemView_clickAction);
      // Absent attributes mean a shown icon and divider, black text and no custom layout (id 0).
      boolean func2Visible = ta.getBoolean(R.styleable.SettingItemView_showDetailIcon, true);
      boolean dividerVisible = ta.getBoolean(R.styleable.SettingItemView_showSettingDivider, true);
      int resId = ta.getResourceId(R.styleable.SettingItemView_customizeLayout, 0);
      int itemTextColor = ta.getColor(R.styleable.SettingItemView_itemTextColor, Color.BLACK);

      mItemText.setTextColor(itemTextColor);
      setItemText(itemText);
      setDividerVisible(dividerVisible);
      setRightDetailIconVisible(func2Visible);
      setItemClickAction(clickAction);
      setCustomizeLayoutId(resId);

      ta.recycle();
    }

    setClickable(true);
    addClickZone();
  }

  // 子类在此查找额外的控件
  protected void findOtherView() {

  }

  public void setItemText(String text) {
    mItemText.setText(text);
  }

  public String getItemText() {
    return mItemText.getText().toString();
  }

  /**
   * INVISIBLE keeps the divider's space, unlike the GONE used for the detail icon.
   */
  public void setDividerVisible(boolean dividerVisible) {
    findViewById(R.id.item_divider_line).setVisibility(dividerVisible ? View.VISIBLE : View.INVISIBLE);
  }

  /**
   * Layouts without the icon are tolerated by returning early.
   */
  public void setRightDetailIconVisible(boolean visible) {
    View iconView = findViewById(R.id.item_right_detail_icon);
    if (null == iconView) {
      return;
    }
    iconView.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /**
   * Clears earlier content so repeated calls replace rather than stack; id 0 leaves the zone
   * empty.
   */
  public void setCustomizeLayoutId(int id) {
    mCustomizeZone.removeAllViews();
    if (id != 0) {
      LayoutInflater.from(getContext()).inflate(id, mCustomizeZone);
    }
  }

  /**
   * Only whether the string is empty matters: empty or null clears the listener, anything else
   * installs a no-op one, so clicks do nothing either way until the listener overload is used.
   */
  public void setItemClickAction(String itemClickAction) {
    if (TextUtils.isEmpty(itemClickAction)) {
      mItemClickListener = null;
    } else {
      // 占位监听器，点击时不做处理
      mItemClickListener = new OnSettingItemClickListener() {
        @Override
        public void onItemClicked(SettingItemView item) {
        }
      };
    }
  }

  public void setItemClickAction(OnSettingItemClickListener onItemClickListener) {
    mItemClickListener = onItemClickListener;
  }

  /**
   * 当控件被点击时，回调实现类方法
   */
  public interface OnSettingItemClickListener {
    void onItemClicked(SettingItemView item);
  }
}
