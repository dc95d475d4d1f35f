/*
 * Drives the animated decorations of one VIP seat in the melee game: the MVP badge and level, the
 * best-player icon, the looping weapon animation and the next-level tips. The constructor styles
 * the seat by its seat type and renders the seat's current state. The overridden change callbacks
 * then re-render the affected part from the new values. The MVP and best-player setters both end
 * in a shared priority check, so that the MVP badge wins when both would show. An MVP level rise
 * builds a full-screen Lottie animation that is published as a gift broadcast event only after the
 * user's avatar has loaded.
 */
package com.tencent.now.od.ui.controller.meleegame;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.module.room.GiftBroadcastEvent;
import com.tencent.now.od.logic.game.meleegame.IMeleeVipSeat;
import com.tencent.now.od.logic.game.meleegame.IMeleeVipSeatList;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.controller.NextLevelTipsController;
import com.tencent.now.od.ui.utils.MeleeMvpLevelUtil;
import com.tencent.now.od.ui.widget.MeleeVipSeatView;
import com.tencent.now.widget.animation.BaseFullScreenLottie;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 大乱斗VIP座位上mvp和weapon动效的controller
 */
public class MeleeVipSeatViewController extends MeleeVipSeatViewBaseController {

  private static Logger sLogger = LoggerFactory
      .getLogger(MeleeVipSeatViewController.class);

  private NextLevelTipsController mNextLevelTipsController;

  /**
   * Avatar load options used by both MVP animation branches: memory and disk caching, RGB_565
   * bitmaps, and the default head image for an empty URI or a failed load.
   */
  private DisplayImageOptions mDisplayImageOptions;

  public MeleeVipSeatViewController(MeleeVipSeatView vipSeatView, IMeleeVipSeatList vipSeatList,
      IMeleeVipSeat vipSeat) {
    super(vipSeatView, vipSeatList, vipSeat);

    mDisplayImageOptions = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .showImageForEmptyUri(R.drawable.default_head_img)
        .showImageOnFail(R.drawable.default_head_img)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .displayer(new SimpleBitmapDisplayer())
        .build();

    // The views are rendered from the seat's current state before any change callback arrives.
    initView();
    setBestPlayerView(vipSeat.isBestPlayer());
    setMvpLayoutView(vipSeat.getMvpLevel());
    setWeaponView(vipSeat.getScoreLevel());
    // The tips controller must exist before updateNextLevelTipsInterval runs, because that method
    // calls it without a null check.
    mNextLevelTipsController = new NextLevelTipsController(mVipSeatView,
        vipSeat.getValueToNextLevel(), mVipSeat.getSeatNo());
    updateNextLevelTipsInterval(mVipSeat.getMvpLevel());
  }

  private void initView() {
    // 武器view的位置
    mVipSeatView.setWeaponViewPosition(mVipSeat.getSeatType() == 2);

    // 圆环背景的颜色
    if (null != mVipSeatView.getThumbImage()) {
      int ringRes;
      // Seat type 2 takes the ring color resource named female, and every other type takes the
      // male one.
      if (mVipSeat.getSeatType() == 2) {
        ringRes = R.color.biz_od_ui_vip_seat_avatar_round_color_female;
      } else {
        ringRes = R.color.biz_od_ui_vip_seat_avatar_round_color_male;
      }
      mVipSeatView.getThumbImage().setRoundColorByResId(ringRes);
    }

    // 认证背景图
    if (null != mVipSeatView.getMicAuthStateView()) {
      // Only types 2 and 1 get an auth background; any other type keeps whatever background the
      // view already has.
      if (mVipSeat.getSeatType() == 2) {
        mVipSeatView.getMicAuthStateView()
            .setBackgroundResource(R.drawable.biz_od_ui_vip_seat_mic_authed_female_icon);
      } else if (mVipSeat.getSeatType() == 1) {
        mVipSeatView.getMicAuthStateView()
            .setBackgroundResource(R.drawable.biz_od_ui_vip_seat_mic_authed_male_icon);
      }
    }

    // 说话动画
    if (null != mVipSeatView.getSpeakStateAnimView() &&
        mVipSeat.getSeatType() != 3) {
      int speakColor = mVipSeatView.getResources().
          getColor(R.color.biz_od_ui_melee_vip_seats_mic_speak_male);
      mVipSeatView.getSpeakStateAnimView().setColor(speakColor, false);
    }
  }

