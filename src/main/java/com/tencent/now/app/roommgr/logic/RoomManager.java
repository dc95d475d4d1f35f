/*
 * Runs one live-room session from opening to teardown. openRoom builds a RoomContext from
 * RoomInitArgs and creates a NowRoom on the shared channel. It then enters directly, or waits for
 * a login event first when in plugin mode with no uid, or asks SwitchRoomCenter to enter a
 * neighbouring room. The enter callback copies the server's RoomContextNew into the context's Room
 * and AnchorInfo and decodes the media play info; onEnterRoom then notifies IRoomResultListener,
 * subscribes to the RoomInfo and RoomInfoChange topics and sends room profile queries whose
 * answers are written into the Room through UI-posted tasks. destroy exits the room, drops
 * listeners and subscriptions and sends quit reports, and getSwitchRoomList must run before a
 * switch-mode openRoom with a nonzero index.
 */
package com.tencent.now.app.roommgr.logic;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.biz.common.util.Util;
import com.tencent.common_interface.AppParam;
import com.tencent.common_interface.CustomFlagHelper;
import com.tencent.common_interface.INowAVStatProxy;
import com.tencent.common_interface.bizpluginproxy.NowBizPluginProxyManager;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.component.interfaces.room.RoomInterface;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.TopicSubscriber;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.hy.kernel.protocol.TLV;
import com.tencent.hy.module.room.AnchorInfo;
import com.tencent.hy.module.room.AnchorService;
import com.tencent.hy.module.room.LiveVideoInfo;
import com.tencent.hy.module.room.Room;
import com.tencent.hy.module.room.RoomUser;
import com.tencent.hy.module.roomaction.RoomStateInfo;
import com.tencent.hy.module.roomlist.RoomInfo;
import com.tencent.hy.module.roomlist.RoomList;
import com.tencent.misc.utils.IPUtil;
import com.tencent.misc.utils.NowPerfUtil;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.framework.RoomReportHelper;
import com.tencent.now.app.roommgr.logic.action.NowRoom;
import com.tencent.now.app.roommgr.switchroom.ISwitchRoomResult;
import com.tencent.now.app.roommgr.switchroom.SwitchRoomCenter;
import com.tencent.now.app.roommgr.switchroom.SwitchRoomLatch;
import com.tencent.now.app.userinfomation.logic.UserInformationHelper;
import com.tencent.now.app.videoroom.entity.RoomInitArgs;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.visithistory.HistoryManagerUtil;
import com.tencent.now.framework.channel.AFChannelPush2Pull;
import com.tencent.now.framework.component.Component;
import com.tencent.now.framework.login.LoginEvent;
import com.tencent.now.framework.report.MonitorReportTask;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.RoomReportMgr;
import com.tencent.qt.media.qt_interface_info;
import com.tencent.component.av.protocol.pblivestart.StreamExtraInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * An instance serves one room at a time: every openRoom replaces the context, the room interface
 * and the login eventor. mSwitchRoomCenter is kept across destroy(true, ...) so that a following
 * openRoom can switch to a neighbour with the same center.
 */
public class RoomManager {
    private static final String TAG = "RoomManager";

    /**
     * Receives enter and exit results; set through registerRoomResutListener and cleared in
     * destroy, and every use checks for null, so results arriving after destroy go nowhere.
     */
    private IRoomResultListener mListener;
    // 1 观众，2 主播
    private int mEnterRoomType = 1;
    /**
     * Base for elapsed times; set in the constructor, in createRoomContext and again in openRoom
     * right before entering or switching, so the elapsed values passed to onEnterRoom cover only
     * the enter request, while destroy's timelong runs from that point to leaving.
     */
    private long mEnterRoomTime;

    /**
     * Package-private room interface; a new NowRoom is created and bound to the channel on every
     * openRoom, and enter, exit and the login observer all go through it.
     */
    RoomInterface mNowRoom;
    /**
     * Supplied by getSwitchRoomList; mSwitchEnterRoomCallback passes switch results through it,
     * and when it is null the switch success callback does nothing.
     */
    private SwitchRoomLatch switchRoomLatch;
    /**
     * Client-side context built from the init args by createRoomContext; the server's enter result
     * is merged into it by transferEnterRoomResultToRoomContext.
     */
    private RoomContext mRoomContext;
    /**
     * Starts as the empty object made in createRoomContext and is replaced by the callback's
     * object in OnSuccess, so exitRoom and reportEnterFail read default sub room id and type when
     * entry never succeeded.
     */
    private RoomContextNew mRoomContextNew; // 进入直播间的返回
    /**
     * Fetched with Component.getChannel(true) at the start of openRoom; on success it is cast to
     * AFChannelPush2Pull and given the sub room id, and exitRoom sets its id back to 0.
     */
    private Channel channel;
    /**
     * Holds the login listener used while waiting for login; it is emptied after the first
     * successful login event and released in destroy.
     */
    private Eventor mLoginEventor;
    /**
     * Set from mRoomContext.getRoom() only on successful entry; both topic subscribers ignore
     * events while it is null, and the refresh methods write their values into it.
     */
    private Room mRoom;

    /**
     * Sub room id of mRoom, taken on entry; incoming room info is applied as sub-room state only
     * when its RoomId equals this value.
     */
    private long mSubRoomId;
    /**
     * Created by the first getSwitchRoomList call and reused afterwards with an updated observer
     * and arguments.
     */
    private SwitchRoomCenter mSwitchRoomCenter;

    /**
     * Seeds mEnterRoomTime so that the duration computed in destroy has a base even when openRoom
     * never ran.
     */
    public RoomManager() {
        mEnterRoomTime = System.currentTimeMillis();
    }

    /**
     * Builds a fresh RoomContext and an empty RoomContextNew from the init args, copying keys,
     * free-flow data, live type, cover url, room type and present id. When isSelf is nonzero the
     * context is self-live and its AnchorInfo is filled from the logged-in account, which needs
     * UserManager to already hold a user.
     */
    private void createRoomContext(RoomInitArgs roomArguments) {
        mRoomContextNew = new RoomContextNew();
        mEnterRoomTime = System.currentTimeMillis();
        // 构造上下文
        mRoomContext = new RoomContext(roomArguments.isSelf != 0);
        mRoomContext.mRoomInitArgs = roomArguments;
        mRoomContext.mSecretLiveKey = roomArguments.secretLiveKey;
        mRoomContext.mFreeFlowLiveKey = roomArguments.freeflowLiveKey;
        mRoomContext.mIsFreeFlow = roomArguments.isFreeFlow;
        mRoomContext.mLiveType = roomArguments.liveType;
        // The live type is copied into both contexts, so the new one carries it even before the
        // server answers.
        mRoomContextNew.mLiveType = roomArguments.liveType;
        mRoomContext.mCoverUrl = roomArguments.url;
        mRoomContext.mRoomType = roomArguments.mRoomType;

        // In one's own room the anchor is the current user, so uin, name, head timestamp and logo
        // come from the local account rather than from the server.
        if (roomArguments.isSelf != 0) { // 主播
            AnchorInfo self = new AnchorInfo();
            self.uin = AppRuntime.getAccount().getUid();
            self.name = UserManager.getInstance().getUser().getName();
            self.headTimestamp = UserManager.getInstance().getUser().getTimestamp();
            self.headLogoUrl = UserManager.getInstance().getUser().getHeadLogo();
            mRoomContext.setAnchorInfo(self);
        }
        mRoomContext.mPresentId = roomArguments.presentId;
    }

    /**
     * Entry point for a session. The channel is fetched before the null check, so a null argument
     * still leaves channel set but builds nothing else. A switch entry is taken only when
     * switchRoom is true and index is nonzero: switchRoom true with index 0 still enters
     * roomArguments.roomId directly.
     */
    public void openRoom(RoomInitArgs roomArguments, boolean switchRoom, int index) {
        channel = Component.getChannel(true);
        if (roomArguments == null) {
            LogUtil.i(TAG, "init fail, roomArguments is null!!");
            return;
        }

        // Anchor entry is type 2 and audience entry is type 1; for example isSelf = 1 gives 2, and
        // isSelf = 0 gives 1.
        mEnterRoomType = (roomArguments.isSelf != 0) ? 2 : 1;

        LogUtil.i(TAG, "init,AppConfig.getClientType(),AppConfig.getVersionCode():" +
                AppConfig.getClientType() + ","
                + AppConfig.getVersionCode());
        LogUtil.i(TAG, "init,mainRoomId,mEnterRoomType,Account.getSelfUin():" +
                roomArguments.roomId + "," +
                mEnterRoomType + "," + AppRuntime.getAccount().getUid());

        createRoomContext(roomArguments);
        // This logs the previous session's room interface, since mNowRoom is only replaced on the
        // next line.
        LogUtil.i(TAG, "init:" + mNowRoom);

        mNowRoom = new NowRoom();
        LogUtil.i(TAG, "init,Component.getRoom():" + mNowRoom);
        mNowRoom.init(channel);

        // A new Eventor per open means the login listener added in openRoom() belongs to this
        // session only.
        mLoginEventor = new Eventor();
        mEnterRoomTime = System.currentTimeMillis();
        // The switch path installs the login observer here, because enterRoom, which does it on
        // the direct path, is never called for a switch.
        if (switchRoom && index != 0) {
            setupLoginObserver();
            switchRoom(index);
        } else {
            openRoom();
        }
    }

