/*
 * Binds one VIP seat's data to its seat view and keeps the view in step. The constructor copies
 * the seat number, occupant, mic authorization and mic activity into the view, registers a
 * user-manager observer and wires taps on the view's click region. After that, the owner drives
 * updates through the protected on... callbacks (stage, occupant, mic and auction price changes),
 * and the observer re-renders the occupant whenever that user's info is refreshed. onDestroy must
 * be called to unregister the observer that the constructor registered.
 */
package com.tencent.now.od.ui.controller;

import android.graphics.drawable.Drawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.od.logic.game.basegame.IVipSeat;
import com.tencent.now.od.logic.game.basegame.IVipSeatList;
import com.tencent.now.od.logic.kernel.ODKernel;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.now.od.logic.kernel.usermgr.IODUserMgr;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.auction.AuctionAnimController;
import com.tencent.now.od.ui.utils.DelayedImageLoader;
import com.tencent.now.od.ui.widget.VipSeatView;

import java.util.List;

/**
 * 一个VipSeat控制
 */
public class VipSeatViewController<TVipSeatList extends IVipSeatList, TVipSeat extends IVipSeat, TVipSeatView extends VipSeatView>
{
  protected TVipSeatList mVipDatingList;
  protected TVipSeatView mVipSeatView;

  protected TVipSeat mVipSeat;

  protected int mGameStage;

  private String mAvatarId;
  private DialogFragment mMiniProfileDialog;

  private LottieAnimationView lottieAnimationView;