  @Override
  protected void onBestPlayerChange(boolean isBestPlayer) {
    super.onBestPlayerChange(isBestPlayer);
    if (sLogger.isInfoEnabled()) {
      // The old value is logged as the inverse of the new one, because a change of a boolean flag
      // can only be a flip.
      sLogger.info("Seat {} best player change {} -> {}",
          mVipSeat.getSeatNo(), !isBestPlayer, isBestPlayer);
    }
    setBestPlayerView(isBestPlayer);
  }

  @Override
  protected void onMvpLevelChange(int oldMvpLevel, int newMvpLevel) {
    super.onMvpLevelChange(oldMvpLevel, newMvpLevel);
    if (sLogger.isInfoEnabled()) {
      sLogger.info("Seat {} mvp level change {} -> {}",
          mVipSeat.getSeatNo(), oldMvpLevel, newMvpLevel);
    }
    // The badge is redrawn first, then the tips interval is re-tiered for the new level, and only
    // then is the full-screen animation considered.
    setMvpLayoutView(newMvpLevel);
    updateNextLevelTipsInterval(newMvpLevel);
    showMvpChangeAnimation(oldMvpLevel, newMvpLevel);
  }

  @Override
  protected void onValueToNextLevelChange(int oldValue, int newValue) {
    if (sLogger.isInfoEnabled()) {
      sLogger.info("收到距离下一等级数值发生变化，seatNo={}, {} -> {}",
          mVipSeat.getSeatNo(), oldValue, newValue);
    }
    mNextLevelTipsController.onValueToNextLevelChange(newValue, oldValue);
  }

  /**
   * 根据mvp等级设置下一级tips的显示间隔
   */
  private void updateNextLevelTipsInterval(int mvpLevel) {
    if (mvpLevel <= 0) {
      sLogger.info("座位{} 设置tips间隔 0ms", mVipSeat.getSeatNo());
      mNextLevelTipsController.setShowNextLevelTipsInterval(0);
    } else if (mvpLevel <= 301) {
      sLogger.info("座位{} 设置tips间隔 5min", mVipSeat.getSeatNo());
      mNextLevelTipsController.setShowNextLevelTipsInterval(5 * 60 * 1000);
    } else {
      // 其他等级, 2min
      sLogger.info("座位{} 设置tips间隔 2min", mVipSeat.getSeatNo());
      mNextLevelTipsController.setShowNextLevelTipsInterval(2 * 60 * 1000);
    }
  }

  @Override
  protected void onWeaponLevelChange(int oldWeaponLevel, int newWeaponLevel) {
    super.onWeaponLevelChange(oldWeaponLevel, newWeaponLevel);
    if (sLogger.isInfoEnabled()) {
      sLogger.info("Seat {} weapon level change {} -> {}",
          mVipSeat.getSeatNo(), oldWeaponLevel, newWeaponLevel);
    }
    setWeaponView(newWeaponLevel);
  }

  @Override
  protected void onUserChange(IODUser user) {
    super.onUserChange(user);
    // Every view rule requires a user id above 0, so a user change re-evaluates all three views
    // from the seat's current values.
    setMvpLayoutView(mVipSeat.getMvpLevel());
    setBestPlayerView(mVipSeat.isBestPlayer());
    setWeaponView(mVipSeat.getScoreLevel());
  }

  @Override
  public boolean onDestroy() {
    // The Lottie image asset delegates are cleared and any running animations are cancelled on
    // both views, and the tips controller is destroyed.
    super.onDestroy();
    if (mVipSeatView.getMvpView() != null) {
      mVipSeatView.getMvpView().setImageAssetDelegate(null);
      mVipSeatView.getMvpView().cancelAnimation();
    }

    if (mVipSeatView.getWeaponView() != null) {
      mVipSeatView.getWeaponView().setImageAssetDelegate(null);
      mVipSeatView.getWeaponView().cancelAnimation();
    }

    if (mNextLevelTipsController != null) {
      mNextLevelTipsController.destroy();
    }

    return true;
  }