    /**
     * Stores the latch, creates or updates the SwitchRoomCenter with the click listener and
     * arguments, then asks it for neighbour previews. switchRoom depends on the center made here.
     */
    public void getSwitchRoomList(ISwitchRoomResult clickListener, RoomInitArgs roomArguments,
            SwitchRoomLatch latch) {
        switchRoomLatch = latch;
        if (mSwitchRoomCenter == null) {
            mSwitchRoomCenter = new SwitchRoomCenter(clickListener, roomArguments);
        } else {
            mSwitchRoomCenter.updateSwitchObserver(clickListener, roomArguments);
        }
        mSwitchRoomCenter.getNeighborPreview();
    }


    /**
     * Main enter-result handler; direct entry uses it as is, and switch entry reaches it through
     * the latch in mSwitchEnterRoomCallback.
     */
    private RoomInterface.OnEnterRoomListener mEnterRoomCallback = new RoomInterface.OnEnterRoomListener() {

        @Override
        public void OnSuccess(int code, RoomContextNew newRoomContext) {
            LogUtil.i(TAG, "OnSuccess(int code, Object obj):" + code + "," +
                    newRoomContext);
            // Enter timing and RoomContext.enterMoment are recorded before the code is checked, so
            // failed codes record them too.
            RoomReportHelper.reportEnterRoomTime();
            RoomContext.enterMoment = System.currentTimeMillis();
            // The server object replaces the placeholder from createRoomContext; the failure
            // branches below read mErrMsg and the ids from it.
            mRoomContextNew = newRoomContext;
            // Code 0 means the server accepted the entry. Any other code becomes a failure through
            // onEnterRoom.
            if (code == 0) {
                // The monitor report carries the time since mEnterRoomTime plus both the requested
                // and the returned room type, so a later mismatch can be traced.
                new MonitorReportTask()
                        .setModule(mRoomContextNew.mIsSelfLive ? "Host" : "Visitor")
                        .setAction("enterRoomSucc")
                        .addKeyValue("roomid", mRoomContextNew.mRoomId)
                        .addKeyValue("obj1", (System.currentTimeMillis() - mEnterRoomTime))
                        .addKeyValue("obj2", mRoomContext.mRoomType)
                        .addKeyValue("obj3", newRoomContext.mRoomType)
                        .addKeyValue("source", mRoomContext.mRoomInitArgs.referer)
                        .send();
                // The result is committed only when the returned room type matches the requested
                // one. In order: the channel's room type and id are set to the sub room, the
                // result is copied into mRoomContext, self info is refreshed, the anchor service
                // is pointed at the main room, and onEnterRoom(0) runs last, once the context is
                // complete.
                if (RoomContext.isSameRoomType(mRoomContext.mRoomType, newRoomContext.mRoomType)) {
                    ((AFChannelPush2Pull) channel).setRoomType(mRoomContextNew.mRoomType);
                    channel.setChannelId(mRoomContextNew.mSubRoomId);
                    transferEnterRoomResultToRoomContext();
                    updateSelf(mRoomContextNew.mRoomId);
                    AnchorService ano =
                            (AnchorService) ProtocolContext.getInstance().getSystemObject(
                                    "anchor_service");
                    if (ano != null) {
                        ano.setRoomId(mRoomContext.getMainRoomId(), 0L);
                    }
                    // The private-live report is sent only for audience entries (type 1) that
                    // carry a secret key and whose anchor info arrived.
                    if (!TextUtils.isEmpty(mRoomContext.mRoomInitArgs.secretLiveKey)
                            && mEnterRoomType == 1
                            && mRoomContextNew.mAnchorInfo != null) {
                        new ReportTask().setModule("private_live_user")
                                .setAction("state")
                                .addKeyValue("obj1", mRoomContextNew.mAnchorInfo.uin)
                                .send();
                    }
                    onEnterRoom(0, "", "", "", (System.currentTimeMillis() - mEnterRoomTime));
                } else {
                    // On a type mismatch the listener receives result 1000109 with the source url,
                    // returned type, room id and list name. onEnterRoom is not called, so no
                    // subscriptions, queries or enter reports follow.
                    LogUtil.e(TAG,
                            "ERROR: Room Type is Not Match, RoomType = " + newRoomContext.mRoomType
                                    + ", sourceTnow = " + mRoomContext.mRoomInitArgs.sourceUrl
                    );
                    if (mListener != null) {
                        mListener.onEnterRoom(
                                RoomResultHelper.buildResultParam(1000109, "0", "", ""),
                                RoomResultHelper.buildResultExtraData(mRoomContext.mRoomInitArgs.sourceUrl, newRoomContext.mRoomType, newRoomContext.mRoomId, mRoomContext.mRoomInitArgs.listName)
                        );
                    }
                }
            } else if (code == 104) // 插件版本低不支持
            {
                // Code 104 is reported upward as result 1000108, with the server message as the
                // title.
                String detail = Util.formatDetailError("进业务房间失败:插件版本低" + mRoomContextNew.mErrMsg, code, null, 16423, 1,
                        mRoomContextNew.mRoomId, mRoomContextNew.mSubRoomId, 0L);
                onEnterRoom(1000108, "0", mRoomContextNew.mErrMsg, detail, (System.currentTimeMillis() - mEnterRoomTime));
            } else if (code == 101) // 秩序监管
            {
                // Code 101 becomes result 1000107. onEnterRoom handles that result by exiting the
                // room and finishing the room activity instead of notifying the listener.
                String detail = Util.formatDetailError("进业务房间失败:(秩序监管)" + mRoomContextNew.mErrMsg, code, null, 16423, 1,
                        mRoomContextNew.mRoomId, mRoomContextNew.mSubRoomId, 0L);
                onEnterRoom(1000107, "0", mRoomContextNew.mErrMsg, detail, (System.currentTimeMillis() - mEnterRoomTime));
            } else {
                // Any other code becomes result 1000100, with the raw code as errorStr; for
                // example server code 5 gives errorStr "5".
                String detail = Util.formatDetailError("进业务房间失败:" + mRoomContextNew.mErrMsg, 1000100,
                        String.format("%d", code), 16423, 1,
                        mRoomContextNew.mRoomId, mRoomContextNew.mSubRoomId, 0L);
                onEnterRoom(1000100, String.valueOf(code), mRoomContextNew.mErrMsg,
                        detail, (System.currentTimeMillis() - mEnterRoomTime));
            }
        }

        // Transport or request errors become result 1000000, with the original code as text.
        @Override
        public void OnError(int code, String msg) {
            onEnterRoom(1000000, String.valueOf(code), msg, "",
                    (System.currentTimeMillis() - mEnterRoomTime));
        }
    };

    /**
     * Wraps the main handler for neighbour switching: success goes through the latch, which later
     * calls back into mEnterRoomCallback.OnSuccess with the same code and context.
     */
    private RoomInterface.OnEnterRoomListener mSwitchEnterRoomCallback = new RoomInterface.OnEnterRoomListener() {
        @Override
        public void OnSuccess(int code, RoomContextNew newRoomContext) {
            if (switchRoomLatch != null) {
                switchRoomLatch.onEnterRoomSuccess(code, newRoomContext,
                        new SwitchRoomLatch.SwitchRoomLatchSuccess() {
                            @Override
                            public void onSuccess(int code, RoomContextNew newRoomContext) {
                                if (mEnterRoomCallback != null) {
                                    mEnterRoomCallback.OnSuccess(code, newRoomContext);
                                }
                            }
                        });
            }
        }

        @Override
        public void OnError(int code, String msg) {
            if (mRoomContext != null) {
                LogUtil.e("Switch_Error", "Enter Room Error, isSwitchRoom = " + mRoomContext.mRoomInitArgs.fromSwitchRoom);
            }
            // Errors go through the latch when there is no context or fromSwitchRoom is not 1.
            // With fromSwitchRoom equal to 1 they go straight to mEnterRoomCallback.OnError.
            if (mRoomContext == null || mRoomContext.mRoomInitArgs.fromSwitchRoom != 1) {
                if (switchRoomLatch != null) {
                    switchRoomLatch.onEnterRoomError(code, msg,
                            new SwitchRoomLatch.SwitchRoomLatchError() {
                                @Override
                                public void onError(int code, String msg) {
                                    if (mEnterRoomCallback != null) {
                                        mEnterRoomCallback.OnError(code, msg);
                                    }
                                }
                            });
                }
            } else {
                if (mEnterRoomCallback != null) {
                    mEnterRoomCallback.OnError(code, msg);
                }
            }
        }
    };

    /**
     * Exit results are only logged on success; errors are ignored, so exitRoom never waits for or
     * reacts to the server.
     */
    private RoomInterface.OnExitRoomListener mExitRoomListener = new RoomInterface.OnExitRoomListener() {
        @Override
        public void OnSuccess(int code, byte[] values) {
            LogUtil.i(TAG, "mNowRoom.exit,OnSuccess(int code, byte[] data):" + code + "," + values);
        }

        @Override
        public void OnError(int code, String msg) {

        }
    };

    /**
     * Does nothing without a context and init args. In plugin mode with uid 0, entry is delayed
     * until a LoginEvent with code 0; the eventor is emptied before entering, so a later login
     * event cannot enter twice. Non-zero login codes keep the listener waiting. In all other cases
     * it enters at once.
     */
    private void openRoom() {
        if (mRoomContext == null || mRoomContext.mRoomInitArgs == null) {
            return;
        }
        // 通行证没有登陆
        if (AppConfig.isPluginMode()) {
            if (AppRuntime.getAccount().getUid() == 0) {
                // 登陆回调
                mLoginEventor.addOnEvent(new OnEvent<LoginEvent>() {

                    @Override
                    public void onRecv(LoginEvent evt) {
                        LogUtil.i(TAG, "onRecv logined event.code=" + evt.code);
                        if (evt.code == 0) {
                            if (mLoginEventor != null) {
                                mLoginEventor.removeAll();
                            }
                            LogUtil.i(TAG, "login finish enter room time = " + (System.currentTimeMillis() - RoomReportHelper.getUserClickStartTime()));
                            enterRoom();
                        }
                    }
                });
            } else {
                enterRoom();
            }
        } else {
            enterRoom();
        }
    }

