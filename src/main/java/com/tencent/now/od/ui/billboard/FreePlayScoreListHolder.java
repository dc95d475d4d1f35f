/*
 * Builds the row holder for the free-play score list, where the int view type picks which views
 * are looked up: an empty-list message, the first-place row or a normal ranked row. Only the
 * matching one of emptyViews, firstPlaceViews and normalViews is filled; the other two stay null,
 * and all three stay null for an unknown type. Clicks on the first-place and normal rows go to one
 * shared listener, which opens the mini user card for the user in the clicked view's tag, using
 * the room context given at construction.
 */
package com.tencent.now.od.ui.billboard;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.jungle.videohub.proto.nano.UserScoreItem;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.minicard.ODMiniUserDialogHandle;

/**
 * 自由玩法的List holder
 */
public class FreePlayScoreListHolder extends CommonScoreListHolder {

  private final RoomContext roomContext;
  /**
   * Set only for type 3; null for the other types, so callers must check the view type before
   * using it.
   */
  NormalViews normalViews;
  /**
   * Set only for type 2.
   */
  FirstPlaceViews firstPlaceViews;
  /**
   * Set only for type 1; these rows get no click listener.
   */
  EmptyViews emptyViews;

  public FreePlayScoreListHolder(View itemView, int type, RoomContext roomContext) {
    super(itemView);
    this.roomContext = roomContext;
    // 1: 空列表, 2: 第一名, 3: 普通条目
    switch (type) {
      case 1:
        emptyViews = new EmptyViews((TextView) itemView.findViewById(R.id.text),
            (TextView) itemView.findViewById(R.id.subText));
        break;
      case 2:
        firstPlaceViews =
            new FirstPlaceViews(itemView.findViewById(R.id.background_pic),
                (ImageView) itemView.findViewById(R.id.avatar),
                (TextView) itemView.findViewById(R.id.nickname),
                (TextView) itemView.findViewById(R.id.score),
                (TextView) itemView.findViewById(R.id.tvRankInfo),
                itemView.findViewById(R.id.center_cap),
                itemView.findViewById(R.id.avatarLayout));
        // itemClickListener is an instance field initializer, so it has already run after super()
        // and is not null here.
        firstPlaceViews.clickView.setOnClickListener(itemClickListener);
        break;
      case 3:
        normalViews = new NormalViews((TextView) itemView.findViewById(R.id.tvRank),
            (ImageView) itemView.findViewById(R.id.avatar),
            (TextView) itemView.findViewById(R.id.nickname),
            (TextView) itemView.findViewById(R.id.score),
            itemView);
        normalViews.clickView.setOnClickListener(itemClickListener);
        break;
      default:
        break;
    }
  }

  /**
   * Expects the clicked view's tag to hold a UserScoreItem; the cast fails on any other tag type.
   * A missing tag, or a context that is not a FragmentActivity, makes the click do nothing.
   */
  private View.OnClickListener itemClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      UserScoreItem tag = (UserScoreItem) v.getTag();
      if (tag != null && v.getContext() instanceof FragmentActivity) {
        ODMiniUserDialogHandle.openMiniUserDialog(tag.uid, roomContext);
      }
    }
  };

  public class EmptyViews {
    public TextView mainTextView;
    public TextView subTextView;

    public EmptyViews(TextView mainTextView, TextView subTextView) {
      this.mainTextView = mainTextView;
      this.subTextView = subTextView;
    }
  }

  public class FirstPlaceViews {
    public View backGroundView;
    public ImageView avatar;
    public TextView nickName;
    public TextView score;
    public TextView rankInfo;
    /**
     * Filled from R.id.center_cap.
     */
    public View wealthCap;
    // 整条item
    public View clickView;

    public FirstPlaceViews(View backGroundView, ImageView avatar, TextView nickName,
        TextView score, TextView rankInfo,
        View wealthCap, View clickView) {
      this.backGroundView = backGroundView;
      this.avatar = avatar;
      this.nickName = nickName;
      this.score = score;
      this.rankInfo = rankInfo;
      this.wealthCap = wealthCap;
      this.clickView = clickView;
    }
  }

  public class NormalViews {
    public TextView rank;
    public ImageView avatar;
    public TextView nickName;
    public TextView score;
    // 整条item
    public View clickView;

    public NormalViews(TextView rank, ImageView avatar, TextView nickName, TextView score,
        View clickView) {
      this.rank = rank;
      this.avatar = avatar;
      this.nickName = nickName;
      this.score = score;
      this.clickView = clickView;
    }
  }
}
