/*
 * Keeps the room's top-wealth seat in step with the server and draws it. On init the seat layout
 * is shown, a request fetches the current holder, and a push listener applies later changes. The
 * reply and each push both overwrite the shared mTopWealthInfo. When a uid is present they clamp
 * the level to 1..3, then refresh the Lottie seat and the name label and post
 * ODTopWealthChangeEvent for other room parts. Some game stage changes trigger a fresh request.
 * ODRequestTopWealthEvent replays the cached state, and unInit must undo every registration made
 * in init.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.jungle.videohub.proto.nano.GetRichScoreTopReq;
import com.tencent.jungle.videohub.proto.nano.GetRichScoreTopRsp;
import com.tencent.jungle.videohub.proto.nano.RichTopPush;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.events.ODRequestTopWealthEvent;
import com.tencent.now.app.room.events.ODTopWealthChangeEvent;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.Event.TopWealthSeatEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.od.cs.ODCSChannel;
import com.tencent.now.od.cs.SyncProcessUIPushListener;
import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.app.topwealth.TopWealthInfo;
import com.tencent.now.od.logic.core.ODCore;
import com.tencent.now.od.logic.core.report.NowODDataReporter;
import com.tencent.now.od.logic.game.IGame;
import com.tencent.now.od.logic.game.basegame.IVipSeatList;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.now_room.R;
import com.tencent.now.od.ui.controller.TopWealthSeatAnimController;
import com.tencent.now.od.ui.controller.TopWealthSimpleFullScreenAnimController;
import com.tencent.now.od.ui.fragment.topwealth.TopWealthInfoDialog;
import com.tencent.now.od.ui.fragment.topwealth.TopWealthPkDialog;
import com.tencent.now.od.ui.fragment.topwealth.TopWealthSeatIntroduceDialog;

public class ODTopWealthSeatLogic extends BaseRoomLogic {

    private static final String TAG = ODTopWealthSeatLogic.class.getSimpleName();

    /**
     * Single shared record of the current holder, where uid 0 is treated as an empty seat. The
     * request reply and the push listener write it, and the click handler and the replay event
     * read it. It is mutated in place rather than replaced.
     */
    private TopWealthInfo mTopWealthInfo = new TopWealthInfo();

    /**
     * Holds the ODRequestTopWealthEvent subscription; removeAll in unInit drops it.
     */
    private Eventor mEventor = new Eventor();

    private TextView mTopWealthName;
    private TopWealthSeatAnimController mSeatAnimController;

    /**
     * Created eagerly because every push consults it; it is destroyed in unInit.
     */
    private TopWealthSimpleFullScreenAnimController mSimpleFullScreenAnimController
              = new TopWealthSimpleFullScreenAnimController();
    /**
     * Captured in init, and unInit uses the same instance to detach the dating-list observer. The
     * event handlers fall back to gameId 0 when it is null.
     */
    private IGame mODGame;

    @Override
    public void init(Context c, RoomContext roomContext) {
        super.init(c, roomContext);

        View topWealthLayout = getViewById(R.id.topWealthLayout);
        topWealthLayout.setVisibility(View.VISIBLE);
        // 土豪名字
        mTopWealthName = topWealthLayout.findViewById(R.id.topWealthName);
        // 土豪座位
        LottieAnimationView lottieAnimView = topWealthLayout.findViewById(R.id.wealthSeat);

        // The controller receives the shared TopWealthInfo after every reply or push and is
        // destroyed in unInit.
        mSeatAnimController = new TopWealthSeatAnimController(lottieAnimView);

        //点击土豪座位，弹出引导/详情/PK结果
        topWealthLayout.setOnClickListener(v -> {
            // Dialogs need a live activity, so clicks are ignored while the top activity is
            // finishing or destroyed. isDestroyed exists only from API 17, hence the version
            // guard.
            Activity topActivity = AppRuntime.getActivityMgr().getTopActivity();
            if (topActivity.isFinishing() || ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                      && topActivity.isDestroyed())) {
                return;
            }
            // The dialog is chosen by holder uid: 0 gives the seat introduction, the own uid gives
            // the info dialog, and anyone else gives the PK dialog. Example: holder 123 and self
            // 456 open the PK dialog.
            if (mTopWealthInfo.uid == 0) {
                TopWealthSeatIntroduceDialog.showDialog(AppRuntime.getActivityMgr().getTopActivity());
            } else if (mTopWealthInfo.uid == ODCore.getSelfUserId()) {
                TopWealthInfoDialog.showDialog(AppRuntime.getActivityMgr().getTopActivity(), mTopWealthInfo);
            } else {
                TopWealthPkDialog.showDialog(AppRuntime.getActivityMgr().getTopActivity(), mTopWealthInfo);
            }
        });

        // 交友房间土豪座位推送
        ODCSChannel.addUIPushListener(10938, this.mmTopWealthSeatPushListener);

        // 监听游戏状态
        this.mODGame = ODRoom.getIODRoom().getGame();
        // The manager holds this observer weakly, so the iVipDatingListObserver field is what
        // keeps it alive while this logic exists.
        this.mODGame.getDatingList().getObManager().addObserverHoldByWeakReference(this.iVipDatingListObserver);
        // Initial fetch; the reply overwrites mTopWealthInfo whenever it arrives.
        initSeat();

        this.mEventor.addOnEvent(new OnEvent<ODRequestTopWealthEvent>() {
            @Override
            public void onRecv(final ODRequestTopWealthEvent event) {
                // Reposts the cached holder so a subscriber that asks later can catch up without a
                // network call.
                int gameId = mODGame != null ? mODGame.getGameId() : 0;
                EventCenter.post(new ODTopWealthChangeEvent(mTopWealthInfo.uid,
                          mTopWealthInfo.level, mTopWealthInfo.name, mTopWealthInfo.avatar,gameId));
            }

        });
    }

    /**
     * Any uid <= 0 blanks the label regardless of name. For example, uid 0 with name "x" shows an
     * empty string.
     */
    private void updateTopWealthName(long uid, String name) {
        //更新土豪名字
        mTopWealthName.setText(uid <= 0? "" : name);
    }

    /**
     * Order matters here. The previous uid and level are read before the record is overwritten, so
     * changes can be detected. Snapshots taken before and after the update feed the full-screen
     * animation decision.
     */
    private SyncProcessUIPushListener mmTopWealthSeatPushListener = new SyncProcessUIPushListener() {
        @Override protected void onReceivePushMessage(final byte[] bytes) {
            try {
                long lastWealthUid = mTopWealthInfo.uid;
                long lastWealthLevel = mTopWealthInfo.level;

                final RichTopPush richTopPush = RichTopPush.parseFrom(bytes);
                // The level is clamped only when someone is seated; an empty-seat push keeps its
                // raw level.
                if (richTopPush.uid > 0) {
                    richTopPush.level = insureLevelLegal(richTopPush.level);
                }

                // 有新的土豪上座
                if ((richTopPush.uid > 0) && (richTopPush.uid != mTopWealthInfo.uid)) {
                    //通知聊天公屏，土豪进场滚屏
                    TopWealthSeatEvent event = new TopWealthSeatEvent();
                    // Posted only for a positive uid that differs from the cached holder, so
                    // repeated pushes for the same holder do not repeat the chat entry.
                    event.nickname = richTopPush.name;
                    event.uid = richTopPush.uid;
                    EventCenter.post(event);

                    // 上报土豪进场
                    if (richTopPush.uid == ODCore.getSelfUserId()) {
                        // The seat-taking report is sent only when the new holder is the local
                        // user.
                        NowODDataReporter.reportTopWealthSeatUser(richTopPush.uid,  richTopPush.wealth,
                                ODRoom.getIODRoom().getRoomId(), mODGame.getGameId(), StageHelper.getHostId());
                    }
                }

                // 抛出土豪变更通知
                if ((lastWealthUid != richTopPush.uid) || (lastWealthLevel != richTopPush.level)) {
                    // Fires when the uid or the clamped level differs. For example, the same uid
                    // moving from level 1 to 2 fires, but a push changing only wealth does not.
                    int gameId = mODGame != null ? mODGame.getGameId() : 0;
                    EventCenter.post(new ODTopWealthChangeEvent(richTopPush.uid,
                              richTopPush.level, richTopPush.name, richTopPush.avatar,gameId));
                }

                // Snapshot taken before the fields below are overwritten.
                TopWealthInfo beforeTopWealthInfo = mTopWealthInfo.copy();
                mTopWealthInfo.uid = richTopPush.uid;
                mTopWealthInfo.name = richTopPush.name;
                mTopWealthInfo.avatar = richTopPush.avatar;
                mTopWealthInfo.contribution = richTopPush.wealth;
                mTopWealthInfo.level = richTopPush.level;
                mTopWealthInfo.value2NextLevel = richTopPush.levelToNext;
                // The controller is handed the shared instance itself.
                mSeatAnimController.setTopWealthInfo(mTopWealthInfo);
                updateTopWealthName(mTopWealthInfo.uid, mTopWealthInfo.name);

                TopWealthInfo afterTopWealthInfo = mTopWealthInfo.copy();
                // Compares the before and after snapshots; the criteria for playing belong to the
                // controller.
                if (mSimpleFullScreenAnimController.needShowAnimation(beforeTopWealthInfo, afterTopWealthInfo)) {
                    mSimpleFullScreenAnimController.showAnimation(mTopWealthName, beforeTopWealthInfo, afterTopWealthInfo);
                }

            } catch (InvalidProtocolBufferNanoException e) {
                // Parsing happens before any write, so a malformed push is logged and leaves the
                // seat state unchanged.
                e.printStackTrace();
            }
        }
    };

    @Override
    public void unInit() {
        super.unInit();
        // Releases what init set up. The push listener is removed with the same number and
        // instance it was added with, and the weak observer is detached from the same game.
        this.mSeatAnimController.destroy();
        mSimpleFullScreenAnimController.destroy();
        ODCSChannel.removeUIPushListener(10938, this.mmTopWealthSeatPushListener);
        this.mODGame.getDatingList().getObManager().removeObserverHoldByWeakReference(this.iVipDatingListObserver);
        this.mEventor.removeAll();
    }

    /**
     * Clamps to 1..3. For example, 0 or -2 becomes 1, 5 becomes 3, and 2 stays 2.
     */
    private int insureLevelLegal(int origLevel) {
        //保证等级在1-3级
        if (origLevel <= 0) origLevel = 1;
        if (origLevel > 3) origLevel = 3;
        return origLevel;
    }

    /**
     * Re-requests the seat on selected stage changes and ignores seat-list updates.
     */
    IVipSeatList.IVipListObserver iVipDatingListObserver = new IVipSeatList.IVipListObserver() {
        public void onGameStageChange(int oldStage, int newStage) {
            // 阶段从0切换，或从1切换到3时重新请求土豪位
            if (oldStage == 0 || (oldStage == 1 && newStage == 3)) {
                // Any change out of stage 0, or from 1 to 3, re-requests; other transitions rely
                // on pushes alone.
                initSeat();
            }
        }

        @Override public void onVipSeatListUpdate() {
        }
    };

    /**
     * 请求土豪位信息
     */
    private void initSeat() {
        // The request carries the room id and, when a game exists, its game id and the dating
        // list's start seq. Without a game, those two fields keep their defaults.
        GetRichScoreTopReq req = new GetRichScoreTopReq();
        req.roomId = ODRoom.getIODRoom().getRoomId();

        if (ODRoom.getIODRoom().getGame() != null) {
            req.gameId = ODRoom.getIODRoom().getGame().getGameId();
            req.startSeq = ODRoom.getIODRoom().getGame().getDatingList().getStartSeq();
        } else {
            LogUtil.w(TAG, "构建土豪位请求时，房间玩法Game为空");
        }
        LogUtil.i(TAG, "请求房间土豪位信息：req=" + req.toString());

        ODCSChannel.Send(MessageNano.toByteArray(req), 10717, new ODCSChannel.Sink() {
            @Override
            public boolean OnRecvReply(final byte[] bytes, final byte[] bytesExtern,
                                       final int errCode, final int errorType, final String errorMsg) {
                LogUtil.i(TAG, "收到房间土豪位信息回包，errCode=%d, errMsg=%s", errorType, errorMsg);

                // Only errorType 0 is handled. Unlike a push, a successful reply posts the change
                // event unconditionally and triggers no chat event or full-screen animation.
                if (errorType == 0) {
                    try {
                        GetRichScoreTopRsp err = GetRichScoreTopRsp.parseFrom(bytes);
                        LogUtil.i(TAG, "土豪位信息回包rsp:\n%s", err.toString());

                        if (err.uid > 0) {
                            err.level = insureLevelLegal(err.level);
                        }
                        mTopWealthInfo.uid = err.uid;
                        mTopWealthInfo.name = err.name;
                        mTopWealthInfo.avatar = err.avatar;
                        mTopWealthInfo.contribution = err.wealth;
                        mTopWealthInfo.level = err.level;
                        mTopWealthInfo.value2NextLevel = err.levelToNext;
                        mSeatAnimController.setTopWealthInfo(mTopWealthInfo);
                        updateTopWealthName(mTopWealthInfo.uid, mTopWealthInfo.name);

                        int gameId = mODGame != null ? mODGame.getGameId() : 0;
                        EventCenter.post(new ODTopWealthChangeEvent(err.uid,
                                  err.level, err.name, err.avatar,gameId));
                    } catch (InvalidProtocolBufferNanoException e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }

            // Timeouts are ignored with no retry here; the next push or qualifying stage change
            // refreshes the seat.
            public boolean OnTimeOut(final byte[] indata, final int timeoutCount) {
                return false;
            }
        });
    }
}
