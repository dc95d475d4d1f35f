/*
 * Shows the claw-machine queue as a RecyclerView list of PlayerInfoData rows. setDataList swaps in
 * a whole list and redraws every row, onCreateViewHolder inflates one row layout, and
 * onBindViewHolder hands each non-null entry to PlayerHoler.setData. The holder remembers its
 * bound position, loads the avatar through the shared ImageLoader and shows the nickname. On tap
 * it reads that player's uid from the adapter's current list and posts a mini user card event
 * through RoomEventCenter. setmRoomContex must be called before any row is tapped, because the tap
 * handler reads the room type and context from it.
 */
package com.tencent.extroom.clawmachineroom.room.bizplugin.gamequeueplugin.adapter;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.component.utils.AppConfig;
import com.tencent.extroom.R;
import com.tencent.extroom.clawmachineroom.room.bizplugin.gamequeueplugin.datamanager.PlayerInfoData;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.userinfomation.config.UserCardConfig;
import com.tencent.now.app.userinfomation.miniusercrad.MiniUserDataHelper;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.widget.CircleImageView;
import com.tencent.room.RoomCenter.RoomEventCenter.RoomEventCenter;
import com.tencent.room.RoomCenter.RoomEventCenter.ShowUserMiniCardEvent;

import java.util.ArrayList;

/**
 * 排队用户列表数据适配
 */

public class PlayerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Replaced wholesale by setDataList; the tap handler indexes into whatever list is current at
   * click time.
   */
  public ArrayList<PlayerInfoData> mDataList = new ArrayList<>();

  private RoomContext mRoomContext;
  public void setmRoomContex(RoomContext mRoomContext) {
    this.mRoomContext = mRoomContext;
  }
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
    LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_wawaji_player_list_item, parent, false);
    return new PlayerHoler(view);
  }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // A null entry is skipped, so a recycled row keeps showing whatever it last displayed.
    PlayerInfoData data = mDataList.get(position);
    if (data != null && holder instanceof PlayerHoler) {
      ((PlayerHoler) holder).setData(data, position);
    }
    }

  @Override
  public int getItemCount() {
    return mDataList.size();
  }

  /**
   * Keeps the caller's list reference rather than copying it, and notifyDataSetChanged rebinds
   * every visible row.
   */
  public void setDataList(ArrayList<PlayerInfoData> list) {
    mDataList = list;
    notifyDataSetChanged();
  }


  public class PlayerHoler extends RecyclerView.ViewHolder{

    public String avatarUrl;
    public String userName;

    /**
     * The same default head image covers empty, loading and failed URLs; RGB_565 uses 2 bytes per
     * pixel instead of 4 for ARGB_8888.
     */
    private final DisplayImageOptions mImgOptions = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .showImageForEmptyUri(com.tencent.misc.R.drawable.default_head_img)
        .showImageOnLoading(com.tencent.misc.R.drawable.default_head_img)
        .showImageOnFail(com.tencent.misc.R.drawable.default_head_img)
        .build();
    private CircleImageView mAvatar;
    private TextView mNameView;
    private TextView mPostion;
    /**
     * Position from the last setData call; the click handler uses it to look up the uid in
     * mDataList.
     */
    public int mPosition;
    public PlayerHoler(View itemView) {
      super(itemView);
      mPostion = (TextView) itemView.findViewById(R.id.list_position);
      mAvatar = (CircleImageView) itemView.findViewById(R.id.player_avatar);
      mNameView = (TextView) itemView.findViewById(R.id.player_name);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (mPosition > -1) {
            long uid = mDataList.get(mPosition).uid;
            // If a mini card dialog is already attached to the foreground activity, the tap does
            // nothing, so a second card is never stacked on top.
            Fragment find = AppRuntime.getActivityMgr().getTopForegroundActivity().getFragmentManager()
                .findFragmentByTag("mini_user_info_dialog");
            if (find != null) {
              return;
            }

            UserCardConfig mConfig = new UserCardConfig();
            mConfig.mFrom = UserCardConfig.FROM_WAWAJ_ROOM;
            ShowUserMiniCardEvent event = new ShowUserMiniCardEvent();
            event.uid = uid;
            event.mFrom = mConfig.mFrom;
            // mRoomContext comes from setmRoomContex; it is read here and passed to
            // MiniUserDataHelper below.
            event.mRoomType = mRoomContext.mRoomType;
            event.clientType = AppConfig.getClientType();
            event.isAnchor = true;
            Bundle bundle = MiniUserDataHelper.getBundle(event.uid, -1,
                mConfig, mRoomContext);
            event.mMiniData = bundle;
            event.setType(256);
            RoomEventCenter.getInstance().process(event);
          }
        }
      });
    }

    @SuppressLint("SetTextI18n")
    public void setData(PlayerInfoData data, int position) {
      mPosition = position;
      // Only row 0 whose state is PLAYING gets the amber "游戏中" label; every other row shows its
      // index, so with a player in game the next in line shows 1, while a waiting head shows 0.
      if (position == 0 && data.state == PlayerInfoData.PLAYING) {
        mPostion.setTextColor(Color.parseColor("#fdb802"));
        mPostion.setText("游戏中");
      } else {
        mPostion.setTextColor(Color.parseColor("#333333"));
        mPostion.setText("" + position);
      }
      ImageLoader.getInstance().displayImage(data.logo_url, mAvatar, mImgOptions);
      mNameView.setText(data.nick_name);
    }

  }
  public interface OnItemClickListener {
    public void onItemClick(View view,int position);
  }
  private OnItemClickListener clickListener;

}
