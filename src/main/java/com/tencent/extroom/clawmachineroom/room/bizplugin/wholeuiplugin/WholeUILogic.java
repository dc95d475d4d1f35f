/*
 * Drives the claw-machine room's full-screen UI: the control overlay, the bottom play and
 * catch-control areas, the recharge button, the room background image and the close-room flow.
 * init must run first, because it looks up every view and creates the gesture consumer that the
 * other methods use. Touches on the video arrive through onMediaTouch and go to the gesture
 * consumer, which calls back into showCtrls to show or hide the overlay. Closing the room first
 * asks the ViewCallBack to refresh mSelfCurrentStatus, then uses that value to choose between a
 * confirmation dialog and closing at once.
 */
package com.tencent.extroom.clawmachineroom.room.bizplugin.wholeuiplugin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.peldanex.view.runner.AnimatorCallback;
import com.peldanex.view.runner.AnimationRunner;
import com.nineoldandroids.animation.Animator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.chargedialog.RechargeWebDialog;
import com.tencent.now.app.videoroom.gesture.RoomGestureConsumer;
import com.tencent.now.app.videoroom.gesture.RoomGestureConsumerFactory;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.dialog.CustomizedDialog;
import com.tencent.now.framework.dialog.DialogUtil;
import com.tencent.room.R;

public class WholeUILogic extends BaseRoomLogic
{
    private final String TAG = "WholeUILogic";
    /**
     * Root of the overlay that showCtrls animates; every other control here except the recharge
     * button is looked up inside it or toggled with it.
     */
    private View mAllCtrlContainer; // all ctl container

    /**
     * No assignment appears in this class, so the show and hide methods for these two blocks
     * null-check them before use.
     */
    private View mClawMCatchBlock;  // bottomBlock and ctr blocl -- claw machine bottom catch controll
    private View mBottomPlayBlock;

    private View mBtnClose;         // Close room button
    private ImageView mPay;            // 充值

    /**
     * Placeholder image shown until the first video frame arrives; the mask view is only made
     * visible when a remote background URL is used.
     */
    ImageView mRoomBkgView;
    View mRoomBkgMaskView;

