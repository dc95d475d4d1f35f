/*
 * Keeps the audience-side link-mic display of a live room in step with the server. It drives a
 * reusable TextView overlay, which shows either the linked partner's nickname or a download entry,
 * and a truth-or-dare question panel. Server state arrives two ways: a GetLinkMicInfo request sent
 * at init and after each network reconnect, and four receivers registered with PushManager for
 * switch-off, fan-off, anchor-accept and topic pushes. Topic pushes are re-posted through
 * EventCenter and drawn by the same mEventor subscriber that handles TopicQueryRsp events. The
 * handlers share the RoomContext connect flag, mIsLowestStream and isTruthShow; init wires
 * everything up and uninit takes it down.
 */
package com.tencent.now.app.room.bizplugin.linkmicplugin.control;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.linkmic.LinkMicProto;
import com.tencent.linkmic.LinkMicTopic;
import com.tencent.litelive.module.ApkDownload.ApkDownloadMgr;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.avmgr.SelectLowestStreamEvent;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.bizplugin.linkmicplugin.TruthDareModel;
import com.tencent.now.app.room.bizplugin.linkmicplugin.data.LinkMicData;
import com.tencent.now.app.room.bizplugin.linkmicplugin.view.OnLinkViewShowable;
import com.tencent.now.app.videoroom.logic.InputBarDisplayEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.network.NetworkChangeEvent;
import com.tencent.now.framework.push.PushManager;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.realtime.RTReportTask;
import com.tencent.now_biz_module.R;

import java.io.IOException;

public class BaseLinkMicStatusMachine implements ThreadCenter.HandlerKeyable {

    public static final String TAG = "LinkMic";
    public Context mContext;
    public Activity mActivity;
    /**
     * One TextView serves two roles: partner nickname entry (setupLinkView) and lowest-stream
     * download cover (showLowestStreamView). init casts the supplied root view, so it must be a
     * TextView.
     */
    private TextView mRootView;
    private View mPlayView;
    public LinkMicData mData;
    public RoomContext mRoomContext;
    public OnLinkViewShowable mOnLinkViewShowable;
    /**
     * Guards initLinkMic so the two Eventors and their subscriptions are created only once per
     * instance.
     */
    private boolean mIsInit = false;
    private Eventor mNetworkEvent;
    /**
     * Written only by onPause and onResume in this class; public so other code can read the stop
     * state.
     */
    public boolean mIsActivityStop = false;
    private FrameLayout mTruthDareView;
    private View mQuestionView;
    private TextView mQuestionTextView;
    /**
     * Set by SelectLowestStreamEvent and cleared only in uninit; while true, updateLinkMicView
     * leaves the overlay layout alone and the connect paths switch to the download cover.
     */
    private boolean mIsLowestStream = false;
    /**
     * Set before the delayed query is posted and cleared inside it, so triggers within the same
     * delay window collapse into one query.
     */
    private boolean mIsTruthQuering; //标记是否在查question


