/*
 * Shows a dating rank as two images side by side, a major-level icon followed by a minor-level
 * icon, each found by drawable name built from its level number. Both setDatingRank overloads
 * split the rank into major and minor, set the icons, and make the view visible only when both
 * drawables exist. Otherwise the view is INVISIBLE, so it keeps its place in the layout.
 */
package com.tencent.now.od.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.now.od.logic.game.DatingRank;

public class DatingLevelIconView
  extends LinearLayout
{
  private ImageView mMajorLevelIcon;
  private ImageView mMinorLevelIcon;
  
  public DatingLevelIconView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init();
  }
  
  public DatingLevelIconView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    init();
  }
  
  public DatingLevelIconView(Context context)
  {
    super(context);
    init();
  }
  
  private void init()
  {
    setOrientation(LinearLayout.HORIZONTAL);
    setGravity(Gravity.RIGHT);
    this.mMajorLevelIcon = new ImageView(getContext());
    this.mMinorLevelIcon = new ImageView(getContext());
    // The major icon is fitted toward its end and the minor toward its start, with the row
    // right-aligned, so the two images sit against each other.
    this.mMajorLevelIcon.setScaleType(ImageView.ScaleType.FIT_END);
    this.mMajorLevelIcon.setAdjustViewBounds(false);
    this.mMinorLevelIcon.setScaleType(ImageView.ScaleType.FIT_START);
    this.mMinorLevelIcon.setAdjustViewBounds(false);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    addView(this.mMajorLevelIcon, params);
    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    addView(this.mMinorLevelIcon, params);
  }
  
  public boolean setDatingRank(DatingRank rank)
  {
    if (rank == null)
    {
      setVisibility(View.INVISIBLE);
      return false;
    }
    int i = rank.getMajor();
    int j = rank.getMinor();
    boolean bool = false;
    // The && short-circuits: if the major icon is missing, setMinorLevelIcon is not called, and
    // the minor icon keeps its previous image while the view goes invisible.
    if ((setMajorLevelIcon(i)) && (setMinorLevelIcon(j))) {
      bool = true;
    }
    setVisibility(bool ? View.VISIBLE : View.INVISIBLE);
    return bool;
  }
  
  // rank is encoded as major * 100 + minor
  public boolean setDatingRank(int rank)
  {
    // For example, 305 splits into major 3 and minor 5, and 1210 into 12 and 10.
    int i = rank / 100;
    rank %= 100;
    boolean bool = false;
    if ((setMajorLevelIcon(i)) && (setMinorLevelIcon(rank))) {
      bool = true;
    }
    setVisibility(bool ? View.VISIBLE : View.INVISIBLE);
    return bool;
  }
  
  private boolean setMajorLevelIcon(int paramInt)
  {
    String str = "biz_od_ui_dating_rank_major_level_" + paramInt;
    // getIdentifier returns 0 when no drawable has that name. In that case the icon is cleared and
    // false is returned. The lookup by name runs on every call.
    paramInt = getResources().getIdentifier(str, "drawable", getContext().getPackageName());
    if (paramInt == 0)
    {
      this.mMajorLevelIcon.setImageDrawable(null);
      return false;
    }
    this.mMajorLevelIcon.setImageResource(paramInt);
    return true;
  }
  
  private boolean setMinorLevelIcon(int paramInt)
  {
    String str = "biz_od_ui_dating_rank_minor_level_" + paramInt;
    paramInt = getResources().getIdentifier(str, "drawable", getContext().getPackageName());
    if (paramInt == 0)
    {
      this.mMinorLevelIcon.setImageDrawable(null);
      return false;
    }
    this.mMinorLevelIcon.setImageResource(paramInt);
    return true;
  }
}
