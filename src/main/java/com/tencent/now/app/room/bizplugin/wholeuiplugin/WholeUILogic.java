/*
 * Runs the room's overall control layer: the close button and back key, the show-screen button,
 * the animated showing and hiding of the control container, and reactions to gestures, the soft
 * keyboard and clean-screen events. init looks up the views and wires the click listeners, a
 * RoomGestureConsumer whose listener toggles the controls, an input-method helper and a
 * CleanScreenEvent subscription. unInit releases the listener, the helper and the gesture
 * consumer. Exit requests from the close button and the back key lead to one choice: an anchor
 * gets a confirmation dialog through exitAnchorRoom, a viewer on a link mic gets a confirmation,
 * and other viewers notify the OnLogicNotifer directly. The notifier set through setLogicNotifer
 * receives every close and control-visibility outcome.
 */
package com.tencent.now.app.room.bizplugin.wholeuiplugin;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.peldanex.view.runner.AnimationRunner;
import com.peldanex.view.runner.AnimatorCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.misc.utils.ViewUtils;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.gesture.RoomGestureConsumer;
import com.tencent.now.app.videoroom.gesture.RoomGestureConsumerFactory;
import com.tencent.now.app.videoroom.logic.CleanScreenEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.roomguide.GuideManager;
import com.tencent.now.framework.dialog.CustomizedDialog;
import com.tencent.now.framework.dialog.DialogUtil;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

public class WholeUILogic extends BaseRoomLogic
{
    private static final String TAG = "WholeUILogic";
    /**
     * Receives close, control-visibility and honor-gift callbacks. It may be null, so every call
     * site checks it first, and unInit clears it.
     */
    private OnLogicNotifer mNotifer;
    /**
     * Root of all room controls. showCtrls returns early while it is null, that is before init or
     * when init stopped on a null RoomContext.
     */
    private View mAllCtrlContainer;

