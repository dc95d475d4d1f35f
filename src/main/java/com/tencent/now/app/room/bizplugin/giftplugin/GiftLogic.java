/*
 * Runs the gift features of a live room. init loads the link-mic gift config, fetches recharge
 * info for the room and anchor into mRechargeInfo, sets up a gesture consumer and subscribes to
 * web recharge success. If the room was opened with a present id, it also opens the gift dialog
 * after 300 ms. initWithDataProxy builds the gift animation controller and must run before
 * hideGiftAnimationController, setCustomizedGiftShowViewVisibility or onScreenOriChange, which use
 * it without a null check. Both showGiftDialog variants open at most one GiftDialog, tagged
 * "gift_dialog", and hide the chat list and bottom bar while it shows. unInit releases the
 * controller, helper, gesture listener, posted tasks and subscription.
 */
package com.tencent.now.app.room.bizplugin.giftplugin;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.module.roomlist.WebRechargeSuccessEvent;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.charge.RechargeHelper;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.room.helper.GiftDataProxy;
import com.tencent.now.app.videoroom.GiftDialog;
import com.tencent.now.app.videoroom.LinkMicGiftConfigs;
import com.tencent.now.app.videoroom.gesture.RoomGestureConsumer;
import com.tencent.now.app.videoroom.gesture.RoomGestureConsumerFactory;
import com.tencent.now.app.videoroom.logic.CleanScreenEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.logic.ShowGiftAnimationController;
import com.tencent.now.app.videoroom.widget.ComboGiftAimationCtrl;
import com.tencent.now.app.videoroom.widget.CustomizedGiftShowView;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.room.R;

/**
 * Being HandlerKeyable lets this object act as the key for posted UI tasks, so unInit can clear
 * them all at once.
 */
public class GiftLogic extends BaseRoomLogic implements ThreadCenter.HandlerKeyable {
    private GiftDataProxy mGiftDataProxy;
    private RechargeHelper mRechargeHelper = new RechargeHelper();
    private View chatListView;
    private View bottomOperBarView;

    public void setOnGiftDialogStateListener(OnGiftDialogStateListener
                                                     onGiftDialogStateListener) {
        this.onGiftDialogStateListener = onGiftDialogStateListener;
    }

    private OnGiftDialogStateListener onGiftDialogStateListener;

    /**
     * One object is handed to every dialog; the recharge listener overwrites its fields in place
     * when new info arrives.
     */
    private RechargeHelper.RechargeInfo mRechargeInfo = new RechargeHelper.RechargeInfo();

    public interface OnGiftDialogStateListener {
        void onShow(boolean isFullScreen);

        void onHide();
    }

    private ShowGiftAnimationController mShowGiftAnimationController;

    private RoomGestureConsumer mRoomGestureConsumer;

    /**
     * Relays gesture callbacks; only showCtrl does anything here.
     */
    private RoomGestureConsumer.InnerGestureListener mGestureListener =
            new RoomGestureConsumer.InnerGestureListener() {
                @Override
                public void onGiveOneHeart() {

                }

                @Override
                public void showCtrl(boolean state) {
                    LogUtil.e("giftPlugin", "state= " + state);
                    // Controls are toggled only for viewers, not while the user broadcasts the
                    // room themselves.
                    if (mRoomContext != null && !mRoomContext.isSelfLive()) {
                        showCtrls(state);
                    }
                }

                @Override
                public void setCustomAnimateViewVisible(int visible) {

                }
            };

    @Override
    public void init(Context context, RoomContext roomContext) {
        // Without a room context nothing is set up, not even the base class.
        if (roomContext == null || roomContext.mRoomContextNew == null) {
            return;
        }
        super.init(context, roomContext);

        AppRuntime.getComponent(LinkMicGiftConfigs.class).updateGiftConfig();

        chatListView = getViewById(R.id.lv_chat_msg);
        bottomOperBarView = getViewById(R.id.bottom_operate_bar);
        mRechargeHelper.setPayInfoChangeListener(new RechargeHelper.IPayInfoChangeListener() {
            @Override
            public void onChanged(RechargeHelper.RechargeInfo rechargeInfo) {
                // A null update is ignored, so the last known type and jump URL are kept.
                if (rechargeInfo != null) {
                    mRechargeInfo.type = rechargeInfo.type;
                    mRechargeInfo.jumpUrl = rechargeInfo.jumpUrl;
                }
            }
        });

        mRechargeHelper.fetchRechargeInfo(mRoomContext.getMainRoomId(), mRoomContext.getAnchorUin());
        // Integer.MIN_VALUE is passed as the default select type. The task is keyed by this
        // object, so unInit cancels it if the logic is torn down within 300 ms.
        if (roomContext.mPresentId > 0) {
            ThreadCenter.postDelayedUITask(this, new Runnable() {
                @Override
                public void run() {
                    showGiftDialog(roomContext.mPresentId, Integer.MIN_VALUE);
                }
            }, 300);
        }

        // A new consumer is made per init; onMediaTouch feeds it touches and unInit detaches the
        // listener.
        mRoomGestureConsumer = RoomGestureConsumerFactory.createGestureConsumer(getActivityContext(), null);

        mRoomGestureConsumer.enablePermission(2);
        mRoomGestureConsumer.setInnerGestureListener(mGestureListener);

        mEventor.addOnEvent(new OnEvent<CleanScreenEvent>() {
            @Override
            public void onRecv(CleanScreenEvent evt) {
                if (evt instanceof CleanScreenEvent) {
                }
            }
        });

        // Paired with the unsubscribe in unInit; the subscriber is a field so the same instance is
        // removed.
        NotificationCenter.defaultCenter().subscriber(WebRechargeSuccessEvent.class, mWebRechargeSuccessEvent);

    }

