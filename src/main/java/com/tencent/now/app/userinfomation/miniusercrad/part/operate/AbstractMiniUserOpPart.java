/*
 * Base for the card's bottom operation row of a main-page button and a follow button, with follow
 * state kept in sync by notification events. For someone else's card the constructor subscribes to
 * the follow-result and follow-query events and starts a query. The query goes either through
 * CustomSubscribeMgr or through a CS request whose parsed reply is published as a
 * QueryAnchorSubscriberEvent back to this part's own subscriber. mFollowState is written by query
 * answers and follow events, and follow() reads it to choose between subscribing and
 * unsubscribing. Subclasses supply the click handlers, and onDestroy removes both subscribers.
 */
package com.tencent.now.app.userinfomation.miniusercrad.part.operate;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common_interface.AppParam;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.module.room.AnchorService;
import com.tencent.hy.module.room.AnchorSubscribeEvent;
import com.tencent.hy.module.room.QueryAnchorSubscriberEvent;
import com.tencent.ilive_new_anchor_follow_interface;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.userinfomation.miniusercrad.NewMiniUserInfoDialog;
import com.tencent.now.app.userinfomation.miniusercrad.part.AbstractMiniUserPart;
import com.tencent.now.app.userverify.PhoneCertificationMgr;
import com.tencent.now.app.userverify.PhoneCertificationText;
import com.tencent.now.app.videoroom.logic.CustomSubscribeMgr;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.RoomReportMgr;
import com.tencent.room.R;

import java.io.IOException;

/**
 * 迷你卡片下方操作区:
 * 主页 ｜ 关注
 */
public abstract class AbstractMiniUserOpPart extends AbstractMiniUserPart {
    protected static final String TAG = "MiniUserOpPart";
    protected LinearLayout mOperationContent;
    protected View mMainPageAction;

    protected View mFollowAction;
    protected TextView mFollowStatus;

    /**
     * -1 means not yet known; follow() treats every value other than 1 as not followed, so an
     * unknown state leads to a subscribe.
     */
    protected int mFollowState = -1;    // 1, 已关注, 0 ， 未关注
    /**
     * Read from the "advertising_sign" bundle extra, defaulting to empty.
     */
    protected String mAdSign = "";

    // 上次关注/取消关注的时间, 用于限制2秒内的重复操作
    private long lastSubscribeTime = 0L;

    /**
     * Re-query posted by subscribe 2 seconds after each request; it only logs an error when the
     * anchor service is missing or mUin is 0.
     */
    Runnable querySubscribeRunnable = new Runnable() {
        @Override
        public void run() {
            AnchorService anchorService = (AnchorService) ProtocolContext.getInstance().getSystemObject("anchor_service");
            if (anchorService != null && mUin != 0L) {
                anchorService.queryAnchorSubscribed(mUin, 0L);
                return;
            }
            LogUtil.e(TAG, " queryFollowStatus fail");
        }
    };

    public AbstractMiniUserOpPart(Bundle bundle) {
        super(bundle);
        mAdSign = bundle.getString("advertising_sign", "");
        // On one's own card nothing is subscribed or queried, so mFollowState stays -1.
        if(mUin != mSelfUin) {
            NotificationCenter.defaultCenter().subscriber(AnchorSubscribeEvent.class, this.mAnchorSubscribe);
            NotificationCenter.defaultCenter().subscriber(
                    QueryAnchorSubscriberEvent.class, this.mAnchorQuerySubscribe);
            queryFollowStatus(mUin);
        }
    }

    /**
     * Ignores failed answers and answers for other uins, and unsubscribes itself after the first
     * matching success, so only that first answer updates the button.
     */
    protected Subscriber<QueryAnchorSubscriberEvent> mAnchorQuerySubscribe = new Subscriber<QueryAnchorSubscriberEvent>() {
        @Override
        public void onEvent(QueryAnchorSubscriberEvent rsp) {
            if (rsp.result == 0 && mUin == rsp.anchorUin) {
                NotificationCenter.defaultCenter().unsubscribe(QueryAnchorSubscriberEvent.class, this);
                showFollowStatus(rsp);
            }
        }
    };

