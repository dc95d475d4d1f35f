/*
 * Drives one VIP seat widget in a dating game room: the base controller delivers stage, user,
 * lover, rank, mic and next-level-value callbacks, and this class turns them into view state. Rank
 * changes flow through a DatingRank into either a static cap image or, from major level 4 up, a
 * looping Lottie cap animation whose cap bitmap is supplied per level by
 * CapAnimImageAssetDelegate. A NextLevelTipsController, created in the constructor, gets its show
 * interval from the current rank. Love icons and the lover or pair seat text depend on game stage
 * 2 or 3 and on whether the local user is host or holds an identity.
 */
package com.tencent.now.od.ui.controller;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;
import com.tencent.now.od.logic.core.ODCore;
import com.tencent.now.od.logic.game.DatingListUtils;
import com.tencent.now.od.logic.game.DatingRank;
import com.tencent.now.od.logic.game.ODGameWebAnimHelper;
import com.tencent.now.od.logic.game.basegame.TVipSeatList;
import com.tencent.now.od.logic.game.datingprocess.IODVipDatingList;
import com.tencent.now.od.logic.game.datingprocess.IODVipSeat;
import com.tencent.now.od.logic.kernel.roommgr.stage.IdentityHelper;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.widget.ODVipSeatView;

import java.io.IOException;
import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ODVipSeatViewController extends ODVipSeatViewBaseController {
  private static final Logger mLogger = LoggerFactory.getLogger(ODVipSeatViewController.class);
  private DatingRank mDatingRank;
  private CapAnimImageAssetDelegate mCapAnimImageAssetDelegate;
  protected long mMyLoverId = 0;
  private DialogFragment mAddFriendDialog;
  private NextLevelTipsController mNextLevelTipsController;

  /**
   * Field initializers run after super(...) returns, so mVipSeatView is read here only once the
   * base constructor has run; initView later picks one of the two colors by seat type.
   */
  private int MaleWaveColor = mVipSeatView.getResources()
      .getColor(R.color.biz_od_ui_od_color_vip_seats_mic_speak_male);
  private int FemaleWaveColor = mVipSeatView.getResources()
      .getColor(R.color.biz_od_ui_od_color_vip_seats_mic_speak_female);

  public ODVipSeatViewController(ODVipSeatView vipSeatView, IODVipDatingList vipDatingList, IODVipSeat vipSeat) {
    super(vipSeatView, vipDatingList, vipSeat);
    // Seeded from the seat so setChooseLoverViewState can mark the selected love icon from the
    // first render.
    mMyLoverId = vipSeat.getMyLover();
    // Gender is set on mDatingRank before setDatingRankView below reads it; seat types other than
    // 1 and 2 leave it unset.
    mDatingRank = new DatingRank();
    if (mVipSeat.getSeatType() == 2) {
      mDatingRank.setGender(2);
    } else if (mVipSeat.getSeatType() == 1) {
      mDatingRank.setGender(1);
    }

    initView();
    setVipSeatViewVisibility();
    setChooseLoverViewState();
    // Passing 0 as the old rank makes the first render go through the same path as a change from
    // no rank.
    setDatingRankView(0, mVipSeat.getDatingRank());
    setChooseResult(mVipSeat.getLover());
    // Created after the rank view but before updateNextLevelTipsInterval below, which calls it
    // without a null check.
    mNextLevelTipsController = new NextLevelTipsController(mVipSeatView,
        vipSeat.getValueToNextLevel(), mVipSeat.getSeatNo());
    // 根据排名显示不同间隔的Tips
    updateNextLevelTipsInterval(mVipSeat.getDatingRank());
  }

  @Override
  public boolean onDestroy() {
    super.onDestroy();

    // Unhooks the delegate and stops the looping cap animation so the view no longer calls into
    // this controller's delegate after destroy.
    if (mVipSeatView.getCapAnimView() != null) {
      mVipSeatView.getCapAnimView().setImageAssetDelegate(null);
      mVipSeatView.getCapAnimView().cancelAnimation();
    }

    if (mNextLevelTipsController != null) {
      // The tips controller is destroyed here as well as the animation.
      mNextLevelTipsController.destroy();
    }

    return true;
  }

  //************************************** 回调 ************************************************************************
  @Override
  protected void onGameStageChange(int oldStage, int newStage) {
    super.onGameStageChange(oldStage, newStage);

    // All three stage-dependent parts of the seat are redrawn, since each reads mGameStage.
    setVipSeatViewVisibility();
    setChooseResult(mVipSeat.getLover());
    setChooseLoverViewState();
    // An open add-friend dialog is closed on any stage change; dismissAllowingStateLoss avoids the
    // exception dismiss() throws once the activity state is saved.
    if (mAddFriendDialog != null && mAddFriendDialog.isVisible()) {
      mAddFriendDialog.dismissAllowingStateLoss();
      mAddFriendDialog = null;
    }
  }

  @Override
  protected void onUserChange(IODUser user) {
    super.onUserChange(user);
    setChooseLoverViewState();
    // A new occupant clears the choose result by passing 0 as lover, which hides the lover text in
    // stage 2.
    setChooseResult(0);
  }

  @Override
  protected void onLoverChange(long oldLoverSeta, long newLoverSeatNo) {
    // In stage 2 the lover text is shown only when the passed value is positive.
    setChooseResult(oldLoverSeta);
  }

  @Override
  protected void onMyLoverChange(long oldLoverId, long newLoverId) {
    // Stores the id the love icon compares with the seat's user id, then redraws the icon.
    mMyLoverId = oldLoverId;
    setChooseLoverViewState();
  }

  @Override
  protected void onDatingRankChanged(int oldRank, int newRank) {
    setDatingRankView(oldRank, newRank);
    //根据新的排名修改NextLevelTips的显示间隔
    updateNextLevelTipsInterval(newRank);
    // Cap animations play only for an occupied seat: 0 to a positive rank plays the obtain
    // animation, a rise such as 3 to 5 plays the upgrade one, and drops or unchanged ranks play
    // nothing.
    if (mVipSeat.getUser() != null) {
      if (oldRank == 0 && newRank > 0) {
        onShowCapAnim(false);
      } else if (oldRank > 0 && newRank > oldRank) {
        //排名上升时播放升级动画
        onShowCapAnim(true);
      }
    }
  }

  @Override
  protected void onValueToNextLevelChange(int oldValue, int newValue) {
    // Forwarded unchanged; the tips controller decides what to show.
    mNextLevelTipsController.onValueToNextLevelChange(oldValue, newValue);
  }

  /**
   * Maps rank to an interval in ms: 0 or less gives 0, 1 to 301 gives 300000, above 301 gives
   * 120000; e.g. rank 150 yields 5 * 60 * 1000 = 300000, rank 400 yields 120000.
   */
  private void updateNextLevelTipsInterval(int rank) {
    if (rank <= 0) {
      mLogger.info("座位{} 设置tips间隔 0ms", mVipSeat.getSeatNo());
      mNextLevelTipsController.setShowNextLevelTipsInterval(0);
    } else if (rank <= 301) {
      mLogger.info("座位{} 设置tips间隔 5min", mVipSeat.getSeatNo());
      mNextLevelTipsController.setShowNextLevelTipsInterval(5 * 60 * 1000);
    } else {
      mLogger.info("座位{} 设置tips间隔 2min", mVipSeat.getSeatNo());
      mNextLevelTipsController.setShowNextLevelTipsInterval(2 * 60 * 1000);
    }
  }

  /**
   * Passes 2 for seat type 2 and 1 for any other type, with the seat's current rank; upgrade and
   * obtain differ only in the helper method called.
   */
  protected void onShowCapAnim(boolean isUpgrade) {
    if (isUpgrade) {
      ODGameWebAnimHelper.showODGameCapUpgradeAnim(mVipSeat.getUser(),
          mVipSeat.getSeatType() == 2 ? 2 : 1,
          mVipSeat.getDatingRank(), 0);
    } else {
      ODGameWebAnimHelper.showODGameObtainCapAnim(mVipSeat.getUser(),
          mVipSeat.getSeatType() == 2 ? 2 : 1,
          mVipSeat.getDatingRank(), 0);
    }
  }

  @Override
  protected void onMicAuthStateChange(boolean authed) {
    super.onMicAuthStateChange(authed);
  }

  @Override
  protected void onMicReceivingStateChange(boolean receiving) {
    super.onMicReceivingStateChange(receiving);
    // After the base class handles the change, the wave animation is started or stopped to match.
    setMicReceivingState(receiving);
  }

  @Override
  protected void onSeatViewClick(View view) {
    super.onSeatViewClick(view);
  }

  //************************************** 视图初始化 ************************************************************************
  protected void initView() {
    // Styling is keyed on seat type: the avatar border uses the female-named color only for type
    // 2, the mic icon is set only for types 1 and 2, and the wave color is skipped for type 3,
    // with type 1 male and every other type female.
    if (mVipSeat == null) return;
    //按性别设置头像边框颜色
    if (mVipSeatView.getThumbImage() != null) {
      int roundColor = 0;
      if (mVipSeat.getSeatType() == 2) {
        roundColor = R.color.biz_od_ui_vip_seat_avatar_round_color_female;
      } else {
        roundColor = R.color.biz_od_ui_vip_seat_avatar_round_color_male;
      }

      mVipSeatView.getThumbImage().setRoundColorByResId(roundColor);
    }

    if (mVipSeatView.getMicAuthStateView() != null) {
      if (mVipSeat.getSeatType() == 2) {
        mVipSeatView.getMicAuthStateView()
            .setBackgroundResource(R.drawable.biz_od_ui_vip_seat_mic_authed_female_icon);
      } else if (mVipSeat.getSeatType() == 1) {
        mVipSeatView.getMicAuthStateView()
            .setBackgroundResource(R.drawable.biz_od_ui_vip_seat_mic_authed_male_icon);
      }
    }

    if (mVipSeatView.getSpeakStateAnimView() != null) {
      if (mVipSeat.getSeatType() != 3) {
        mVipSeatView.getSpeakStateAnimView().setColor(
            mVipSeat.getSeatType() == 1 ? MaleWaveColor : FemaleWaveColor,
            false);
      }
    }
  }

  protected void setVipSeatViewVisibility() {
    // 默认不处理
  }

  /**
   * Love icons show only in stage 2, when the local user sits in a VIP seat of a different type
   * than this one and this seat has a user; every other case hides them.
   */
  protected void setChooseLoverViewState() {
    if (mGameStage == 2) {
      // The cast throws ClassCastException unless mVipDatingList is a TVipSeatList.
      IODVipSeat selfSeat = (IODVipSeat) DatingListUtils.getVipSeatByUerId(
          (TVipSeatList) mVipDatingList, ODCore.getSelfUserId());
      if (selfSeat != null && mVipSeat != null
          && selfSeat.getSeatType() != mVipSeat.getSeatType()
          && mVipSeat.getUser() != null) {
        if (mVipSeatView.getLoveIconLayout() != null) {
          mVipSeatView.getLoveIconLayout().setVisibility(View.VISIBLE);
        }
        if (mVipSeatView.getLoveIcon() != null) {
          mVipSeatView.getLoveIcon().setVisibility(View.VISIBLE);
        }
      } else {
        if (mVipSeatView.getLoveIconLayout() != null) {
          mVipSeatView.getLoveIconLayout().setVisibility(View.GONE);
        }
        if (mVipSeatView.getLoveIcon() != null) {
          mVipSeatView.getLoveIcon().setVisibility(View.GONE);
        }
      }
    } else {
      if (mVipSeatView.getLoveIconLayout() != null) {
        mVipSeatView.getLoveIconLayout().setVisibility(View.GONE);
      }
      if (mVipSeatView.getLoveIcon() != null) {
        mVipSeatView.getLoveIcon().setVisibility(View.GONE);
      }
    }
    // The image is chosen after visibility is settled, and only for a visible icon on a seat whose
    // user id is positive: selected when mMyLoverId equals that id, unselected otherwise.
    if (mVipSeatView.getLoveIcon() != null
        && mVipSeatView.getLoveIcon().getVisibility() == View.VISIBLE) {
      if (mVipSeat != null && mVipSeat.getUserId() > 0) {
        if (mMyLoverId == mVipSeat.getUserId()) {
          mVipSeatView.getLoveIcon().setImageResource(R.drawable.biz_od_ui_od_vip_seat_love_selected);
        } else {
          mVipSeatView.getLoveIcon()
              .setImageResource(R.drawable.biz_od_ui_od_vip_seat_love_unselected);
        }
      }
    }
  }

  protected void setChooseResult(long lover) {
    // Both lover views must exist or nothing changes; outside stages 2 and 3 the lover text is
    // hidden.
    if (mVipSeatView.getLoveTextLayout() == null) return;
    if (mVipSeatView.getLoveText() == null) return;
    switch (mGameStage) {
      case 2: {
        if (mVipSeat.getUserId() <= 0) {
          mVipSeatView.getLoveTextLayout().setVisibility(View.GONE);
        } else {
          if (lover > 0) {
            mVipSeatView.getLoveTextLayout().setVisibility(View.VISIBLE);
            //主持人或有身份的用户才能看到座位号
            if (DatingListUtils.isHostUser(mVipDatingList, ODCore.getSelfUserId())
                || !IdentityHelper.hasNoneIdentity()) {
              mVipSeatView.getLoveText().setText(String.valueOf(mVipSeat.getLoverSeatNo()));
            } else {
              mVipSeatView.getLoveText().setText(null);
            }
            mVipSeatView.getLoveText().setBackgroundResource(R.drawable.biz_od_ui_od_game_lover_bkg);
          } else {
            mVipSeatView.getLoveTextLayout().setVisibility(View.GONE);
          }
        }
      }
      break;

      case 3: {
        if (mVipSeat.getUserId() <= 0) {
          mVipSeatView.getLoveTextLayout().setVisibility(View.GONE);
        } else {
          mVipSeatView.getLoveTextLayout().setVisibility(View.VISIBLE);
          // A positive pair seat number is shown to everyone; otherwise host or identity holders
          // get the failure background with the lover seat number, or "-" when there is none, and
          // other viewers get a different failure background with no text.
          if (mVipSeat.getPairSeatNo() > 0) {
            mVipSeatView.getLoveText().setBackgroundResource(R.drawable.biz_od_ui_od_game_lover_bkg);
            mVipSeatView.getLoveText().setText(String.valueOf(mVipSeat.getPairSeatNo()));
          } else {
            //主持人或有身份的用户才能看到座位号
            if (DatingListUtils.isHostUser(mVipDatingList, ODCore.getSelfUserId())
                || !IdentityHelper.hasNoneIdentity()) {
              mVipSeatView.getLoveText().setBackgroundResource(R.drawable.biz_od_ui_manager_choose_lover_failure);
              if (mVipSeat.getLoverSeatNo() > 0) {
                mVipSeatView.getLoveText().setText(String.valueOf(mVipSeat.getLoverSeatNo()));
              } else {
                mVipSeatView.getLoveText().setText("-");
              }
            } else {
              mVipSeatView.getLoveText().setBackgroundResource(R.drawable.biz_od_ui_choose_lover_failure);
              mVipSeatView.getLoveText().setText(null);
            }
          }
        }
      }
      break;

      default: {
        mVipSeatView.getLoveTextLayout().setVisibility(View.GONE);
      }
      break;
    }
  }

  private void setDatingRankView(int oldValue, int newValue) {
    if (mLogger.isDebugEnabled()) {
      mLogger.debug(
          "座位" + mVipSeat.getSeatNo() + "收到oldValue==" + oldValue + " newValue==" + newValue);
    }

    // The layout is gone when DatingRank reports no rank; otherwise showImageCap chooses between
    // static cap and animation.
    mDatingRank.setRank(newValue);
    if (!mDatingRank.hasDatingRank()) {
      setViewVisibility(mVipSeatView.getDatingRankLayout(), View.GONE);
    } else {
      if (mLogger.isDebugEnabled()) {
        mLogger.debug("座位" + mVipSeat.getSeatNo() + "该显示帽子");
      }
      showImageCap(mDatingRank, oldValue);
    }
  }

  private void showImageCap(DatingRank rank, int oldRank) {
    int capResId = rank.getCapRes(mVipSeatView.getContext());
    // A missing LV view counts as success; a zero cap resource or a failed LV update hides the
    // layout with INVISIBLE, keeping its space, and stops the cap animation.
    boolean isLvSuccess = (mVipSeatView.getDatingRankLv() == null || mVipSeatView.getDatingRankLv()
        .setDatingRank(rank));
    if (capResId == 0 || !isLvSuccess) {
      setViewVisibility(mVipSeatView.getDatingRankLayout(), View.INVISIBLE);
      if (mVipSeatView.getCapAnimView() != null) {
        mVipSeatView.getCapAnimView().cancelAnimation();
      }

      if (mLogger.isErrorEnabled()) {
        mLogger.error(
            "获取帽子和LV图片时该获取到图片而没有获取到(出现BUG).已作隐藏处理. seatNo={}, capRank={}",
            mVipSeat.getSeatNo(), rank.getMixedInfo());
      }
      return;
    }

    setViewVisibility(mVipSeatView.getDatingRankLayout(), View.VISIBLE);
    setViewVisibility(mVipSeatView.getDatingRankLv(), View.VISIBLE);
    // Major level 4 and up use the Lottie cap and hide the static image; lower levels show
    // capResId in the static ImageView and stop the animation.
    if (rank.getMajor() >= 4) {
      if (mVipSeatView.getDatingRankCap() != null) {
        mVipSeatView.getDatingRankCap().setVisibility(View.GONE);
      }
      if (mVipSeatView.getCapAnimView() != null) {
        mVipSeatView.getCapAnimView().setVisibility(View.VISIBLE);
        // The delegate and animation setup are built lazily on the first major-4+ cap and reused
        // afterwards.
        if (mCapAnimImageAssetDelegate == null) {
          initCapAnimView();
        }

        // Only a change of major level swaps the cap: e.g. an old rank with major 4 and a new
        // major 6 sets level 6 on the delegate and drops the bitmap held under image_0 so it is
        // fetched again through the delegate; a change within one major keeps the current image.
        if (rank.getMajor() != DatingRank.getMajor(oldRank)) {
          mCapAnimImageAssetDelegate.setCapMajorLevel(rank.getMajor());
          mVipSeatView.getCapAnimView().updateBitmap(LOTTIE_CAP_IMAGE_KEY, null);
        }

        // Skipped while already running so the loop is not restarted on every rank update.
        if (!mVipSeatView.getCapAnimView().isAnimating()) {
          mVipSeatView.getCapAnimView().playAnimation();
        }
      }
    } else {
      if (mVipSeatView.getDatingRankCap() != null) {
        mVipSeatView.getDatingRankCap().setVisibility(View.VISIBLE);
        mVipSeatView.getDatingRankCap().setImageResource(capResId);
      }

      if (mVipSeatView.getCapAnimView() != null) {
        mVipSeatView.getCapAnimView().setVisibility(View.GONE);
        mVipSeatView.getCapAnimView().cancelAnimation();
      }
    }

  }

  /**
   * Lottie image id of the cap layer, passed to updateBitmap to replace the cap image.
   */
  private static final String LOTTIE_CAP_IMAGE_KEY = "image_0";

  private void initCapAnimView() {
    // Starts at level 0, so until setCapMajorLevel is called every request, img_0.png included, is
    // loaded from the assets folder.
    mCapAnimImageAssetDelegate = new CapAnimImageAssetDelegate(mVipSeatView.getContext(), 0, "lottie_anims/cap_anim/images/", "img_0.png", mVipSeat.getSeatType());
    mVipSeatView.getCapAnimView().setImageAssetsFolder("lottie_anims/cap_anim/images/");
    mVipSeatView.getCapAnimView().setAnimation("lottie_anims/cap_anim/data.json");
    // 无限循环，每次从头播放
    mVipSeatView.getCapAnimView().setRepeatCount(-1);
    mVipSeatView.getCapAnimView().setRepeatMode(1);
    // Set after the folder and animation; from here the delegate supplies every image the
    // animation asks for.
    mVipSeatView.getCapAnimView().setImageAssetDelegate(mCapAnimImageAssetDelegate);
  }

  /**
   * Serves Lottie images: the cap image name is answered with a drawable for the current major
   * level and seat type, all other images come from the assets folder.
   */
  private static class CapAnimImageAssetDelegate implements ImageAssetDelegate {
    private int mCapMajorLevel;
    private Context mContext;
    /**
     * Eleven entries each, indexed by major level minus one, so valid levels are 1 to 11;
     * fetchBitmap checks 0 < level < 12 before indexing.
     */
    static final int[] MaleCapResId = {
        R.drawable.biz_od_ui_od_datingrank_boy_cap1,
        R.drawable.biz_od_ui_od_datingrank_boy_cap2,
        R.drawable.biz_od_ui_od_datingrank_boy_cap3,
        R.drawable.biz_od_ui_od_datingrank_boy_cap4,
        R.drawable.biz_od_ui_od_datingrank_boy_cap5,
        R.drawable.biz_od_ui_od_datingrank_boy_cap6,
        R.drawable.biz_od_ui_od_datingrank_boy_cap7,
        R.drawable.biz_od_ui_od_datingrank_boy_cap8,
        R.drawable.biz_od_ui_od_datingrank_boy_cap9,
        R.drawable.biz_od_ui_od_datingrank_boy_cap10,
        R.drawable.biz_od_ui_od_datingrank_boy_cap11,
    };

    static final int[] FemaleCapResId = {
        R.drawable.biz_od_ui_od_datingrank_girl_cap1,
        R.drawable.biz_od_ui_od_datingrank_girl_cap2,
        R.drawable.biz_od_ui_od_datingrank_girl_cap3,
        R.drawable.biz_od_ui_od_datingrank_girl_cap4,
        R.drawable.biz_od_ui_od_datingrank_girl_cap5,
        R.drawable.biz_od_ui_od_datingrank_girl_cap6,
        R.drawable.biz_od_ui_od_datingrank_girl_cap7,
        R.drawable.biz_od_ui_od_datingrank_girl_cap8,
        R.drawable.biz_od_ui_od_datingrank_girl_cap9,
        R.drawable.biz_od_ui_od_datingrank_girl_cap10,
        R.drawable.biz_od_ui_od_datingrank_girl_cap11,
    };
    private final String mImageDir;
    private final String mCapImageName;
    private final BitmapFactory.Options mOptions;
    private final int mSeatType;

    public CapAnimImageAssetDelegate(Context context, int capMajorLevel, String imageDir, String capImageName, int seatType) {
      mCapMajorLevel = capMajorLevel;
      mContext = context;
      mImageDir = imageDir;
      mCapImageName = capImageName;
      mSeatType = seatType;
      mOptions = new BitmapFactory.Options();
      // inScaled false decodes drawables at their pixel size instead of scaling them for screen
      // density.
      mOptions.inScaled = false;
    }

    public void setCapMajorLevel(int level) {
      // Only stores the level; the caller also has to drop the cap bitmap in the view for the new
      // level to be fetched.
      if (mCapMajorLevel != level) {
        mCapMajorLevel = level;
      }
    }

    @Override
    public Bitmap fetchBitmap(LottieImageAsset asset) {
      // Example: img_0.png at level 4 and seat type 1 decodes MaleCapResId[3]; any seat type other
      // than 1 uses the female array, and out-of-range levels fall through to the asset file.
      if (asset.getFileName().equals(mCapImageName) && mCapMajorLevel > 0 && mCapMajorLevel < 12) {
        return BitmapFactory.decodeResource(
            mContext.getResources(),
            mSeatType == 1
                ? MaleCapResId[mCapMajorLevel - 1]
                : FemaleCapResId[mCapMajorLevel - 1],
            mOptions);
      } else {
        try {
          // The asset path is the folder prefix plus the file name Lottie requests; an open
          // failure is logged and yields null.
          return decodeBitmap(mContext.getAssets().open(mImageDir + asset.getFileName()));
        } catch (IOException e) {
          e.printStackTrace();
        }

        return null;
      }
    }

    private Bitmap decodeBitmap(InputStream in) {
      Bitmap bitmap = null;
      try {

        // decodeStream returns null for undecodable data rather than throwing; the finally block
        // closes the stream in every outcome, with close failures only logged.
        bitmap = BitmapFactory.decodeStream(in);
        in.close();

      } catch (IOException e) {
        e.printStackTrace();
        return null;
      } finally {
        if (in != null) {
          try {
            in.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
      return bitmap;
    }

  }

  private void setMicReceivingState(boolean receiveAudio) {
    // Seats without a wave view are skipped.
    if (mVipSeatView.getSpeakStateAnimView() == null) {
      return;
    }

    if (receiveAudio) {
      mVipSeatView.getSpeakStateAnimView().startWaveAnimation();
    } else {
      mVipSeatView.getSpeakStateAnimView().stopWaveAnimation();
    }
  }

  /**
   * Null-safe visibility setter, since the seat view's getters may return null.
   */
  public static void setViewVisibility(View view, int visibility) {
    if (view != null) {
      view.setVisibility(visibility);
    }
  }
}
