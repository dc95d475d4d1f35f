/*
 * Plays the auction animations: a full-screen Lottie for a completed sale, another for a failed
 * auction, and a bid animation inside a view the caller supplies. The sale path first looks up the
 * winner's profile asynchronously. It then draws the nickname, the price and a circular avatar
 * into bitmaps that fill named image slots before the animation starts. The fail path starts at
 * once, and both full-screen paths hide the caller's bottom auction view on dismiss. The bid path
 * picks an animation by price size and draws the comma-formatted price into each of its image
 * assets.
 */
package com.tencent.now.od.ui.auction;

import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.misc.utils.ViewUtils;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.now.od.logic.kernel.usermgr.IODUserMgr;
import com.tencent.now.od.logic.kernel.usermgr.UserManager;
import com.tencent.now.od.ui.R;
import com.tencent.now.widget.animation.BaseFullScreenLottie;

/**
 * 拍卖动画
 */

public class AuctionAnimController {

  //加价动画
  private static final String BID_ANIM_DIR = "lottie_anims/auction/add_price/";
  //交易成功
  private static final String SUCCESS_ANIM_DIR = "lottie_anims/auction/success/";
  //流拍
  private static final String FAIL_ANIM_DIR = "lottie_anims/auction/fail/";

  /**
   * Loaded once when the class initializes and shared by both price renderers; the nickname
   * renderer uses the system bold face instead.
   */
  private static final Typeface countTypeface = ViewUtils
      .getTypeface(AppRuntime.getContext(), "DINAlternate-Bold.otf");

  /**
   * Avatar loading options: cached in memory and on disk, with the default head drawable used for
   * an empty or failed URL. RGB_565 has no alpha, but the round crop draws into a separate
   * ARGB_8888 bitmap, so the corners still end up transparent.
   */
  private static DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
      .cacheInMemory(true)
      .cacheOnDisk(true)
      .showImageForEmptyUri(R.drawable.default_head_img)
      .showImageOnFail(R.drawable.default_head_img)
      .bitmapConfig(Bitmap.Config.RGB_565)
      .displayer(new SimpleBitmapDisplayer()).build();