    /**
     * Asks the switch center to enter the neighbour at index, with results going to
     * mSwitchEnterRoomCallback. Without a center, nothing is entered or reported.
     */
    private void switchRoom(int index) {
        if (mSwitchRoomCenter != null) {
            mSwitchRoomCenter.getNeighborRooms(index, mSwitchEnterRoomCallback);
            new MonitorReportTask()
                    .setModule(mRoomContext.isSelfLive() ? "Host" : "Visitor")
                    .setAction("enterRoom")
                    .addKeyValue("roomid", mRoomContext.mRoomInitArgs.roomId)
                    .send();
        }
    }

    /**
     * Sends the enter request for the init room. The channel status is reset and the login
     * observer installed before the request, and the room is marked as watched in history.
     */
    private void enterRoom() {
        LogUtil.i(TAG, "进房时间日志：观众端进房发起时间");
        RoomReportHelper.setEnterRoomBeginTime();
        // The Bundle carries the timestamp, secret key, free-flow signature and free-flow state
        // under the keys NowRoom.enter reads.
        Bundle extra = new Bundle();
        extra.putLong("ts", mRoomContext.mRoomInitArgs.timestamp);
        extra.putString("private_key", mRoomContext.mRoomInitArgs.secretLiveKey);
        extra.putByteArray("free_flow_sig", mRoomContext.mRoomInitArgs.freeflowLiveKey);
        extra.putBoolean("free_flow_state", mRoomContext.mRoomInitArgs.isFreeFlow);
        channel.resetStatus();
        setupLoginObserver();
        long roomid = mRoomContext.mRoomInitArgs.roomId;
        LogUtil.e(TAG, "enterRoom-----roomid = " + roomid);
        HistoryManagerUtil.setWatch(mRoomContext.mRoomInitArgs.roomId);
        // The room id is cast to int for NowRoom.enter; the result arrives in mEnterRoomCallback.
        mNowRoom.enter((int) mRoomContext.mRoomInitArgs.roomId, mEnterRoomType, extra, mEnterRoomCallback);
        new MonitorReportTask()
                .setModule(mEnterRoomType == 2 ? "Host"
                        : "Visitor")
                .setAction("enterRoom")
                .addKeyValue("roomid", mRoomContext.mRoomInitArgs.roomId)
                .send();
    }

    /**
     * Leaves the current room. In order: it clears the plugin login observer, closes voice, resets
     * the channel id to 0, asks NowRoom to exit, zeroes the anchor service's room ids, tells the
     * listener, and sends a monitor report.
     */
    private void exitRoom(int errorCode) {
        LogUtil.i(TAG, "exitRoom:");
        NowPluginProxy.setLoginObserver(null);
        // 退出房间时关闭播放器语音
        closeVoice();
        channel.setChannelId(0);
        long roomid;
        // Without init args, the room id falls back to the server context's mRoomId; the sub room
        // id and room type always come from mRoomContextNew.
        if (mRoomContext == null || mRoomContext.mRoomInitArgs == null) {
            roomid = mRoomContextNew.mRoomId;
        } else {
            roomid = mRoomContext.mRoomInitArgs.roomId;
        }
        LogUtil.e(TAG, "exitRoom-----roomid = " + roomid);
        mNowRoom.exit(errorCode, (int) roomid, mRoomContextNew.mSubRoomId, mRoomContextNew.mRoomType, null, mExitRoomListener);
        AnchorService ano =
                (AnchorService) ProtocolContext.getInstance().getSystemObject(
                        "anchor_service");
        if (ano != null) {
            ano.setRoomId(0L, 0L);
        }

        if (mListener != null) {
            mListener.onExitRoom();
        }

        // isLogin is 1 for any nonzero uid; enterSuc reflects mEnterRoomSuc, which only
        // reportEnterSucceed sets.
        int isLogin = (AppRuntime.getAccount().getUid() == 0) ? 0 : 1;//监控添加进退房统计
        int enterSuc = mRoomContext.mEnterRoomSuc ? 1 : 0;
        new MonitorReportTask()
                .setModule(mRoomContextNew.mIsSelfLive ? "Host" : "Visitor")
                .setAction("exitRoom")
                .addKeyValue("roomid", roomid)
                .obj1(isLogin)
                .obj2(enterSuc)
                .send();
    }

    /**
     * Registers null under the voice_engine key of ProtocolContext so that later lookups of that
     * key get null.
     */
    private void closeVoice() {
        LogUtil.i("Room", "closeVoice()");
        ProtocolContext.getInstance().registerSystemObject("voice_engine", null);
    }

    /**
     * Central outcome handler. For result 0 it informs the listener, subscribes to both topics,
     * captures mRoom, queries main and sub room info, records source and time, and sends enter
     * reports. For any other result it informs the listener (or, for 1000107, exits and closes the
     * room activity) and then sends failure reports.
     */
    public void onEnterRoom(int result, String errorStr, String errorTitle, String errorDetail, long enterRoomTime) {
        LogUtil.i(TAG, "onEnterRoom:" + result + "," + errorStr + "," + errorTitle + "," + errorDetail + "," + enterRoomTime + ",");
        if (result == 0) {
            LogUtil.i(TAG, "进房时间日志：观众进房成功时间");
            if (mListener != null) {
                Bundle bundle = new Bundle();
                mListener.onEnterRoom(RoomResultHelper.buildResultParam(0, "0", "", ""), null);
            }
            // Subscriptions are made before the profile queries are sent; destroy removes both.
            NotificationCenter.defaultCenter().subscriber(
                    "RoomInfo",
                    roomInfoSubscriber);
            NotificationCenter.defaultCenter().subscriber(
                    "RoomInfoChange",
                    roomInfoChangeSubscriber);

            // mRoom is set only here; until then both subscribers drop every event.
            mRoom = mRoomContext.getRoom();
            if (mRoom != null) {
                mSubRoomId = mRoom.mSubRoomInfo.roomId;
                queryMainRoomInfo(mRoom);
                querySubRoomInfo(mRoom);
            }
            AppConfig.setFromId(NowPluginProxy.getFromId());
            AppRuntime.getComponent(RoomReportMgr.class).setEnterRoomTime(System.currentTimeMillis());
            reportEnterSucceed(enterRoomTime);
        } else {
            // For 1000107 the room is exited with code 1 and the activity is finished with
            // errorTitle as its message, and the listener is not told.
            if (result == 1000107) {
                exitRoom(1);
                AppRuntime.getMisc().finishRoomActivity(null, errorTitle, null);
            } else {
                if (mListener != null) {
                    mListener.onEnterRoom(RoomResultHelper.buildResultParam(result, errorStr, errorTitle, errorDetail), null);
                }
            }
            reportEnterFail(result, errorStr);
        }
    }

    public RoomContext getRoomContext() {
        return mRoomContext;
    }

