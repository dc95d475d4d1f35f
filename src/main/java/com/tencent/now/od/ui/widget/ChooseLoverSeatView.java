package com.tencent.now.od.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.now.od.ui.R;

/**
 * The same seat as ODVipSeatView, with its own layout that also holds a my-lover area.
 */
public class ChooseLoverSeatView
  extends ODVipSeatView
{
  public ChooseLoverSeatView(Context paramContext)
  {
    super(paramContext);
  }
  
  public ChooseLoverSeatView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public ChooseLoverSeatView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  protected void initView()
  {
    // Inflating with this as the parent attaches the layout and returns this view, so localView
    // and this search the same tree.
    View localView = LayoutInflater.from(getContext()).inflate(R.layout.biz_od_ui_choose_lover_vip_seat_view, this);
    this.mNumText = ((TextView)localView.findViewById(R.id.num_text));
    this.mNickText = ((TextView)findViewById(R.id.nick_text));
    this.mThumbImage = ((RoundImageView)localView.findViewById(R.id.thumb_image));
    this.mMyLoverLayout = localView.findViewById(R.id.my_lover_layout);
  }
}
