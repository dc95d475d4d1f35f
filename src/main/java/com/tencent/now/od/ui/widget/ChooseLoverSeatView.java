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
  public ChooseLoverSeatView(Context context)
  {
    super(context);
  }
  
  public ChooseLoverSeatView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public ChooseLoverSeatView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }
  
  protected void initView()
  {
    // Inflating with this as the parent attaches the layout and returns this view, so view
    // and this search the same tree.
    View view = LayoutInflater.from(getContext()).inflate(R.layout.biz_od_ui_choose_lover_vip_seat_view, this);
    this.mNumText = ((TextView)view.findViewById(R.id.num_text));
    this.mNickText = ((TextView)findViewById(R.id.nick_text));
    this.mThumbImage = ((RoundImageView)view.findViewById(R.id.thumb_image));
    this.mMyLoverLayout = view.findViewById(R.id.my_lover_layout);
  }
}