    /**
     * Ends the session. exitRoom runs before mListener is cleared, so the listener still receives
     * onExitRoom. mSwitchRoomCenter is dropped only when switchRoom is false. The room is
     * deallocated and the topic subscriptions are removed before the quit reports are sent.
     */
    public void destroy(boolean switchRoom, int errorCode) {
        exitRoom(errorCode);
        mListener = null;
        // 登陆回调
        if (mLoginEventor != null) {
            mLoginEventor.removeAll();
            mLoginEventor = null;
        }
        if (!switchRoom) {
            mSwitchRoomCenter = null;
        }
        if (mRoomContext.getRoom() != null) {
            mRoomContext.getRoom().dealloc();
        }

        NotificationCenter.defaultCenter().unsubscribe(
                "RoomInfo",
                roomInfoSubscriber);
        NotificationCenter.defaultCenter().unsubscribe(
                "RoomInfoChange",
                roomInfoChangeSubscriber);

        long leaveMoment = System.currentTimeMillis();
        // -1 marks an unmeasured connect time; it stays -1 outside plugin mode and for switched
        // rooms.
        long connectElapse = -1;

        if (mRoomContext != null && mRoomContext.getRoom() != null) {
            if (AppConfig.isPluginMode()) {
                if (!mRoomContext.mIsSwitchRoom) {
                    // Time from the user's click to leaving; for example a click at 10000 and
                    // leaving at 100000 gives 90000.
                    connectElapse = leaveMoment - RoomReportHelper.getUserClickStartTime();
                }
                new ReportTask()
                        .setModule(AppConfig.getPluginModule())
                        .setAction("quit")
                        .addKeyValue("anchor", mRoomContext.getAnchorUin())
                        .addKeyValue("roomid", mRoomContext.getMainRoomId())
                        .addKeyValue("timelong", leaveMoment - mEnterRoomTime)
                        .addKeyValue("source", NowPluginProxy.getFromId())
                        .addKeyValue("referer_id", NowPluginProxy.getFromId())
                        .addKeyValue("userid", AppParam.sGUID)
                        .obj1(connectElapse)
                        .obj2(mRoomContext.mIsSwitchRoom ? 1 : 0)
                        .send();
                // Core action 2 signals leaving, paired with action 1 sent on entry in
                // reportEnterSucceed.
                if (CustomFlagHelper.sIsRegisterCoreActionCallback) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("coreAction", 2);
                    NowPluginProxy.notifyCoreAction(bundle);
                }
            } else {
                // The anchor labels are joined with ";". For example ["a","b","c"] gives "a;b;c",
                // a single label gives just that label, and an empty list gives "".
                String anchorId = "";
                int anchorMark = RoomContext.getAnchorMark(mRoomContext.mRoomInitArgs.anchorId);
                if (mRoomContext.mRoomContextNew != null) {
                    int labelSize = mRoomContext.mRoomContextNew.mAnchorLables.size();
                    for (int i = 0; i < labelSize; i++) {
                        anchorId += mRoomContext.mRoomContextNew.mAnchorLables.get(i);
                        if (i < labelSize - 1) {
                            anchorId += ";";
                        }
                    }
                }
                // Referer 1 adds obj1 with the list index; otherwise the same quit report is sent
                // without obj1.
                if (mRoomContext.mRoomInitArgs.referer == 1) {
                    new ReportTask()
                            .setModule("room")
                            .setAction("quit")
                            .addKeyValue("anchor", mRoomContext.getAnchorUin())
                            .addKeyValue("roomid", mRoomContext.getMainRoomId())
                            .addKeyValue("timelong", leaveMoment - mEnterRoomTime)
                            .addKeyValue("source", mRoomContext.mRoomInitArgs.referer)
                            .addKeyValue("obj1", mRoomContext.mRoomInitArgs.index)
                            .addKeyValue("obj2", anchorMark)
                            .addKeyValue("obj3", mRoomContext.mRoomInitArgs.getAnchorLabel())
                            .addKeyValue("obj8",
                                    (mRoomContext.getRoom() != null ? mRoomContext.getRoom().explicit_uid : 0L))
                            .addKeyValue("res1", anchorId)
                            .addKeyValue("res2", mRoomContext.mLiveType)
                            .send();
                } else {
                    new ReportTask()
                            .setModule("room")
                            .setAction("quit")
                            .addKeyValue("anchor", mRoomContext.getAnchorUin())
                            .addKeyValue("roomid", mRoomContext.getMainRoomId())
                            .addKeyValue("timelong", leaveMoment - mEnterRoomTime)
                            .addKeyValue("source", mRoomContext.mRoomInitArgs.referer)
                            .addKeyValue("obj2", anchorMark)
                            .addKeyValue("obj3", mRoomContext.mRoomInitArgs.getAnchorLabel())
                            .addKeyValue("obj8",
                                    (mRoomContext.getRoom() != null ? mRoomContext.getRoom().explicit_uid : 0L))
                            .addKeyValue("res1", anchorId)
                            .addKeyValue("res2", mRoomContext.mLiveType)
                            .send();
                }
            }
            // The private-live quit report is sent only for audience entries with a secret key,
            // with the time spent in obj2.
            if (!TextUtils.isEmpty(mRoomContext.mRoomInitArgs.secretLiveKey)
                    && mEnterRoomType == 1) {
                new ReportTask()
                        .setModule("private_live_quit_user")
                        .setAction("state")
                        .addKeyValue("obj1", mRoomContext.getAnchorUin())
                        .addKeyValue("obj2", leaveMoment - mEnterRoomTime)
                        .send();
            }
            // The anchor label on the init args is cleared only after the quit reports above have
            // read it.
            if (mRoomContext.mRoomInitArgs != null) {
                mRoomContext.mRoomInitArgs.anchorLabel = null;
            }
        }
    }

    /**
     * Replaces the single listener; null is accepted because every use checks for it.
     */
    public void registerRoomResutListener(IRoomResultListener listener) {
        mListener = listener;
    }

    // 触发刷新房间的行为
    private void queryMainRoomInfo(Room room) {
        // Asks the roomlist service to refresh a fixed set of properties of the main room, and
        // returns silently if the service or its profile manager is missing. onQueryRoomInfo
        // applies results whose RoomId equals the main room id.
        RoomList roomList = (RoomList) ProtocolContext.getInstance().getSystemObject("roomlist_service");
        if (roomList == null || roomList.getRoomProfileManager() == null) {
            return;
        }
        LogUtil.v(TAG, "main room id = " + room.mMainRoomInfo.roomId);
        roomList.getRoomProfileManager().queryRoomInfo(
                room.mMainRoomInfo.roomId,
                new int[]{106, 13, 114, 112, 171});
    }

    /**
     * Same as queryMainRoomInfo but for the sub room and a different property set; results with a
     * RoomId equal to mSubRoomId are applied by refreshSubRoomInfo.
     */
    private void querySubRoomInfo(Room room) {
        RoomList roomList = (RoomList) ProtocolContext.getInstance().getSystemObject("roomlist_service");
        if (roomList == null || roomList.getRoomProfileManager() == null) {
            return;
        }
        LogUtil.v(TAG, "sub room id = " + room.mSubRoomInfo.roomId);
        roomList.getRoomProfileManager().queryRoomInfo(
                room.mSubRoomInfo.roomId,
                new int[]{10, 109, 60, 13, 36, 38, 108, 37, 43, 32, 33, 34, 143});
    }

    /**
     * Changes no state: it only logs the cover timestamp, when the logo timestamp is positive and
     * the anchor uin is nonzero. It reads mRoom, so it needs onEnterRoom to have set mRoom.
     */
    private void updateMainRoomInfo() {
        LogUtil.v(TAG, "updateMainRoomInfo");
        if (mRoomContext == null) {
            return;
        }
        Room room = mRoomContext.getRoom();
        long logoTs = mRoom.mMainRoomInfo.roomLogo;
        if (logoTs > 0) {
            long roomid = mRoom.mMainRoomInfo.roomId;
            if (mRoomContext.getAnchorUin() != 0) {
                LogUtil.v(TAG, "update cover ts:" + logoTs);
            }
        }
    }

    private void onRoomInfoChange(Map<String, Object> values) {
        LogUtil.v(TAG, "onRoomInfoChange");
        // RoomId must be present in the map; unboxing a missing value throws NullPointerException.
        long roomId = (Long) values.get("RoomId");
        Room room = mRoomContext.getRoom();
        // Only sub-room changes are applied; a change for the main room id is ignored here.
        if (roomId == mSubRoomId) { // 子房间信息变更
            refreshSubRoomInfo(values);
        }
    }

    /**
     * Applies each TLV that is present to mRoom's state or sub room info; absent keys leave their
     * fields untouched, so partial updates are allowed.
     */
    private void refreshSubRoomInfo(Map<String, Object> values) {
        Room room = mRoomContext.getRoom();
        TLV tlvProp = (TLV) values.get("SpeakMode");
        if (tlvProp != null) {
            // The speak mode is narrowed to a byte before storing.
            mRoom.mStateInfo.mic_mode = (byte) tlvProp.toByte();
        }

        tlvProp = (TLV) values.get("Interval");
        if (tlvProp != null) {
            mRoom.mStateInfo.mic_time = (int) tlvProp.toInteger();
            // An interval of 0 is replaced by 300, so 0 becomes 300 while 120 stays 120.
            if (mRoom.mStateInfo.mic_time == 0) {
                mRoom.mStateInfo.mic_time = 300;
            }
        }

        tlvProp = (TLV) values.get("CodecAbility");
        if (tlvProp != null) {
            mRoom.mStateInfo.codec_ability = (int) tlvProp.toInteger();
        }

        tlvProp = (TLV) values.get("Name");
        if (tlvProp != null) {
            mRoom.mSubRoomInfo.name = tlvProp.toString();
        }

        tlvProp = (TLV) values.get("Flag");
        if (tlvProp != null) {
            mRoom.mStateInfo.setFlag((int) tlvProp.toInteger());
        }

        tlvProp = (TLV) values.get("TextLenLimit");
        if (tlvProp != null) {
            mRoom.mStateInfo.text_len_limit = tlvProp.toShort();
        }

        tlvProp = (TLV) values.get("SpeakDelayTime");
        if (tlvProp != null) {
            mRoom.mStateInfo.speak_delay_time = (int) tlvProp.toInteger();
        }

        tlvProp = (TLV) values.get("TextBan");
        if (tlvProp != null) {
            mRoom.mStateInfo.text_ban = tlvProp.toBoolean();
        }

        tlvProp = (TLV) values.get("VoiceBan");
        if (tlvProp != null) {
            mRoom.mStateInfo.voice_ban = tlvProp.toBoolean();
        }

        tlvProp = (TLV) values.get("Tourist_Ban");
        if (tlvProp != null) {
            mRoom.mStateInfo.tourist_ban = tlvProp.toBoolean();
        }

        tlvProp = (TLV) values.get("Tourist_VoiceBan");
        if (tlvProp != null) {
            mRoom.mStateInfo.tourist_voice_ban = tlvProp.toBoolean();
        }

        tlvProp = (TLV) values.get("Tourist_TextBan");
        if (tlvProp != null) {
            mRoom.mStateInfo.tourist_text_ban = tlvProp.toBoolean();
        }

        tlvProp = (TLV) values.get("Tourist_TicketBan");
        if (tlvProp != null) {
            mRoom.mStateInfo.tourist_ticket_ban = tlvProp.toBoolean();
        }
    }

    /**
     * Handles query answers. A missing result becomes Integer.MIN_VALUE, and like any nonzero
     * result it logs the cause and returns. A missing RoomId becomes 0. Main room matches take
     * priority over sub room matches, because the main id is checked first.
     */
    private void onQueryRoomInfo(Map<String, Object> values) {
        Integer result = (Integer) values.get("result");
        int resultProp = result != null ? result : Integer.MIN_VALUE;
        LogUtil.i(TAG, "result = " + resultProp);
        if (resultProp != 0) {
            String cause = (String) values.get("cause");
            if (cause != null) {
                LogUtil.w(TAG, "queryRoomInfo failed,cause = " + cause);
            }
            return;
        }

        long roomId = 0;
        Long id = (Long) values.get("RoomId");
        roomId = id != null ? id : 0;
        if (roomId == mRoom.mMainRoomInfo.roomId) {
            LogUtil.w(TAG, "onQueryRoomInfo update");
            // 更新主房间信息
            TLV tlvProp = (TLV) values.get("Name");
            if (tlvProp != null) {
                mRoom.mMainRoomInfo.name = tlvProp.toString();
            }

            // 房号
            tlvProp = (TLV) values.get("ShortId");
            if (tlvProp != null) {
                String oriShortId = tlvProp.toString();
                if (!TextUtils.isEmpty(oriShortId)) {
                    // A non-empty ShortId is parsed as a decimal int, so "12345" gives 12345; text
                    // that is not numeric makes Integer.parseInt throw NumberFormatException.
                    mRoom.mMainRoomInfo.roomShortId = Integer.parseInt(oriShortId);
                }
            }

            // 默认房间ID
            tlvProp = (TLV) values.get("DefaultId");
            if (tlvProp != null) {
                mRoom.mMainRoomInfo.defaultRoomId = tlvProp.toInteger();
            }

            tlvProp = (TLV) values.get("Logo");
            if (tlvProp != null) {
                long logoTs = tlvProp.toInteger();
                mRoom.mMainRoomInfo.roomLogo = logoTs;
            }
            // Runs only after the main room fields, including roomLogo, have been updated.
            updateMainRoomInfo();
        } else if (roomId == mSubRoomId) {
            // A sub room answer goes through the same TLV handling as a change event.
            refreshSubRoomInfo(values);
        }
    }

    /**
     * Merges the server's enter result into mRoomContext. It creates any missing AnchorInfo, Room,
     * RoomInfo, RoomStateInfo, RoomUser and IP or port lists, and copies anchor, room, user,
     * voice, video and record data. mRoomContextNew's anchor info, state info, mRoomNew user, AV
     * info, video list and port list are read without null checks.
     */
    private void transferEnterRoomResultToRoomContext() {
        LogUtil.i(TAG, "transferEnterRoomResultToRoomContext:");
        // Keeps a back-reference to the server context, which destroy and reportEnterSucceed read
        // through mRoomContext.mRoomContextNew for the anchor labels.
        mRoomContext.mRoomContextNew = mRoomContextNew;
        mRoomContext.mRoomContextNew.mIsSwitchRoom = mRoomContext.mIsSwitchRoom;
        if (mRoomContext.getAnchorInfo() == null) {
            mRoomContext.mAnchorInfo = new AnchorInfo();
        }
        LogUtil.i(TAG, "mRoomContextNew.mAnchorInfo.uin:" +
                mRoomContextNew.mAnchorInfo.uin);
        // / 主播信息
        mRoomContext.mAnchorInfo.uin = mRoomContextNew.mAnchorInfo.uin;
        mRoomContext.mAnchorInfo.sex = mRoomContextNew.mAnchorInfo.sex;
        mRoomContext.mAnchorInfo.name = mRoomContextNew.mAnchorInfo.name;
        mRoomContext.mAnchorInfo.headLogoUrl = mRoomContextNew.mAnchorInfo.headLogoUrl;
        LogUtil.i("share_log", "copyRoomContext2ToRoomContext.headLogoUrl:" + mRoomContext.mAnchorInfo.headLogoUrl);
        mRoomContext.mAnchorInfo.userType = mRoomContextNew.mAnchorInfo.userType;
        // Each server video entry is added as a new LiveVideoInfo carrying only its videoId;
        // existing entries are not removed, and one more is added for mVideoID below.
        if (mRoomContextNew.mAnchorInfo.liveVideoInfos != null) {
            for (int i = 0; i < mRoomContextNew.mAnchorInfo.liveVideoInfos.size(); i++) {
                LiveVideoInfo vi = new LiveVideoInfo();
                vi.videoId = mRoomContextNew.mAnchorInfo.liveVideoInfos.get(i).videoId;
                LogUtil.i(TAG, "vi.videoId:" + vi.videoId);
                mRoomContext.mAnchorInfo.addVideoInfo(vi);
            }
        }
        mRoomContext.mAnchorInfo.mVideoStatus = mRoomContextNew.mAnchorInfo.mVideoStatus;

        LogUtil.i(TAG, "handleVideoState,mAnchorInfo.mVideoStatus:" +
                mRoomContext.mAnchorInfo.uin + "," +
                mRoomContext.mAnchorInfo.sex + "," +
                mRoomContext.mAnchorInfo.name + "," +
                mRoomContext.mAnchorInfo.userType + "," +
                mRoomContextNew.mAnchorInfo.mVideoStatus);

        // / 房间
        if (mRoomContext.getRoom() == null) {
            LogUtil.i(TAG, "new Room:");
            // A Room is created only when neither getRoom() nor the field holds one, using the
            // main and sub room ids from the server.
            if (mRoomContext.mRoom == null) {
                mRoomContext.mRoom = new Room(mRoomContextNew.mRoomId, mRoomContextNew.mSubRoomId);
            }
        }
        if (mRoomContext.mRoom.mMainRoomInfo == null) {
            mRoomContext.mRoom.mMainRoomInfo = new RoomInfo();
        }
        mRoomContext.mRoom.mMainRoomInfo.roomId = mRoomContextNew.mRoomId;
        // The default room id of the main room info is set to the sub room id.
        mRoomContext.mRoom.mMainRoomInfo.defaultRoomId = mRoomContextNew.mSubRoomId;
        mRoomContext.mRoom.mMainRoomInfo.name = mRoomContextNew.mName;
        mRoomContext.mRoom.mMainRoomInfo.roomLogo = mRoomContextNew.mRoomLogo;

        if (mRoomContext.mRoom.mStateInfo == null)
            mRoomContext.mRoom.mStateInfo = new RoomStateInfo();
        mRoomContext.mRoom.mStateInfo.joined_time = mRoomContextNew.mStateInfo.joined_time;

        mRoomContext.mRoom.mVideoID = mRoomContextNew.mVideoID;
        mRoomContext.mRoom.explicit_uid = mRoomContextNew.mAnchorInfo.explicit_uid;
        mRoomContext.mRoom.mIsSelfLive = mRoomContextNew.mIsSelfLive;
        mRoomContext.mRoom.mStType = mRoomContextNew.mStType;
        mRoomContext.mRoom.mVideoSig = mRoomContextNew.mStSig;
        mRoomContext.mRoom.mVideoKey = mRoomContextNew.mBufKey;
        if (mRoomContext.mAnchorInfo == null) {
            mRoomContext.mAnchorInfo = new AnchorInfo();
        }
        LiveVideoInfo vi = new LiveVideoInfo();
        vi.videoId = mRoomContextNew.mVideoID;
        LogUtil.i(TAG, "handleVideoState,vi.videoId:" + vi.videoId);
        mRoomContext.mAnchorInfo.addVideoInfo(vi);

        mRoomContext.mAnchorInfo.uin = mRoomContextNew.mAnchorInfo.uin;
        mRoomContext.mAnchorInfo.sex = mRoomContextNew.mAnchorInfo.sex;
        mRoomContext.mAnchorInfo.name = mRoomContextNew.mAnchorInfo.name;
        mRoomContext.mAnchorInfo.userType = mRoomContextNew.mAnchorInfo.userType;
        mRoomContext.mAnchorInfo.mVideoStatus = mRoomContextNew.mAnchorInfo.mVideoStatus;

        // Own-user info in the room comes from the server's mRoomNew, which must be present.
        if (mRoomContext.mRoom.mMineRoomeInfo == null)
            mRoomContext.mRoom.mMineRoomeInfo = new RoomUser();
        mRoomContext.mRoom.mMineRoomeInfo.setUin(mRoomContextNew.mRoomNew.mMineRoomeInfo.uin);
        mRoomContext.mRoom.mMineRoomeInfo.setUserType(mRoomContextNew.mRoomNew.mMineRoomeInfo.userType);
        mRoomContext.mRoom.mMineRoomeInfo.setName(mRoomContextNew.mRoomNew.mMineRoomeInfo.name);
        mRoomContext.mRoom.mVoiceUrl = mRoomContextNew.mAVInfo.mVoiceUrl;
        LogUtil.i("RoomFlow", "0x4002-0x1 return VoicesUrl=" + mRoomContextNew.mAVInfo.mVoiceUrl);
        // mVideoSig is assigned again here from mTptm, replacing the mStSig value set above, and
        // ExtractInterfaceInfo may replace it again with a stream signature.
        mRoomContext.mRoom.mVideoSig = mRoomContextNew.mTptm;
        // The list is created only when missing, so the video list IPs below can be appended;
        // ExtractInterfaceInfo may replace it with a new list first.
        if (mRoomContext.mRoom.mVideoIPs == null) {
            mRoomContext.mRoom.mVideoIPs = new ArrayList<Integer>();
        }
        // Media data is parsed only when present; a false return leaves whatever fields were
        // written before the failure and is not checked here.
        if (mRoomContextNew.media_data != null) {
            ExtractInterfaceInfo(mRoomContextNew.media_data);
        }

        // The stream extra info gets live type 251, or 249 when a secret key exists. It is
        // serialized only when ExtractInterfaceInfo turned on mUseNewVideoList, so this has to
        // follow that call.
        StreamExtraInfo.stream_extra_info val = new StreamExtraInfo.stream_extra_info();
        val.uint32_live_type.set(251);
        if (!TextUtils.isEmpty(mRoomContext.mSecretLiveKey)) {
            val.uint32_live_type.set(249);
        }
        if (mRoomContext.mRoom.mUseNewVideoList) {
            mRoomContext.mRoom.mBufStreamExtraInfo = val.toByteArray();
        }
        // TODO(简化去掉这种冗余)
        for (int i = 0; i < mRoomContextNew.mVideoList.size(); ++i) {
            // Video list IPs are appended after any IPs already in the list, not in place of them.
            int ip = mRoomContextNew.mVideoList.get(i).video_svr_ip;
            LogUtil.i(TAG, "onJoinRoom,info.video_svr_ip:" + ip);
            mRoomContext.mRoom.mVideoIPs.add(ip);
        }

        // Video ports are cleared and refilled from mPortList, replacing the ports
        // ExtractInterfaceInfo stored on the Room; the separate list in mAVInfo keeps the stream
        // ports.
        if (mRoomContext.mRoom.mVideoPorts != null) {
            mRoomContext.mRoom.mVideoPorts.clear();
        }
        if (mRoomContext.mRoom.mVideoPorts == null) {
            mRoomContext.mRoom.mVideoPorts = new ArrayList<Integer>();
        }
        for (int i = 0; i < mRoomContextNew.mPortList.size(); ++i) {
            int port = mRoomContextNew.mPortList.get(i);
            LogUtil.i(TAG, "onJoinRoom,port:" + port);
            mRoomContext.mRoom.mVideoPorts.add(port);
        }

        mRoomContext.record_status = mRoomContextNew.record_status;
        mRoomContext.record_url = mRoomContextNew.mAVInfo.record_url;
        // 非自己开播时才从进房间获取直播类型
        if (!mRoomContext.isSelfLive()) {
            mRoomContext.mLiveType = mRoomContextNew.mLiveType;
        }

        LogUtil.i(TAG, "onJoinRoom,mRoom.video_mgr_ip:" + mRoomContext.mRoom.video_mgr_ip);
    }


    /**
     * 抽取接口机所有返回信息
     */
    private boolean ExtractInterfaceInfo(byte[] bytes_mediaPlayInfo) {
        // Parses the protobuf MediaPlayInfo and, for each stream, writes voice data (type 1), or
        // video data (type 2, only when use_videoinfo is 1), to both the Room and mAVInfo. It
        // returns false on a parse error, on no streams, or on a stream without IPs or ports;
        // fields written before such an exit remain set.
        qt_interface_info.MediaPlayInfo mediaPlayInfo = new qt_interface_info.MediaPlayInfo();
        try {
            mediaPlayInfo.mergeFrom(bytes_mediaPlayInfo);
        } catch (InvalidProtocolBufferMicroException e) {
            LogUtil.e(TAG, "开播协议解析MediaPlayInfo失败, exception!");
            e.printStackTrace();
            return false;
        }

        // No streams means nothing is written at all.
        if (mediaPlayInfo.stream_infos.size() == 0) {
            LogUtil.e(TAG, "开播协议解析MediaPlayInfo失败, stream_infos数量为0");
            return false;
        }
        // 解析stream_infos字段
        List<qt_interface_info.StreamInfo> streamInfos = new ArrayList<qt_interface_info.StreamInfo>(mediaPlayInfo.stream_infos.get());
        for (int i = 0; i < streamInfos.size(); i++) {
            qt_interface_info.StreamInfo streamInfo = streamInfos.get(i);
            int streamType = streamInfo.uint32_stream_type.get();
            // Key and signature are stored before the IP check, so a voice stream with no IPs
            // still leaves them set.
            if (streamType == 1) {
                mRoomContext.mRoom.mVoiceStreamId = streamInfo.uint64_stream_id.get();
                mRoomContextNew.mAVInfo.mVoiceStreamId = streamInfo.uint64_stream_id.get();
                mRoomContext.mRoom.mVoiceKey = streamInfo.bytes_key.get().toByteArray();
                mRoomContextNew.mAVInfo.mVoiceKey = streamInfo.bytes_key.get().toByteArray();
                mRoomContext.mRoom.mVoiceSig = streamInfo.bytes_sig.get().toByteArray();
                mRoomContextNew.mAVInfo.mVoiceSig = streamInfo.bytes_sig.get().toByteArray();

                LogUtil.i(TAG, "Voice streamId=%d, key len=%d, sig len=%d",
                        mRoomContext.mRoom.mVoiceStreamId, mRoomContext.mRoom.mVoiceKey.length,
                        mRoomContext.mRoom.mVoiceSig.length);

                int ipSize = streamInfo.uint32_ip.size();
                Log.i("Room", "Voice Ip Size = " + ipSize);
                if (ipSize <= 0) {
                    LogUtil.e(TAG, "开播协议没有Voice接口机IP信息");
                    return false;
                }
                // IPs are copied from the message and converted in place with IPUtil.ntohl;
                // mAVInfo then receives this same list object.
                mRoomContext.mRoom.mVoiceIPs = new ArrayList<Integer>(streamInfo.uint32_ip.get());
                for (int j = 0; j < ipSize; j++) {
                    int ip = IPUtil.ntohl(mRoomContext.mRoom.mVoiceIPs.get(j));
                    mRoomContext.mRoom.mVoiceIPs.set(j, ip);
                    LogUtil.i(TAG, "Voice host = %s, 0x%x", IPUtil.ip2Str(ip), ip);
                }
                mRoomContextNew.mAVInfo.mVoiceIPs = mRoomContext.mRoom.mVoiceIPs;

                int portSize = streamInfo.uint32_port.size();
                if (portSize <= 0) {
                    LogUtil.e(TAG, "开播协议没有Voice接口机port信息");
                    return false;
                }
                // Voice ports are stored as received, with no byte-order conversion.
                mRoomContext.mRoom.mVoicePorts = new ArrayList<Integer>(streamInfo.uint32_port.get());
                for (int j = 0; j < portSize; j++) {
                    int port = mRoomContext.mRoom.mVoicePorts.get(j);
                    LogUtil.i(TAG, "Voice port = %d", port);
                }
                mRoomContextNew.mAVInfo.mVoicePorts = mRoomContext.mRoom.mVoicePorts;
            } else if (streamType == 2 && mediaPlayInfo.uint32_use_videoinfo.get() == 1) {
                // Video streams are used only when use_videoinfo is 1; otherwise type 2 streams,
                // like any other type, are skipped.
                LogUtil.i(TAG, "VideoServer 新视频上行协议开关：开");
                mRoomContext.mRoom.mUseNewVideoList = true;
                mRoomContextNew.mAVInfo.mUseNewVideoList = true;

                mRoomContext.mRoom.mVideoStreamId = streamInfo.uint64_stream_id.get();
                mRoomContextNew.mAVInfo.mVideoStreamId = streamInfo.uint64_stream_id.get();
                mRoomContext.mRoom.mVideoKey = streamInfo.bytes_key.get().toByteArray();
                mRoomContextNew.mAVInfo.mVideoKey = streamInfo.bytes_key.get().toByteArray();
                mRoomContext.mRoom.mVideoSig = streamInfo.bytes_sig.get().toByteArray();
                mRoomContextNew.mAVInfo.mVideoSig = streamInfo.bytes_sig.get().toByteArray();
                LogUtil.i(TAG, "Video streamId=%d, key len=%d, sig len=%d",
                        mRoomContext.mRoom.mVideoStreamId, mRoomContext.mRoom.mVideoKey.length,
                        mRoomContext.mRoom.mVideoSig.length);

                int ipSize = streamInfo.uint32_ip.size();
                Log.i("Room", "Video Ip Size = " + ipSize);
                if (ipSize <= 0) {
                    LogUtil.e(TAG, "开播协议没有Video接口机IP信息");
                    return false;
                }
                mRoomContext.mRoom.mVideoIPs = new ArrayList<Integer>(streamInfo.uint32_ip.get());
                // Video IPs go into two separate lists for Room and mAVInfo, and each is converted
                // with ntohl on its own.
                mRoomContextNew.mAVInfo.mVideoIPs = new ArrayList<Integer>(streamInfo.uint32_ip.get());
                for (int j = 0; j < ipSize; j++) {
                    int ip = IPUtil.ntohl(mRoomContext.mRoom.mVideoIPs.get(j));
                    int ipNew = IPUtil.ntohl(mRoomContextNew.mAVInfo.mVideoIPs.get(j));
                    mRoomContext.mRoom.mVideoIPs.set(j, ip);
                    mRoomContextNew.mAVInfo.mVideoIPs.set(j, ipNew);
                    LogUtil.i(TAG, "VideoServer host = %s, 0x%x", IPUtil.ip2Str(ip), ip);
                }
                int portSize = streamInfo.uint32_port.size();
                if (portSize <= 0) {
                    LogUtil.e(TAG, "开播协议没有Video 接口机port信息");
                    return false;
                }
                mRoomContext.mRoom.mVideoPorts = new ArrayList<Integer>(streamInfo.uint32_port.get());
                mRoomContextNew.mAVInfo.mVideoPorts= new ArrayList<Integer>(streamInfo.uint32_port.get());
                for (int j = 0; j < portSize; j++) {
                    int port = mRoomContext.mRoom.mVideoPorts.get(j);
                    int portNew = mRoomContextNew.mAVInfo.mVideoPorts.get(j);
                    LogUtil.i(TAG, "VideoServer port = %d", port);
                }
            }
            // When use_videoinfo is not 1, the new video list flag is forced off on both contexts
            // after every stream.
            if(mediaPlayInfo.uint32_use_videoinfo.get() != 1) {
                mRoomContext.mRoom.mUseNewVideoList = false;
                mRoomContextNew.mAVInfo.mUseNewVideoList = false;
                LogUtil.i(TAG, "VideoServer 新视频上行协议开关：关");

            }
            //判断IP选择的策略
            if (mRoomContext.mRoom.mVideoIPs == null
                    || mRoomContext.mRoom.mVoiceIPs == null
                    || mRoomContext.mRoom.mVoiceIPs.isEmpty()
                    || mRoomContext.mRoom.mVideoIPs.isEmpty()
               ) {
                // mIsAVSameIP is recalculated after every stream, so the value left after the last
                // stream wins; an absent or empty IP list makes it false.
                mRoomContext.mRoom.mIsAVSameIP = false;
            } else {
                // Sorted copies are compared so order does not matter: video [3,1,2] and voice
                // [1,2,3] compare equal, while [1,2] versus [1,2,3] does not. The stored lists
                // keep their original order.
                List<Integer> oriVideoIpList = new ArrayList<Integer>(mRoomContext.mRoom.mVideoIPs);
                List<Integer> oriVoiceIpList = new ArrayList<Integer>(mRoomContext.mRoom.mVoiceIPs);
                Collections.sort(oriVideoIpList);
                Collections.sort(oriVoiceIpList);

                if (oriVideoIpList.equals(oriVoiceIpList)) {
                    LogUtil.i(TAG, "IP选择策略：服务器返回相同IP组，音视频尽量选择相同IP");
                    mRoomContext.mRoom.mIsAVSameIP = true;
                } else {
                    LogUtil.i(TAG, "IP选择策略：服务器返回不同IP组，音视频选择各自IP");
                    mRoomContext.mRoom.mIsAVSameIP = false;
                }
            }
        }
        return true;
    }

    /**
     * Sends success reports and records success on the context. The AV side is told of the room
     * type with code 0. Outside plugin mode a room "in" report with the joined anchor labels is
     * sent; in plugin mode two plugin reports and core action 1 are sent. Timing fields and
     * quality reports follow only when a Room exists.
     */
    @SuppressWarnings("deprecation")
    void reportEnterSucceed(long getRoomElapse) {
        NowBizPluginProxyManager.getInstance().getPushBizToAV().onEnterRoom(mRoomContext.mRoomType, 0);
        if (!AppConfig.isPluginMode()) {
            String anchorId = "";
            if (mRoomContext.mRoomContextNew != null) {
                int labelSize = mRoomContext.mRoomContextNew.mAnchorLables.size();
                for (int i = 0; i < labelSize; i++) {
                    anchorId += mRoomContext.mRoomContextNew.mAnchorLables.get(i);
                    if (i < labelSize - 1) {
                        anchorId += ";";
                    }
                }
            }
            int anchorMark = RoomContext.getAnchorMark(mRoomContext.mRoomInitArgs.anchorId);

            // Referer 1 adds obj1 with the list index, as in the matching quit report.
            if (mRoomContext.mRoomInitArgs.referer == 1) {
                new ReportTask()
                        .setModule("room")
                        .setAction("in")
                        .addKeyValue("anchor", mRoomContext.getAnchorUin())
                        .addKeyValue("roomid", mRoomContext.getMainRoomId())
                        .addKeyValue("obj1", mRoomContext.mRoomInitArgs.index)
                        .addKeyValue("obj2", anchorMark)
                        .addKeyValue("obj3", mRoomContext.mRoomInitArgs.getAnchorLabel())
                        .addKeyValue("obj8", (mRoomContext.getRoom() == null ? 0L : mRoomContext.getRoom().explicit_uid))
                        .addKeyValue("source", mRoomContext.mRoomInitArgs.referer)
                        .addKeyValue("res1", anchorId)
                        .addKeyValue("res2", mRoomContext.mLiveType)
                        .send();
            } else {
                Room room = mRoomContext.getRoom();
                new ReportTask()
                        .setModule("room")
                        .setAction("in")
                        .addKeyValue("anchor", mRoomContext.getAnchorUin())
                        .addKeyValue("roomid", mRoomContext.getMainRoomId())
                        .addKeyValue("obj2", anchorMark)
                        .addKeyValue("obj3", mRoomContext.mRoomInitArgs.getAnchorLabel())
                        .addKeyValue("obj8", (room == null ? 0L : room.explicit_uid))
                        .addKeyValue("source", mRoomContext.mRoomInitArgs.referer)
                        .addKeyValue("res1", anchorId)
                        .addKeyValue("res2", mRoomContext.mLiveType)
                        .send();
            }
        } else {
            new ReportTask()
                    .setModule(AppConfig.getPluginModule())
                    .setAction("in")
                    .addKeyValue("anchor", mRoomContext.getAnchorUin())
                    .addKeyValue("roomid", mRoomContext.getMainRoomId())
                    .addKeyValue("obj3", mRoomContext.mRoomInitArgs.getAnchorLabel())
                    .addKeyValue("obj8",
                            (mRoomContext.getRoom() == null ? 0L : mRoomContext.getRoom().explicit_uid))
                    .addKeyValue("source", mRoomContext.mRoomInitArgs.referer)
                    .addKeyValue("referer_id", mRoomContext.mRoomInitArgs.referer)
                    .addKeyValue("res1", RoomReportHelper.isSwitchRoom() ? 1 : 0)
                    .addKeyValue("res2", mRoomContext.mLiveType)
                    .send();
            new ReportTask()
                    .setModule(AppConfig.getPluginModule())
                    .setAction("room_in")
                    .addKeyValue("anchor", AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin())
                    .addKeyValue("roomid", AppRuntime.getComponent(RoomReportMgr.class).getRoomId())
                    .addKeyValue("source", NowPluginProxy.getFromId())
                    .addKeyValue("referer_id", NowPluginProxy.getFromId())
                    .addKeyValue("userid", AppParam.sGUID)
                    .send();
            if (CustomFlagHelper.sIsRegisterCoreActionCallback) {
                Bundle bundle = new Bundle();
                bundle.putInt("coreAction", 1);
                NowPluginProxy.notifyCoreAction(bundle);
            }
        }
        if (mRoomContext != null && mRoomContext.getRoom() != null) {
            // mEnterRoomSuc is what exitRoom reports as enterSuc.
            mRoomContext.mEnterRoomSuc = true;
            mRoomContext.mEnterRoomElpase = getRoomElapse;
            mRoomContext.mEnterRoomBeginTime = System.currentTimeMillis();
            if (mRoomContext.mVideoReady) {
                // Total flow time runs from UI creation to now; for example a UI start at 1000 and
                // now at 3500 gives 2500.
                mRoomContext.mRoomFlowTotalElpase = System.currentTimeMillis() - mRoomContext.mUICreateBeginTime;
                LogUtil.i(TAG, "open room success cost time:" + mRoomContext.mRoomFlowTotalElpase);
                INowAVStatProxy pluginStatProxy = NowBizPluginProxyManager.getInstance().getNowAVProxy().getNowAVPluginStatProxy();
                int enterRoomByInner = pluginStatProxy.getIsEnterRoomByInner() ? 1 : 0;
                // A first entry, not a switch, where the AV player proxy is absent or already
                // loaded sends only enter_room_info. Otherwise RoomFlow and RoomFlow_V2 are sent,
                // plus enter_room_info again when the entry is not a switch.
                if (!mRoomContext.mIsSwitchRoom &&
                        (NowBizPluginProxyManager.getInstance().getAVPlayerProxy() == null ||
                                NowBizPluginProxyManager.getInstance().getAVPlayerProxy().isLoadedAV())) {
                    long currentTime = System.currentTimeMillis();
                    new ReportTask()
                            .setTid("personal_live_liveroom_quality")
                            .setModule("enter_room_info")
                            .setAction("query")
                            .addKeyValue("anchor", mRoomContext.getAnchorUin())
                            .addKeyValue("roomid", mRoomContext.getMainRoomId())
                            .addKeyValue("subroomid", mRoomContext.getSubRoomId())
                            .addKeyValue("errCode", 0)
                            .addKeyValue("obj1", currentTime - pluginStatProxy.getOuterStartTimestamp())
                            .addKeyValue("obj2", currentTime - pluginStatProxy.getStartActivityTimestamp())
                            .addKeyValue("obj3", pluginStatProxy.getOpenAVTotalTime())
                            .addKeyValue("obj4", RoomReportHelper.getEnterRoomTotalTime())
                            .addKeyValue("obj5", pluginStatProxy.isDownloadBizPlugin() ? 1 : 0)// 是否下载插件
                            .addKeyValue("obj6", pluginStatProxy.getBizPluginDownloadTime())// 插件下载用时
                            .addKeyValue("obj7", pluginStatProxy.getTotalLoadBizPluginTime())// 打开插件用时
                            .addKeyValue("obj8", RoomReportHelper.getTotalLoginTime())// 登录用时
                            .addKeyValue("res1", RoomReportHelper.getCrateBootTotalTime())
                            .addKeyValue("res2", pluginStatProxy.getPluginLoadedStatus()) //打开插件结果
                            .addKeyValue("res3", enterRoomByInner) //假如使用内置插件打开房间则值为1
                            .addKeyValue("res4", NowPluginProxy.getFromId())
                            .send();
                } else {
                    new ReportTask()
                            .setTid("personal_live_liveroom_quality")
                            .setModule(mRoomContext.isSelfLive() ? "HostQuality" : "VisitorQuality")
                            .setAction("RoomFlow")
                            .addKeyValue("anchor", mRoomContext.getAnchorUin())
                            .addKeyValue("roomid", mRoomContext.getMainRoomId())
                            .addKeyValue("subroomid", mRoomContext.getSubRoomId())
                            .addKeyValue("errCode", 0)
                            .addKeyValue("obj1", RoomReportHelper.getTotalTime())
                            .addKeyValue("obj2", mRoomContext.mUICreateElpase)
                            .addKeyValue("obj3", mRoomContext.mEnterRoomElpase)
                            .addKeyValue("obj7", mRoomContext.mOpenVideoElpase)
                            .addKeyValue("obj8",
                                    (mRoomContext.getRoom() == null ? 0L : mRoomContext.getRoom().explicit_uid))
                            .send();
                    new ReportTask()
                            .setTid("personal_live_liveroom_quality")
                            .setModule(mRoomContext.isSelfLive() ? "HostQuality_V2" : "VisitorQuality_V2")
                            .setAction("RoomFlow_V2")
                            .addKeyValue("anchor", mRoomContext.getAnchorUin())
                            .addKeyValue("roomid", mRoomContext.getMainRoomId())
                            .addKeyValue("subroomid", mRoomContext.getSubRoomId())
                            .addKeyValue("errCode", 0)
                            .addKeyValue("obj1", RoomReportHelper.getTotalTime()) //整体耗时
                            .addKeyValue("obj2", RoomReportHelper.getActivityToBootTotalTime())
                            .addKeyValue("obj3", RoomReportHelper.getCrateBootTotalTime())
                            .addKeyValue("obj4", RoomReportHelper.getEnterRoomTotalTime())
                            .addKeyValue("obj5", RoomReportHelper.getOpenAVTotalTime())
                            .addKeyValue("obj6", RoomReportHelper.getSwitchRoomTotalTime())
                            .addKeyValue("obj7", RoomReportHelper.getAVCgiTotalTime())
                            .addKeyValue("obj8", RoomReportHelper.getFirstEnterRoom())
                            .addKeyValue("res1", mRoomContext.getRoom() != null ? mRoomContext.getRoom().explicit_uid : 0L)
                            .addKeyValue("res2", RoomReportHelper.getPluginStatus())
                            .addKeyValue("res3", RoomReportHelper.getClick2VideoTotalTime())//从点击到出画面对应的耗时
                            .addKeyValue("res4", 0)
                            .addKeyValue("res5", RoomReportHelper.isSwitchRoom() ? 1 : 0)//切房标记，0/1
                            .addKeyValue("res6", NowPluginProxy.getFromId())//上报时来源
                            .addKeyValue("source", enterRoomByInner) //假如使用内置插件打开房间则值为1
                            .send();
                    if (!mRoomContext.mIsSwitchRoom) {
                        long currentTime = System.currentTimeMillis();
                        new ReportTask()
                                .setTid("personal_live_liveroom_quality")
                                .setModule("enter_room_info")
                                .setAction("query")
                                .addKeyValue("anchor", mRoomContext.getAnchorUin())
                                .addKeyValue("roomid", mRoomContext.getMainRoomId())
                                .addKeyValue("subroomid", mRoomContext.getSubRoomId())
                                .addKeyValue("errCode", 0)
                                .addKeyValue("obj1", currentTime - pluginStatProxy.getOuterStartTimestamp())
                                .addKeyValue("obj2", currentTime - pluginStatProxy.getStartActivityTimestamp())
                                .addKeyValue("obj3", pluginStatProxy.getOpenAVTotalTime())
                                .addKeyValue("obj4", RoomReportHelper.getEnterRoomTotalTime())
                                .addKeyValue("obj5", pluginStatProxy.isDownloadBizPlugin() ? 1 : 0)// 是否下载插件
                                .addKeyValue("obj6", pluginStatProxy.getBizPluginDownloadTime())// 插件下载用时
                                .addKeyValue("obj7", pluginStatProxy.getTotalLoadBizPluginTime())// 打开插件用时
                                .addKeyValue("obj8", RoomReportHelper.getTotalLoginTime())// 登录用时
                                .addKeyValue("res1", RoomReportHelper.getCrateBootTotalTime())
                                .addKeyValue("res2", pluginStatProxy.getPluginLoadedStatus()) //打开插件结果
                                .addKeyValue("res3", enterRoomByInner) //假如使用内置插件打开房间则值为1
                                .addKeyValue("res4", NowPluginProxy.getFromId())
                                .send();
                    }
                }
            }
        }
        // The perf step is recorded whether or not any quality report was sent.
        NowPerfUtil.step("enterroom finish");
    }

    /**
     * Tells the AV side the room type and the failure code, then reports the failure.
     */
    void reportEnterFail(int result, String errorStr) {
        NowBizPluginProxyManager.getInstance().getPushBizToAV().onEnterRoom(mRoomContext.mRoomType, result);
        // Despite its name, this variable carries the room's explicit_uid into obj8, or 0 when
        // there is no Room.
        long subRoomId = 0;
        if (mRoomContext.getRoom() != null) {
            subRoomId = mRoomContext.getRoom().explicit_uid;
        }
        // mReportFailed allows only one RoomFlow failure report per context, even when several
        // failures arrive.
        if (!mRoomContext.mReportFailed) {
            mRoomContext.mReportFailed = true;
            new ReportTask()
                    .setTid("personal_live_liveroom_quality")
                    .setModule(mRoomContext.isSelfLive() ? "HostQuality" : "VisitorQuality")
                    .setAction("RoomFlow")
                    .addKeyValue("anchor", mRoomContext.getAnchorUin())
                    .addKeyValue("roomid", mRoomContext.getMainRoomId())
                    .addKeyValue("subroomid", mRoomContext.getSubRoomId())
                    .addKeyValue("errCode", result)
                    .addKeyValue("subErrCode", errorStr)
                    .addKeyValue("obj8", subRoomId)
                    .send();
        }

        // The monitor report is sent on every failure, always under module "Visitor", with the
        // room id from mRoomContextNew.
        new MonitorReportTask()
                .setModule("Visitor")
                .setAction("enterRoomFail")
                .addKeyValue("roomid", mRoomContextNew.mRoomId)
                .addKeyValue("obj1", result)
                .addKeyValue("obj2", errorStr)
                .send();
    }

    // 登陆回调
    private void setupLoginObserver() {
        // Passes the current context and room interface to LoginObserverMgr; exitRoom clears the
        // plugin login observer again.
        LoginObserverMgr.setupLoginObserver(mRoomContext, mNowRoom);
    }

    /**
     * Refreshes the current user's head data when the plugin check below passes and no head URL is
     * known yet; it does nothing when there is no user.
     */
    public void updateSelf(final int roomId) {
        User mSelf = UserManager.getInstance().getUser();
        if (mSelf == null) {
            return;
        }
        if (AppConfig.isQZonePlugin()) {
            if (TextUtils.isEmpty(mSelf.headUrl)) {
                // Requests user info for the user's own uin with this room id and the client type;
                // the answer is applied asynchronously in the listener.
                UserInformationHelper.getUserInfo(null,
                        new UserInformationHelper.UserInfoListener() {
                            @Override
                            public void onGetUserInfo(int result, List<User> users) {
                                if (result == 0 && users != null) {
                                    for (User u : users) {
                                        if (u == null) {
                                            continue;
                                        }
                                        // Only the first entry with the same uin is used; null
                                        // entries are skipped and the loop stops once headKey and
                                        // headUrl are stored.
                                        if (mSelf != null && mSelf.getUin() == u.getUin()) {
                                            String headUrl = u.getHeadLogo();
                                            if (TextUtils.isEmpty(headUrl)) {
                                                // An empty head logo falls back to a URL built from
                                                // the head key with size 80.
                                                headUrl = UrlConfig.getUserLogoURL(
                                                        u.getHeadKey(), 80);
                                            }
                                            LogUtil.i(TAG, "self headUrl = " + headUrl);
                                            mSelf.headKey = u.getHeadKey();
                                            mSelf.headUrl = headUrl;
                                            break;
                                        }
                                    }
                                }
                            }
                        },
                        roomId, AppConfig.getClientType(), false,
                        mSelf.getUin());
            }
        }
    }

    /**
     * Handles room info query answers. The topic is matched case-insensitively, and the work is
     * posted with ThreadCenter.postDefaultUITask, where mRoom is checked again before use.
     */
    private final TopicSubscriber<Map<String, Object>> roomInfoSubscriber = new TopicSubscriber<Map<String, Object>>() {
        @Override
        public void onEvent(String topic, final Map<String, Object> values) {
            if (topic.equalsIgnoreCase("RoomInfo")) {
                ThreadCenter.postDefaultUITask(new Runnable() {
                    @Override
                    public void run() {
                        if (mRoom != null) {
                            onQueryRoomInfo(values);
                        }
                    }
                });
            }
        }
    };

    /**
     * Handles room info change events in the same way: they are posted with
     * ThreadCenter.postDefaultUITask and dropped while mRoom is still null.
     */
    private final TopicSubscriber<Map<String, Object>> roomInfoChangeSubscriber = new TopicSubscriber<Map<String, Object>>() {
        @Override
        public void onEvent(String topic, final Map<String, Object> values) {
            if (topic.equalsIgnoreCase("RoomInfoChange")) {
                ThreadCenter.postDefaultUITask(new Runnable() {
                    @Override
                    public void run() {
                        if (mRoom != null) {
                            onRoomInfoChange(values);
                        }
                    }
                });
            }
        }
    };
}
