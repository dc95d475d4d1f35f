/*
 * A single tab button that shows its TabInfo's icon plus a red dot or a number badge, and passes
 * clicks with its TabInfo to one listener. showDot and showNum each hide the other badge, while
 * the hide methods hide only their own badge.
 */
package com.tencent.huiyin.mainpage.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.huiyin.mainpage.R;
import com.tencent.huiyin.mainpage.entity.TabInfo;

public class TabView extends FrameLayout implements View.OnClickListener {

  private OnTabClickListener mOnTabClickListener;
  private TabInfo mTabInfo;
  private ImageView mIconView;
  private TextView mBadgeNum;
  private View mBadgeDot;

  public TabView(Context context, TabInfo tabInfo) {
    super(context);
    mTabInfo = tabInfo;
    init(context);
  }

  private void init(Context context) {
    // Inflated without a parent and added centred with wrap_content, so the icon group sits in the
    // middle of the tab's share of the bar.
    View view = LayoutInflater.from(context).inflate(R.layout.mainpage_layout_tabview, null);
    LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    lp.gravity = Gravity.CENTER;
    addView(view, lp);
    mIconView = (ImageView) findViewById(R.id.tabview_img);
    mBadgeNum = (TextView) findViewById(R.id.badge_num);
    mBadgeDot = findViewById(R.id.badge_dot);
    mIconView.setImageResource(mTabInfo.drawableId);

    // The whole tab area takes clicks, which onClick forwards.
    setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    // Clicks that come before a listener is set are dropped.
    if (null != mOnTabClickListener) {
      mOnTabClickListener.onTabClick(mTabInfo);
    }
  }

  public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
    mOnTabClickListener = onTabClickListener;
  }

  interface OnTabClickListener {
    void onTabClick(TabInfo tabInfo);
  }

  /**
   * 显示红点，隐藏数字提示
   */
  public void showDot() {
    mBadgeDot.setVisibility(VISIBLE);
    mBadgeNum.setVisibility(INVISIBLE);
  }

  /**
   * 隐藏红点
   */
  public void hideDot() {
    mBadgeDot.setVisibility(INVISIBLE);
  }

  /**
   * 展示数字提示并隐藏红点，数字小于等于0时不处理
   */
  public void showNum(int num) {
    // A count of zero or less leaves both badges unchanged; hideNum clears the number.
    if (num > 0) {
      String numStr = String.valueOf(num);
      // Counts above 99 are capped in the text, so 150 shows 99+ while 99 shows 99.
      if (num > 99) numStr = "99+";
      mBadgeNum.setText(numStr);
      mBadgeNum.setVisibility(VISIBLE);
      mBadgeDot.setVisibility(INVISIBLE);
    }
  }

  /**
   * 隐藏数字提示
   */
  public void hideNum() {
    mBadgeNum.setVisibility(INVISIBLE);
  }
}
