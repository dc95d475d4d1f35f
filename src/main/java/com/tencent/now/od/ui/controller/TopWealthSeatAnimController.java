/*
 * Drives one Lottie seat view through three animations (empty, upgrade and challenge) according to
 * the current top-wealth user, and replays whichever is loaded on a timer. setTopWealthInfo is the
 * entry point. A uid change picks the animation: upgrade when the uid is the logged-in account,
 * challenge for any other positive uid, and empty otherwise. It also starts an async avatar
 * download and swaps level-text and frame images into the composition, while a level change alone
 * only swaps those images. The image delegates and updateLottieBitmap read shared state
 * (mTopWealthInfo, mUserAvatar and two per-level bitmap caches) and hand out copies of the cached
 * and avatar bitmaps. destroy must be the last call; it stops the timer and recycles the bitmaps
 * held here.
 */
package com.tencent.now.od.ui.controller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.od.logic.app.topwealth.TopWealthInfo;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.utils.LottieAnimBitmapUtil;

import java.io.IOException;

/**
 * 用户动画管理类
 */
public class TopWealthSeatAnimController
{
    private static final String SeatLottieAnimPathBase = "lottie_anims/topwealth/";
    /**
     * Replay interval in milliseconds: 5 * 60 * 1000 = 300000.
     */
    private static final long PERIOD_LENGTH = 5 * 60 * 1000; // 5分钟
    /**
     * Values for mCurAnimType; updateLevelAndFrameBitmap reads it to decide which frame image key
     * to replace.
     */
    private static final int ANIM_TYPE_EMPTY = 0;
    private static final int ANIM_TYPE_UPGRADE = 1;
    private static final int ANIM_TYPE_CHALLENGE = 2;

    private final Bitmap mDefaultAvatar;
    private final LottieAnimationView mSeatAnimView;

    /**
     * Avatar drawn into the img_6 / image_6 slot; it starts as mDefaultAvatar, becomes a rounded
     * copy of the downloaded image, and is set to null when the seat becomes empty.
     */
    private Bitmap mUserAvatar;
    /**
     * Starts as a fresh TopWealthInfo and is replaced with a copy of each incoming value at the
     * end of setTopWealthInfo; the image delegates read its level at fetch time.
     */
    private TopWealthInfo mTopWealthInfo = new TopWealthInfo();
    /**
     * Level-text and frame bitmaps keyed by level, rebuilt when an entry is missing or recycled;
     * only destroy recycles these originals, since callers always receive copies.
     */
    private SparseArray<Bitmap> mLevelBitmapCache = new SparseArray<>(3);
    private SparseArray<Bitmap> mFrameBitmapCache = new SparseArray<>(3);

    /**
     * Set by destroy; the timer runnable and the image-load callbacks check it so that they stop
     * touching the view afterwards.
     */
    private boolean mDestroyed;