    private RoomGestureConsumer mRoomGestureConsumer;
    /**
     * Shared Universal Image Loader options: the default room background shows for an empty URL,
     * while loading and on failure, and a loaded image fades in over 200 ms, is decoded as RGB_565
     * and is cached in memory and on disk.
     */
    public static final DisplayImageOptions mBkgImgOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.room_default_bkg)
            .showImageOnLoading(R.drawable.room_default_bkg)
            .showImageOnFail(R.drawable.room_default_bkg)
            .displayer(new FadeInBitmapDisplayer(200)).build();
    /**
     * User game status pushed in by the ViewCallBack; doCloseRoom treats 1 and 2 as one case, 3 as
     * another, and any other value as needing no confirmation.
     */
    private int mSelfCurrentStatus;
    /**
     * Set by the owning plugin after entering the room; while it is null, doCloseRoom does
     * nothing.
     */
    ViewCallBack mViewCallBack;

    public void setSelfCurrentStatus(int selfCurrentStatus)
    {
        this.mSelfCurrentStatus = selfCurrentStatus;
    }

    public void setmViewCallBack(ViewCallBack mViewCallBack)
    {
        this.mViewCallBack = mViewCallBack;
    }

    @Override
    public void init(Context av, RoomContext roomContext)
    {
        super.init(av, roomContext);

        // The close button is searched only inside the overlay, while the other views are searched
        // from the room root.
        mAllCtrlContainer = getViewById(com.tencent.extroom.R.id.all_ctrl_container);
        mBtnClose = mAllCtrlContainer.findViewById(com.tencent.extroom.R.id.close);
        mPay = (ImageView) getViewById(com.tencent.extroom.R.id.clawm_pay_iv);

        mRoomBkgView = (ImageView) getViewById(R.id.room_bkg);
        mRoomBkgMaskView = getViewById(R.id.room_bkg_mask);

        // The consumer reports show and hide gestures to mGestureListener; it is dropped in
        // unInit, so onMediaTouch must only be called between init and unInit.
        mRoomGestureConsumer = RoomGestureConsumerFactory.createGestureConsumer(getActivityContext(), null);
        // 设置手势权限位
        mRoomGestureConsumer.enablePermission(2);
        mRoomGestureConsumer.setInnerGestureListener(mGestureListener);
    }

    @Override
    public void unInit()
    {
        super.unInit();
        mRoomGestureConsumer = null;
    }

    @Override
    public boolean onBackPressed()
    {
        // In landscape the back key is swallowed without closing; in either branch true is
        // returned, so the host never handles back itself.
        if(mRoomContext != null && mRoomContext.mIsLandscape)
        {
            return true;
        }
        doCloseRoom();
        return true;
    }

    private RoomGestureConsumer.InnerGestureListener mGestureListener = new RoomGestureConsumer.InnerGestureListener()
    {
        @Override
        public void showCtrl(boolean show)
        {
            // Keeps gesture-driven toggling out of landscape, so the overlay's visibility there
            // only changes through direct calls to showCtrls.
            if(mRoomContext.mIsLandscape) // 横屏的情况下不接受手势隐藏和显示控件
            {
                return;
            }
            showCtrls(show, true);
        }

        @Override
        public void setCustomAnimateViewVisible(int visible)
        {
        }

        @Override
        public void onGiveOneHeart()
        {
        }
    };

    /**
     * Shows or hides the overlay, either at once or with a 300 ms animation; on show it also
     * raises the overlay and its related blocks. On every call that is not cut short, it
     * re-attaches the close and recharge click listeners.
     */
    public void showCtrls(boolean show, boolean showAni)
    {
        if(mAllCtrlContainer == null)
        {
            return;
        }
        if(showAni)
        {
            if(show)
            {
                // An animated show of an overlay that is already visible returns here, before the
                // raise and listener steps below.
                if(mAllCtrlContainer.getVisibility() == View.VISIBLE)
                {
                    return;
                }
                // Fades in when running as a plugin and slides in from the right otherwise; the
                // view is only marked VISIBLE once the animation ends.
                AnimationRunner.create(BasicUtils.isRunningPlugin() ? AnimatorCallback.FadeIn: AnimatorCallback.SlideInRight).setDuration(300L)
                        .onEnd(new AnimationRunner.AnimatorAction()
                        {
                            @Override
                            public void call(Animator animator)
                            {
                                mAllCtrlContainer.setVisibility(View.VISIBLE);
                            }
                        })
                        .playOn(mAllCtrlContainer);
            }
            else
            {
                // No guard for being already hidden, so an animated hide always replays;
                // INVISIBLE, not GONE, keeps the overlay's layout space.
                AnimationRunner.create(BasicUtils.isRunningPlugin() ? AnimatorCallback.FadeOut: AnimatorCallback.SlideOutRight).setDuration(300L)
                        .onEnd(new AnimationRunner.AnimatorAction()
                        {
                            @Override
                            public void call(Animator animator)
                            {
                                mAllCtrlContainer.setVisibility(View.INVISIBLE);
                            }
                        }).onStart(new AnimationRunner.AnimatorAction()
                {
                    @Override
                    public void call(Animator animator)
                    {

                    }
                }).playOn(mAllCtrlContainer);
            }
        }
        else
        {
            if(show)
            {
                mAllCtrlContainer.setVisibility(View.VISIBLE);
            }
            else
            {
                mAllCtrlContainer.setVisibility(View.INVISIBLE);
            }

        }

        // Raising the overlay keeps it above the video and background views that share its parent;
        // the two extra blocks are only switched on, never off, by this method.
        if(show)
        {
            mAllCtrlContainer.bringToFront();
            mAllCtrlContainer.requestLayout();

            View v = getViewById(com.tencent.extroom.R.id.top_block);
            if(v != null && v.getVisibility() != View.VISIBLE)
            {
                v.setVisibility(View.VISIBLE);
            }

            v = getViewById(com.tencent.extroom.R.id.k_accompany_space);
            if(v != null && v.getVisibility() != View.VISIBLE)
            {
                v.setVisibility(View.VISIBLE);
            }
        }

        // The listener is replaced on each call, so repeated calls still leave exactly one close
        // handler.
        if(mBtnClose != null)
        {
            mBtnClose.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    doCloseRoom();
                }
            });
        }

        if(mPay != null){
            mPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RechargeWebDialog payDialog = new RechargeWebDialog();

                    Bundle bundle = new Bundle();
                    // The recharge page URL carries the current account's uid as a query parameter
                    // and is handed to the dialog through its arguments bundle.
                    String url = "https://now.qq.com/mobile/app/coins.html?_bid=2626&" + "uin=" + AppRuntime.getAccount().getUid();
                    bundle.putString("url", url);

                    payDialog.setArguments(bundle);
                    payDialog.show(getActivity().getFragmentManager(), "recharge_dialog");
                }
            });
        }
    }

    /**
     * Example: with the callback set and the refreshed status 3, the in-game confirmation dialog
     * is shown, and the room only closes when its button listener fires; with status 0 the room
     * closes at once.
     */
    private void doCloseRoom()
    {
        if (mViewCallBack == null){
            return;
        }
        // Must run before the status check: in the plugin this copies the live status into
        // mSelfCurrentStatus through setSelfCurrentStatus.
        mViewCallBack.getState();
        // Statuses 1 and 2 share a dialog whose message says no coins are deducted before the game
        // starts; the listener passed after the null argument is the one that closes the room.
        if(mSelfCurrentStatus == 1 || mSelfCurrentStatus == 2) {
            DialogUtil.createDialog(getActivityContext(), "确定退出房间？",
                    "游戏未开始不会扣除金币", "取消", "确定", null,
                    new CustomizedDialog.OnDialogBtnClickListener() {
                        @Override
                        public void onClick(Dialog dialog, CustomizedDialog.DialogBtn dialogBtn) {
                            if (mViewCallBack!=null){
                                mViewCallBack.onCloseRoom();
                            }
                        }
                    }).show(((Activity)getActivityContext()).getFragmentManager(), "tips");
        } else if (mSelfCurrentStatus == 3){
            // Same dialog layout, but the message warns that a game is in progress.
            DialogUtil.createDialog(getActivityContext(), "确定退出房间？",
                    "你正在游戏中，确定退出房间吗？", "取消", "确定", null,
                    new CustomizedDialog.OnDialogBtnClickListener() {
                        @Override
                        public void onClick(Dialog dialog, CustomizedDialog.DialogBtn dialogBtn) {
                            if (mViewCallBack!=null){
                                mViewCallBack.onCloseRoom();
                            }
                        }
                    }).show(((Activity)getActivityContext()).getFragmentManager(), "tips");
        } else {
            // Statuses other than 1, 2 and 3 close without asking.
            if (mViewCallBack!=null){
                mViewCallBack.onCloseRoom();
            }
        }
    }


    /**
     * 隐藏底部的block
     */
    public void hideBottomBlock()
    {
        LogUtil.i(TAG, "hideBottomBlock");
        if(mBottomPlayBlock != null)
        {
            mBottomPlayBlock.setVisibility(View.GONE);
        }
        // The recharge button is hidden and shown together with the bottom block and is not
        // null-checked, so this needs init to have run.
        mPay.setVisibility(View.GONE);
    }

    /**
     *  显示底部的block
     */
    public void showBottomBlock()
    {
        LogUtil.i(TAG, "showBottomBlock");
        if(mBottomPlayBlock != null)
        {
            mBottomPlayBlock.setVisibility(View.VISIBLE);
        }
        mPay.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏抓取的天桥block
     */
    public void hideCtrBlock()
    {
        LogUtil.i(TAG, "hideCtrBlock");
        if(mClawMCatchBlock != null)
        {
            mClawMCatchBlock.setVisibility(View.GONE);
        }
    }

    /**
     * 显示抓取的天桥block
     */
    public void showCtrlock()
    {
        LogUtil.i(TAG, "showCtrlock");
        if(mClawMCatchBlock != null)
        {
            mClawMCatchBlock.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示房间背景view
     */
    public void showRoomBkg()
    {
        // Both the background URL and the resource id come from the room's init arguments; without
        // them, or without the view, nothing changes.
        if(mRoomContext == null || mRoomContext.mRoomInitArgs == null || mRoomBkgView == null)
        {
            return;
        }
        String bkgUrlStr = mRoomContext.mRoomInitArgs.url;
        int resID = mRoomContext.mRoomInitArgs.roomBkgResId;
        mRoomBkgView.setVisibility(View.VISIBLE);
        // A URL takes priority over a resource id; when the URL is empty and the id is 0, the view
        // is made visible but keeps whatever it already shows.
        if(!TextUtils.isEmpty(bkgUrlStr))
        {
            if(mRoomBkgMaskView != null)
            {
                mRoomBkgMaskView.setVisibility(View.VISIBLE);
            }
            mRoomBkgView.setVisibility(View.VISIBLE);
            ImageViewAware imageAware = new ImageViewAware(mRoomBkgView);
            ImageLoader.getInstance().displayImage(bkgUrlStr, imageAware, mBkgImgOptions, null);
        }
        else if(resID != 0)
        {
            // Decoding a large background drawable can run out of memory; the catch clears the
            // background and falls back to solid black.
            try
            {
                mRoomBkgView.setBackgroundResource(resID);
            }
            catch (OutOfMemoryError e)
            {
                LogUtil.e(TAG, "load roomBkgResId OOM");
                // View.findViewById returns the view itself when its own id matches, so this
                // clears the background resource on mRoomBkgView.
                mRoomBkgView.findViewById(R.id.room_bkg).setBackgroundResource(0);
                mRoomBkgView.setBackgroundColor(Color.rgb(0, 0, 0));
            }
        }
    }

    /**
     * 隐藏房间背景view
     */
    public void hideRoomBkg()
    {
        if(mRoomBkgView != null)
        {
            mRoomBkgView.setVisibility(View.GONE);
        }
        if(mRoomBkgMaskView != null)
        {
            mRoomBkgMaskView.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards raw touches on the video to the gesture consumer, which decides whether they toggle
     * the overlay.
     */
    public void onMediaTouch(MotionEvent motionEvent) {
        mRoomGestureConsumer.onTouchEvent(motionEvent);
    }

    /**
     * Implemented by the owning plugin: getState must update this logic's status before
     * doCloseRoom reads it, and onCloseRoom performs the actual exit.
     */
    public interface ViewCallBack {
        void getState();
        void onCloseRoom();
    }
}