    @Override
    public void unInit() {
        super.unInit();
        if (mShowGiftAnimationController != null) {
            mShowGiftAnimationController.unInit();
        }
        if (mRechargeHelper != null) {
            mRechargeHelper.uninit();
        }

        if (mRoomGestureConsumer != null) {
            mRoomGestureConsumer.setInnerGestureListener(null);
            mRoomGestureConsumer = null;
        }

        // Cancels the delayed gift-dialog task if it has not run yet.
        ThreadCenter.clear(this);

        NotificationCenter.defaultCenter().unsubscribe(WebRechargeSuccessEvent.class, mWebRechargeSuccessEvent);

    }

    public void initWithDataProxy(GiftDataProxy dataProxy) {
        this.mGiftDataProxy = dataProxy;
        // 礼物合并等动画类
        mShowGiftAnimationController = new ShowGiftAnimationController();
        mShowGiftAnimationController.setPlayView((CustomizedGiftShowView) getViewById(R.id.custom_gift_show_view));
        mShowGiftAnimationController.init((FrameLayout) getViewById(R.id.rich_gift_show_view),
                (ComboGiftAimationCtrl) getViewById(R.id.combo_gift_animation_top),
                (ComboGiftAimationCtrl) getViewById(R.id.combo_gift_animation_bottom),
                this.mGiftDataProxy, mRoomContext);
    }

    /**
     * 选择礼物送出礼物
     */

    public void showGiftDialog(long selectedGiftId, int defaultSelectGiftType) {
        // The user's own live room never gets this dialog.
        if (getActivity() == null || mRoomContext.isSelfLive()) {
            return;
        }
        // An existing dialog with the tag makes this a no-op, so repeated taps cannot stack
        // dialogs.
        Fragment proFragment = getActivity().getFragmentManager().findFragmentByTag("gift_dialog");
        if (proFragment != null) {
            return;
        }

        GiftDialog dialog = GiftDialog.newInstance();
        dialog.setRoomContext(mRoomContext);
        dialog.setGiftDataProxy(mGiftDataProxy);
        dialog.setSelectedGiftId(selectedGiftId);
        dialog.setRechargeInfo(mRechargeInfo);
        dialog.setDefaultSelectGiftType(defaultSelectGiftType);

        dialog.setOnGiftDialogStateListener(new OnGiftDialogStateListener() {
            @Override
            public void onShow(boolean isFullScreen) {

                // isFullScreen is not used; both views are hidden in every case.
                if (chatListView != null) {
                    chatListView.setVisibility(View.GONE);
                }
                if (bottomOperBarView != null) {
                    bottomOperBarView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onHide() {
                if (chatListView != null) {
                    chatListView.setVisibility(View.VISIBLE);
                }
                if (bottomOperBarView != null) {
                    bottomOperBarView.setVisibility(View.VISIBLE);
                }

            }

        });
        // Dismiss restores the views again and then forwards onHide to the outer listener, the
        // only call this class makes on that listener.
        dialog.setOnDismissListener(new BaseDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (chatListView != null) {
                    chatListView.setVisibility(View.VISIBLE);
                }
                if (bottomOperBarView != null) {
                    bottomOperBarView.setVisibility(View.VISIBLE);
                }
                if (onGiftDialogStateListener != null) {
                    onGiftDialogStateListener.onHide();
                }

            }
        });

        dialog.show(getActivity().getFragmentManager(), "gift_dialog");
    }