  public VipSeatViewController(TVipSeatView vipSeatView, TVipSeatList vipDatingList, TVipSeat vipSeat)
  {
    mVipDatingList = vipDatingList;
    mVipSeatView = vipSeatView;
    mVipSeat = vipSeat;

    // Cached snapshot of the list's stage; only onGameStageChange replaces it afterwards.
    mGameStage = vipDatingList.getGameStage();

    // The observer field's initializer runs before this constructor body, so it is already
    // non-null here; onDestroy removes it again.
    ODKernel.getUserMgr().addODUserMgrObserver(mUserMgrObserver);

    mVipSeatView.getClickRegionView().setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        onSeatViewClick(view);
      }
    });

    setSeatNoView(mVipSeat.getSeatNo());
    setUserInfo(mVipSeat.getUser());
    // A user id of 0 marks an empty seat, so only an occupied seat asks for fresh basic info; the
    // answer arrives later through mUserMgrObserver, which re-renders the seat.
    if (mVipSeat.getUserId() > 0)
    {
      ODRoom.getIODRoom();
      ODKernel.getUserMgr().updateUserBasicInfo(mVipSeat.getUserId(), null, true);
    }
    setMicAuthState(mVipSeat.isMicAuthed());
    onMicReceivingStateChange(mVipSeat.isMicActive());
  }

  public boolean onDestroy()
  {
    ODKernel.getUserMgr().removeODUserMgrObserver(mUserMgrObserver);
    // Always returns false; the only work is unregistering the observer.
    return false;
  }

  public View getSeatView()
  {
    return mVipSeatView;
  }

  public TVipSeat getVipSeat()
  {
    return mVipSeat;
  }

  /**
   * UserMgr通知用户资料更新
   */
  private final IODUserMgr.ODUserMgrObserver mUserMgrObserver = new IODUserMgr.ODUserMgrObserver()
  {
    @Override
    public void onUserInfoUpdated(List<Long> uids)
    {
      if (VipSeatViewController.this.mVipSeat != null)
      {
        // Filters broadcasts down to this seat's occupant. The long id is autoboxed to a Long, so
        // contains compares by value: with occupant 42 and uids [7, 42] the seat re-renders, while
        // with uids [7] nothing happens.
        if (VipSeatViewController.this.mVipSeat.getUserId() > 0 && uids.contains(VipSeatViewController.this.mVipSeat.getUserId()))
        {
          VipSeatViewController.this.onUserInfoUpdated();
        }
      }
    }
  };

  // ////////////////////////////////////////////////////////////////////////////////
  // VipDatingList回调

  protected void onUserInfoUpdated()
  {
    if (mVipSeat.getUserId() > 0)
    {
      // Reads the refreshed user from the kernel and redraws the nickname and avatar.
      setUserInfo(ODKernel.getUser(mVipSeat.getUserId()));
    }
  }

  protected void onGameStageChange(int newStage, int oldStage)
  {
    mGameStage = newStage;

    // An open mini profile may show data from the previous stage, so it is closed.
    // dismissAllowingStateLoss avoids the exception a plain dismiss throws after the activity
    // state has been saved.
    if (mMiniProfileDialog != null && mMiniProfileDialog.isVisible())
    {
      mMiniProfileDialog.dismissAllowingStateLoss();
      mMiniProfileDialog = null;
    }
  }

  protected void onUserChange(IODUser newUser)
  {
    if (mMiniProfileDialog != null && mMiniProfileDialog.isVisible())
    {
      mMiniProfileDialog.dismissAllowingStateLoss();
      mMiniProfileDialog = null;
    }
    // Forget the previous occupant's avatar; setUserInfo stores the new one only when a user is
    // present.
    mAvatarId = null;
    setUserInfo(newUser);
    if (newUser != null)
    {
      ODKernel.getUserMgr().updateUserBasicInfo(newUser.getId(), null, true);
    }
    else
    {
      // An emptied seat gets a top price of 0, which takes the path that removes any bid
      // animation.
      onAuctionTopPriceChange(0, 0);
    }
  }

  protected void onMicAuthStateChange(boolean isAuth)
  {
    setMicAuthState(isAuth);
  }

  protected void onMicReceivingStateChange(boolean isReceiving)
  {
    // Some seat views have no speaking indicator, so a null view is skipped.
    if (mVipSeatView.getSpeakStateAnimView() != null)
    {
      if (isReceiving)
      {
        mVipSeatView.getSpeakStateAnimView().startWaveAnimation();
      }
      else
      {
        mVipSeatView.getSpeakStateAnimView().stopWaveAnimation();
      }
    }
  }

  protected void onAuctionTopPriceChange(int oldTopPrice, int topPrice)
  {
    // A positive top price rebuilds the bid overlay; zero or a negative price only removes it.
    if (topPrice > 0)
    {
      // Detach the previous overlay first so each seat shows at most one bid animation.
      if (lottieAnimationView != null && lottieAnimationView.getParent() != null)
      {
        ((ViewGroup) lottieAnimationView.getParent()).removeView(lottieAnimationView);
      }
      lottieAnimationView = new LottieAnimationView(mVipSeatView.getContext());
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DeviceManager.dip2px(mVipSeatView.getContext(), 90),
          DeviceManager.dip2px(mVipSeatView.getContext(), 70));
      // Centers the 90dp-wide overlay on the seat: seat left + half its width - 45dp. At density 2
      // with left 100px and width 200px this gives 100 + 100 - 90 = 110, so the 180px overlay
      // spans 110 to 290 and is centered at 200.
      layoutParams.leftMargin = mVipSeatView.getLeft() + mVipSeatView.getMeasuredWidth() / 2 - DeviceManager
          .dip2px(mVipSeatView.getContext(), 45);
      layoutParams.topMargin = mVipSeatView.getTop() - DeviceManager.dip2px(mVipSeatView.getContext(), 7);
      // The overlay goes into the seat's grandparent, which must accept FrameLayout.LayoutParams.
      ViewGroup vipSeatParent = ((ViewGroup) mVipSeatView.getParent().getParent());
      vipSeatParent.addView(lottieAnimationView, layoutParams);
      AuctionAnimController.playBidAnim(lottieAnimationView, topPrice);
    }
    else
    {
      if (lottieAnimationView != null && lottieAnimationView.getParent() != null)
      {
        ((ViewGroup) lottieAnimationView.getParent()).removeView(lottieAnimationView);
      }
    }
  }

  ////////////////////////////////////////////////////////////////////////////////
  // 视图创建

  private static int sSeatNoIconResId[] = {
      R.drawable.biz_od_ui_seat_no_1,
      R.drawable.biz_od_ui_seat_no_2,
      R.drawable.biz_od_ui_seat_no_3,
      R.drawable.biz_od_ui_seat_no_4,
      R.drawable.biz_od_ui_seat_no_5,
      R.drawable.biz_od_ui_seat_no_6,
      R.drawable.biz_od_ui_seat_no_7,
      R.drawable.biz_od_ui_seat_no_8
  };

  protected void setSeatNoView(int seatNo)
  {
    // Only seats 1 to 8 have an icon, taken at index seatNo - 1 (seat 3 uses entry 2). Any other
    // number leaves the background unchanged.
    if (mVipSeatView.getNumText() != null && seatNo > 0 && seatNo < 9)
    {
      mVipSeatView.getNumText().setBackgroundResource(sSeatNoIconResId[seatNo - 1]);
    }
  }

  private void setUserInfo(IODUser user)
  {
    // 设置昵称
    if (mVipSeatView.getNickText() != null)
    {
      // A null user means an empty seat, which gets the placeholder color, the "未上座" label and the
      // empty-seat avatar.
      int nickColor = mVipSeatView.getResources().getColor(user == null
          ? R.color.biz_od_ui_vip_seat_no_user_name_text_color
          : R.color.biz_od_ui_vip_seat_user_name_text_color);
      mVipSeatView.getNickText().setTextColor(nickColor);
      mVipSeatView.getNickText().setText(user == null ? "未上座" :
                                         user.getName());
    }

    // 设置头像
    if (mVipSeatView.getThumbImage() != null)
    {
      if (user == null)
      {
        mVipSeatView.getThumbImage().setImageResource(
            R.drawable.biz_od_ui_od_game_seat_no_user);
      }
      else
      {
        mAvatarId = user.getAvatar();
        String avatarId = mAvatarId;
        // One default head image serves as the image for an empty URI, for a failed load and
        // during loading; results are cached in memory and on disk.
        Drawable defaultDrawable =
            mVipSeatView.getResources().getDrawable(R.drawable.biz_od_ui_default_head_img);
        DisplayImageOptions options =
            new DisplayImageOptions.Builder().showImageForEmptyUri(defaultDrawable)
                .showImageOnFail(defaultDrawable)
                .showImageOnLoading(defaultDrawable)
                .cacheInMemory(true).cacheOnDisk(true).build();
        DelayedImageLoader
            .displayImage(avatarId, mVipSeatView.getThumbImage(), options, 100);
      }
    }
  }

  protected void setMicAuthState(boolean isAuthed)
  {
    if (mVipSeatView.getMicAuthStateView() != null)
    {
      mVipSeatView
          .getMicAuthStateView().setVisibility(isAuthed ? View.VISIBLE : View.GONE);
    }
  }

  ////////////////////////////////////////////////////////////////////////////////
  // 点击事件

  protected void onSeatViewClick(View view)
  {
    // Only a FragmentActivity context continues past this check.
    if (!(mVipSeatView.getContext() instanceof FragmentActivity))
    {
      return;
    }
    mVipSeat.getUser();
  }

  ////////////////////////////////////////////////////////////////////////////////

  public static void setViewVisibility(View view, int visibility)
  {
    // Null-tolerant helper, so callers can pass optional child views directly.
    if (view != null)
    {
      view.setVisibility(visibility);
    }
  }
}
