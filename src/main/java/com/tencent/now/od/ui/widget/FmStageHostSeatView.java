/*
 * Seat view for an FM stage host. initView inflates its layout and fills the inherited fields for
 * the thumbnail, its container and the speaking wave animation, and also keeps a no-host
 * placeholder view.
 */
package com.tencent.now.od.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.now.od.ui.R;

public class FmStageHostSeatView
  extends VipSeatView
{
  private View mNoHostView;
  
  public FmStageHostSeatView(Context context)
  {
    // Both shorter constructors chain to the three-argument one, with null attributes and style 0.
    this(context, null, 0);
  }
  
  public FmStageHostSeatView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }
  
  public FmStageHostSeatView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }
  
  protected void initView()
  {
    // Inflating with this as the parent attaches the layout to this view, so findViewById on this
    // finds the same children as on view.
    View view = LayoutInflater.from(getContext()).inflate(R.layout.biz_od_ui_fm_stage_host_seat_view, this);
    this.mThumbImage = ((RoundImageView)findViewById(R.id.thumb_image));
    this.mThumbLayout = ((RelativeLayout)findViewById(R.id.thumb_layout));
    this.mSpeakStateAnimView = ((WaveAnimationView)findViewById(R.id.speakStateAnimationView));
    this.mNoHostView = view.findViewById(R.id.noHostLayout);
  }
  
  /**
   * Returns the no-host placeholder for callers to show or hide; nothing in this class changes its
   * visibility.
   */
  public View getNoHostView()
  {
    return this.mNoHostView;
  }
}
