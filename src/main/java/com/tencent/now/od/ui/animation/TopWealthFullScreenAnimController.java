/*
 * Shows a full-screen Lottie animation when the top-wealth holder changes: showAnimation first
 * filters with needShowAnimation, then picks the single-user or switch-user branch. Each branch
 * builds an asset folder path from the levels, gets a BaseFullScreenLottie for it, and puts a
 * nickname text bitmap under a layer key chosen by level. loadAvatarAndPlay then fetches one or
 * two avatars through Universal Image Loader, puts them into their layer keys, and starts the
 * animation. The controller keeps no fields, so every call builds its own animation object and its
 * own load callbacks.
 */
package com.tencent.now.od.ui.animation;

import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.od.logic.app.topwealth.TopWealthInfo;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.utils.LottieAnimBitmapUtil;
import com.tencent.now.widget.animation.BaseFullScreenLottie;

public class TopWealthFullScreenAnimController
{
  /**
   * Every animation reads its data.json and images folder from under this asset root.
   */
  private static final String LottieAnimPathBase = "lottie_anims/topwealth/";

  /**
   * Holds assets for the case where the same user keeps the title: either a first-time holder or
   * an upgrade.
   */
  private static final String SingleUserAnimPathBase = LottieAnimPathBase + "singleUser/";
  private static final String SwitchUserAnimPathBase = LottieAnimPathBase + "switchUser/";


  /**
   * Returns false when the new uid is 0, or when the same uid holds the title with an equal or
   * lower level. Any change of uid passes, even to a lower level. Example: old uid 5 level 2
   * against new uid 5 level 2 gives false, but new level 3 gives true.
   */
  public boolean needShowAnimation(TopWealthInfo oldInfo, TopWealthInfo newInfo)
  {
    if (newInfo.uid == 0){
      return false;
    }
    if (oldInfo.uid == newInfo.uid
        && oldInfo.level >= newInfo.level){
      return false;
    }
    return true;
  }

  /**
   * 根据条件显示动画
   * @param fragmentManager
   * @param oldInfo
   * @param newInfo
   */
  public void showAnimation(FragmentManager fragmentManager, TopWealthInfo oldInfo, TopWealthInfo newInfo){
    // The same filter runs here, so callers can call showAnimation directly without checking
    // first.
    if (!needShowAnimation(oldInfo, newInfo)){
      return;
    }
    // An old uid of 0 means nobody held the title before, so it is shown as the single-user case,
    // like a same-user upgrade.
    if (oldInfo.uid == 0 || oldInfo.uid == newInfo.uid){
      showSingleUserAnimation(fragmentManager, oldInfo, newInfo);
    }else{
      showSwitchUserAnimation(fragmentManager, oldInfo, newInfo);
    }
  }

  private void showSingleUserAnimation(FragmentManager fragmentManager, TopWealthInfo oldInfo, TopWealthInfo newInfo){
    BaseFullScreenLottie fullScreenLottie;
    // First-time holder: a new level of 2 gives
    // "lottie_anims/topwealth/singleUser/become_level2/data.json" and a matching images folder.
    if (oldInfo.uid == 0){
      String jsonPath = SingleUserAnimPathBase + "become_level" + newInfo.level + "/data.json";
      String imgPath = SingleUserAnimPathBase + "become_level" + newInfo.level + "/images";
      LottieAnimBitmapUtil.TextParam textParam = new LottieAnimBitmapUtil.TextParam();
      textParam.textColor = 0xFFFFF2CB;
      textParam.textSize = 38;
      textParam.align = 2;
      textParam.ellipsize = 2;
      String nickNameKey = "";
      // Level 1 assets use different layer ids from the other levels, so both the nickname key and
      // the avatar key depend on whether the level is 1.
      if (newInfo.level == 1){
        nickNameKey = "image_5";
      }else{
        nickNameKey = "image_9";
      }
      fullScreenLottie = BaseFullScreenLottie.getFullScreenLottie(jsonPath, imgPath);
      // The nickname is drawn into a 397 by 39 pixel bitmap, which replaces the named image layer
      // in the animation.
      fullScreenLottie.putIdBitmap(nickNameKey, LottieAnimBitmapUtil.createTextBitmap(
          newInfo.name, 397, 39, textParam));
      String headImgKey = "";
      if (newInfo.level == 1){
        headImgKey = "image_4";
      }else{
        headImgKey = "image_5";
      }
      loadAvatarAndPlay(newInfo.avatar, headImgKey, fullScreenLottie, fragmentManager);
    }else{
      // Reached only when the uid is unchanged and, because of needShowAnimation, the new level is
      // strictly higher. For example, 1 to 3 gives "singleUser/upgrade_1to3/".
      String animPathBase = SingleUserAnimPathBase + "upgrade_" + oldInfo.level
                            + "to" + newInfo.level + "/";
      String jsonPath = animPathBase + "data.json";
      String imgPath = animPathBase + "images";

      LottieAnimBitmapUtil.TextParam textParam = new LottieAnimBitmapUtil.TextParam();
      textParam.textColor = 0xFFFFF2CB;
      textParam.textSize = 38;
      textParam.align = 2;
      textParam.ellipsize = 2;

      String nickNameKey = "";
      // In upgrade assets the nickname layer id depends on the starting level, not the new one.
      if (oldInfo.level == 1){
        nickNameKey = "image_11";
      }else{
        nickNameKey = "image_14";
      }
      fullScreenLottie = BaseFullScreenLottie.getFullScreenLottie(jsonPath, imgPath);
      fullScreenLottie.putIdBitmap(nickNameKey, LottieAnimBitmapUtil.createTextBitmap(
          newInfo.name, 397, 39, textParam));
      loadAvatarAndPlay(newInfo.avatar, "image_7", fullScreenLottie, fragmentManager);
    }
  }

