/*
 * Shows the running auction in a dialog: its theme, a rules line, a seconds countdown and the bids
 * ranked by price, plus an end-auction button for the room host. The view registers with the
 * auction manager's observer list when it is created and unregisters in onDestroyView, so pushes
 * and ticks reach it only while its views exist. It first renders the manager's cached auction
 * info, then re-renders on every info push, while countdown ticks change only the timer text. Each
 * bid row fetches its bidder's nickname and avatar asynchronously.
 */
package com.tencent.now.od.ui.auction.fragment;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.falco.widget.toast.QQToast;
import com.tencent.misc.utils.ViewUtils;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.od.logic.auction.AuctionManager;
import com.tencent.now.od.logic.auction.AuctionObserver;
import com.tencent.now.od.logic.core.ODCore;
import com.tencent.now.od.logic.game.DatingListUtils;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.now.od.logic.kernel.usermgr.IODUserMgr;
import com.tencent.now.od.logic.kernel.usermgr.UserManager;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.utils.DelayedImageLoader;
import com.tencent.now.od.ui.widget.RoundImageView;
import com.tencent.qui.NowDialogUtil;

import proto.auction.AuctionInfo;
import proto.auction.AuctionBid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 拍卖详情
 */

public class CurrentAuctionFragment extends BaseDialogFragment implements AuctionObserver {

  /**
   * Applied to the countdown and to each row's rank and amount.
   */
  private static final Typeface countTypeface = ViewUtils
      .getTypeface(AppRuntime.getContext(), "DIN.ttf");

  TextView themeTV, detailTV, countDownTV;
  RecyclerView recyclerView;
  Adapter adapter;
  View emptyView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = LayoutInflater.from(AppRuntime.getContext())
                              .inflate(R.layout.biz_od_ui_fragment_current_auction, container, false);
    themeTV = (TextView) view.findViewById(R.id.tv_theme);
    detailTV = (TextView) view.findViewById(R.id.tv_detail);
    countDownTV = (TextView) view.findViewById(R.id.tv_count_down);
    countDownTV.setTypeface(countTypeface);

    recyclerView = (RecyclerView) view.findViewById(R.id.rv_current_auction);
    adapter = new Adapter(LayoutInflater.from(AppRuntime.getContext()));
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    emptyView = view.findViewById(R.id.tv_empty_tip);

