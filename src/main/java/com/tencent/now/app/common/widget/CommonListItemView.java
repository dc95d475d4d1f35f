/*
 * A horizontal row that inflates a fixed layout into itself and exposes its title, summary,
 * subtitle and "more" views. The constructor taking an AttributeSet fills those views from XML
 * attributes. A checkbox image mirrors the isChecked flag: showCheckBox sets both the drawable and
 * the flag. Clicks on the checkbox and toogleCheck both flip the flag through that same method.
 */
package com.tencent.now.app.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.huiyin.userpage.R;

public class CommonListItemView extends LinearLayout
  implements View.OnClickListener
{
  public TextView title;
  public TextView summary;
  public TextView subtitle;
  public ImageView more;
  protected ImageView mCheckbox;
  private int mDefalutColorId = R.color.mine_self_info_summary_text;

  protected boolean isChecked = false;

  /**
   * Inserts just before the last child, so the last child stays at the end. Example: with 4
   * children, v lands at index 3.
   */
  public void addCustomView(View v, ViewGroup.LayoutParams params)
  {
    addView(v, getChildCount() - 1, params);
  }

  public CommonListItemView(Context context)
  {
    super(context);
    initViews(context, null);
  }

  public CommonListItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context, attrs);
  }

  public CommonListItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews(context, null);
  }

  /**
   * Registers this view as the checkbox's click listener, which onClick depends on.
   */
  public void initView() {
    setOrientation(HORIZONTAL);
    inflate(getContext(), R.layout.layout_live_common_list_item, this);
    this.title = ((TextView)findViewById(R.id.title));
    this.summary = ((TextView)findViewById(R.id.summary));
    this.subtitle = ((TextView)findViewById(R.id.subTitle));
    this.more = ((ImageView)findViewById(R.id.more));
    this.mCheckbox = ((ImageView)findViewById(R.id.checkbox));

    this.mCheckbox.setOnClickListener(this);
  }

  /**
   * Walks only the attributes actually present in XML, so views with no attribute keep the
   * layout's defaults. The subtitle is made visible only when its attribute is given, and
   * show_more defaults to true. recycle releases the TypedArray once reading is done.
   */
  private void initViews(Context context, AttributeSet attrs) {
    initView();
    if (attrs != null) {
      TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonListItemView);
      int N = ta.getIndexCount();
      for (int i = 0; i < N; i++) {
        int attr = ta.getIndex(i);
        if (attr == R.styleable.CommonListItemView_title)
          this.title.setText(ta.getText(R.styleable.CommonListItemView_title));
        else if (attr == R.styleable.CommonListItemView_subtitle) {
          this.subtitle.setText(ta.getText(R.styleable.CommonListItemView_subtitle));
          this.subtitle.setVisibility(View.VISIBLE);
        } else if (attr == R.styleable.CommonListItemView_summary)
          this.summary.setText(ta.getText(R.styleable.CommonListItemView_summary));
        else if (attr == R.styleable.CommonListItemView_summary_text_color) {
          this.summary.setTextColor(ta.getColor(R.styleable.CommonListItemView_summary_text_color, getResources().getColor(this.mDefalutColorId)));
        }
        else if (attr == R.styleable.CommonListItemView_icon) {
          Drawable icon = ta.getDrawable(R.styleable.CommonListItemView_icon);
          this.title.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
        else if (attr == R.styleable.CommonListItemView_show_more) {
          boolean show_more = ta.getBoolean(R.styleable.CommonListItemView_show_more, true);
          this.more.setVisibility(show_more ? View.VISIBLE : View.GONE);
        }
      }
      ta.recycle();
    }
  }

  /**
   * The flag is updated even when hiding, so showCheckBox(false, true) hides the box while
   * isChecked() returns true.
   */
  public void showCheckBox(boolean show, boolean checked)
  {
    if (show) {
      int with = checked ? R.drawable.checkbox_checked : R.drawable.checkbox_uncheck;
      this.mCheckbox.setImageResource(with);
      this.mCheckbox.setVisibility(View.VISIBLE);
    } else {
      this.mCheckbox.setVisibility(View.GONE);
    }
    this.isChecked = checked;
  }

  /**
   * Always makes the checkbox visible while flipping it.
   */
  public void toogleCheck() {
    showCheckBox(true, !this.isChecked);
  }

  public void onClick(View v) {
    // Only the checkbox id toggles; clicks from any other view using this listener are ignored.
    if (v.getId() == R.id.checkbox) {
      showCheckBox(true, !this.isChecked);
    }
  }

  public boolean isChecked() {
    return this.isChecked;
  }
}