    /**
     * When this runs before onCreateView the UI setters return early and only the state is
     * recorded; onCreateView then applies the followed look from mFollowState.
     */
    protected void showFollowStatus(QueryAnchorSubscriberEvent rsp){
        if (rsp.subscribed) {
            setFollowedBtnUI();
            mFollowState = 1;
        } else {
            setUnFollowedBtnUI();
            mFollowState = 0;
        }
    }

    /**
     * Handles follow and unfollow results for this card's uin and also stores the new boolean as
     * the follow view's tag.
     */
    protected Subscriber<AnchorSubscribeEvent> mAnchorSubscribe = new Subscriber<AnchorSubscribeEvent>() {
        @Override
        public void onEvent(AnchorSubscribeEvent subscribeEvent) {
            if(subscribeEvent.uin == mUin && subscribeEvent.result == 0){
                if(subscribeEvent.subscribe){
                    setFollowedBtnUI();
                    mFollowState = 1;
                }else{
                    setUnFollowedBtnUI();
                    mFollowState = 0;
                }

                mFollowAction.setTag(subscribeEvent.subscribe);
            }
        }
    };

    @Override
    public void onCreateView(NewMiniUserInfoDialog dialog, View view) {
        super.onCreateView(dialog, view);

        mOperationContent = (LinearLayout) mRootView.findViewById(R.id.new_mini_user_operation);
        mMainPageAction = mRootView.findViewById(R.id.new_mini_user_action_main_page);
        mFollowAction = mRootView.findViewById(R.id.new_mini_user_action_follow);
        mFollowAction.setOnClickListener(mFollowButtonListener);
        mFollowStatus = (TextView) mRootView.findViewById(R.id.new_mini_user_follow_status);
        // The button starts in the unfollowed look unless the query has already answered followed.
        // This must come after the views above are found, because setUnFollowedBtnUI also sets the
        // operation area's visibility.
        setUnFollowedBtnUI();
        if (mFollowState == 1) {
            setFollowedBtnUI();
        }
    }