    /**
     * Push command 55 carries AnchorSwitchMic; a status of 0 means linking was switched off, so
     * the connect flag, link view, overlay and truth panel are all torn down, while status 1
     * changes nothing.
     */
    private Channel.PushReceiver mAnchorSwitchPushReceiver = new Channel.PushReceiver(55,
                                                                                      new Channel.OnPush() {
        @Override
        public void onPush(int i, byte[] bytes, Bundle bundle) {
            // An empty push has nothing to parse, so it is dropped rather than decoded.
            if (bytes == null) {
                return;
            }
            try {
                LinkMicProto.PushClient pushClient = new LinkMicProto.PushClient();
                pushClient.mergeFrom(bytes);
                LinkMicProto.AnchorSwitchMic anchorSwitchMic = pushClient.anchor_switch_mic.get();
                if (anchorSwitchMic == null) {
                    return;
                }
                LogUtil.e(TAG, "mAnchorSwitchPushReceiver:" + anchorSwitchMic.link_mic_status.get());
                if (anchorSwitchMic.link_mic_status.get() == 0) {
                    // compareAndSet only moves true to false, so a repeated switch-off push leaves
                    // the flag false without further effect.
                    mRoomContext.mRoomContextNew.mIsLinkMicConnect.compareAndSet(true, false);
                    linkSwitchOff(false);
                    mRootView.setVisibility(View.GONE);
                    hideTruth();
                } else if (anchorSwitchMic.link_mic_status.get() == 1) {
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    });
    /**
     * Push command 56 carries FansOffMic, sent when the linked fan leaves the mic; unlike the
     * switch-off push, no status is checked and the display is always torn down.
     */
    private Channel.PushReceiver mAudienceClosePushReceiver = new Channel.PushReceiver(56,
                                                                                       new Channel.OnPush() {
        @Override
        public void onPush(int i, byte[] bytes, Bundle bundle) {
            if (bytes == null) {
                return;
            }
            try {
                LinkMicProto.PushClient pushClient = new LinkMicProto.PushClient();
                pushClient.mergeFrom(bytes);
                LinkMicProto.FansOffMic fansOffMic = pushClient.fans_off_mic.get();
                if (fansOffMic == null) {
                    return;
                }

                LogUtil.e(TAG,
                          "mAudienceClosePushReceiver:" + "op_uid:" + fansOffMic.op_uid
                                  .get() + ";" + "uid:" + fansOffMic.uid.get());

                // The flag is cleared before the view callbacks run, so any handler reading
                // mIsLinkMicConnect during them already sees the link as disconnected.
                mRoomContext.mRoomContextNew.mIsLinkMicConnect.compareAndSet(true, false);
                mRootView.setVisibility(View.GONE);
                hideTruth();
                linkSwitchOff(false);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    });

    /**
     * Debounces topic queries with a 5000 ms delay. Example: calls at 0 s and 2 s with different
     * ids; the second sees mIsTruthQuering true and is ignored, so at 5 s TruthDareModel is
     * initialised and queried with the first call's ids only.
     */
    private void queryTruthDare(final String linkMicId, final long roomId) {
        if (!mIsTruthQuering) {
            ThreadCenter.postDelayedLogicTask(new Runnable() {
                @Override
                public void run() {
                    TruthDareModel.getInstance().init(linkMicId, roomId);
                    TruthDareModel.getInstance().topicQueryRequest(linkMicId);
                    // Clearing the flag here, after the request is issued, reopens the gate for
                    // the next query.
                    mIsTruthQuering = false;
                }
            }, 5000);
            mIsTruthQuering = true;
        }
    }

    /**
     * Push command 57 carries AnchorAllowMic, sent when the anchor accepts someone onto the mic;
     * it marks the room connected, stores the partner and then shows either the truth-or-dare
     * panel or the partner entry.
     */
    private Channel.PushReceiver mAnchorAcceptPushReceiver = new Channel.PushReceiver(57,
                                                                                      new Channel.OnPush() {
        @Override
        public void onPush(int i, byte[] bytes, Bundle bundle) {
            if (bytes == null) {
                return;
            }
            try {
                LinkMicProto.PushClient pushClient = new LinkMicProto.PushClient();
                pushClient.mergeFrom(bytes);
                LinkMicProto.AnchorAllowMic anchorAcceptPush = pushClient.anchor_allow_mic.get();
                if (anchorAcceptPush == null) {
                    return;
                }
                LogUtil.e(TAG, "mAnchorAcceptPushReceiver:" + "," + "uid:" + anchorAcceptPush
                        .uid.get());
                // Only the first accept after a disconnect resets isTruthShow and fires
                // onLinkViewShow; later accepts while connected go straight to updating the
                // partner.
                if (!mRoomContext.mRoomContextNew.mIsLinkMicConnect.get()) {
                    mRoomContext.mRoomContextNew.mIsLinkMicConnect.compareAndSet(false, true);
                    // Resetting this lets the next showTruth expand the panel and notify the
                    // listener again for the new link.
                    isTruthShow = false;
                    if (null != mOnLinkViewShowable) {
                        mOnLinkViewShowable.onLinkViewShow();
                    }
                }
                // A uid of 0 carries no partner, so mData and the views are left as they are.
                if (anchorAcceptPush.uid.get() != 0) {
                    // The room id is narrowed to int here, matching the int room id sent in
                    // queryConnectStatus.
                    mData.setUser(anchorAcceptPush.uid.get(), (int) mRoomContext.getMainRoomId(),
                                  anchorAcceptPush.link_mic_time.get(),
                                  anchorAcceptPush.logo_url.get().toString(),
                                  anchorAcceptPush.nick_name.get().toString());
                    long targetId = anchorAcceptPush.uid.get();
                    long targetRoomId = anchorAcceptPush.fans_roomid.get();
                    LinkMicProto.LinkConfig config = anchorAcceptPush.link_config;
                    // The connect flag is already true at this point, so showLowestStreamView
                    // passes its guard and draws the download cover.
                    if (mIsLowestStream) {
                        showLowestStreamView();
                    }
                    // Business id 3 selects truth-or-dare mode, where the panel replaces the
                    // partner entry; otherwise the entry is shown only when the push names a fan
                    // room.
                    if (config != null && config.business.business_id.get() == 3) {
                        queryTruthDare(anchorAcceptPush.link_mic_id.get(),
                                       mRoomContext.getMainRoomId());
                    } else if (targetRoomId != 0) {
                        setupLinkView(anchorAcceptPush.nick_name.get(), targetRoomId, targetId);
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }


        }
    });

    /**
     * Push command 81 carries PushTopicInfo; it is re-posted to EventCenter so that the mEventor
     * subscriber in initLinkMic draws the topic.
     */
    private Channel.PushReceiver mTruthPushReceiver = new Channel.PushReceiver(81,
                                                                              new Channel.OnPush() {
        @Override
        public void onPush(int cmd, byte[] bytes, Bundle bundle) {
            if (bytes == null) {
                return;
            }
            try {
                LinkMicTopic.PushTopicInfo pushTopicInfo = new LinkMicTopic.PushTopicInfo();
                pushTopicInfo.mergeFrom(bytes);
                LogUtil.i(TAG, "truthPushReceiver, onRecv: mid = " + pushTopicInfo.mid.get() + ", seq = " + pushTopicInfo.seq
                        .get() + ", topic = " + pushTopicInfo.topic.get());
                EventCenter.post(pushTopicInfo);
            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
            }
        }
    });
    /**
     * True while the truth panel is expanded; showTruth uses it to skip repeated layout changes
     * and listener calls, and hideTruth clears it.
     */
    private boolean isTruthShow = false;

    /**
     * Stores the views and room context, then wires everything up. truthView must be a
     * FrameLayout. If the context or root view is null it returns before creating mData,
     * registering receivers or querying. mData and the question views are built before receivers
     * and the first query so that push handlers and responses find them ready.
     */
    public void init(Activity activity, Context context, View rootView, View playView, View truthView, RoomContext mRoomContext) {
        this.mActivity = activity;
        mContext = context;
        this.mRoomContext = mRoomContext;
        mRootView = (TextView) rootView;
        mPlayView = playView;
        mTruthDareView = (FrameLayout) truthView;
        if (mContext == null || mRootView == null) {
            return;
        }
        // Created fresh on each init; the accept push writes the partner into it, and
        // queryConnectStatus compares against it.
        mData = new LinkMicData();
        setupTruthDareView();

        initLinkMic();
        initPushSerivce();
        queryConnectStatus();
    }

    // 初始化其他内部机制
    public void initLinkMic() {
        if (mIsInit) {
            return;
        }

        mIsInit = true;

        // A NetworkChangeEvent whose closed flag is false triggers a fresh status query, so the
        // display resyncs with the server after reconnecting.
        mNetworkEvent = new Eventor();
        mNetworkEvent.addOnEvent(new OnEvent<NetworkChangeEvent>() {
            @Override
            public void onRecv(NetworkChangeEvent subscriber) {
                if (!subscriber.closed) {
                    queryConnectStatus();
                }
            }
        });

        // One Eventor subscribes to topic query replies, topic pushes, the lowest-stream switch
        // and input bar changes; uninit removes all of them together.
        mEventor = new Eventor()
                .addOnEvent(new OnEvent<LinkMicTopic.TopicQueryRsp>() {
                    @Override
                    public void onRecv(LinkMicTopic.TopicQueryRsp subscriber) {
                        if (subscriber == null || subscriber.topic_info == null
                                || TextUtils.isEmpty(subscriber.topic_info.topic.get())) {
                            return;
                        }

                        LogUtil.i(TAG, "eventor onRecv TopicQueryRsp.topic_info.state = " + subscriber.topic_info.state.get());

                        // State 2 means a topic is on show; any other state collapses the panel,
                        // so a reply with a non-empty topic can still hide it.
                        if (subscriber.topic_info.state.get() == 2) { // show
                            showTopic(subscriber.topic_info.type.get(), subscriber.topic_info.topic.get());
                        } else {
                            hideTruth();
                        }
                    }
                })
                .addOnEvent(new OnEvent<LinkMicTopic.PushTopicInfo>() {
                    @Override
                    public void onRecv(LinkMicTopic.PushTopicInfo subscriber) {
                        // Pushed topics carry no state check: any non-empty topic opens the panel
                        // and replaces the current question.
                        if (subscriber == null || TextUtils.isEmpty(subscriber.topic.get())) {
                            return;
                        }

                        showTopic(subscriber.type.get(), subscriber.topic.get());
                    }
                }).addOnEvent(new OnEvent<SelectLowestStreamEvent>() {
                    @Override
                    public void onRecv(SelectLowestStreamEvent subscriber) {
                        /**
                         * 选择最低码率后，显示一个联麦下载入口
                         */
                        mIsLowestStream = true;
                        showLowestStreamView();
                    }
                }).addOnEvent(new OnEvent<InputBarDisplayEvent>() {
                    @Override
                    public void onRecv(InputBarDisplayEvent inputBarDisplayEvent) {
                        // Moves the overlay when the input bar appears or hides: anchored
                        // bottom-right, 136dp tall, 10dp from the right, and 55dp from the bottom
                        // with the bar or 110dp without. Example: a 1080 px wide play view gives
                        // leftMargin (int)(0.6533 × 1080) = 705. This runs whether or not the
                        // lowest-stream cover is showing.
                        if (mRootView == null) {
                            return;
                        }
                        int mMeasurePixelsHeight = DeviceManager.dip2px(
                                AppRuntime.getContext(), 136);
                        int marginBottom = DeviceManager.dip2px(AppRuntime.getContext(),
                                                                110);
                        int marginRight = DeviceManager.dip2px(AppRuntime.getContext(), 10);
                        int marginInputBar = DeviceManager.dip2px(AppRuntime.getContext(), 55);
                        final int screenWidth = mPlayView.getWidth();
                        final int screenHeight = mPlayView.getHeight();
                        final FrameLayout.LayoutParams lp
                                = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
                        lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                        lp.height = mMeasurePixelsHeight;
                        lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                        lp.leftMargin = (int) (0.6533 * screenWidth);
                        lp.rightMargin = marginRight;
                        if (inputBarDisplayEvent.isShowInputBar) {
                            lp.bottomMargin = marginInputBar;
                            mRootView.setLayoutParams(lp);
                        } else {
                            lp.bottomMargin = marginBottom;
                            mRootView.setLayoutParams(lp);
                        }
                    }
                });

    }

    /**
     * Collapses the panel by setting its height to 0 instead of changing visibility, so the
     * inflated question views stay in place for the next topic. With no early return, the listener
     * is told on every call. mTruthDareView must be non-null here.
     */
    public void hideTruth() {
        LogUtil.i(TAG, "hideTruth");
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mTruthDareView.getLayoutParams();
        lp.height = 0;
        mTruthDareView.setLayoutParams(lp);
        if (mOnLinkViewShowable != null) {
            mOnLinkViewShowable.onLinkTruthViewClose();
        }
        isTruthShow = false;
    }

    /**
     * Expands the panel before filling it, so a topic is never set into a collapsed panel. Type 1
     * picks the dare background; every other type picks the truth background.
     */
    private void showTopic(int type, String topic) {
        showTruth();
        if (mQuestionView != null) {
            mQuestionView.setBackgroundResource(type == 1 ?
                                                        R.drawable.bg_dare_question :
                                                        R.drawable.bg_truth_question);
        }
        if (mQuestionTextView != null) {
            mQuestionTextView.setText(topic);
        }
    }

    /**
     * Returns early when already shown, so repeated topics update only the text and background
     * without re-laying-out or re-notifying the listener.
     */
    private void showTruth() {
        LogUtil.i(TAG, "showTruth");
        if (isTruthShow) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mTruthDareView.getLayoutParams();
        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        mTruthDareView.setLayoutParams(lp);
        if (mOnLinkViewShowable != null) {
            mOnLinkViewShowable.onLinkTruthViewShow();
        }
        isTruthShow = true;
    }

    private Eventor mEventor;
    /**
     * A single task is reused for every status query, and uninit cancels it so a pending reply is
     * not delivered after teardown.
     */
    CsTask mQueryConnectTask = new CsTask();

    // 查询当前联麦状态并同步界面
    private void queryConnectStatus() {
        // Command 25088, subcommand 7, keyed by the main room id narrowed to int and the anchor
        // uin.
        LinkMicProto.GetLinkMicInfoReq req = new LinkMicProto.GetLinkMicInfoReq();
        req.roomid.set((int) mRoomContext.getMainRoomId());
        req.anchor_uid.set(mRoomContext.getAnchorUin());
        mQueryConnectTask.cmd(25088).subcmd(7)
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] bytes) {
                        final LinkMicProto.GetLinkMicInfoRsp rsp = new LinkMicProto.GetLinkMicInfoRsp();

                        try {

                            rsp.mergeFrom(bytes);


                            // A ret_code of 0 is success: status 0 clears both switch and connect
                            // flags and closes the link view, and status 1 marks the switch on and
                            // may start a link.
                            if (rsp.ret_code.get() == 0) { // success
                                if (rsp.link_mic_status.get() == 0) {
                                    linkSwitchOff(false);
                                    mRoomContext.mRoomContextNew.mIsLinkMicSwitchOn = false;
                                    mRoomContext.mRoomContextNew.mIsLinkMicConnect
                                            .compareAndSet(true, false);
                                    LogUtil.e(TAG, "queryConnectStatus:link_mic_status:0");

                                } else if (rsp.link_mic_status.get() == 1) {
                                    mRoomContext.mRoomContextNew.mIsLinkMicSwitchOn = true;
                                    //开始联麦
                                    if (rsp.link_mic_info.get().size() > 0) {
                                        // Only a transition into the connected state resets
                                        // isTruthShow and notifies the listener; an already
                                        // connected room skips straight to the partner check.
                                        if (!mRoomContext.mRoomContextNew.mIsLinkMicConnect.get()) {
                                            isTruthShow = false;
                                            mOnLinkViewShowable.onLinkViewShow();
                                            mRoomContext.mRoomContextNew.mIsLinkMicConnect
                                                    .compareAndSet(false, true);
                                        }

                                        // Only the first entry of the list is used as the partner.
                                        LinkMicProto.LinkMicInfo info = rsp.link_mic_info.get().get(0);
                                        // mData.mUser is written only by the accept push in this
                                        // class, so a matching uid means that push already set up
                                        // this partner and the views are left alone.
                                        if (mData.mUser.mUid == info.uid.get()) {
                                            // 已经切换过主播
                                            LogUtil.e(TAG,
                                                      "queryConnectStatus:link_mic_status:1,donothing");
                                        } else {
                                            long targetId = info.uid.get();
                                            int targetRoomId = info.roomid.get();
                                            LinkMicProto.LinkConfig config = rsp.link_config.get();
                                            if (mIsLowestStream) {
                                                showLowestStreamView();
                                            }
                                            // Business id 3 selects truth-or-dare mode, as in the
                                            // accept push; otherwise a non-zero room id shows the
                                            // partner entry.
                                            if (config != null && config.business.business_id.get() == 3) {
                                                queryTruthDare(info.link_mic_id.get(), mRoomContext.getMainRoomId());
                                            } else if (targetRoomId != 0) {
                                                setupLinkView(info.nick_name.get(), targetRoomId, targetId);
                                            }

                                            LogUtil.e(TAG,
                                                      "queryConnectStatus:link_mic_status:1,do it");

                                        }
                                    }
                                }

                                // Success reports use module 2231274; ret_code failures, transport
                                // errors and timeouts below all report under module 2231275 with
                                // the request's command and subcommand.
                                RTReportTask reportTask = new RTReportTask();
                                reportTask.moduleId(2231274)
                                        .cmd(36863)
                                        .subCmd(1)
                                        .addKeyValue("uid", AppRuntime.getAccount().getUid())
                                        .report();

                            } else {
                                RTReportTask reportTask = new RTReportTask();
                                reportTask.moduleId(2231275)
                                        .cmd(25088)
                                        .subCmd(7)
                                        .addKeyValue("uid", AppRuntime.getAccount().getUid())
                                        .addKeyValue("ret_code", rsp.ret_code.get())
                                        .report();
                            }
                        } catch (InvalidProtocolBufferMicroException e) {
                            e.printStackTrace();
                        }

                    }
                }).onError(new OnCsError() {
                                        @Override
                                        public void onError(final int error, String customResult) {
                                            // The server's custom message, when present, is shown
                                            // as a toast; the error code goes only into the
                                            // report.
                                            if (!TextUtils.isEmpty(customResult)) {
                                                UIUtil.showToast(customResult, true, Toast.LENGTH_SHORT);
                                            }

                                            RTReportTask reportTask = new RTReportTask();
                                            reportTask.moduleId(2231275)
                                                    .cmd(25088)
                                                    .subCmd(7)
                                                    .addKeyValue("uid", AppRuntime.getAccount().getUid())
                                                    .addKeyValue("onError", error)
                                                    .report();
                                        }
                                    })
                    .onTimeout(new OnCsTimeout() {
                                            @Override
                                            public void onTimeout() {
                                                UIUtil.showToast("服务器超时", true, Toast.LENGTH_SHORT);

                                                RTReportTask reportTask = new RTReportTask();
                                                reportTask.moduleId(2231275)
                                                        .cmd(25088)
                                                        .subCmd(
                                                                7)
                                                        .addKeyValue("uid",
                                                                     AppRuntime.getAccount()
                                                                             .getUid())
                                                        .addKeyValue("onTimeout", 1)
                                                        .report();
                                            }
                                        })
                    .send(req.toByteArray());
    }


    /**
     * Undoes init: removes the four push receivers and both Eventors' subscriptions, cancels any
     * pending status query and drops the view and activity references. mIsLowestStream is reset so
     * a later init starts on the normal layout.
     */
    public void uninit() {
        PushManager.getInstance().removeReceiver(mAnchorSwitchPushReceiver);
        PushManager.getInstance().removeReceiver(mAnchorAcceptPushReceiver);
        PushManager.getInstance().removeReceiver(mAudienceClosePushReceiver);
        PushManager.getInstance().removeReceiver(mTruthPushReceiver);

        if (mNetworkEvent != null) {
            LogUtil.i(TAG, "PhonePlayer,uninit,mNetworkEvent:" + mNetworkEvent);
            mNetworkEvent.removeAll();
            mNetworkEvent = null;
        }
        mRootView = null;
        mPlayView = null;
        mContext = null;
        mActivity = null;
        mIsLowestStream = false;
        mQueryConnectTask.cancel();

        mEventor.removeAll();
    }

    /**
     * Registers the same four receiver objects that uninit removes, so each add is matched by a
     * remove through the same reference.
     */
    private void initPushSerivce() {
        PushManager.getInstance().addReceiver(mAnchorSwitchPushReceiver);
        PushManager.getInstance().addReceiver(mAnchorAcceptPushReceiver);
        PushManager.getInstance().addReceiver(mAudienceClosePushReceiver);
        PushManager.getInstance().addReceiver(mTruthPushReceiver);
    }

    // 直播间收到关闭联麦调用这个接口
    public void linkSwitchOff(boolean isAnchorOp) {

        // Only notifies the listener; the overlay, truth panel and connect flag are handled by
        // each caller.
        if (mOnLinkViewShowable != null) {
            mOnLinkViewShowable.onLinkViewClose();
        }
    }

    public void linkSwitchOn(boolean isAnchorOp) {


    }


    private void setupLinkView(String nickName, final long roomId, final long uid) {
        if (mRootView == null || mPlayView == null) {
            return;
        }
        // Visibility must be set first, because updateLinkMicView returns early unless the overlay
        // is VISIBLE.
        mRootView.setVisibility(View.VISIBLE);

        updateLinkMicView();
        mRootView.setText(nickName);
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String url = "tnow://openpage/anchor?roomid=" + roomId;
                String web = url + "&type=2&anchorId=" + uid;
                Bundle extras = new Bundle();
                extras.putInt("videosource", -1);
                LogUtil.e(TAG, " start to room = " + web);
                AppRuntime.getTNowHandler().handle(Uri.parse(web), extras);
            }
        });
    }

