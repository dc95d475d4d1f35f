/*
 * Shows the live room anchor's avatar, name and viewer count, plus a follow button that can give
 * way to a fan-group button inside a clipped container whose width is animated between 0 and 58dp.
 * init binds the Activity and RoomContext, registers NotificationCenter subscribers and asks
 * AnchorService for the follow state. unInit undoes this and must run before init can bind again.
 * Follow results arrive as QueryAnchorSubscriberEvent or AnchorSubscribeEvent and set
 * mIsSubscribed and mSubsribeState. A subscribed result starts a fan-group query, and its callback
 * combines mIsSelfLive, mHasFans, mIsFansMember and mIsFansExpire to decide whether the follow
 * button slides out and the fan button slides in, or the container collapses.
 */
package com.tencent.now.app.videoroom.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.beacon.IBeaconService;
import com.tencent.beacon.Param;
import com.tencent.common_interface.AppParam;
import com.tencent.common_interface.bizpluginproxy.NowBizPluginProxyManager;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.falco.framework.Falco;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.module.room.AnchorService;
import com.tencent.hy.module.room.AnchorSubscriClickEvent;
import com.tencent.hy.module.room.AnchorSubscribeEvent;
import com.tencent.hy.module.room.QueryAnchorSubscriberEvent;
import com.tencent.litelive.module.ApkDownload.ApkDownloadMgr;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.avatar.ColorfulAvatarView;
import com.tencent.now.app.userinfomation.logic.UserInformationHelper;
import com.tencent.now.app.userinfomation.miniusercrad.CommonMiniUserDialogHandle;
import com.tencent.now.app.userverify.PhoneCertificationMgr;
import com.tencent.now.app.userverify.PhoneCertificationText;
import com.tencent.now.app.videoroom.guide.follow.GuideFollowController;
import com.tencent.now.app.videoroom.guide.follow.OnFollowPopupAction;
import com.tencent.now.app.videoroom.logic.FansGroupController;
import com.tencent.now.app.videoroom.logic.FansGroupEvent;
import com.tencent.now.app.videoroom.logic.PersonalDataManager;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.dialog.CustomizedDialog;
import com.tencent.now.framework.dialog.DialogUtil;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.RoomReportMgr;
import com.tencent.now.widget.ClipLinearLayout;
import com.tencent.room.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Implements HandlerKeyable so that delayed UI tasks posted with this instance as key, such as the
 * second stage of showFollowAni, are cancelled by ThreadCenter.clear(this) in unInit. Also passes
 * itself to GuideFollowController as the popup callback target.
 */
public class AnchorInfoCtrl extends FrameLayout implements ThreadCenter.HandlerKeyable, OnFollowPopupAction {
    private static final String TAG = "AnchorInfoCtrl";
    private View mRootView;
    private ColorfulAvatarView mAvatar;
    private TextView mRoomType;
    private TextView mUserNum;
    private Button mFollowBtn;
    /**
     * A value of 0 means no anchor is bound. init refuses to run while this is non-zero, unInit
     * resets it to 0, and setOfficalAnchorUin overwrites it directly. Every event handler compares
     * incoming uins against this field.
     */
    private long mAnchorUin = 0L;
    private Activity mActivity;
    private RoomContext mRoomContext;
    private static final int STATE_INIT = -1;
    private static final int STATE_OK = 0;
    /**
     * Stays STATE_INIT until the first successful follow query for the current anchor arrives, and
     * setOfficalAnchorUin resets it. The fan-group display conditions require STATE_OK for viewers
     * who are not the anchor.
     */
    private int mSubsribeState = STATE_INIT;
    /**
     * Set to STATE_OK when fan-group info arrives and reset by setOfficalAnchorUin. In this class
     * it is otherwise only logged.
     */
    private int mFansState = STATE_INIT;
    private Button mFansBtn;
    private ImageView mSucImg;
    private ClipLinearLayout mClipLayout;
    /**
     * Pixel width of 58dp, used as the target width when the clip layout is widened or collapsed.
     * For example, at density 3.0 this is 174px.
     */
    private int mBtnWidth;
    private GuideFollowController mGuideFollowController;
    private boolean mHasFans = false;
    private boolean mIsFansMember = false;
    private boolean mIsSubscribed = false;
    /**
     * Defaults to true, so an unknown or unqueried membership never counts as an active membership
     * in the display conditions.
     */
    private boolean mIsFansExpire = true;
    private boolean mIsSelfLive;
    private boolean mIsAnchorOwnFansGroup = false;
    /**
     * Set by a follow tap. onSubscriHandle clears it and returns early on the next successful
     * subscribe it handles, so that tap does not also trigger the fan-button transition there.
     */
    private boolean mClickFromFollowBt = false;
    private FansGroupController mFansGroupController;
    /**
     * When true, taps on the anchor area are ignored and no mini user card opens.
     */
    private boolean mIsShowinLandscape;
    public AnchorSubscribeEvent mEvent;

    private LottieAnimationView mAdmVoiceAnim;