  /**
   * 根据最佳队员，设置图标
   */
  private void setBestPlayerView(boolean isBestPlayer) {
    if (sLogger.isInfoEnabled()) {
      sLogger.info("setBestPlayerView: isBestPlayer = {}", isBestPlayer);
    }

    if (mVipSeatView.getBestPlayerView() != null) {
      // 如果该用户是最佳队员，而且有用户，显示图标
      if (mVipSeat.getUserId() > 0 && isBestPlayer) {
        if (sLogger.isInfoEnabled()) {
          sLogger.info("当前座位{}有用户，且是最佳队员，显示最佳队员图标", mVipSeat.getSeatNo());
        }
        mVipSeatView.getBestPlayerView().setVisibility(View.VISIBLE);
      } else {
        if (sLogger.isInfoEnabled()) {
          sLogger.info("当前座位{}没有用户，或者该用户不是最佳队员，隐藏最佳队员图标。uid={}, isBestPlayer={}",
              mVipSeat.getSeatNo(), mVipSeat.getUserId(), isBestPlayer);
        }
        mVipSeatView.getBestPlayerView().setVisibility(View.GONE);
      }
    }

    // Always runs last, so that an MVP badge can override the visibility just set.
    checkMvpViewShowHasHighPriority();
  }

  /**
   * 显示或者隐藏相应的view
   */
  private void setWeaponView(int weaponLevel) {
    if (null != mVipSeatView.getWeaponView()) {

      // Only levels 1 to 4 with a seated user play an animation; any other level hides the view
      // and stops the animation.
      if (mVipSeat.getUserId() > 0 && weaponLevel > 0
          && weaponLevel <= 4) {
        mVipSeatView.getWeaponView().setVisibility(View.VISIBLE);
        String weaponFileName = "weapon-level" + weaponLevel;
        // The file name depends on the seat type; for example weapon level 3 on seat type 2 loads
        // lottie_anims/weapon-level3/data-left.json with images from
        // lottie_anims/weapon-level3/images/, and any other seat type uses data-right.json.
        String fileName = "data-" +
            (mVipSeat.getSeatType() == 2 ? "left" : "right") +
            ".json";
        String imageFolder = "lottie_anims/" + weaponFileName + "/images/";
        String animFile = "lottie_anims/" + weaponFileName + "/" + fileName;

        if (sLogger.isInfoEnabled()) {
          sLogger.info("seat {} play weapon animation. weaponFileName={}", mVipSeat.getSeatNo(),
              weaponFileName);
        }

        mVipSeatView.getWeaponView().setImageAssetsFolder(imageFolder);
        mVipSeatView.getWeaponView().setAnimation(animFile);
        // The weapon animation loops without end until the level or user changes or the controller
        // is destroyed.
        mVipSeatView.getWeaponView().setRepeatCount(ValueAnimator.INFINITE);
        mVipSeatView.getWeaponView().setRepeatMode(ValueAnimator.RESTART);
        mVipSeatView.getWeaponView().playAnimation();
      } else {
        mVipSeatView.getWeaponView().setVisibility(View.GONE);
        mVipSeatView.getWeaponView().cancelAnimation();
      }
    }
  }

  private void setMvpLayoutView(int mvpLevel) {
    setMvpView(mvpLevel);
    setMvpLevelView(mvpLevel);
  }

  /**
   * 显示或者隐藏相应的view
   */
  private void setMvpView(int mvpLevel) {

    if (null != mVipSeatView.getMvpView()) {

      // The badge needs a seated user and a positive level that passes checkMvpLevelLegal;
      // otherwise the background is cleared to 0 and the animation is cancelled.
      if (mVipSeat.getUserId() > 0 && mvpLevel > 0 && checkMvpLevelLegal(mvpLevel)) {
        mVipSeatView.getMvpView().setVisibility(View.VISIBLE);
        mVipSeatView.getMvpView().setBackgroundResource(MeleeMvpLevelUtil.getMvpIconRes(mvpLevel));
      } else {
        mVipSeatView.getMvpView().setBackgroundResource(0);
        mVipSeatView.getMvpView().setVisibility(View.GONE);
        mVipSeatView.getMvpView().cancelAnimation();
      }
    }

    checkMvpViewShowHasHighPriority();
  }