  /**
   * 交易成功
   */
  public static void playSuccessAnim(final FragmentManager fragmentManager, final View auctionBottomView,long uid, int price){
    // The whole animation is built inside this lookup callback, so nothing plays until the lookup
    // answers. On a nonzero retCode or a null user, the nickname and avatar URL stay empty
    // strings.
    UserManager.getInstance().updateUserBasicInfo(uid, new IODUserMgr.OnGotUserListener() {
      @Override
      public void onGotUser(int retCode, IODUser user) {
        String nick = "";
        String headUrl = "";
        if(retCode == 0 && user != null){
          nick = user.getName();
          headUrl = user.getAvatar();
        }
        final BaseFullScreenLottie baseFullScreenLottie = BaseFullScreenLottie
            .getFullScreenLottie(SUCCESS_ANIM_DIR+"chengjiao.json",SUCCESS_ANIM_DIR+"images");
        // image_7, image_8 and image_9 are asset ids in the success animation. The sizes passed
        // (189x31 for the name, 243x64 for the price) set the text size and centering box of each
        // drawn bitmap.
        baseFullScreenLottie.putIdBitmap("image_7",createNickBitmap(189,31,nick));
        baseFullScreenLottie.putIdBitmap("image_8",createSuccessPriceBitmap(243,64,String.valueOf(price)));
        baseFullScreenLottie.setOnDismissListener(new BaseFullScreenLottie.OnDismissListener() {
          @Override
          public void onDismiss() {
            if(auctionBottomView != null){
              auctionBottomView.setVisibility(View.GONE);
            }
          }
        });
        // With no avatar URL, no bitmap is supplied for image_9 and the animation starts straight
        // away.
        if(TextUtils.isEmpty(headUrl)){
          baseFullScreenLottie.startAnim(fragmentManager);
        }else {
          ImageLoader.getInstance().loadImage(headUrl, mDisplayImageOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
              // A failed avatar download still plays the animation, just without a bitmap for
              // image_9.
              baseFullScreenLottie.startAnim(fragmentManager);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
              if(bitmap == null) return;
              // The radius is half the width, so a 120x120 avatar becomes a circle of radius 60
              // centred at (60,60).
              Bitmap headBitmap = toRoundBitmap(bitmap,bitmap.getWidth(),bitmap.getHeight(),bitmap.getWidth()/2);
              baseFullScreenLottie.putIdBitmap("image_9",headBitmap);
              baseFullScreenLottie.startAnim(fragmentManager);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
              // On cancellation the animation is not started; only the bottom view is hidden.
              if(auctionBottomView != null){
                auctionBottomView.setVisibility(View.GONE);
              }
            }
          });
        }
      }
    },false);
  }

  /**
   * 流拍动画
   */
  public static void playFailAnim(final FragmentManager fragmentManager, final View auctionBottomView){
    // The fail animation needs no user data, so it is built and started synchronously.
    BaseFullScreenLottie baseFullScreenLottie = BaseFullScreenLottie
        .getFullScreenLottie(FAIL_ANIM_DIR+"liupai.json",FAIL_ANIM_DIR+"images");
    baseFullScreenLottie.setOnDismissListener(new BaseFullScreenLottie.OnDismissListener() {
      @Override
      public void onDismiss() {
        if(auctionBottomView != null){
          auctionBottomView.setVisibility(View.GONE);
        }
      }
    });
    baseFullScreenLottie.startAnim(fragmentManager);
  }

  /**
   * 加价动画
   */
  public static void playBidAnim(LottieAnimationView lottieAnimationView, int price){
    if(lottieAnimationView == null) return;
    // Zero repeats, so each bid plays the animation exactly once.
    lottieAnimationView.setRepeatCount(0);
    lottieAnimationView.useHardwareAcceleration();
    String priceTemp = String.valueOf(price);
    // The price picks the animation set: below 1000 uses set 3, below 10000 set 4, below 100000
    // set 5, anything larger set 6. For example, 2500 selects set 4.
    if(price < 1000){
      lottieAnimationView.setImageAssetsFolder(BID_ANIM_DIR+"3/images/");
      lottieAnimationView.setAnimation(BID_ANIM_DIR+"3/3.json");
    }else if(price < 10000){
      lottieAnimationView.setImageAssetsFolder(BID_ANIM_DIR+"4/images/");
      lottieAnimationView.setAnimation(BID_ANIM_DIR+"4/4.json");
      // Puts a comma before the last three digits, so 2500 becomes "2,500" and 12345 becomes
      // "12,345".
      priceTemp = String.format("%s,%s",priceTemp.substring(0,priceTemp.length()-3),priceTemp.substring(priceTemp.length()-3));
    }else if(price < 100000){
      lottieAnimationView.setImageAssetsFolder(BID_ANIM_DIR+"5/images/");
      lottieAnimationView.setAnimation(BID_ANIM_DIR+"5/5.json");
      priceTemp = String.format("%s,%s",priceTemp.substring(0,priceTemp.length()-3),priceTemp.substring(priceTemp.length()-3));
    }else {
      lottieAnimationView.setImageAssetsFolder(BID_ANIM_DIR+"6/images/");
      lottieAnimationView.setAnimation(BID_ANIM_DIR+"6/6.json");
      priceTemp = String.format("%s,%s",priceTemp.substring(0,priceTemp.length()-3),priceTemp.substring(priceTemp.length()-3));
    }
    // A final copy is needed because the anonymous delegate below captures it.
    final String finalPriceTemp = priceTemp;
    // 用价格文字生成每张图片
    lottieAnimationView.setImageAssetDelegate(new ImageAssetDelegate() {
      @Override
      public Bitmap fetchBitmap(LottieImageAsset lottieImageAsset) {
        // Lottie asks for each image asset through this delegate, and every asset gets the same
        // price text drawn at that asset's own width and height.
        return createBitmapWithString(lottieImageAsset.getWidth(),lottieImageAsset.getHeight(), finalPriceTemp);
      }
    });
    //播放动画
    lottieAnimationView.playAnimation();
  }


  private static Bitmap zoomImage(Bitmap Bmp, double newWidth, double newHeight) {
    if(Bmp == null) return null;
    float width = Bmp.getWidth();
    float height = Bmp.getHeight();
    // 如果长宽不需要修改，直接返回
    if (width == newWidth && height == newHeight) {
      return Bmp;
    }
    float scaleWidth = ((float) newWidth) / width;
    float scaleHeight = ((float) newHeight) / height;
    // 创建操作图片用的Matrix对象
    Matrix matrix = new Matrix();
    // 缩放图片动作
    matrix.postScale(scaleWidth, scaleHeight);
    // 创建新的图片
    return Bitmap.createBitmap(Bmp, 0, 0, (int)width, (int)height, matrix, true);

  }


  /**
   * Scales the source to newWith x newHeight and paints a filled circle of radius finalNewWidth at
   * the centre. It then draws the bitmap with SRC_IN, so only pixels that land inside the circle
   * survive and everything else stays transparent.
   */
  private static Bitmap toRoundBitmap(Bitmap bitmap,int newWith,int newHeight,int finalNewWidth){
    bitmap = Bitmap.createScaledBitmap(bitmap, newWith,newHeight, true);
    Bitmap output = Bitmap.createBitmap(newWith, newHeight,
        Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(output);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    canvas.drawCircle(newWith/2,newHeight/2,finalNewWidth,paint);
    paint.reset();
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(bitmap,0,0,paint);
    return output;
  }

  /**
   * Draws the nickname in black bold text, as tall as newHeight, on a 232x31 transparent bitmap,
   * centred horizontally within a newWith-wide area. An empty nick measures zero width, so it is
   * never truncated and draws nothing.
   */
  private static Bitmap createNickBitmap(int newWith,int newHeight,String nick){
    Bitmap bitmap  = Bitmap.createBitmap(232,31,Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setFakeBoldText(true);
    paint.setTextSize(newHeight);
    paint.setColor(Color.parseColor("#FF000000"));
    paint.setTypeface(Typeface.DEFAULT_BOLD);
    float nickWith = paint.measureText(nick);
    // Long names lose one trailing character at a time until the rest fits in newWith minus the
    // width of "...", then the ellipsis is appended. With newWith 189 and an ellipsis 15 px wide,
    // the kept text must measure 174 px or less.
    if(nickWith > newWith){
        final String ellipsis = "...";
        float ellipsWidth = paint.measureText(ellipsis);
        int length = nick.length();
        do {
          nick = nick.substring(0, --length);
        } while (paint.measureText(nick) > newWith-ellipsWidth);
        nick += ellipsis;
    }
    Rect rect = new Rect();
    paint.getTextBounds(nick,0,nick.length(),rect);
    // rect.top is negative, since it lies above the baseline, so this centres the glyph bounds
    // vertically. For example, height 31, top -22 and bottom 2 give a baseline at 25.5.
    float baseY = (newHeight - rect.top - rect.bottom) / 2.0F;
    canvas.drawText(nick,(newWith-rect.width())/2.0F,baseY,paint);
    return bitmap;
  }

  /**
   * Draws the success price in a light yellow, using the shared typeface at 2 px above the bitmap
   * height, centred on both axes.
   */
  private static Bitmap createSuccessPriceBitmap(int newWith,int newHeight,String str){
    Bitmap bitmap  = Bitmap.createBitmap(newWith,newHeight,Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setFakeBoldText(true);
    paint.setTextSize(newHeight+2);
    paint.setColor(Color.parseColor("#fffff785"));
    paint.setTypeface(countTypeface);
    Rect rect = new Rect();
    paint.getTextBounds(str,0,str.length(),rect);
    float baseY = (newHeight - rect.top - rect.bottom) / 2.0F;
    canvas.drawText(str,(newWith-rect.width())/2.0F,baseY,paint);
    return bitmap;
  }

  /**
   * Same drawing as the success price, but in orange and sized to the Lottie asset the delegate
   * asks for.
   */
  private static Bitmap createBitmapWithString(int newWith,int newHeight,String str){
    Bitmap bitmap  = Bitmap.createBitmap(newWith,newHeight,Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setFakeBoldText(true);
    paint.setTextSize(newHeight+2);
    paint.setColor(Color.parseColor("#ffec6a00"));
    paint.setTypeface(countTypeface);
    Rect rect = new Rect();
    paint.getTextBounds(str,0,str.length(),rect);
    float baseY = (newHeight - rect.top - rect.bottom) / 2.0F;
    canvas.drawText(str,(newWith-rect.width())/2.0F,baseY,paint);
    return bitmap;
  }
}