  /**
   * Reached when the old uid is nonzero and differs from the new uid. Equal levels use the
   * become_level folder; any other pair of levels uses an upgrade folder named from both levels.
   */
  private void showSwitchUserAnimation(FragmentManager fragmentManager, TopWealthInfo oldInfo,
                                       TopWealthInfo newInfo)
  {
    BaseFullScreenLottie fullScreenLottie;
    if (oldInfo.level == newInfo.level){
      String animPathBase = SwitchUserAnimPathBase + "become_level" + newInfo.level + "/";
      String jsonPath = animPathBase + "data.json";
      String imgPath = animPathBase + "images";

      LottieAnimBitmapUtil.TextParam textParam = new LottieAnimBitmapUtil.TextParam();
      textParam.textColor = 0xFFFFF2CB;
      textParam.textSize = 38;
      textParam.align = 2;
      textParam.ellipsize = 2;

      String nickNameKey = "";
      String oldHeadImgKey;
      if (newInfo.level == 1){
        nickNameKey = "image_8";
        oldHeadImgKey = "image_6";
      }else{
        nickNameKey = "image_11";
        oldHeadImgKey = "image_9";
      }
      fullScreenLottie = BaseFullScreenLottie.getFullScreenLottie(jsonPath, imgPath);
      fullScreenLottie.putIdBitmap(nickNameKey, LottieAnimBitmapUtil.createTextBitmap(
          newInfo.name, 397, 39, textParam));
      // Both avatars are needed here: the old holder's goes into the level-dependent key and the
      // new holder's into "image_4". The two-URL overload starts playback only after both are
      // placed.
      loadAvatarAndPlay(oldInfo.avatar, oldHeadImgKey,
          newInfo.avatar, "image_4", fullScreenLottie, fragmentManager);
    }else{
      String animPathBase = SwitchUserAnimPathBase + "upgrade_" + oldInfo.level
              + "to" + newInfo.level + "/";
      String jsonPath = animPathBase + "data.json";
      String imgPath = animPathBase + "images";

      LottieAnimBitmapUtil.TextParam textParam = new LottieAnimBitmapUtil.TextParam();
      textParam.textColor = 0xFFFFF2CB;
      textParam.textSize = 38;
      textParam.align = 2;
      textParam.ellipsize = 2;

      String nickNameKey = "";
      if (oldInfo.level == 1){
        nickNameKey = "image_14";
      }else{
        nickNameKey = "image_17";
      }
      fullScreenLottie = BaseFullScreenLottie.getFullScreenLottie(jsonPath, imgPath);
      fullScreenLottie.putIdBitmap(nickNameKey, LottieAnimBitmapUtil.createTextBitmap(
          newInfo.name, 397, 39, textParam));
      // Changing users with a level change puts the old holder's avatar in "image_9" and the new
      // holder's in "image_7", whatever the levels are.
      loadAvatarAndPlay(oldInfo.avatar, "image_9",
          newInfo.avatar, "image_7", fullScreenLottie, fragmentManager);
    }
  }