  /**
   * 显示或者隐藏大乱斗mvp下方的level view
   */
  private void setMvpLevelView(int mvpLevel) {
    if (null != mVipSeatView.getMvpLevelView()) {

      if (mVipSeat.getUserId() > 0 && mvpLevel > 0 && checkMvpLevelLegal(mvpLevel)) {
        mVipSeatView.getMvpLevelView().setVisibility(View.VISIBLE);
        mVipSeatView.getMvpLevelView().setLevel(mvpLevel);
      } else {
        mVipSeatView.getMvpLevelView().setVisibility(View.GONE);
        // The level is reset to 0 while hidden, so no stale level remains on the view.
        mVipSeatView.getMvpLevelView().setLevel(0);
      }
    }
  }

  // 大乱斗，判断是否为合法的mvp等级
  private boolean checkMvpLevelLegal(int mvpLevel) {
    int major = mvpLevel / 100;
    int minor = mvpLevel % 100;
    return major >= 0 && major <= 11 && minor >= 0 && minor <= 9;
  }


  /**
   * 如果mvp view和最佳队员icon同时显示，那么mvp view显示优先级高于最佳队员
   */
  private void checkMvpViewShowHasHighPriority() {
    if (sLogger.isInfoEnabled()) {
      sLogger.info("检查座位{}上mvp, 最佳队员显示优先级", mVipSeat.getSeatNo());
    }
    if (mVipSeat.getUserId() > 0) {
      if (mVipSeat.getMvpLevel() > 0) {
        if (mVipSeat.isBestPlayer() && null != mVipSeatView.getBestPlayerView()) {
          if (sLogger.isInfoEnabled()) {
            sLogger.info("座位{}上用户既是mvp又是最佳队员，故将最佳队员隐藏", mVipSeat.getSeatNo());
          }
          mVipSeatView.getBestPlayerView().setVisibility(View.GONE);
        }
      } else {
        if (mVipSeat.isBestPlayer() && null != mVipSeatView.getBestPlayerView()) {
          if (sLogger.isInfoEnabled()) {
            sLogger.info("座位{}上用户不是mvp，但是是最佳队员，故显示最佳队员图标", mVipSeat.getSeatNo());
          }
          mVipSeatView.getBestPlayerView().setVisibility(View.VISIBLE);
        }
      }
    }
  }