    /**
     * Inflates the question layout into the truth container. On screens narrower than 382dp, the
     * question box is shrunk to the screen width minus 150dp, by 90dp. Example: a 720 px screen at
     * two pixels per dp turns 382dp into 764 px, which exceeds 720, so the box becomes 420 × 180
     * px.
     */
    private void setupTruthDareView() {
        if (mTruthDareView == null) {
            return;
        }
        View truthView = LayoutInflater.from(mContext).inflate(R.layout.view_truth_question,
                                                               mTruthDareView,
                                                               true);
        mQuestionView = truthView.findViewById(R.id.fl_question);

        int widthPixels = mContext.getResources().getDisplayMetrics().widthPixels;
        int pixelsMaxWidth = DeviceManager.dip2px(mContext, 382);
        if (pixelsMaxWidth > widthPixels) {
            int qWidth = widthPixels - DeviceManager.dip2px(mContext, 150);
            int qHeight = com.tencent.misc.utils.DeviceManager.dip2px(mContext, 90);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mQuestionView.getLayoutParams();
            // A freshly inflated child may have no layout params yet, so new ones are built with
            // the computed size.
            if (lp == null) {
                lp = new FrameLayout.LayoutParams(qWidth, qHeight);
            } else {
                lp.width = qWidth;
                lp.height = qHeight;
            }
            mQuestionView.setLayoutParams(lp);
        }

        mQuestionTextView = (TextView) truthView.findViewById(R.id.tv_question);
    }


