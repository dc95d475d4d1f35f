/*
 * Binds RewardItem rows to a ListView, reusing row views through a ViewHolder stored in each
 * view's tag. RewardDialog fills the list and notifies the adapter. Each row's unit text and icon
 * come from the item type.
 */
package com.tencent.now.app.videoroom;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.room.R;

import java.util.List;

/**
 * 奖励列表
 */

public class RewardListAdapter extends BaseAdapter {

  private Context mContext;
  private List<RewardItem> mData;

  public RewardListAdapter(Context context) {
    mContext = context;
  }

  /**
   * Keeps a reference to the caller's list instead of a copy, so later changes to it appear after
   * notifyDataSetChanged.
   */
  public void setData(List<RewardItem> data) {
    mData = data;
  }

  /**
   * A list that was never set counts as empty.
   */
  @Override public int getCount() {
    return mData == null ? 0 : mData.size();
  }

  @Override public Object getItem(int i) {
    return mData.get(i);
  }

  @Override public long getItemId(int i) {
    return i;
  }

  /**
   * A recycled convertView already carries its holder in the tag, and only a new row is inflated.
   * Every field is rewritten on each call, so recycled rows never show stale data.
   */
  @Override public View getView(int i, View convertView, ViewGroup viewGroup) {
    ViewHolder holder = null;
    View retView;
    if (convertView == null) {
      holder = new ViewHolder();
      retView = View.inflate(mContext, R.layout.listitem_reward, null);

      holder.titleTv = (TextView) retView.findViewById(R.id.reward_title_tv);
      holder.promptTv = (TextView) retView.findViewById(R.id.reward_prompt_tv);
      holder.numTv = (TextView) retView.findViewById(R.id.reward_num_tv);
      holder.unitTv = (TextView) retView.findViewById(R.id.reward_unit_tv);
      holder.expiredTv = (TextView) retView.findViewById(R.id.reward_expired_time_tv);
      holder.iconIv = (ImageView) retView.findViewById(R.id.reward_icon);

      retView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
      retView = convertView;
    }

    Resources res = viewGroup.getResources();

    RewardItem item = mData.get(i);

    holder.titleTv.setText(item.title);
    holder.numTv.setText(item.num);
    holder.promptTv.setText(item.desc);
    holder.expiredTv.setText(item.expired);

    // Red packets show the yuan unit, and coupons show the zhang unit. Every other type, including
    // coins, falls through to the ge unit and the coin icon.
    int type = item.type;
    if (type == RewardItem.TYPE_RED_PACKET) {
      holder.unitTv.setText(res.getString(R.string.dialog_reward_yuan));
      holder.iconIv.setImageResource(R.drawable.reward_hongbao);
    } else if (type == RewardItem.TYPE_COUPON) {
      holder.unitTv.setText(res.getString(R.string.dialog_reward_zhang));
      holder.iconIv.setImageResource(R.drawable.reward_quan);
    } else {
      holder.unitTv.setText(res.getString(R.string.dialog_reward_ge));
      holder.iconIv.setImageResource(R.drawable.reward_coin);
    }

    return retView;
  }

  private static class ViewHolder {
    TextView titleTv;
    TextView promptTv;
    TextView numTv;
    TextView unitTv;
    TextView expiredTv;
    ImageView iconIv;
  }

  /**
   * All values are display-ready strings built by RewardDialog. Only type is used to pick the unit
   * and icon.
   */
  public static class RewardItem {
    public static final int TYPE_RED_PACKET = 0;
    public static final int TYPE_COUPON = 1;
    public static final int TYPE_COIN = 2;
    public String title;
    public String desc;
    public String num;
    public String expired;// 过期时间
    public int type; // 0 红包，1 抵扣券，2 金币
  }
}