    protected View.OnClickListener mMainButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onMainPageBtnClick();
        }
    };

    protected View.OnClickListener mFollowButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onFollowBtnClick();
        }
    };

    /**
     * Does nothing before onCreateView has found mFollowStatus.
     */
    private void setFollowedBtnUI() {
        if(null == mFollowStatus){
            LogUtil.i(TAG, "setFollowedBtnUI, mFollowStatus == null");
            return;
        }

        mFollowStatus.setText(R.string.followed_user);
        mFollowStatus.setTextColor(AppRuntime.getContext().getResources().getColorStateList(R.color.button_text));
        mFollowStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_followed, 0, 0, 0);
    }

    /**
     * Besides styling the button, this decides the row's visibility: hidden on one's own card or,
     * under WeiShi, on a non-anchor's card, and the main-page button is hidden when the viewer is
     * an anchor.
     */
    private void setUnFollowedBtnUI() {
        if(null == mFollowStatus){
            LogUtil.i(TAG, "setUnFollowedBtnUI, mFollowStatus == null");
            return;
        }

        mFollowStatus.setText(R.string.follow_user);
        // 微视皮肤下面是另外颜色
        if (AppConfig.isWeiShiPlugin()) {
            mFollowStatus.setTextColor(AppRuntime.getContext().getResources().getColorStateList(R.color.weishi_red));
            Drawable followIcon = AppRuntime.getContext().getResources().getDrawable(R.drawable.icon_follow);
            // Under the WeiShi skin the follow icon is tinted with a fixed colour using SRC_IN, so
            // only the icon's shape keeps its pixels.
            followIcon.setColorFilter(0xFFFF0F80, PorterDuff.Mode.SRC_IN);
            mFollowStatus.setCompoundDrawablesWithIntrinsicBounds(followIcon, null, null, null);
        } else{
            mFollowStatus.setTextColor(AppRuntime.getContext().getResources().getColorStateList(R.color.button_submit));
            mFollowStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_follow, 0, 0, 0);
        }

        // 自己的卡片, 或微视皮肤下非主播的卡片, 不显示操作区
        if(mUin == mSelfUin || (AppConfig.isWeiShiPlugin() && mUin != mAnchorUin)){
            mOperationContent.setVisibility(View.GONE);
        }else{
            if(isAnchor(mSelfUin)){
                mMainPageAction.setVisibility(View.GONE);
            } else{
                mMainPageAction.setVisibility(View.VISIBLE);
                mMainPageAction.setOnClickListener(mMainButtonListener);
            }
        }
    }

    /**
     * When NowPluginProxy asks for customized subscribe, the query is left to CustomSubscribeMgr;
     * otherwise the query subscriber is registered and a CS request is sent.
     */
    private void queryFollowStatus(final long uin) {
        if (NowPluginProxy.isUseCustomizedSubscribe()) {
            AppRuntime.getComponent(CustomSubscribeMgr.class).querySubscribeStatus(uin);
        } else {
            NotificationCenter.defaultCenter().subscriber(QueryAnchorSubscriberEvent.class, this.mAnchorQuerySubscribe);
            ilive_new_anchor_follow_interface.GetFansNumberReq req = new ilive_new_anchor_follow_interface.GetFansNumberReq();
            req.anchor_uid.set(uin);
            req.client_type.set(AppConfig.getClientType());
            // Every reply that parses is published, including a nonzero ret, so the subscriber
            // receives failures too and ignores them; a parse failure or a channel error publishes
            // nothing.
            new CsTask()
                    .cmd(0x218)
                    .subcmd(65)
                    .onRecv(new OnCsRecv() {
                        @Override
                        public void onRecv(byte[] rsp) {
                            ilive_new_anchor_follow_interface.GetFansNumberRsp fansRsp
                                    = new ilive_new_anchor_follow_interface.GetFansNumberRsp();
                            QueryAnchorSubscriberEvent subscribeRsp = new QueryAnchorSubscriberEvent();
                            try {
                                fansRsp.mergeFrom(rsp);
                                int result = fansRsp.ret.get();
                                LogUtil.i(TAG, "onQueryAnchorSubscriber result= %d", result);
                                subscribeRsp.result = result;
                                if (result == 0) {
                                    subscribeRsp.anchorUin = fansRsp.anchor_uid.get();
                                    subscribeRsp.fansCount = fansRsp.fans_count.get();
                                    // Only is_fans equal to 1 counts as followed.
                                    subscribeRsp.subscribed = fansRsp.is_fans.get() == 1;
                                }

                                NotificationCenter.defaultCenter().publish(subscribeRsp);
                            } catch (IOException e) {
                            }
                        }
                    })
                    .onError(new OnCsError() {
                        @Override
                        public void onError(int errorCode, String errorMsg) {
                        }
                    })
                    .send(req);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationCenter.defaultCenter().unsubscribe(QueryAnchorSubscriberEvent.class, this.mAnchorQuerySubscribe);
        NotificationCenter.defaultCenter().unsubscribe(AnchorSubscribeEvent.class, this.mAnchorSubscribe);
    }

    /**
     * Opens the own-profile page for one's own card and the client-center page otherwise, with
     * both classes looked up by name. Nothing happens when the parent fragment or its activity is
     * gone, and any failure to start is logged.
     */
    public void showUserCenterPage() {
        if (mParentFragment == null || mParentFragment.getActivity() == null) {
            return;
        }

        Class<?> mineClass = null;
        Class<?> clientClass = null;
        try {
            mineClass = Class.forName("com.tencent.now.app.userinfomation.userpage.MineActivity");
        } catch (Exception e) {
        }

        try {
            clientClass = Class.forName("com.tencent.now.app.userinfomation.userpage.ClientCenterActivity");
        } catch (Exception e) {
        }

        try {
            Intent intent = new Intent(AppRuntime.getContext(), (mUin == mSelfUin) ? mineClass : clientClass);
            intent.putExtra("uin", mUin);
            intent.putExtra("from", mUin == mAnchorUin ? "live_anchor" : "live_viewer");
            intent.putExtra("mainRoomId", mMainRoomId);
            intent.putExtra("subRoomId", mSubRoomId);
            // The new-task flag lets startActivity work even when the given context is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppRuntime.getContext().startActivity(intent);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Defaults to no report data; subclasses override it to supply unfollow report fields.
     */
    protected Bundle unfollowReport() {
        return null;
    }

    /**
     * Defaults to no report data; subclasses override it to supply follow report fields.
     */
    protected Bundle followReport() {
        return null;
    }

    /**
     * Guests get a login prompt and a report instead of a follow, and users barred by phone
     * certification get an alert; only others reach subscribe.
     */
    public final void follow() {
        if (AppRuntime.getLoginMgr().isGuestStatus()) {
            NowPluginProxy.notifyNoLogin(1);

            new ReportTask().setModule(AppConfig.getPluginModule()).setAction("login_view").obj2(1)
                    .addKeyValue("anchor", AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin())
                    .addKeyValue("roomid", AppRuntime.getComponent(RoomReportMgr.class).getRoomId())
                    .addKeyValue("source", NowPluginProxy.getFromId())
                    .addKeyValue("referer_id", NowPluginProxy.getFromId())
                    .addKeyValue("userid", AppParam.sGUID).send();
            return;
        }

        if (RuntimeCenter.getComponent(PhoneCertificationMgr.class).isForbidden()) {
            RuntimeCenter.getComponent(PhoneCertificationMgr.class).showAlertWarning(getActivity(), PhoneCertificationText.FOLLOW_TEXT, 2);
            return;
        }

        // Example: mFollowState 1 unsubscribes, while 0 or -1 subscribes.
        this.subscribe(!(mFollowState == 1));
    }

    /**
     * Requests within 2000 ms of the last accepted one are dropped; for example with the last at
     * 1000 ms, a click at 2500 ms is ignored and one at 3000 ms goes through. A timestamp of 0
     * means no request has been made yet.
     */
    private void subscribe(boolean isSubscribe) {
        if (lastSubscribeTime > 0L && System.currentTimeMillis() - lastSubscribeTime < 2000L) {
            return;
        }
        // The time is stamped before sending, so even a request that fails still blocks the next 2
        // seconds.
        lastSubscribeTime = System.currentTimeMillis();
        AnchorService anchorService = (AnchorService) ProtocolContext.getInstance().getSystemObject("anchor_service");
        if (isSubscribe) {
            anchorService.subscribeAnchor(mUin, 100, mMainRoomId, mSubRoomId);
        } else {
            anchorService.unsubscribeAnchor(mUin, 100, mMainRoomId, mSubRoomId);
        }
        // 2秒后重新查询关注状态
        mFollowAction.removeCallbacks(querySubscribeRunnable);
        // Removing the pending runnable first keeps only one re-query queued, and each accepted
        // request restarts the 2-second wait.
        mFollowAction.postDelayed(querySubscribeRunnable, 2000L);
    }

    /**
     * Called from the main-page click listener.
     */
    protected abstract void onMainPageBtnClick();

    /**
     * Called from the follow click listener.
     */
    protected abstract void onFollowBtnClick();

    /**
     * The operation row does not use the profile response, so both data hooks are left empty.
     */
    @Override
    public void setDataChangeLayout(NewUserCenterInfo.GetPersonalInfoRsp rsp) {
    }

    @Override
    public void setDataInLayout(NewUserCenterInfo.GetPersonalInfoRsp rsp) {
    }

}