    public void onPause() {
        mIsActivityStop = true;
    }

    public void onResume() {
        mIsActivityStop = false;
    }

    public void setOnLinkViewShowable(OnLinkViewShowable onLinkViewShowable) {
        mOnLinkViewShowable = onLinkViewShowable;
    }


    /**
     * Sizes the partner overlay from the play view: 32% of its width, 23.98% of its height, left
     * margin 65.33% of its width, top margin 67.61% of its height minus an offset. Example: a 1080
     * × 1920 play view with mVideoHeight 1280 gives 345 × 460, offset 1920 × 70 / 1280 = 105, top
     * 1298 − 105 = 1193 and left 705. It skips all work unless the overlay is visible and the
     * lowest stream is not selected.
     */
    public void updateLinkMicView() {
        if (mRootView == null || mPlayView == null
                || mRootView.getVisibility() != View.VISIBLE
                || mIsLowestStream) {
            return;
        }
        int screenWidth = mPlayView.getWidth();
        int screenHeight = mPlayView.getHeight();
        int mLinkVideoWidth = (int) (0.320 * screenWidth);
        int mLinkVideoHeight = (int) (0.2398 * screenHeight);
        // A zero video height would divide by zero, so a fixed 85 px offset is used instead.
        int offset = mRoomContext.mVideoHeight != 0 ?
                screenHeight * 70 / mRoomContext.mVideoHeight :
                85;

        final FrameLayout.LayoutParams lp
                = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
        lp.width = mLinkVideoWidth;
        lp.height = mLinkVideoHeight;
        lp.leftMargin = (int) (0.6533 * screenWidth);
        lp.topMargin = (int) (0.6761 * screenHeight) - offset;
        mRootView.setLayoutParams(lp);
    }