    // Only the room host sees the end-auction button.
    boolean isHostUser = DatingListUtils.isHostUser(ODRoom.getIODRoom().getRoomId(), ODCore.getSelfUserId());
    View endAuction = view.findViewById(R.id.tv_finish);
    endAuction.setVisibility(isHostUser ? View.VISIBLE : View.GONE);
    endAuction.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //弹框询问
        NowDialogUtil.createDialog(themeTV.getContext(), "确定结束拍卖吗", "将按现在的最高价进行成交", "取消", "确定结束", new
            DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                //取消
                if (dialog != null) {
                  dialog.dismiss();
                }
              }
            }, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                  dialog.dismiss();
                }
                //请求接口
                AuctionManager.getAuctionManager().finishAuctionReq(new AuctionManager
                    .IEndAuctionInfoListener() {
                  @Override
                  public void onResult(boolean isSucc) {
                    if (isSucc) {
                      //关闭拍卖列表
                      if(getActivity() == null) return;
                      FragmentManager fragmentManager = getActivity().getFragmentManager();
                      if(fragmentManager == null) return;
                      Fragment fragment = fragmentManager.findFragmentByTag("anchor_auction_dialog");
                      if(fragment != null) ((DialogFragment)fragment).dismiss();
                    } else {
                      QQToast.makeText(themeTV.getContext(), "拍卖结束失败，请重试", Toast.LENGTH_SHORT)
                             .show();
                    }
                  }
                });
              }
            }).show();
      }
    });

    //监听拍卖回调
    AuctionManager.getAuctionManager().getObManager().addObserverHoldByWeakReference(this);

    // Fills the view from the manager's cached info; a null result leaves the layout as inflated.
    updateUI(AuctionManager.getAuctionManager().getCurrentAuctionBasicInfo());

    return view;
  }

  @Override
  public void onDestroyView() {
    // Unregistering here stops further pushes and ticks from touching views that are being torn
    // down.
    AuctionManager.getAuctionManager().getObManager().removeObserverHoldByWeakReference(this);
    super.onDestroyView();
  }

  /**
   * Ignores null info, keeping whatever is shown. With no bids it swaps the list for the empty
   * tip; otherwise it copies the bid array into a list for the adapter, which sorts it.
   */
  private void updateUI(AuctionInfo basicInfo){
    if(basicInfo == null) return;
    themeTV.setText(basicInfo.theme);
    detailTV.setText("起拍" + basicInfo.startPrice + "金币 加价" + basicInfo.priceStep + "金币 延时" + basicInfo.delayTime + "秒");
    // Each update resets the timer text to 30 seconds; later countdown ticks overwrite it.
    countDownTV.setText("30\"");
    if(basicInfo.bids == null || basicInfo.bids.length <= 0){
      recyclerView.setVisibility(View.GONE);
      emptyView.setVisibility(View.VISIBLE);
    } else {
      recyclerView.setVisibility(View.VISIBLE);
      emptyView.setVisibility(View.GONE);
      ArrayList<AuctionBid> auctionBids = new ArrayList<>();
      Collections.addAll(auctionBids, basicInfo.bids);
      adapter.setItems(auctionBids);
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onAuctionInfoPush(AuctionInfo info) {
    updateUI(info);
  }

  @Override
  public void onAuctionCountDown(long millFuture, long interval) {
    if(countDownTV != null){
      // Clamps the remaining time into [0, millFuture] before showing whole seconds, so 12500 ms
      // shows as 12" and a negative value shows 0".
      if(interval < 0) interval = 0;
      else if(interval > millFuture) interval = millFuture;
      countDownTV.setText(String.valueOf(interval/1000)+"\"");
    }
  }

  /**
   * Holds the bids sorted by price and binds each to a row showing rank, nickname, avatar and
   * amount.
   */
  class Adapter extends RecyclerView.Adapter {

    private LayoutInflater layoutInflater;

    private List<AuctionBid> itemList = new ArrayList<>();

    /**
     * Orders bids from highest to lowest price. Collections.sort is stable, so bids with equal
     * prices keep their arrival order.
     */
    private final Comparator<AuctionBid> auctionComparator =
        new Comparator<AuctionBid>() {
      @Override
      public int compare(AuctionBid bid_1, AuctionBid bid_2) {
          if(bid_1.price > bid_2.price) return -1;
          else if(bid_1.price < bid_2.price) return 1;

        return 0;
      }
    };

    public Adapter(LayoutInflater layoutInflater) {
      this.layoutInflater = layoutInflater;
    }

    /**
     * Replaces the whole list and sorts it; the caller must call notifyDataSetChanged afterwards.
     */
    public void setItems(List<AuctionBid> roomList) {
      itemList.clear();
      itemList.addAll(roomList);
      //排序
      Collections.sort(itemList, auctionComparator);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
      View view = layoutInflater
          .inflate(R.layout.biz_od_ui_history_auction_item, parent, false);
      return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if (position < 0 || position >= itemList.size()) {
        return;
      }
      final AuctionBid auctionBid = itemList.get(position);
      final ViewHolder viewHolder = (ViewHolder) holder;
      // Rank is one-based: the highest bid shows 1.
      viewHolder.rankTV.setText(String.valueOf(position+1));
      final long uid = auctionBid.uid;
      // The bidder uid is tagged on the row so the async lookup below can tell whether the row has
      // since been recycled for another bid.
      viewHolder.itemView.setTag(uid);
      // Clears the name so a recycled row does not show the previous bidder while the lookup is
      // pending.
      viewHolder.nickTV.setText("");
      viewHolder.moneyTV.setText(String.valueOf(auctionBid.price));
      //更新用户信息
      UserManager.getInstance().updateUserBasicInfo(uid, new IODUserMgr.OnGotUserListener() {
        @Override
        public void onGotUser(int retCode, IODUser user) {
          // The name and avatar are written only if the row still carries this uid; otherwise a
          // late answer for an earlier bid is dropped.
          if (retCode == 0 && user != null && Long.valueOf(uid).equals(viewHolder.itemView.getTag())) {
            viewHolder.nickTV.setText(user.getName());
            DelayedImageLoader.displayImage(user.getAvatar(), viewHolder.headIV, options, 0L);
          }
        }
      }, false);
    }

    @Override
    public int getItemCount() {
      return itemList.size();
    }
  }

  class ViewHolder extends RecyclerView.ViewHolder {

    TextView rankTV, nickTV, moneyTV;
    RoundImageView headIV;

    public ViewHolder(View itemView) {
      super(itemView);
      rankTV = (TextView) itemView.findViewById(R.id.tv_rank);
      rankTV.setTypeface(countTypeface);
      headIV = (RoundImageView) itemView.findViewById(R.id.iv_head);
      nickTV = (TextView) itemView.findViewById(R.id.tv_nick);
      moneyTV = (TextView) itemView.findViewById(R.id.tv_money);
      moneyTV.setTypeface(countTypeface);
    }
  }

  /**
   * Row avatars show the default head while loading, on an empty URL and on failure, and are
   * cached in memory and on disk.
   */
  private DisplayImageOptions options = new DisplayImageOptions.Builder()
      .showImageForEmptyUri(R.drawable.biz_od_ui_default_head_img)
      .showImageOnFail(R.drawable.biz_od_ui_default_head_img)
      .showImageOnLoading(R.drawable.biz_od_ui_default_head_img)
      .cacheInMemory(true)
      .cacheOnDisk(true)
      .build();
}