  /**
   * Loads one avatar. On failure it uses the default head drawable at 206 by 206 instead, so the
   * animation still starts. The started and cancelled callbacks do nothing.
   */
  private void loadAvatarAndPlay(String avatarUrl, final String imgKey, final BaseFullScreenLottie baseFullScreenLottie,
                                 final FragmentManager fragmentManager){
    ImageLoader.getInstance().loadImage(avatarUrl, new ImageLoadingListener()
    {
      @Override
      public void onLoadingStarted(String imageUri, View view)
      {
      }

      @Override
      public void onLoadingFailed(String imageUri, View view, FailReason failReason)
      {
        Bitmap bitmap = LottieAnimBitmapUtil.createBitmapFromDrawableRes(AppRuntime.getContext(),
            R.drawable.default_head_img, 206, 206);
        baseFullScreenLottie.putIdBitmap(imgKey, bitmap);
        baseFullScreenLottie.startAnim(fragmentManager);
      }

      @Override
      public void onLoadingComplete(String imageUri, View view, Bitmap roundBitmap)
      {
        // The round crop uses radius 103, half of the 206 pixel side, so the circle fills the
        // square bitmap.
        roundBitmap = LottieAnimBitmapUtil.createRoundImage(roundBitmap, 206, 206, 103);
        baseFullScreenLottie.putIdBitmap(imgKey, roundBitmap);
        baseFullScreenLottie.startAnim(fragmentManager);
      }

      @Override
      public void onLoadingCancelled(String imageUri, View view)
      {
      }
    });

  }

  /**
   * The two-element flag array is final so both anonymous listeners can write to it. Each listener
   * sets its own slot (0 or 1) after placing its bitmap. Whichever load finishes second sees both
   * flags set and starts the animation.
   */
  private void loadAvatarAndPlay(String avatarUrl1, final String imgKey1, String avatarUrl2, final String imgKey2,
                                 final BaseFullScreenLottie baseFullScreenLottie,
                                 final FragmentManager fragmentManager){
    // 两张头像都处理完后才开始播放
    final boolean[] imgLoadComplete = new boolean[2];
    ImageLoader.getInstance().loadImage(avatarUrl1, new ImageLoadingListener()
    {
      @Override
      public void onLoadingStarted(String imageUri, View view)
      {
      }

      @Override
      public void onLoadingFailed(String imageUri, View view, FailReason failReason)
      {
        Bitmap bitmap = LottieAnimBitmapUtil.createBitmapFromDrawableRes(AppRuntime.getContext(),
            R.drawable.default_head_img, 206, 206);
        baseFullScreenLottie.putIdBitmap(imgKey1, bitmap);
        imgLoadComplete[0] = true;
        checkAndPlay();
      }

      @Override
      public void onLoadingComplete(String imageUri, View view, Bitmap roundBitmap)
      {
        roundBitmap = LottieAnimBitmapUtil.createRoundImage(roundBitmap, 206, 206, 103);
        baseFullScreenLottie.putIdBitmap(imgKey1, roundBitmap);
        imgLoadComplete[0] = true;
        checkAndPlay();
      }

      @Override
      public void onLoadingCancelled(String imageUri, View view)
      {
      }

      // Each listener has its own copy of this check. The animation starts only from the callback
      // that completes the pair.
      private void checkAndPlay()
      {
        if (imgLoadComplete[0] && imgLoadComplete[1]) {
          baseFullScreenLottie.startAnim(fragmentManager);
        }
      }
    });
    ImageLoader.getInstance().loadImage(avatarUrl2, new ImageLoadingListener()
    {
      @Override
      public void onLoadingStarted(String imageUri, View view)
      {
      }

      @Override
      public void onLoadingFailed(String imageUri, View view, FailReason failReason)
      {
        Bitmap bitmap = LottieAnimBitmapUtil.createBitmapFromDrawableRes(AppRuntime.getContext(),
            R.drawable.default_head_img, 206, 206);
        baseFullScreenLottie.putIdBitmap(imgKey2, bitmap);
        imgLoadComplete[1] = true;
        checkAndPlay();
      }

      @Override
      public void onLoadingComplete(String imageUri, View view, Bitmap roundBitmap)
      {
        roundBitmap = LottieAnimBitmapUtil.createRoundImage(roundBitmap, 206, 206, 103);
        baseFullScreenLottie.putIdBitmap(imgKey2, roundBitmap);
        imgLoadComplete[1] = true;
        checkAndPlay();
      }

      @Override
      public void onLoadingCancelled(String imageUri, View view)
      {
      }

      private void checkAndPlay()
      {
        if (imgLoadComplete[0] && imgLoadComplete[1]) {
          baseFullScreenLottie.startAnim(fragmentManager);
        }
      }
    });

  }


}