    private Handler mUiHandler = new Handler(Looper.getMainLooper());
    private boolean mIsFirstSetTopWealth = true; // 第一次进入直播间首次更新首席动画的标志
    private int mCurAnimType = ANIM_TYPE_EMPTY;
    /**
     * Replays the loaded animation and reschedules itself; removing before posting keeps at most
     * one pending replay in the queue.
     */
    private Runnable mPeriodicPlayAnimRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (mDestroyed)
            {
                return;
            }
            mSeatAnimView.playAnimation();
            mUiHandler.removeCallbacks(this);
            mUiHandler.postDelayed(this, PERIOD_LENGTH);
        }
    };

    /**
     * mIsFirstSetTopWealth is still true here, so the first replay is always scheduled 10 seconds
     * out. The default avatar is decoded downsampled and scaled to 80x80.
     */
    public TopWealthSeatAnimController(LottieAnimationView animView)
    {
        mSeatAnimView = animView;
        playEmptyAnim();
        mUiHandler.postDelayed(mPeriodicPlayAnimRunnable, mIsFirstSetTopWealth ? 10 * 1000 : PERIOD_LENGTH);
        mDefaultAvatar = openDrawableResImage(R.drawable.default_head_img, 80, 80);
        mUserAvatar = mDefaultAvatar;
    }

    /**
     * Compares against the previously stored info. On a uid change it restarts the replay timer,
     * and for a positive uid it loads the avatar, plays upgrade or challenge, jumps to the last
     * frame and swaps images; for uid 0 or less it plays the empty animation. The same uid with a
     * new level only swaps the level and frame images.
     */
    public void setTopWealthInfo(TopWealthInfo newUserInfo)
    {
        if (mTopWealthInfo.uid != newUserInfo.uid)
        {
            // Cancel the pending replay so that the delay restarts from this change.
            mUiHandler.removeCallbacks(mPeriodicPlayAnimRunnable);
            if (newUserInfo.uid > 0)
            {
                // After an empty seat mUserAvatar is null, so the default fills img_6 until the
                // download finishes.
                if (mUserAvatar == null)
                {
                    // 头像下载完成之前，先使用默认头像
                    mUserAvatar = mDefaultAvatar;
                }
                // The callbacks arrive later and each returns early once destroyed; a failure or a
                // null image falls back to the default avatar, and a copy is pushed into image_6
                // with an immediate redraw.
                ImageLoader.getInstance().loadImage(newUserInfo.avatar, new ImageLoadingListener()
                {
                    @Override
                    public void onLoadingStarted(String imageUri, View view)
                    {
                        if (mDestroyed)
                        {
                            return;
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
                    {
                        if (mDestroyed)
                        {
                            return;
                        }
                        mUserAvatar = mDefaultAvatar;
                        updateLottieBitmap("image_6", copyBitmap(mUserAvatar), true);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                    {
                        if (mDestroyed)
                        {
                            return;
                        }
                        if (loadedImage != null)
                        {
                            // Crops the download into an 80x80 round image with corner radius 40.
                            mUserAvatar = LottieAnimBitmapUtil.createRoundImage(loadedImage, 80, 80, 40);
                        }
                        else
                        {
                            mUserAvatar = mDefaultAvatar;
                        }
                        updateLottieBitmap("image_6", copyBitmap(mUserAvatar), true);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view)
                    {
                        if (mDestroyed)
                        {
                            return;
                        }
                    }
                });

                playNonEmptyAnim(newUserInfo);
                mSeatAnimView.setProgress(1f); // 进度条拉到最后一帧，方便替换图片
                updateLevelAndFrameBitmap(newUserInfo);
            }
            else
            {
                mUserAvatar = null;
                playEmptyAnim();
            }
            // Only the first call after construction gets the 10 s delay; later changes wait the
            // full 5 minutes before the next replay.
            mUiHandler.postDelayed(mPeriodicPlayAnimRunnable, mIsFirstSetTopWealth ? 10 * 1000 : PERIOD_LENGTH);
        }
        else if (mTopWealthInfo.uid > 0 && mTopWealthInfo.level != newUserInfo.level)
        {
            updateLevelAndFrameBitmap(newUserInfo);
            mSeatAnimView.invalidate();
        }

        // The stored snapshot comes from copy(), and the next call compares against it.
        mTopWealthInfo = newUserInfo.copy();

        if (mIsFirstSetTopWealth)
        {
            mIsFirstSetTopWealth = false;
        }
    }

    /**
     * Level text always goes into image_2; the frame goes into image_3 for the upgrade animation
     * and image_4 for challenge, and nothing is swapped for the empty animation.
     */
    private void updateLevelAndFrameBitmap(TopWealthInfo val)
    {
        updateLottieBitmap("image_2", createLevelBitmap(val.level), false);
        if (mCurAnimType == ANIM_TYPE_UPGRADE)
        {
            updateLottieBitmap("image_3", createFrameBitmap(val.level), false);
        }
        else if (mCurAnimType == ANIM_TYPE_CHALLENGE)
        {
            updateLottieBitmap("image_4", createFrameBitmap(val.level), false);
        }
    }

    public void destroy()
    {
        // The flag is set first so that any late callback bails out; then all pending replays are
        // dropped before the held bitmaps are recycled.
        mDestroyed = true;
        mUiHandler.removeCallbacksAndMessages(null);

        for (int i = 0; i < mLevelBitmapCache.size(); i++)
        {
            Bitmap bmp = mLevelBitmapCache.get(mLevelBitmapCache.keyAt(i));
            if (bmp != null)
            {
                bmp.recycle();
            }
        }
        mLevelBitmapCache.clear();

        for (int i = 0; i < mFrameBitmapCache.size(); i++)
        {
            Bitmap bmp = mFrameBitmapCache.get(mFrameBitmapCache.keyAt(i));
            if (bmp != null)
            {
                bmp.recycle();
            }
        }
        mFrameBitmapCache.clear();

        if (mUserAvatar != null)
        {
            mUserAvatar.recycle();
        }

        if (mDefaultAvatar != null)
        {
            mDefaultAvatar.recycle();
        }
    }

    /**
     * The upgrade animation plays when the top user's uid equals the logged-in account's uid.
     */
    private void playNonEmptyAnim(TopWealthInfo topWealthInfo)
    {
        // 自己是首席时播放升级动画，否则播放挑战动画
        if (topWealthInfo.uid == AppRuntime.getAccount().getUid())
        {
            playUpgradeAnim();
        }
        else
        {
            playChallengeAnim();
        }
    }

    private void playUpgradeAnim()
    {
        // Each play method resets the view in the same order: cancel, image folder, delegate,
        // composition, start, then record the type. The delegate supplies img_2 (level text),
        // img_3 (frame) and img_6 (avatar), and decodes every other image from the folder.
        mSeatAnimView.cancelAnimation();
        mSeatAnimView.setImageAssetsFolder(SeatLottieAnimPathBase + "seatUpgrade/images/");
        mSeatAnimView.setImageAssetDelegate(new ImageAssetDelegate()
        {
            @Override
            public Bitmap fetchBitmap(LottieImageAsset asset)
            {
                String imgName = asset.getFileName();
                switch (imgName)
                {
                case "img_2.png":
                    return createLevelBitmap(mTopWealthInfo.level);
                case "img_3.png":
                    return createFrameBitmap(mTopWealthInfo.level);
                case "img_6.png":
                    if (mUserAvatar != null && !mUserAvatar.isRecycled())
                    {
                        return copyBitmap(mUserAvatar);
                    }
                    // With no usable avatar the upgrade delegate returns null for img_6.
                    break;

                default:
                    return openAssetImage(SeatLottieAnimPathBase + "seatUpgrade/images/" + asset.getFileName());
                }
                return null;
            }
        });
        mSeatAnimView.setAnimation(SeatLottieAnimPathBase + "seatUpgrade/data.json");
        mSeatAnimView.playAnimation();
        mCurAnimType = ANIM_TYPE_UPGRADE;
    }

    private void playChallengeAnim()
    {
        // Unlike upgrade, the frame lives in img_4, and img_6 falls through to the bundled asset
        // image when the avatar is unusable.
        mSeatAnimView.cancelAnimation();
        mSeatAnimView.setImageAssetsFolder(SeatLottieAnimPathBase + "seatChallenge/images/");
        mSeatAnimView.setImageAssetDelegate(new ImageAssetDelegate()
        {
            @Override
            public Bitmap fetchBitmap(LottieImageAsset asset)
            {
                String imgName = asset.getFileName();
                switch (imgName)
                {
                case "img_2.png":
                    return createLevelBitmap(mTopWealthInfo.level);
                case "img_4.png":
                    return createFrameBitmap(mTopWealthInfo.level);
                case "img_6.png":
                    if (mUserAvatar != null && !mUserAvatar.isRecycled())
                    {
                        return copyBitmap(mUserAvatar);
                    }
                    // 头像不可用时使用资源中的图片

                default:
                    return openAssetImage(SeatLottieAnimPathBase + "seatChallenge/images/" + asset.getFileName());
                }
            }
        });
        mSeatAnimView.setAnimation(SeatLottieAnimPathBase + "seatChallenge/data.json");
        mSeatAnimView.playAnimation();
        mCurAnimType = ANIM_TYPE_CHALLENGE;
    }

    private void playEmptyAnim()
    {
        mSeatAnimView.cancelAnimation();
        mSeatAnimView.setImageAssetsFolder(SeatLottieAnimPathBase + "seatEmpty/images/");
        // No delegate is installed, so every image comes straight from the seatEmpty folder.
        mSeatAnimView.setImageAssetDelegate(null);
        mSeatAnimView.setAnimation(SeatLottieAnimPathBase + "seatEmpty/data.json");
        mSeatAnimView.playAnimation();
        mCurAnimType = ANIM_TYPE_EMPTY;
    }

    private void updateLottieBitmap(String key, Bitmap bmp, boolean isDraw)
    {
        try
        {
            // Replacement is skipped until a composition is loaded; isDraw is true only for the
            // async avatar updates, which need an immediate redraw. Exceptions are swallowed.
            if (mSeatAnimView.getComposition() != null)
            {
                mSeatAnimView.updateBitmap(key, bmp);
            }
            if (isDraw)
            {
                // bitmap 更新后尽快刷新一下
                mSeatAnimView.invalidate();
            }
        }
        catch (Exception e)
        {
            // 忽略替换图片时的异常
        }
    }

    /**
     * 绘制等级文字图片
     */
    private Bitmap createLevelBitmap(int level)
    {
        // A bitmap is built once per level and rebuilt if it was recycled; for example, level 3
        // renders "首席爱神LV3" into an 89x17 bitmap. The caller gets a copy.
        if (mLevelBitmapCache.get(level) == null || mLevelBitmapCache.get(level).isRecycled())
        {
            LottieAnimBitmapUtil.TextParam pm = new LottieAnimBitmapUtil.TextParam();
            pm.textColor = 0xFF984803;
            pm.textSize = 15;
            pm.align = 2; // 中心
            pm.ellipsize = 0; // 不需要省略
            mLevelBitmapCache.put(level, LottieAnimBitmapUtil.createTextBitmap("首席爱神LV" + level,
                    89, 17, pm));
        }
        return copyBitmap(mLevelBitmapCache.get(level));
    }

    private Bitmap createFrameBitmap(int level)
    {
        // For example, level 3 loads lottie_anims/topwealth/seatImages/frame_LV3.png and caches it
        // under key 3.
        if (mFrameBitmapCache.get(level) == null || mFrameBitmapCache.get(level).isRecycled())
        {
            String indexStr = "LV" + level;
            String frameImgPath = SeatLottieAnimPathBase + "seatImages/frame_" + indexStr + ".png";
            mFrameBitmapCache.put(level, openAssetImage(frameImgPath));
        }
        return copyBitmap(mFrameBitmapCache.get(level));
    }

    private Bitmap copyBitmap(Bitmap src)
    {
        // Produces an immutable copy with the source's config, so src must be non-null.
        return src.copy(src.getConfig(), false);
    }

    private Bitmap openAssetImage(String imageAssetName)
    {
        try
        {
            // Decodes from the app assets; an IOException is printed and yields null.
            return BitmapFactory.decodeStream(mSeatAnimView.getResources().getAssets().open(imageAssetName));
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 按指定尺寸采样解码 drawable 资源并缩放
     */
    private Bitmap openDrawableResImage(int id, int width, int height)
    {
        // The first pass reads only the bounds, and the second decodes with the computed sample
        // size to keep memory small.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(mSeatAnimView.getResources(), id, options);

        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeResource(mSeatAnimView.getResources(), id, options);

        // The sampled bitmap is then scaled to 80x80.
        return LottieAnimBitmapUtil.zoomImage(bitmap, 80.0, 80.0);
    }

    /**
     * Returns the largest power of two that keeps both halved dimensions at or above the request.
     * For example, 400x400 to 80x80: halves 200, 200/1 → 2, 200/2=100 → 4, 200/4=50 stops, giving
     * 4 and a 100x100 decode. Images not larger than the request get 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth)
        {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth)
            {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

}