    private static final int NO_EXPIRED = 0;
    private static final int IS_EXPIRED = 1;
    private static final int NOT_MEMBER = 2;
    /**
     * Fan group name from the latest fan-group query. It becomes the fan button label once
     * membership is active or the anchor is watching their own room.
     */
    private String groupName;
    private RoomContext.OnRoomContextListener mRoomContextListener = new RoomContext.OnRoomContextListener() {
        @Override
        public void onUserRecv(List<User> users) {
            if (mRoomContext == null) {
                LogUtil.e(TAG, "mRoomContextListener mRoomContext null return");
                return;
            }
            if (users == null) {
                LogUtil.e(TAG, "mRoomContextListener users null return ");
                return;
            }
            for (User user : users) {
                if (user == null) {
                    continue;
                }
                long uin = mRoomContext.getAnchorUin();
                // In official rooms the displayed anchor is the one set through
                // setOfficalAnchorUin, not RoomContext's own anchor, so matching uses mAnchorUin.
                if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_OFFICIAL) {
                    uin = mAnchorUin;
                }
                if (user.getUin() != uin) {
                    continue;
                }
                mRoomContext.getAnchorInfo().headTimestamp = user.getTimestamp();
                mRoomContext.getAnchorInfo().name = user.getName();
                mRoomContext.getAnchorInfo().vipInfo = user.getVipInfo();
                updateAnchor(user);
                if (user.getName() == null || user.getName().isEmpty()) {
                    LogUtil.i(TAG, "mRoomContextListener set anchor name: null ");
                } else {
                    mRoomType.setText(user.getName());

                    LogUtil.i(TAG, "mRoomContextListener set anchor name: " + user.getName());
                }
                break;
            }
        }
    };

    /**
     * Each constructor calls initWidget, so every view field is bound before any public method can
     * run.
     */
    public AnchorInfoCtrl(Context context) {
        super(context);
        initWidget(context);
    }

    public AnchorInfoCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public AnchorInfoCtrl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWidget(context);
    }

    /**
     * Handles a subscribe outcome for the bound anchor. On a successful subscribe it marks the
     * anchor followed, consumes a pending follow-tap flag, and stops if the fan button is already
     * shown. Otherwise it either runs the follow-to-fan transition and reports it, or collapses
     * the follow button.
     */
    private void onSubscriHandle(AnchorSubscribeEvent event) {
        // 判断是否是自己订阅成功
        LogUtil.e(TAG, " onSubscriHandle");
        if (event == null || mFollowBtn == null) {
            return;
        }
        if (event.result == 0 && mAnchorUin == event.uin) {
            // The subscribed branch also requires mFansBtn. An unsubscribe result does nothing
            // here.
            if (event.subscribe && mFansBtn != null) {
                mIsSubscribed = true;
                if (mClickFromFollowBt) {
                    mClickFromFollowBt = false;
                    return;
                }
                if (mFansBtn.getVisibility() == View.VISIBLE) {
                    // 粉丝团按钮已经显示
                    return;
                }
                // 显示按钮
                if ((mHasFans && mIsFansMember && !mIsFansExpire)
                        || (mIsSelfLive && mHasFans)) {
                    mFansBtn.setText(groupName);
                }
                // Example for a viewer: state OK, has group, member but expired gives (!member ||
                // active) = false, so the follow button collapses instead. A non-member with a
                // group passes, and the button invites joining.
                if ((mIsSelfLive && mHasFans)
                        || (mSubsribeState == STATE_OK && mHasFans
                        && (!mIsFansMember || (mIsFansMember && !mIsFansExpire)))) {
                    showFollowAni();
                    new ReportTask().setModule("fans_group").setAction("button_show").addKeyValue("obj1", mAnchorUin).send();
                } else {
                    if (mFollowBtn.getVisibility() == View.VISIBLE) {
                        // 隐藏加号按钮
                        hideAnimator(mFollowBtn, mBtnWidth);
                    }
                }
            }
        } else if (event.result == -40075 && mActivity != null && BasicUtils.isRunningPlugin()) {
            DialogUtil.createOneBtnDialog(getContext(), null,
                    "你已达到了每日关注上限（20位），明天再来关注主播吧！", "我知道了",
                    new CustomizedDialog.OnDialogBtnClickListener() {
                        @Override
                        public void onClick(Dialog dialog, CustomizedDialog.DialogBtn which) { }
                    }
            ).show(mActivity.getFragmentManager(), "room_error_dialog");
        }
    }

    /**
     * 从服务器查询，主播的粉丝团状态
     */
    private void requestAnchorFansGroupStatus() {
        // Creates a new controller on each call, replacing the previous one. The listener is set
        // before the fetch so the result reaches mQueryFansGroupListener, and unInit detaches the
        // listener from the latest controller.
        mFansGroupController = new FansGroupController();
        mFansGroupController.setQueryFansGroupListener(mQueryFansGroupListener);
        mFansGroupController.fetchFansGroupInfo(mRoomContext, mAnchorUin);
    }

    /**
     * 粉丝团状态查询结果
     */
    private FansGroupController.QueryFansGroupListener mQueryFansGroupListener = new FansGroupController.QueryFansGroupListener() {
        @Override
        public void onGetFansGroupInfo(boolean hasFans, int isMember, int isExpire, String fansGroupName) {
            mHasFans = hasFans;
            mIsFansMember = isMember == 1;
            mIsFansExpire = isExpire == 1;
            groupName = fansGroupName;
            mFansState = STATE_OK;
            Log.e("AnchorInfoCtrl", "mIsSelfLive= " + mIsSelfLive + " mSubsribeState= " + mSubsribeState
                    + " mHasFans= " + mHasFans + " mIsFansMember= " + mIsFansMember + ", mIsFansExpire is " + mIsFansExpire);
            if (mFansBtn != null) {
                // The clip layout hosts both buttons, so it is made visible before either
                // animation can widen it.
                mClipLayout.setVisibility(View.VISIBLE);
                // 显示粉丝团
                if ((mHasFans && mIsFansMember && !mIsFansExpire)
                        || (mIsSelfLive && mHasFans)) {
                    mFansBtn.setText(fansGroupName);
                }
                // Unlike onSubscriHandle, this also requires mIsSubscribed. The fan button
                // therefore appears for a viewer only after following, or always for the anchor
                // when a group exists.
                if ((mIsSelfLive && mHasFans)
                        || (mSubsribeState == STATE_OK && mIsSubscribed && mHasFans && mFollowBtn != null
                        && (!mIsFansMember
                        || (mIsFansMember && !mIsFansExpire)))) {
                    // If the follow button has already collapsed, only the container is widened
                    // again for the fan button. Otherwise the follow button slides up and the fan
                    // button replaces it.
                    if (mFollowBtn.getVisibility() == GONE) {
                        // 关注按钮已隐藏时，直接显示粉丝团
                        showAnimator(mFansBtn, mBtnWidth, false);
                    } else {
                        // 展示粉丝团和订阅
                        showFollowAni();
                    }
                    new ReportTask().setModule("fans_group").setAction("button_show").addKeyValue("obj1", mAnchorUin).send();
                } else if (mIsSubscribed) {
                    // 隐藏加号按钮
                    hideAnimator(mFollowBtn, mBtnWidth);
                }
            }
        }
    };

    /**
     * 成功加入粉丝团时刷新粉丝团入口
     */
    private Subscriber<FansGroupEvent> mFansGroupSubscriber = new Subscriber<FansGroupEvent>() {
        @Override
        public void onEvent(FansGroupEvent event) {
            // Reacts to a successful join for the bound anchor only while the fan button is
            // visible. It replays the widen-and-bounce, marks membership active and not expired,
            // and relabels the button with the stored group name.
            if (event == null || mFansBtn == null) {
                return;
            }
            LogUtil.i(TAG, "FansGroupEvent event= " + event.isEnterFansGroupSuc);
            if (event.anchorUin == mAnchorUin // 主播id状态一致且加入粉丝团成功
                    && event.isEnterFansGroupSuc
                    && mFansBtn.getVisibility() == VISIBLE && mFansBtn != null) {
                mFansBtn.setVisibility(VISIBLE);
                showAnimator(mFansBtn, mBtnWidth, false);
                mIsFansExpire = false;
                mIsFansMember = true;
                mFansBtn.setText(groupName);
            }
        }
    };

    protected AnchorService getAnchorService() {
        // Looks up the service under the "anchor_service" key. It may return null, and every
        // caller here checks before using it.
        return (AnchorService) ProtocolContext.getInstance().getSystemObject("anchor_service");
    }

    protected Subscriber<QueryAnchorSubscriberEvent> mAnchorQuerySubscribe = new Subscriber<QueryAnchorSubscriberEvent>() {
        @Override
        public void onEvent(QueryAnchorSubscriberEvent event) {
            // Ignores failed results and results for other anchors. It acts only on the first
            // result for this anchor or when the subscribed flag changes, so repeated identical
            // results do not replay animations. Example: INIT with subscribed=false acts, and a
            // second subscribed=false is skipped.
            if (event == null || mFollowBtn == null) {
                return;
            }
            LogUtil.i(TAG, "event.result = " + event.result + " event.uin= " + event.anchorUin + ";mIsShowinLandscape=" + mIsShowinLandscape);

            if (event.result != 0 || mAnchorUin != event.anchorUin) {
                return;
            }
            if (mSubsribeState != STATE_OK || event.subscribed != mIsSubscribed) {
                mSubsribeState = STATE_OK;
                // Mirrors the follow state into the shared RoomContext.
                mRoomContext.mIsSubscribAnchor = event.subscribed;
                if (!event.subscribed) {
                    mIsSubscribed = false;
                    // The follow button is brought back only if it had collapsed. The fan button
                    // is hidden and the container widens with the follow guide popup enabled.
                    if (mFollowBtn.getVisibility() == GONE) {
                        mFansBtn.setVisibility(GONE);
                        mFollowBtn.setVisibility(VISIBLE);
                        LogUtil.i(TAG, "showAnimator followBtn");
                        showAnimator(mFollowBtn, mBtnWidth, true);
                    }
                } else {
                    mIsSubscribed = true;
                    LogUtil.i(TAG, "mFansState= " + mFansState + " mHasFans= " + mHasFans +
                            " mIsFansMember= " + mIsFansMember);
                    // These rooms, or the plugin host checked here, never show fan-group entry, so
                    // following only collapses the button. Other cases first ask the server for
                    // fan-group state.
                    if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_ANSWER || AppConfig.isWeiShiPlugin()) {
                        // 该房间类型或微视插件下不查询粉丝团状态
                        hideAnimator(mFollowBtn, mBtnWidth);
                    } else {
                        // 判断是否展示粉丝团入口，判断条件是关注与粉丝团的状态
                        requestAnchorFansGroupStatus();
                    }
                }
            }
        }
    };

    /**
     * A failed result is passed to onSubscriHandle; otherwise, unlike the query subscriber, this
     * applies event.subscribe directly, with no change check. mEvent keeps the latest event for
     * outside readers.
     */
    protected Subscriber<AnchorSubscribeEvent> mAnchorSubscribe = new Subscriber<AnchorSubscribeEvent>() {
        @Override
        public void onEvent(AnchorSubscribeEvent event) {
            if (event.uin != mAnchorUin) {
                return;
            }
            mEvent = event;
            if (event.result != 0) {
                onSubscriHandle(event);
                return;
            }
            LogUtil.e(TAG, " mAnchorSubscribe ");
            // Reads event.uin before any null check, and a failed result is diverted earlier, so
            // from here event.subscribe is applied as the new follow state.
            mRoomContext.mIsSubscribAnchor = event.subscribe;
            mIsSubscribed = event.subscribe;
            if (!event.subscribe) {
                if (mFollowBtn.getVisibility() == GONE) {
                    mFansBtn.setVisibility(GONE);
                    mFollowBtn.setVisibility(VISIBLE);
                    LogUtil.i(TAG, "showAnimator followBtn");
                    showAnimator(mFollowBtn, mBtnWidth, true);
                }
            } else {
                LogUtil.i(TAG, "mFansState= " + mFansState + " mHasFans= " + mHasFans +
                        " mIsFansMember= " + mIsFansMember);
                if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_ANSWER || AppConfig.isWeiShiPlugin()) {
                    // 该房间类型或微视插件下不查询粉丝团状态
                    hideAnimator(mFollowBtn, mBtnWidth);
                } else {
                    // 判断是否展示粉丝团入口，判断条件是关注与粉丝团的状态
                    requestAnchorFansGroupStatus();
                }
            }
        }
    };

    protected Subscriber<AnchorSubscriClickEvent> mAnchorSubscribeClick = new Subscriber<AnchorSubscriClickEvent>() {
        @Override
        public void onEvent(AnchorSubscriClickEvent event) {
            if (mFollowBtn != null) {
                LogUtil.e(TAG, "follow  mAnchorSubscribeClick ");
                mFollowBtn.performClick();
            }
        }
    };

    private View.OnClickListener mAnchorClicker = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the mini user card for the anchor. Official and dating rooms use mAnchorUin
            // and stop when it is not positive, other rooms use RoomContext's anchor. A card
            // already present under the "mini_user_info_dialog" tag blocks a second one, and a
            // report is sent just before opening.
            if (mActivity != null && mRoomContext.getAnchorInfo() != null) {

                if (mIsShowinLandscape) {
                    return;
                }
                long uin = mRoomContext.getAnchorUin();
                if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_OFFICIAL || mRoomContext.mRoomType == RoomContext.ROOM_TYPE_DATING) {
                    // 这些房间类型使用当前设置的主播 uin
                    uin = mAnchorUin;
                    if (mAnchorUin <= 0) {
                        return;
                    }
                }

                Fragment alreadyOpend = mActivity.getFragmentManager().findFragmentByTag("mini_user_info_dialog");
                if (alreadyOpend != null) {
                    return;
                }
                new ReportTask().setModule(AppConfig.getPluginModule()).setAction("room_card").obj1(1).
                        addKeyValue("anchor", mAnchorUin).addKeyValue("roomid", AppRuntime.getComponent(RoomReportMgr.class).getRoomId()).
                        addKeyValue("source", NowPluginProxy.getFromId()).addKeyValue("referer_id", NowPluginProxy.getFromId()).
                        addKeyValue("userid", AppParam.sGUID).send();
                CommonMiniUserDialogHandle.openMiniUserDialogInCommon(uin, AppConfig.getClientType(), mRoomContext);
            }
        }
    };

    private View.OnClickListener mFollowClicker = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LogUtil.e(TAG, " follow mFollowClicker");
            // Guests get the login prompt and a login-view report, and nothing is subscribed.
            if (AppRuntime.getLoginMgr().isGuestStatus()) {
                NowPluginProxy.notifyNoLogin(1);
                new ReportTask().setModule(AppConfig.getPluginModule()).setAction("login_view").obj2(1).
                        addKeyValue("anchor", AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin()).
                        addKeyValue("roomid", AppRuntime.getComponent(RoomReportMgr.class).getRoomId()).
                        addKeyValue("source", NowPluginProxy.getFromId()).
                        addKeyValue("referer_id", NowPluginProxy.getFromId()).
                        addKeyValue("userid", AppParam.sGUID).send();
                return;
            }

            AnchorService anchorService = getAnchorService();
            if (anchorService == null) {
                return;
            }

            // No anchor is bound, either before init or after unInit or setOfficalAnchorUin(0).
            if (mAnchorUin == 0) {
                return;
            }

            // Subscribing happens only while the follow button is visible. The guide cancel and
            // download guide below still run either way.
            if (mFollowBtn != null && mFollowBtn.getVisibility() == VISIBLE) {
                LogUtil.i(TAG, "mIsFansMember= " + mIsFansMember);

                // Phone-certification restriction blocks following and shows a warning instead.
                if (RuntimeCenter.getComponent(PhoneCertificationMgr.class).isForbidden()) {
                    RuntimeCenter.getComponent(PhoneCertificationMgr.class).showAlertWarning(mActivity, PhoneCertificationText.FOLLOW_TEXT, 2);
                    return;
                }
                mClickFromFollowBt = true;
                int index = -10000;
                // The position value is the room list index only when referer is 1, otherwise it
                // stays -10000.
                if (1 == mRoomContext.mRoomInitArgs.referer) {
                    index = mRoomContext.mRoomInitArgs.index;
                }

                Bundle bundle = new Bundle();
                bundle.putLong("anchor", mAnchorUin);
                bundle.putInt("position", index);
                bundle.putInt("obj1", 0);
                bundle.putInt("referer_id", mRoomContext.mRoomInitArgs.referer);

                if (mFollowBtn != null && mFollowBtn.getContext() != null) {
                    DeviceManager.isScreenPortrait(mFollowBtn.getContext());
                }

                if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_KSONG) {
                    bundle.putLong("roomid", mRoomContext.getMainRoomId());
                    bundle.putInt("res2", 4);
                } else if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_OFFICIAL) {
                    bundle.putLong("roomid", mRoomContext.getMainRoomId());
                    bundle.putInt("res2", 10);
                    bundle.putLong("res6", mRoomContext.mLinkMicUserInfo.uid);
                }
                // Answer rooms hide the follow button at once, because they have no fan-group
                // transition to run later.
                if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_ANSWER) {
                    mFollowBtn.setVisibility(View.GONE);
                }

                // The subscribe result arrives asynchronously as an AnchorSubscribeEvent handled
                // by mAnchorSubscribe.
                anchorService.subscribeAnchor(mAnchorUin,
                        101,
                        mRoomContext.getMainRoomId(),
                        mRoomContext.getSubRoomId());

                // Sends a room click report with the anchor id, main room id and room entry
                // source.
                Param param = new Param();
                param.namedParam.anchorId(mAnchorUin);//主播id
                param.namedParam.roomId(mRoomContext.getMainRoomId());//房间号
                param.namedParam.roomSource(mRoomContext.mRoomInitArgs.roomSource);//直播间入口
                Falco.getService(IBeaconService.class).report("room", "room", "click", param);
            }

            // 取消关注引导弹窗
            if (!AppConfig.isPluginMode() && mGuideFollowController != null) {
                mGuideFollowController.cancelPopup();
            }

            // For this client type with the download guide enabled, outside answer rooms, it shows
            // the download guide through the AV activity proxy. Official and dating rooms pass
            // mAnchorUin, others pass RoomContext's anchor uin. Nothing is shown when no proxy
            // activity exists.
            if ((AppConfig.getClientType() == 406
                    && AppConfig.getShowDownloadGuide()) && mRoomContext.mRoomType != RoomContext.ROOM_TYPE_ANSWER) {
                if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_OFFICIAL || mRoomContext.mRoomType == RoomContext.ROOM_TYPE_DATING) {
                    if (NowBizPluginProxyManager.getInstance().getNowAVProxy().getAvActivityProxy() != null) {
                        ApkDownloadMgr.getkInst().showFollowGuideDialog(NowBizPluginProxyManager.getInstance().getNowAVProxy().getAvActivityProxy().getActivity(),
                                mRoomContext.getMainRoomId(),
                                mRoomContext.getSubRoomId(),
                                mAnchorUin);
                    }
                } else {
                    if (NowBizPluginProxyManager.getInstance().getNowAVProxy().getAvActivityProxy() != null) {
                        ApkDownloadMgr.getkInst().showFollowGuideDialog(NowBizPluginProxyManager.getInstance().getNowAVProxy().getAvActivityProxy().getActivity(),
                                mRoomContext.getMainRoomId(),
                                mRoomContext.getSubRoomId(),
                                mRoomContext.getAnchorUin());
                    }
                }
            }
        }
    };

    /**
     * Subclasses may inflate another layout, but it must contain every id initWidget looks up,
     * because the click listeners are set without null checks.
     */
    protected void initRootView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.live_room_anchor_for_qq, this, true);
    }

    private void initWidget(Context context) {
        initRootView(context);
        mRootView = findViewById(R.id.room_anchor);
        mAvatar = (ColorfulAvatarView) findViewById(R.id.cav_avatar);
        mRoomType = (TextView) findViewById(R.id.txt_roomtype);
        mUserNum = (TextView) findViewById(R.id.txt_usernum);
        mFollowBtn = (Button) findViewById(R.id.live_follow);

        // Two plugin hosts get their own follow button background, others keep the layout default.
        if (AppConfig.isKuaibaoPlugin()) {
            mFollowBtn.setBackgroundResource(R.drawable.live_subscribe_btn_bg_for_kuaibao);
        } else if (AppConfig.isWeiShiPlugin()) {
            mFollowBtn.setBackgroundResource(R.drawable.live_subscribe_btn_bg_for_weishi);
        }

        mBtnWidth = DeviceManager.dip2px(context, 58);

        mFansBtn = (Button) findViewById(R.id.live_fans);
        mSucImg = (ImageView) findViewById(R.id.live_ok);
        mClipLayout = (ClipLinearLayout) findViewById(R.id.clip_layout);

        mRoomType.setOnClickListener(mAnchorClicker);
        mAvatar.setOnClickListener(mAnchorClicker);
        mUserNum.setOnClickListener(mAnchorClicker);
        mRootView.setOnClickListener(mAnchorClicker);
        mFollowBtn.setOnClickListener(mFollowClicker);

        mAdmVoiceAnim = (LottieAnimationView) findViewById(R.id.adm_voice_anim_anchor);
        // Lottie setup happens only outside plugin mode, where the view starts hidden and loops
        // from progress 0. The start listener makes it visible whenever playback begins.
        if (!AppConfig.isPluginMode()) {
            mAdmVoiceAnim.setImageAssetsFolder("apng/");
            mAdmVoiceAnim.setAnimation("data.json");
            mAdmVoiceAnim.setProgress(0);
            mAdmVoiceAnim.setVisibility(GONE);
            mAdmVoiceAnim.loop(true);
            mAdmVoiceAnim.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (mAdmVoiceAnim != null) {
                        mAdmVoiceAnim.setVisibility(VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * 设置AnchorInfoCtrl根布局的背景
     *
     * @param resId
     */
    public void setRootViewBackground(int resId) {
        if (null != mRootView) {
            mRootView.setBackgroundResource(resId);
        }
    }

    /**
     * Switches the displayed anchor, for example in official rooms. It resets all follow and fan
     * state and hides both buttons and the container. It queries follow status only for a positive
     * uin that is not the logged-in user. Uin 0 refreshes the name and avatar from RoomContext,
     * and a negative uin does neither.
     */
    public void setOfficalAnchorUin(long anchorUin) {
        mAnchorUin = anchorUin;
        mClipLayout.setVisibility(GONE);
        mSubsribeState = STATE_INIT;
        mFansState = STATE_INIT;
        mHasFans = false;
        mIsFansMember = false;
        mIsSubscribed = false;
        mIsFansExpire = true;
        mFansBtn.setVisibility(GONE);
        mFollowBtn.setVisibility(GONE);
        if (mAnchorUin > 0 && mAnchorUin != AppRuntime.getAccount().getUid()) {
            queryFollowStatus();
        }
        if(mAnchorUin == 0){
            updateAnchorInfo();
        }
    }

    private void updateUserInfo() {
    }

    /**
     * Does nothing without a RoomContext and anchor info. One plugin host fetches the anchor from
     * the server; other builds use RoomContext's cached name and the head URL at size 80.
     */
    protected void updateAnchorInfo() {
        if (mRoomContext == null || mRoomContext.getAnchorInfo() == null) {
            return;
        }
        if (AppConfig.isQZonePlugin()) {
            /*
                QZone上需要去向服务器请求用户信息
             */
            getAnchorInfo();
        } else {
            LogUtil.i(TAG, "updateAnchorInfo set anchor name: "
                    + mRoomContext.getAnchorInfo().name);
            mRoomType.setText(mRoomContext.getAnchorInfo().name);

            String picUrl = mRoomContext.getAnchorInfo().getHeadLogoUrl(80);
            LogUtil.i(TAG, "set anchor headimg: " + picUrl);
            mAvatar.setData(picUrl);
        }
    }

    /**
     * The name is always set, even when null or empty, while the avatar changes only for a
     * non-empty URL.
     */
    public void updateAnchorInfo(String url, String name) {
        mRoomType.setText(name);
        if (!TextUtils.isEmpty(url)) {
            mAvatar.setData(url);
        }
    }

    /**
     * Asks the server for the anchor's user info. The callback ignores non-zero return codes and
     * null lists. mRoomContext is checked inside the loop because unInit may clear it before the
     * reply arrives.
     */
    private void getAnchorInfo() {
        // 向服务器请求主播的用户信息
        if (mRoomContext == null) {
            return;
        }
        UserInformationHelper.getUserInfo(null, new UserInformationHelper.UserInfoListener() {
            @Override
            public void onGetUserInfo(int retCode, List<User> userInfo) {
                if (retCode != 0) {
                    return;
                }
                if (userInfo == null) {
                    return;
                }
                for (User anchor : userInfo) {
                    if (mRoomContext == null) continue;
                    if (anchor == null) continue;
                    if (anchor.getUin() == mRoomContext.getAnchorUin()) {
                        String url = anchor.getHeadLogo();
                        LogUtil.i(TAG, "anchor.headUrl = " + url);
                        // Without a head logo URL, one is built from the head key at size 80.
                        if (TextUtils.isEmpty(url)) {
                            url = UrlConfig.getUserLogoURL(anchor.getHeadKey(), 80);
                        }
                        mAvatar.setData(url);
                        if (anchor.getName() != null && !anchor.getName().isEmpty()) {
                            mRoomType.setText(anchor.getName());
                            LogUtil.i(TAG, "set anchor name: " + anchor.getName());
                        }
                        break;
                    }
                }
            }
        }, mRoomContext.getMainRoomId(), AppConfig.getClientType(), true, mRoomContext.getAnchorUin());
    }

    /**
     * Binds the widget to a room and returns false, doing nothing, if an anchor is already bound
     * or RoomContext has no anchor, so a rebind needs unInit first. Viewers get follow-state
     * subscriptions and a follow query, except in official rooms, which get theirs from
     * setOfficalAnchorUin. Click and fan events and the personal data request follow.
     */
    public boolean init(Activity activity, RoomContext roomContext, boolean isSelfLive, boolean isShowinLandscape) {
        if (0 != mAnchorUin) {
            return false;
        }
        if (0 == roomContext.getAnchorUin()) {
            return false;
        }
        mActivity = activity;
        mRoomContext = roomContext;
        mAnchorUin = mRoomContext.getAnchorUin();
        mIsSelfLive = isSelfLive;
        mIsShowinLandscape = isShowinLandscape;

        if (!mIsSelfLive) {
            // Viewers see the join label until a group name qualifies to replace it.
            mFansBtn.setText("+" +"粉丝团");
        }
        if (roomContext.mRoomType == RoomContext.ROOM_TYPE_ANSWER) {
            // 该房间类型不显示粉丝团按钮
            mFansBtn.setVisibility(View.GONE);
        }
        // Official rooms use official button skins unless the plugin host checked here is active.
        if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_OFFICIAL && !AppConfig.isQQPlugin()) {
            if (mFollowBtn != null) {
                mFollowBtn.setBackgroundResource(R.drawable.live_subscribe_btn_official);
            }

            if (mFansBtn != null) {
                mFansBtn.setBackgroundResource(R.drawable.live_fans_group_btn_bg_official);
            }
        }

        updateAnchorInfo();

        if (!mIsSelfLive && mRoomContext != null && mRoomContext.getAnchorInfo() != null) {
            if (mRoomContext.mRoomType != RoomContext.ROOM_TYPE_OFFICIAL) {
                queryFollowStatus();
            }

            AnchorService anchorService = getAnchorService();
            if (anchorService == null) {
                // Returning here, still with true, also skips the click and fan-group
                // subscriptions and the personal data request below.
                return true;
            }
            NotificationCenter.defaultCenter().subscriber(AnchorSubscribeEvent.class, mAnchorSubscribe);
            NotificationCenter.defaultCenter().subscriber(QueryAnchorSubscriberEvent.class, mAnchorQuerySubscribe);
        }
        NotificationCenter.defaultCenter().subscriber(AnchorSubscriClickEvent.class, mAnchorSubscribeClick);
        NotificationCenter.defaultCenter().subscriber(FansGroupEvent.class, mFansGroupSubscriber);
        if (mRoomContext.mRoomType != RoomContext.ROOM_TYPE_ANSWER) {
            // 该房间类型不请求粉丝团数据
            requestAnchorOwnFansGroup();
        }
        return true;
    }

    /**
     * Reverses init: it unsubscribes all four subscribers, removes the click listeners, detaches
     * the fan query listener, clears the guide controller and cancels keyed delayed tasks.
     * Resetting mAnchorUin to 0 lets init bind again.
     */
    public void unInit() {
        NotificationCenter.defaultCenter().unsubscribe(QueryAnchorSubscriberEvent.class, mAnchorQuerySubscribe);
        NotificationCenter.defaultCenter().unsubscribe(AnchorSubscribeEvent.class, mAnchorSubscribe);
        NotificationCenter.defaultCenter().unsubscribe(AnchorSubscriClickEvent.class, mAnchorSubscribeClick);
        NotificationCenter.defaultCenter().unsubscribe(FansGroupEvent.class, mFansGroupSubscriber);
        if (mRoomType != null) {
            mRoomType.setOnClickListener(null);
        }

        if (mAvatar != null) {
            mAvatar.setOnClickListener(null);
        }

        if (mUserNum != null) {
            mUserNum.setOnClickListener(null);
        }

        if (mFollowBtn != null) {
            mFollowBtn.setOnClickListener(null);
        }

        if (mRootView != null) {
            mRootView.setOnClickListener(null);
        }
        if (mFansGroupController != null && mQueryFansGroupListener != null) {
            mFansGroupController.setQueryFansGroupListener(null);
        }
        if (mGuideFollowController != null) {
            mGuideFollowController.clear();
        }

        ThreadCenter.clear(this);

        mActivity = null;
        mRoomContext = null;
        mAnchorUin = 0;
        mRoomType = null;
        mAvatar = null;
        mUserNum = null;
        mFollowBtn = null;
        // Clears the anchor data held by the shared PersonalDataManager singleton.
        PersonalDataManager.getInstance().resetAnchorData();
    }

    @Override
    public void onPopupShow() {
    }

    @Override
    public void onPopupDismiss() {
    }

    /**
     * 设置房间人数，负数显示为 0
     *
     * @param personNum
     */
    public void setUserNum(final int personNum) {
        ThreadCenter.postDefaultUITask(new Runnable() {
            @Override
            public void run() {
                if (mUserNum != null) {
                    if (personNum < 0) {
                        mUserNum.setText(String.format("%d 人", 0));
                    } else {
                        mUserNum.setText(String.format("%d 人", personNum));
                    }
                }
            }
        });
    }

    /**
     * Returns true only when the visibility actually changed, and false when it is unchanged or
     * the button is gone after unInit.
     */
    public boolean setFollowVisible(int visible) {
        if (mFollowBtn != null && mFollowBtn.getVisibility() != visible) {
            mFollowBtn.setVisibility(visible);
            return true;
        }
        return false;
    }

    /**
     * True by default and after setOfficalAnchorUin, false only after an active membership is
     * seen.
     */
    public boolean getFansExpire() {
        return mIsFansExpire;
    }

    /**
     * The answer arrives later as a QueryAnchorSubscriberEvent, and the boolean return is only
     * logged. With customized subscribe, guests skip the query and see the follow button widen at
     * once, without the guide popup.
     */
    protected void queryFollowStatus() {
        if (mAnchorUin == 0) {
            LogUtil.e(TAG, " queryFollowStatus fail， anchorUin = 0");
            return;
        }
        AnchorService anchorService = getAnchorService();
        if (!NowPluginProxy.isUseCustomizedSubscribe()) {
            boolean ret = anchorService != null && anchorService.queryAnchorSubscribed(mAnchorUin, 0);
            LogUtil.e(TAG, " ret" + ret);
        } else {
            if (AppRuntime.getLoginMgr().isGuestStatus()) {
                //未登录, 直接显示订阅信息
                mFollowBtn.setVisibility(View.VISIBLE);
                showAnimator(mFollowBtn, mBtnWidth, false);
            } else {
                boolean ret = anchorService != null && anchorService.queryAnchorSubscribed(mAnchorUin, 0);
                LogUtil.e(TAG, " ret" + ret);
            }
        }
    }

    /**
     * Does nothing without a RoomContext. One plugin host refetches the anchor from the server,
     * otherwise personal data is re-requested to refresh the VIP medal.
     */
    public void updateAnchor(User anchor) {
        if (mRoomContext == null) {
            return;
        }

        if (AppConfig.isQZonePlugin()) {
          /*
            QZone上需要去向服务器请求用户信息
         */
            getAnchorInfo();
        } else {
            requestAnchorOwnFansGroup();
        }
    }

    /**
     * Horizontal position for the follow tip, defaulting to half this view's width. With the
     * container visible it is left + width/4 + 10; for example, left 180 and width 120 give 220.
     */
    public int getFollowBtnOffset() {
        int offset = getWidth() / 2;
        if (mClipLayout != null && mClipLayout.getVisibility() == View.VISIBLE) {
            int width = mClipLayout.getMeasuredWidth();
            int parentWidth = mClipLayout.getLeft();
            LogUtil.e(TAG, "getFollowBtnOffset width: " + width + ", getWidth() = "
                    + getWidth() + ", Left = " + mClipLayout.getLeft());
            offset = parentWidth + width / 4 + 10; // buffer value
        }
        return offset;
    }

    private void showFollowTipsAnim(View view) {
        if (mClipLayout == null) {
            return;
        }
        // An 800ms bounce of the whole container, scaling 0.5 up to 1.25 and settling at 1. The
        // given view turns visible as the bounce starts.
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mClipLayout, "scaleY", 0.5f, 1.25f, 0.92f, 1.1f, 0.98f, 1f);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(mClipLayout, "scaleX", 0.5f, 1.25f, 0.92f, 1.1f, 0.98f, 1f);
        AnimatorSet btn = new AnimatorSet();
        btn.playTogether(scaleYAnim, scaleXAnim);
        btn.setDuration(800);
        btn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        btn.start();
    }

    /**
     * Widens the container from 0 to width over 300ms, linearly. The target view stays INVISIBLE
     * during the widen and becomes visible when the bounce starts. At the end it repaints the root
     * area through the parent, bounces, and with showGuide and an Activity starts the follow guide
     * popup check.
     */
    private void showAnimator(final View view, int width, final boolean showGuide) {
        ValueAnimator anim = ValueAnimator.ofInt(0, width).setDuration(300);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                if (mClipLayout != null) {
                    ViewGroup.LayoutParams params = mClipLayout.getLayoutParams();
                    if (params != null) {
                        params.width = value;
                        mClipLayout.setLayoutParams(params);
                    }
                }
            }
        });

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mClipLayout.setVisibility(View.VISIBLE);
                if (view != null) {
                    view.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mRootView != null) {
                    getParent().invalidateChild(mRootView, new Rect(0, 0, mRootView.getWidth(), mRootView.getHeight()));
                }

                showFollowTipsAnim(view);

                if (showGuide && mActivity != null) {
                    String showTips = "";
                    // K-song rooms use their own guide text, and every other room type uses the
                    // default.
                    switch (mRoomContext.mRoomType) {
                        case RoomContext.ROOM_TYPE_KSONG:
                            showTips = getContext().getString(R.string.kroom_guide_follow);
                            break;
                        default:
                            showTips = getContext().getString(R.string.live_guide_follow);
                            break;
                    }


                    mGuideFollowController = new GuideFollowController(mAnchorUin,
                            getContext(), AnchorInfoCtrl.this, showTips);
                    mGuideFollowController.checkNeedPopup();
                }
            }
        });
        anim.setInterpolator(new LinearInterpolator());
        anim.start();
    }

    /**
     * Collapses the container from width to 0 over 300ms, repainting the root area each frame. The
     * view is INVISIBLE during the collapse and GONE at the end, so it takes no space afterwards.
     */
    public void hideAnimator(final View view, int width) {
        ValueAnimator anim = ValueAnimator.ofInt(width, 0).setDuration(300);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                if (mClipLayout != null) {
                    ViewGroup.LayoutParams params = mClipLayout.getLayoutParams();
                    if (params != null) {
                        params.width = value;
                        mClipLayout.setLayoutParams(params);
                    }
                }
                if (mRootView != null) {
                    getParent().invalidateChild(mRootView, new Rect(0, 0, mRootView.getWidth(), mRootView.getHeight()));
                }
            }
        });

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (view != null) {
                    view.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                if (mRootView != null) {
                    getParent().invalidateChild(mRootView, new Rect(0, 0, mRootView.getWidth(), mRootView.getHeight()));
                }
            }
        });
        anim.setInterpolator(new LinearInterpolator());
        anim.start();
    }

    private void openFansGroupView() {
    }

    /**
     * Only widens for the fan button when the follow button has already collapsed, so it never
     * overlaps the follow transition.
     */
    public void showFansAnimator() {
        if (mFollowBtn != null && mFollowBtn.getVisibility() == GONE) {
            // 展示粉丝团入口
            showAnimator(mFansBtn, mBtnWidth, false);
        }
    }

    /**
     * Two-stage swap over about 1400ms. First the follow button slides up 26dp while the tick
     * slides up from below (300ms). Then, 800ms later, the tick slides out upward while the fan
     * button slides in (300ms). The delay is keyed to this instance so unInit can cancel it.
     */
    private void showFollowAni() {
        if (mFollowBtn == null || mSucImg == null || mFansBtn == null) {
            return;
        }
        int distance = DeviceManager.dip2px(AppRuntime.getContext(), 26);
        ObjectAnimator followOut = ObjectAnimator.ofFloat(mFollowBtn, "translationY",
                0, -distance);
        ObjectAnimator fansSucIn = ObjectAnimator.ofFloat(mSucImg, "translationY",
                distance, 0);
        ObjectAnimator fansSucOut = ObjectAnimator.ofFloat(mSucImg, "translationY",
                0, -distance);
        ObjectAnimator fansIn = ObjectAnimator.ofFloat(mFansBtn, "translationY",
                distance, 0);
        followOut.setDuration(300);
        fansSucIn.setDuration(300);
        fansSucOut.setDuration(300);
        fansIn.setDuration(300);
        final AnimatorSet followAni = new AnimatorSet();
        final AnimatorSet sucAni = new AnimatorSet();
        followAni.playTogether(fansSucIn, followOut);
        sucAni.playTogether(fansIn, fansSucOut);
        followAni.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mSucImg != null) {
                    mSucImg.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mFollowBtn != null) {
                    // The translation is reset after hiding so the follow button reappears at its
                    // rest position if it is shown again.
                    mFollowBtn.setVisibility(GONE);
                    mFollowBtn.setTranslationY(0);
                }
                ThreadCenter.postDelayedUITask(AnchorInfoCtrl.this, new Runnable() {
                    @Override
                    public void run() {
                        if (sucAni != null) {
                            sucAni.start();
                        }
                    }
                }, 800);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        sucAni.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mFansBtn != null) {
                    mFansBtn.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mSucImg != null) {
                    mSucImg.setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        followAni.start();
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface FANS_STATUS {
    }

    /**
     * 主播个人资料返回后，VIP 主播的头像加上勋章
     */
    PersonalDataManager.PersonalDataManagerListener mPersonalDataManagerListener = new PersonalDataManager.PersonalDataManagerListener() {
        @Override
        public void onDataReady(boolean success, NewUserCenterInfo.GetPersonalInfoRsp rsp) {
            if (rsp == null) return;
            NewUserCenterInfo.UserBasicInfo userInfo = rsp.user_basic_info.get();
            if (userInfo == null) return;
            int vipType = userInfo.vip_user.get();
            // Any non-zero VIP type counts, and the value forms part of the medal image name; for
            // example, type 3 gives "bigger_3.png".
            boolean isVip = vipType != 0;
            if (isVip) {
                String vipUrl = "https://static.example/resource/medal_info/bigger_" + vipType + ".png";
                LogUtil.i(TAG, "setDataInLayout: vipUrl = " + vipUrl);
                if (mAvatar != null && mRoomContext != null) {
                    String headUrl = userInfo.user_logo_url.get().toStringUtf8();
                    LogUtil.i(TAG, "onDataReady: is vip, vipUrl = " + vipUrl + ", headUrl is "
                            + headUrl);
                    mAvatar.setData(headUrl, vipUrl);
                }
            }
        }
    };

    /**
     * Requests personal data for the bound anchor, and the reply goes to
     * mPersonalDataManagerListener, which adds the VIP medal.
     */
    public void requestAnchorOwnFansGroup() {
        PersonalDataManager.getInstance().requestData(511, 2,
                mAnchorUin, 2, mPersonalDataManagerListener);
    }

    /**
     * Reflects the latest fan-group query or join event, and is false after setOfficalAnchorUin.
     */
    public boolean ismIsFansMember() {
        return mIsFansMember;
    }

    public void showAdmVoice() {
        mAdmVoiceAnim.setVisibility(VISIBLE);
        mAdmVoiceAnim.playAnimation();
    }

    /**
     * Cancels playback and uses INVISIBLE, which keeps the view's layout space.
     */
    public void hideAdmVoice() {
        mAdmVoiceAnim.cancelAnimation();
        mAdmVoiceAnim.setVisibility(INVISIBLE);
    }

    /**
     * Returns 0 when no anchor is bound.
     */
    public long getAnchorUin() {
        return mAnchorUin;
    }
}