    /**
     * Replaces the partner entry with a download cover, and only while a link is connected. It
     * reports an exposure event, then wires a click that reports and starts a manual APK download
     * tagged as coming from lowest-clarity link-mic. The layout matches the input-bar-hidden case:
     * bottom-right, 136dp tall, 110dp from the bottom, 10dp from the right.
     */
    private void showLowestStreamView() {
        if (mRootView == null || mPlayView == null || !mRoomContext.mRoomContextNew.mIsLinkMicConnect.get()) {
            return;
        }
        mRootView.setVisibility(View.VISIBLE);
        mRootView.setText("");
        mRootView.setBackgroundResource(R.drawable.linkmic_cover);
        new ReportTask().setModule("QQ_now_room")
                .setAction("exp_download_icon")
                .addKeyValue("obj1", 1)
                .addKeyValue("obj3", 20)
                .addKeyValue("anchor", mRoomContext.getAnchorUin())
                .addKeyValue("roomid", mRoomContext.getMainRoomId())
                .addKeyValue("source", NowPluginProxy.getFromId())
                .send();

        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mActivity is nulled in uninit, so a click after teardown does nothing.
                if (mActivity != null) {
                    new ReportTask().setModule("QQ_now_room")
                            .setAction("click_download")
                            .addKeyValue("obj1", 1)
                            .addKeyValue("obj3", 20)
                            .addKeyValue("anchor", ApkDownloadMgr.getkInst().getAnchor())
                            .addKeyValue("roomid", ApkDownloadMgr.getkInst().getRoomid())
                            .addKeyValue("source", NowPluginProxy.getFromId())
                            .send();
                    ApkDownloadMgr.getkInst().downloadManual(mActivity,
                                                             ApkDownloadMgr.enum_from.enum_from_lowest_clarity_linkmic);
                }
            }
        });

        int mMeasurePixelsHeight = DeviceManager.dip2px(
                AppRuntime.getContext(), 136);
        int marginBottom = DeviceManager.dip2px(AppRuntime.getContext(),
                                                110);
        int marginRight = DeviceManager.dip2px(AppRuntime.getContext(), 10);
        final int screenWidth = mPlayView.getWidth();
        final int screenHeight = mPlayView.getHeight();
        final FrameLayout.LayoutParams lp
                = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
        lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        lp.height = mMeasurePixelsHeight;
        lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        lp.leftMargin = (int) (0.6533 * screenWidth);
        lp.bottomMargin = marginBottom;
        lp.rightMargin = marginRight;
        mRootView.setLayoutParams(lp);
    }
}
