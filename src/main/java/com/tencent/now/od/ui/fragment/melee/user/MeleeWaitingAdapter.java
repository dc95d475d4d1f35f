/*
 * Feeds a RecyclerView with one round avatar per waiting user, loading each avatar URL through
 * Universal Image Loader with one shared set of display options. The list is held by reference and
 * replaced wholesale by updateUserList, which redraws every row.
 */
package com.tencent.now.od.ui.fragment.melee.user;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.tencent.component.core.log.LogUtil;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.widget.RoundImageView;

import java.util.List;

public class MeleeWaitingAdapter extends RecyclerView.Adapter<MeleeWaitingAdapter.MeleeWaitItemViewHolder> {
  private static final String TAG = "MeleeWaitingAdapter";
  private List<IODUser> mWaitingUser;
  private DisplayImageOptions mDisplayImageOptions;
  public MeleeWaitingAdapter(List<IODUser> userList){
    mWaitingUser = userList;
    // Avatars are cached in memory and on disk, fall back to the default head image for an empty
    // URL or a failed load, and decode as RGB_565, which keeps no alpha and uses two bytes per
    // pixel.
    mDisplayImageOptions = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .showImageForEmptyUri(R.drawable.default_head_img)
        .showImageOnFail(R.drawable.default_head_img)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .displayer(new SimpleBitmapDisplayer())
        .build();
  }
  @Override
  public MeleeWaitItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    // The item layout's root must itself be a RoundImageView, because it is cast and used directly
    // as the holder's view.
    RoundImageView roundImageView = (RoundImageView) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.biz_od_ui_melee_waitlist_item, viewGroup, false);
    return new MeleeWaitItemViewHolder(roundImageView);
  }

  @Override
  public void onBindViewHolder(MeleeWaitItemViewHolder meleeWaitItemViewHolder, int i) {
    // A position past the end returns early, leaving the recycled view with whatever image it
    // showed before.
    if(mWaitingUser == null || mWaitingUser.size() <= i){
      return;
    }
    LogUtil.d(TAG,"avatar:"+mWaitingUser.get(i).getAvatar());
    ImageLoader.getInstance().displayImage(mWaitingUser.get(i).getAvatar(),meleeWaitItemViewHolder.mHeadView,mDisplayImageOptions);
  }

  @Override
  public int getItemCount() {
    return mWaitingUser == null ? 0 : mWaitingUser.size();
  }

  public void updateUserList(List<IODUser> userList){
    mWaitingUser = userList;
    // notifyDataSetChanged rebinds all rows, since no per-item difference is tracked.
    notifyDataSetChanged();
  }

  class MeleeWaitItemViewHolder extends RecyclerView.ViewHolder {
    public RoundImageView mHeadView;
    public MeleeWaitItemViewHolder(RoundImageView itemView) {
      super(itemView);
      mHeadView = itemView;
    }
  }

}