    public void showGiftDialog(Bundle bundle) {
        // Unlike the other variant, this one lets the user's own room open the dialog when it is a
        // KSONG room.
        if (getActivity() == null || (mRoomContext.isSelfLive() && mRoomContext.mRoomType != RoomContext.ROOM_TYPE_KSONG) ){
            return;
        }
        Fragment proFragment = getActivity().getFragmentManager().findFragmentByTag("gift_dialog");
        if (proFragment != null) {
            return;
        }

        // A null bundle opens nothing, and the check runs only after the tag check.
        if (bundle == null) {
            return;
        }

        GiftDialog dialog = GiftDialog.newInstance();
        dialog.setRoomContext(mRoomContext);
        dialog.setGiftDataProxy(mGiftDataProxy);
        // The same value as Integer.MIN_VALUE, widened to long; no default select type is set in
        // this variant.
        dialog.setSelectedGiftId(-2147483648L);
        dialog.setRechargeInfo(mRechargeInfo);

        // 在之前逻辑上增加一个类型的bundle
        Bundle newbundle = new Bundle(bundle);
        newbundle.putBoolean("link_mic_topic_question_show", bundle.getBoolean(
                "link_mic_topic_question_show", false));
        // 设置传入的参数
        dialog.setArguments(newbundle);

        dialog.setOnGiftDialogStateListener(new OnGiftDialogStateListener() {
            @Override
            public void onShow(boolean isFullScreen) {
                if (chatListView != null) {
                    chatListView.setVisibility(View.GONE);
                }
                if (bottomOperBarView != null) {
                    bottomOperBarView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onHide() {
                if (chatListView != null) {
                    chatListView.setVisibility(View.VISIBLE);
                }
                if (bottomOperBarView != null) {
                    bottomOperBarView.setVisibility(View.VISIBLE);
                }
            }
        });
        dialog.setOnDismissListener(new BaseDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (chatListView != null) {
                    chatListView.setVisibility(View.VISIBLE);
                }
                if (bottomOperBarView != null) {
                    bottomOperBarView.setVisibility(View.VISIBLE);
                }

                if (onGiftDialogStateListener != null) {
                    onGiftDialogStateListener.onHide();
                }
            }
        });
        dialog.show(getActivity().getFragmentManager(), "gift_dialog");
    }


    public ShowGiftAnimationController getShowGiftAnimationController() {
        return mShowGiftAnimationController;
    }

    public void hideGiftAnimationController() {
        // Needs the controller from initWithDataProxy.
        mShowGiftAnimationController.setCustomizedGiftShowViewVisibility(View.GONE);
    }

    public void setCustomizedGiftShowViewVisibility(int visible) {
        mShowGiftAnimationController.setCustomizedGiftShowViewVisibility(visible);
    }

    public void setAllGiftViewVisible(boolean isShow) {

        if (mShowGiftAnimationController != null) {

            if (isShow) {
                mShowGiftAnimationController.showGiftAnimationView();
            } else {
                mShowGiftAnimationController.hideGiftAnimationView();
            }

        }

    }

    /**
     * Controller controls and all gift views are shown or hidden together. Before
     * initWithDataProxy this does nothing.
     */
    public void showCtrls(boolean isShow) {

        if (mShowGiftAnimationController == null) {
            return;
        }

        mShowGiftAnimationController.showCtrls(isShow);

        setAllGiftViewVisible(isShow);

    }

    public void onMediaTouch(MotionEvent event) {
        // The consumer is null after unInit, so late touches are dropped.
        if (mRoomGestureConsumer != null) {
            mRoomGestureConsumer.onTouchEvent(event);
        }
    }

    void onScreenOriChange(boolean isFullScreen) {
        // Needs the controller from initWithDataProxy.
        mShowGiftAnimationController.onScreenOriChange(isFullScreen);
    }

    private Subscriber<WebRechargeSuccessEvent> mWebRechargeSuccessEvent = new Subscriber<WebRechargeSuccessEvent>() {
        @Override
        public void onEvent(WebRechargeSuccessEvent event) {

            // 看点用户充值成功后，未关注主播时弹出关注引导框

            if (NowPluginProxy.isFromKanDian()) {
                // The guide is requested only for users coming from KanDian, when anchor info is
                // known and the anchor is not yet followed.
                if (mRoomContext != null && mRoomContext.getAnchorInfo() != null && !mRoomContext.mIsSubscribAnchor &&
                        mRoomContext.getAnchorInfo() != null) {
                    ExtensionData data = new ExtensionData();
                    data.putObject("activity", getActivity());
                    // Source 107 and a 3000 ms delay are passed as they are to the
                    // kandian_follow_guide extension, along with the current activity.
                    data.putInt("source", 107);
                    data.putLong("delayTime", 3000);
                    ExtensionCenter.callExtension("kandian_follow_guide", data);
                }
            }

        }
    };

}