    /**
     * Shared options for loading the room background: cached in memory and on disk, decoded as
     * RGB_565, and showing the default room background for an empty URI, while loading and on
     * failure, with a 200 ms fade-in.
     */
    public static final DisplayImageOptions mBkgImgOptions = new DisplayImageOptions.Builder()
        .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.room_default_bkg)
        .showImageOnLoading(R.drawable.room_default_bkg).showImageOnFail(R.drawable.room_default_bkg)
        .displayer(new FadeInBitmapDisplayer(200)).build();

    ImageView mRoomBkgView;
    View      mRoomBkgMaskView;
    View      mPauseBkgView;
    private View mBtnClose;
    private ViewUtils.InputMethodShowHelper mInputMethodShowHelper;

    private View mShowScreen;

    public void setLogicNotifer(OnLogicNotifer notifer)
    {
        mNotifer = notifer;
    }
    private RoomGestureConsumer mRoomGestureConsumer;

    @Override
    public void init(Context activityContext, RoomContext roomContext)
    {
        // A null RoomContext skips the whole setup, super.init included, so every view field and
        // the gesture consumer stay null.
        if(roomContext == null)
            return;
        super.init(activityContext, roomContext);
        mAllCtrlContainer = getViewById(R.id.all_ctrl_container);
        // The background image view is cleared rather than looked up; hideRoomBkg tolerates it
        // being null.
        mRoomBkgView = null;
        mRoomBkgMaskView = getViewById(R.id.room_bkg_mask);
        mPauseBkgView  = getViewById(R.id.vedio_pause_bkg);
        // The close button is searched inside the control container, not the whole layout.
        mBtnClose = mAllCtrlContainer.findViewById(R.id.close);
        if(mBtnClose != null)
        {
            if (AppConfig.isKuaibaoPlugin()) {
                mBtnClose.setBackgroundResource(R.drawable.kuaibao_back_n);
            }
            mBtnClose.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Order of the close click: an anchor goes straight to the exit dialog.
                    // Otherwise the guide manager, then a follow-guide extension, can consume the
                    // click. Only if neither does is a link-mic confirmation or a direct close
                    // chosen.
                    if (mRoomContext != null && mRoomContext.isSelfLive()) {
                        exitAnchorRoom();
                        return;
                    }
                    if (GuideManager.getGuideManager().onExitRoom()) {
                        return;
                    }

                    // The result is read back from the same ExtensionData after the call:
                    // isIntercept in this branch and isHandled in the other. True in either one
                    // stops the close.
                    if (NowPluginProxy.isFromKanDian()) {
                        ExtensionData extensionData = new ExtensionData();
                        extensionData.putObject("activity", getActivity());
                        extensionData.putInt("source", 106);
                        ExtensionCenter.callExtension("kandian_follow_guide",
                                extensionData);
                        if (extensionData.getBoolean("isIntercept", false))
                        {
                            return;
                        }
                    } else {
                        ExtensionData extensionData = new ExtensionData();
                        extensionData.putBoolean("isHandled", false);
                        extensionData.putObject("roomContext", mRoomContext);
                        extensionData.putObject("activity", getActivity());
                        ExtensionCenter.callExtension("follow_guide", extensionData);
                        if (extensionData.getBoolean("isHandled", false))
                        {
                            return;
                        }
                    }
                    // With a null RoomContext the click ends here without any action. A viewer who
                    // is linked on the mic must confirm before leaving.
                    if (mRoomContext != null && !mRoomContext.isSelfLive())
                    {
                        if (mRoomContext.mRoomContextNew != null && mRoomContext.mRoomContextNew.mIsSelfLinkMic) {
                            showConfirmDialog(R.string.user_close_dialog_message, "userclose");
                        } else {
                            if (mNotifer != null) {
                                mNotifer.onTouchedCloseRoom();
                            }
                        }
                    }
                }
            });
        }

        //init room gesture logic
        mRoomGestureConsumer = RoomGestureConsumerFactory.createGestureConsumer(getActivityContext(), null);
        mRoomGestureConsumer.enablePermission(2);
        // The listener calls showCtrls, so gestures can toggle the controls. unInit detaches it
        // again.
        mRoomGestureConsumer.setInnerGestureListener(mGestureListener);

        mInputMethodShowHelper = ViewUtils.InputMethodShowHelper.
                assistActivity(getActivity(), new ViewUtils.InputMethodShowHelper.OnInputMethodChangeListener() {
            @Override
            public void onInputMethodChange(boolean isShown) {
                // In landscape the keyboard leaves the top block and music control alone. In
                // portrait both are hidden while the keyboard is shown and restored when it
                // closes.
                if (mRoomContext.mIsLandscape) return;
                View top = getViewById(R.id.top_block);
                View music = getViewById(R.id.music_control_view);

                if (top != null) {
                    top.setVisibility(isShown ? View.GONE : View.VISIBLE);
                    LogUtil.i(TAG, "mInputMethodShowHelper top view visible is: " + top.getVisibility());
                }

                if (music != null) {
                    music.setVisibility(isShown ? View.GONE : View.VISIBLE);
                    LogUtil.i(TAG, "mInputMethodShowHelper music view visible is: " + music.getVisibility());
                }
            }
        });

        mShowScreen = getViewById(R.id.show_screen);
        // The show-screen button, whose click brings the controls back, is only set up in plugin
        // mode. Its background depends on which host plugin is running.
        if (mShowScreen != null && AppConfig.isPluginMode()) {
            if (AppConfig.isNewsPlugin()) {
                mShowScreen.setBackgroundResource(R.drawable.news_clean_forbid);
            }
            else if (AppConfig.isKuaibaoPlugin()) {
                mShowScreen.setBackgroundResource(R.drawable.bg_btn_room_show_screen_kuaibao);
            }
            else {
                mShowScreen.setBackgroundResource(R.drawable.bg_btn_room_show_screen);
            }
            mShowScreen.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    showCtrls(true, true);

                    if (mNotifer != null) {
                        mNotifer.onHonorGiftShow();
                    }
                }
            });
        }

        mEventor.addOnEvent(new OnEvent<CleanScreenEvent>() {
            @Override
            public void onRecv(CleanScreenEvent cleanScreenEvent) {
                if (cleanScreenEvent instanceof CleanScreenEvent) {
                    // clean true hides the controls with animation, and false shows them.
                    showCtrls(!cleanScreenEvent.clean, true);
                }
            }
        });
    }

    /**
     * Picks the dialog text by link-mic state, checked in order: an active link-mic connection,
     * then an across-room link-mic switch, then the plain close message. All three use the
     * anchorclose tag, so confirming ends the live through onCloseRoom.
     */
    public void exitAnchorRoom()
    {
        LogUtil.i(TAG, "exitAnchorRoomByBtn");
        if(mRoomContext.mRoomContextNew != null && mRoomContext.mRoomContextNew.mIsLinkMicConnect.get())
        {
            showConfirmDialog(R.string.anchor_close_linkmic_dialog_message, "anchorclose");
         } else if (mRoomContext.mRoomContextNew != null && mRoomContext.mRoomContextNew.mAcrossIsLinkMicSwitchOn) {
            showConfirmDialog(R.string.anchor_across_close_linkmic_dialog_message, "anchorclose");
        }
        else
        {
            showConfirmDialog(R.string.anchor_close_dialog_message, "anchorclose");
        }
    }

    @Override
    public void unInit()
    {
        // Releases what init set up. mRoomGestureConsumer is dereferenced without a check, so
        // unInit expects init to have passed its null-RoomContext check.
        if(mInputMethodShowHelper != null){
            mInputMethodShowHelper.clear(getActivity());
            mInputMethodShowHelper = null;
        }
        if(mBtnClose != null)
        {
            mBtnClose.setOnClickListener(null);
            mBtnClose = null;
        }
        mNotifer = null;
        mRoomGestureConsumer.setInnerGestureListener(null);
        mRoomGestureConsumer = null;
        super.unInit();
    }

    @Override
    public boolean onBackPressed()
    {
        LogUtil.i(TAG, "onBackPressed");
        if(mRoomContext != null)
        {
            // In landscape the back key is consumed without closing anything.
            if(mRoomContext.mIsLandscape)
            {
                return true;
            }
        }
        // Otherwise back follows the close-button choice without the guide and follow-guide steps.
        // With no RoomContext it falls through to a direct close notification. Every path returns
        // true.
        if(mRoomContext != null && mRoomContext.isSelfLive())
        {
            exitAnchorRoom();
            return true;
        }
        else if(mRoomContext != null && !mRoomContext.isSelfLive())
        {
            if(mRoomContext.mRoomContextNew != null && mRoomContext.mRoomContextNew.mIsSelfLinkMic)
            {
                showConfirmDialog(R.string.user_close_dialog_message, "userclose");
            }
            else
            {
                if (mNotifer != null)
                {
                    mNotifer.onTouchedCloseRoom();
                }
            }
        }
        else
        {
            if (mNotifer != null)
            {
                mNotifer.onTouchedCloseRoom();
            }
        }
        return true;
    }

    /**
     * bShow picks the direction and bAni picks animated or immediate. An animated show hides the
     * show-screen button and returns early if the container is already visible, which skips
     * bringToFront and the notifier. An animated hide makes the container INVISIBLE when the
     * animation starts, and in plugin mode outside landscape it shows the show-screen button.
     */
    public void showCtrls(boolean bShow, boolean bAni)
    {
        if(mAllCtrlContainer == null)
            return;
        if(bAni)
        {
            if(bShow)
            {
                if (mShowScreen != null) {
                    mShowScreen.setVisibility(View.GONE);
                }
                if (mAllCtrlContainer.getVisibility() == View.VISIBLE) {
                    return;
                }
                // Plugin builds fade and others slide from the right, over 300 ms. Visibility is
                // set in onStart, so the container is visible while it animates in.
                AnimationRunner.create(BasicUtils.isRunningPlugin() ? AnimatorCallback.FadeIn : AnimatorCallback.SlideInRight).setDuration(300L).onStart(new AnimationRunner.AnimatorAction()
                {
                    @Override
                    public void call(Animator animator)
                    {
                        mAllCtrlContainer.setVisibility(View.VISIBLE);
                    }
                }).playOn(mAllCtrlContainer);
            }
            else
            {
                AnimationRunner.create(BasicUtils.isRunningPlugin() ? AnimatorCallback.FadeOut : AnimatorCallback.SlideOutRight).setDuration(300L).onStart(new AnimationRunner.AnimatorAction()
                {
                    @Override
                    public void call(Animator animator)
                    {
                        mAllCtrlContainer.setVisibility(View.INVISIBLE);
                        if (mShowScreen != null) {
                            mShowScreen.setVisibility(View.GONE);
                        }
                        if (mShowScreen != null && AppConfig.isPluginMode() && mRoomContext != null && !mRoomContext.isLandscapeState) {
                            mShowScreen.setVisibility(View.VISIBLE);
                        }
                    }
                }).onEnd(new AnimationRunner.AnimatorAction()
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
            // Without animation the container switches at once, with no early return for an
            // already visible container.
            mAllCtrlContainer.setVisibility(bShow ? View.VISIBLE : View.INVISIBLE);
        }

        if(bShow)
        {
            // Showing raises the container above its siblings and makes the top block visible
            // again, for example after the keyboard handler set it GONE.
            mAllCtrlContainer.bringToFront();
            mAllCtrlContainer.requestLayout();
            View viewById = getViewById(R.id.top_block);
            if (viewById != null && viewById.getVisibility() != View.VISIBLE) {
                viewById.setVisibility(View.VISIBLE);
            }
        }

        if(mNotifer != null)
        {
            // The notifier hears every call that gets past the early returns, repeated hides
            // included.
            mNotifer.onCtrlsShow(bShow);
        }
    }

    public void hideCloseBtn()
    {
        // Both close-button toggles rely on init having found the button; they do not check for
        // null.
        mBtnClose.setVisibility(View.INVISIBLE);
    }

    public void showCloseBtn()
    {
        mBtnClose.setVisibility(View.VISIBLE);
    }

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

    public void showRoomBkg()
    {
    }

    private RoomGestureConsumer.InnerGestureListener mGestureListener=new RoomGestureConsumer.InnerGestureListener()
    {

        @Override
        public void showCtrl(boolean b) {
            // Gesture toggles are ignored in landscape and in the anchor's own live room.
            if (mRoomContext.mIsLandscape) {
                return;
            }
            if (mRoomContext != null && mRoomContext.isSelfLive()) {
                return;
            }
            showCtrls(b, true);
        }

        @Override
        public void onGiveOneHeart() {

        }

        @Override
        public void setCustomAnimateViewVisible(int visible) {

        }
    };

    public void onMediaTouch(MotionEvent ev)
    {
        // Touches on the media area go to the gesture consumer, which can call showCtrl above.
        mRoomGestureConsumer.onTouchEvent(ev);
    }


    /**
     * The tag is also the fragment tag, so a request made while a dialog with that tag exists is
     * dropped. It also selects the confirm action: anchorclose ends the live and sends a report,
     * and any other tag calls onTouchedCloseRoom. Cancel only dismisses the dialog.
     */
    private void showConfirmDialog(final int messageRid, final String tag)
    {
        FragmentManager fm = getFragmentManager();
        // Without a FragmentManager neither a dialog nor a close happens.
        if (fm == null) {
            return;
        }

        Fragment frag = fm.findFragmentByTag(tag);
        if (frag!=null)
        {
            return;
        }

        DialogUtil.createDialog(getActivity(), null, getActivityContext().getString(messageRid),
                getActivityContext().getString(R.string.buttonCancel),
                getActivityContext().getString(R.string.buttonOK),
                new CustomizedDialog.OnDialogBtnClickListener()
                {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn type)
                    {
                        if(dialog != null)
                        {
                            dialog.dismiss();
                        }
                    }
                }, new CustomizedDialog.OnDialogBtnClickListener() {

                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn type) {
                        if (tag == "anchorclose") {
                            LogUtil.i("RoomFlow", "user close room from click, roomId="
                                    + (mRoomContext != null ? mRoomContext.getMainRoomId() : 0L));

                            if (mNotifer != null) {
                                mNotifer.onCloseRoom();
                            }

                            // Anchor labels are joined with semicolons, so labels A, B and C give
                            // "A;B;C", and no labels give an empty string.
                            String obj2 = "";
                            if (mRoomContext.mRoomContextNew != null) {
                                int size = mRoomContext.mRoomContextNew.mAnchorLables.size();
                                for (int i = 0; i < size; i++) {
                                    obj2 += mRoomContext.mRoomContextNew.mAnchorLables.get(i);
                                    if (i < size - 1) {
                                        obj2 += ";";
                                    }
                                }
                            }
                            // timelong is whole seconds since mAnchorOnStartTime, computed by
                            // integer division, so 95,400 ms elapsed reports 95.
                            new ReportTask().setModule("anchor_off").setAction("click").addKeyValue("anchor",
                                    mRoomContext != null ? mRoomContext.getAnchorUin() : 0L).addKeyValue("roomid",
                                    mRoomContext != null ? mRoomContext.getMainRoomId() : 0L).addKeyValue("timelong",
                                    mRoomContext != null ? ((System.currentTimeMillis() - mRoomContext.mAnchorOnStartTime) / 1000) : 0L).
                                    addKeyValue("obj2", obj2).addKeyValue("obj3", mRoomContext.mLiveType).send();
                        } else {
                            if (mNotifer != null) {
                                mNotifer.onTouchedCloseRoom();
                            }
                        }
                    }
                }).show(getActivity().getFragmentManager(), tag);
    }

    /**
     * Callbacks to the owner. onTouchedCloseRoom is called for a non-anchor close, onCloseRoom
     * after the anchor confirms, onCtrlsShow after each showCtrls that passes the early returns,
     * and onHonorGiftShow after a show-screen tap.
     */
    public static interface OnLogicNotifer
    {
        public void onTouchedCloseRoom();
        public void onCloseRoom();
        public void onCtrlsShow(boolean bShow);
        public void onHonorGiftShow();
    }

    public void onEnterRoom() {
      // Passes the current RoomContext to the GuideManager singleton that the close button
      // consults.
      GuideManager.getGuideManager().setRoomContext(mRoomContext);
    }
}