  private void showMvpChangeAnimation(int oldMvpLevel, int newMvpLevel) {

    // A rise from a positive level counts as an upgrade. A rise from exactly 0 takes the second
    // branch, which also fills image_6 and image_7. A drop or an unchanged level shows no
    // animation.
    if (oldMvpLevel > 0 && newMvpLevel > oldMvpLevel) {
      // 升级
      final BaseFullScreenLottie fsLottie = BaseFullScreenLottie
          .getFullScreenLottie("lottie_anims/mvp/mvp.json", "lottie_anims/mvp/images");
      // The image ids name slots in the Lottie asset: major and minor level digits, a rendered
      // name banner, the level icon, and an explicitly null image_8.
      fsLottie.putIdDrawable("image_3", MeleeMvpLevelUtil.getMvpMajorRes(newMvpLevel));
      fsLottie.putIdDrawable("image_2", MeleeMvpLevelUtil.getMvpMinorRes(newMvpLevel));
      fsLottie.putIdBitmap("image_5", createBitmapWithString(mVipSeat.getUser().getName()));
      fsLottie.putIdDrawable("image_0", MeleeMvpLevelUtil.getMvpIconRes(newMvpLevel));
      fsLottie.putIdBitmap("image_8", null);
      fsLottie.setFullBgDrawable(R.drawable.biz_od_ui_mvp_full_bg);

      // The event is only published from onLoadingComplete with a non-null bitmap, so a failed or
      // cancelled avatar load shows no animation at all.
      ImageLoader.getInstance().loadImage(mVipSeat.getUser().getAvatar(),
          mDisplayImageOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
              if (bitmap != null) {
                // Crops the avatar to a circle at its own size, with a radius of half its width.
                bitmap = toRoundBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(),
                    bitmap.getWidth() / 2);
                fsLottie.putIdBitmap("image_4", bitmap);
                // 等bitmap加载完成了，再发送礼物面板动画
                GiftBroadcastEvent event = new GiftBroadcastEvent();
                // The gift type and the attached Lottie tell the gift broadcast listener to play
                // this animation instead of a gift.
                event.giftType = 160;
                event.baseFullScreenLottie = fsLottie;
                NotificationCenter.defaultCenter()
                    .publish(event);
              }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
          });
    } else if (oldMvpLevel == 0 && newMvpLevel > 0) {
      // 从无到有
      final BaseFullScreenLottie fsLottie = BaseFullScreenLottie
          .getFullScreenLottie("lottie_anims/mvp/mvp.json", "lottie_anims/mvp/images");
      fsLottie.putIdDrawable("image_3", MeleeMvpLevelUtil.getMvpMajorRes(newMvpLevel));
      fsLottie.putIdDrawable("image_2", MeleeMvpLevelUtil.getMvpMinorRes(newMvpLevel));
      fsLottie.putIdBitmap("image_5", createBitmapWithString(mVipSeat.getUser().getName()));
      fsLottie.putIdAssetName("image_6", "lottie_anims/mvp/images/img_6_1.png");
      fsLottie.putIdAssetName("image_7", "lottie_anims/mvp/images/img_7_1.png");
      fsLottie.putIdDrawable("image_0", MeleeMvpLevelUtil.getMvpIconRes(newMvpLevel));
      fsLottie.putIdBitmap("image_8", null);
      fsLottie.setFullBgDrawable(R.drawable.biz_od_ui_mvp_full_bg);
      ImageLoader.getInstance().loadImage(mVipSeat.getUser().getAvatar(),
          mDisplayImageOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
              if (bitmap != null) {
                bitmap = toRoundBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(),
                    bitmap.getWidth() / 2);
                fsLottie.putIdBitmap("image_4", bitmap);
                // 等bitmap加载完成了，再发送礼物面板动画
                GiftBroadcastEvent event = new GiftBroadcastEvent();
                event.giftType = 160;
                event.baseFullScreenLottie = fsLottie;
                NotificationCenter.defaultCenter()
                    .publish(event);
              }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
          });
    }
  }

  /**
   * Scales the source to dstW by dstH and draws a filled circle of the given radius at the center.
   * SRC_IN then keeps source pixels only where the circle was drawn, so everything outside it is
   * transparent in the ARGB_8888 output.
   */
  public Bitmap toRoundBitmap(Bitmap bitmap, int dstW, int dstH, int radius) {
    Bitmap dstBitmap = Bitmap.createScaledBitmap(bitmap, dstW, dstH, true);
    Bitmap output = Bitmap.createBitmap(dstW,
        dstH, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(output);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    canvas.drawCircle(dstW / 2, dstH / 2, radius, paint);
    // 设置交叉模式
    paint.reset();
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(dstBitmap, 0, 0, paint);
    return output;
  }

  /**
   * Renders the name banner as a fixed 232 by 31 bitmap in bold, 28-pixel text. The text is
   * centered at x 116 with its baseline at y 24, which is 31 minus 7.
   */
  private Bitmap createBitmapWithString(String userName) {
    int imgWidth = 232;
    int imgHeight = 31;
    Bitmap bitmap = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setFakeBoldText(true);
    paint.setTextSize(28);
    paint.setColor(Color.parseColor("#FFFD8A"));
    paint.setTextAlign(Paint.Align.CENTER);
    // Names longer than four characters are cut to four plus an ellipsis, so "abcdefg" becomes
    // "abcd..." and the text fits the fixed width.
    if (userName.length() > 4) {
      userName = userName.substring(0, 4) + "...";
    }
    String text = "恭喜 " + userName;
    canvas.drawText(text, imgWidth / 2, imgHeight - 7, paint);
    return bitmap;
  }
}
