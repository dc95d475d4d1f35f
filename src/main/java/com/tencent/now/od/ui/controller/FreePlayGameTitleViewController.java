/*
 * Shows the free-play game's title image for the current stage and opens the free-play billboard
 * when the title is tapped. The constructor records the list's start sequence, subscribes to the
 * seat list, and draws the title from bundled drawables. It then asks the server for logo URLs
 * and, on success, swaps them in and redraws. The observer redraws on each stage change and plays
 * a full-screen Lottie start animation when a new round begins in stage 1. onDestroy unsubscribes
 * and clears the activity, context and click listener.
 */
package com.tencent.now.od.ui.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.od.logic.game.basegame.IVipSeatList;
import com.tencent.now.od.logic.game.freeplaygame.FreePlayGameTitleDataMode;
import com.tencent.now.od.logic.game.freeplaygame.IFreePlayVipSeatList;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.billboard.FreePlayBillboardFragment;
import com.tencent.now.widget.animation.BaseFullScreenLottie;

public class FreePlayGameTitleViewController {
    /**
     * Bundled images indexed by stage, used as the loading, failure and empty-URL placeholders, in
     * the same order as mStageTitleImageUrl.
     */
    private static final int[] sStageTitleImage = new int[] {
            R.drawable.biz_od_ui_freeplay_game_big_title,
            R.drawable.biz_od_ui_freeplay_game_ongoing_big_title,
    };

    /**
     * Shared base options; each display clones them and adds placeholders for its own stage.
     */
    private static final DisplayImageOptions sDisplayOptions = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();

    private IFreePlayVipSeatList mVipSeatList;
    private ImageView mTitleView;

    private String[] mStageTitleImageUrl = new String[] {
            "drawable://" + R.drawable.biz_od_ui_freeplay_game_big_title,
            "drawable://" + R.drawable.biz_od_ui_freeplay_game_ongoing_big_title,
    };

    private Activity mActivity;
    private RoomContext mRoomContext;

    /**
     * Starts at the list's current value, so a round already under way when the controller is
     * built does not play the start animation.
     */
    private long mStartSeq;
    private FreePlayGameTitleDataMode mTitleDataMode = new FreePlayGameTitleDataMode();

    public FreePlayGameTitleViewController(IFreePlayVipSeatList vipSeatList, ImageView titleView, Activity activity, RoomContext context) {
        mVipSeatList = vipSeatList;
        mTitleView = titleView;
        mActivity = activity;
        mRoomContext = context;

        mTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FreePlayBillboardFragment.showFreePlayBillboard(mActivity, mRoomContext);
            }
        });

        mStartSeq = mVipSeatList.getStartSeq();
        mVipSeatList.getObManager().addObserverHoldByWeakReference(mVipListObserver);
        onGameStageChange(mVipSeatList.getGameStage(), true);

        mTitleDataMode.updateStateFromServer(new FreePlayGameTitleDataMode.UpdateStateCallback() {
            @Override
            public void onSuccess() {
                // The whole array is replaced; updateTitleImage reads indexes 0 and 1, so the
                // server array must hold at least two entries.
                mStageTitleImageUrl = mTitleDataMode.getTitleLogoUrls();
                updateTitleImage(mVipSeatList.getGameStage());
            }

            @Override
            public void onFailure() {
            }
        });
    }

    private void onGameStageChange(int stage, boolean isInit) {
        updateTitleImage(stage);
    }

    private void updateTitleImage(int stage) {
        String urlToLoad = null;
        int imageResToLoad = 0;
        // stage 0 is waiting, stage 1 is ongoing; anything else falls back to waiting
        if (stage >= 0 && stage <= 1) {
            // For example, stage 1 loads the ongoing URL with the ongoing drawable as placeholder,
            // while stage 5 takes the index 0 pair.
            urlToLoad = mStageTitleImageUrl[stage];
            imageResToLoad = sStageTitleImage[stage];
        } else {
            urlToLoad = mStageTitleImageUrl[0];
            imageResToLoad = sStageTitleImage[0];
        }

        // A failed download for stage 1 therefore shows the ongoing drawable rather than the
        // waiting one.
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .cloneFrom(sDisplayOptions)
                .showImageOnFail(imageResToLoad)
                .showImageOnLoading(imageResToLoad)
                .showImageForEmptyUri(imageResToLoad)
                .build();

        ImageLoader.getInstance().displayImage(urlToLoad, mTitleView, displayOptions);
    }

    private void playStartAnimation() {
        // Uses whatever activity is on top rather than mActivity, and plays only if it is a
        // FragmentActivity that is neither finishing nor destroyed.
        Activity topActivity = AppRuntime.getActivityMgr().getTopActivity();
        if(topActivity instanceof FragmentActivity) {
            if(!topActivity.isFinishing() && !topActivity.isDestroyed()){
                //动画的位置为/anim.json和/images文件夹
                BaseFullScreenLottie.startAnim(((FragmentActivity) topActivity).getFragmentManager(),
                        "lottie_anims/freeplayStageStart/anim.json",
                        "lottie_anims/freeplayStageStart/images");
            }
        }
    }

    public void onDestroy() {
        // Unsubscribes first so no stage change redraws into a controller whose references are
        // being cleared.
        mVipSeatList.getObManager().removeObserverHoldByWeakReference(mVipListObserver);
        mActivity = null;
        mRoomContext = null;
        mTitleView.setOnClickListener(null);
    }

    private IVipSeatList.IVipListObserver mVipListObserver = new IVipSeatList.IVipListObserver() {
        @Override
        public void onVipSeatListUpdate() {
            // Only a strictly larger sequence counts: with mStartSeq 3, an update carrying 4 in
            // stage 1 plays the animation, and further updates still carrying 4 do nothing. The
            // sequence is recorded even when the stage is not 1, so that round never plays it
            // later.
            if (mVipSeatList.getStartSeq() > mStartSeq) {
                mStartSeq = mVipSeatList.getStartSeq();
                if (mVipSeatList.getGameStage() == 1) {
                    playStartAnimation();
                }
            }
        }

        @Override
        public void onGameStageChange(int stage, int subStage) {
            // Forwarded with isInit false; the subStage value is not used.
            FreePlayGameTitleViewController.this.onGameStageChange(stage, false);
        }
    };
}
