/*
 * Drives a live room's stream player through the shared LivePlayerCenter component: it binds a
 * video view, opens, reopens, reconnects and closes the room stream, and applies the stored camera
 * mirror setting. Player status callbacks arrive through mAVListener, which posts FloatPlayerView
 * status events, sends room-quality reports and forwards each callback to an optional
 * MediaPlayerLogicNotifer. Activity lifecycle calls and screen on/off events share the mBackground
 * counter, which decides when the video resumes and when play-over is forwarded. A network-change
 * broadcast starts a 5-second timer that fetches fresh CDN server lists and switches to a random
 * one. init must run first because it subscribes to events; setPlayerCallback attaches the
 * listener, initPlayer and start bind and open the stream, close tears the player down, and unInit
 * releases the timer and subscriptions.
 */
package com.tencent.now.app.room.bizplugin.mediaplayerplugin;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tencent.avreportinfomanage.CommonReporter;
import com.tencent.biz.common.util.NetworkUtil;
import com.tencent.common_interface.AppParam;
import com.tencent.common_interface.INowAVStatProxy;
import com.tencent.common_interface.bizpluginproxy.NowBizPluginProxyManager;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.storage.StorageCenter;
import com.tencent.component.interfaces.av.AVPlayer;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.event.VideoBroadcastEvent;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.hy.common.utils.CgiHelper;
import com.tencent.hy.common.utils.RandomUtils;
import com.tencent.litelive.module.videoroom.PluginQualityReport;
import com.tencent.mediasdk.common.avdatareporter.AVReporterAgent;
import com.tencent.mediasdk.common.avdatareporter.AVReporterException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.avmgr.LivePlayerCenter;
import com.tencent.now.app.misc.AudioLiveBgMgr;
import com.tencent.now.app.misc.Config;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorEvent;
import com.tencent.now.app.room.floatwindow.FloatWindowComponent;
import com.tencent.now.app.room.floatwindow.view.FloatPlayerView;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.room.framework.RoomReportHelper;
import com.tencent.now.app.roommgr.RoomCenter;
import com.tencent.now.app.videoroom.SkinDegreeChangedListener;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.broadcastreceiver.ScreenOnOffEvent;
import com.tencent.now.framework.dialog.CustomizedDialog;
import com.tencent.now.framework.dialog.MobileNetworkTipDialogForBrowser;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements SkinDegreeChangedListener so it can hand itself to ShowAchorFaceFilterEvent; its own
 * callbacks at the end of the class do nothing and report no Ptu beauty support.
 */
public class MediaPlayerLogic extends BaseRoomLogic implements SkinDegreeChangedListener {
    protected static final String TAG = "MediaPlayerLogic";
    /**
     * Set through setLogicNotifer and cleared in unInit; every forward in this class null-checks
     * it first, so the notifier is optional.
     */
    protected MediaPlayerLogicNotifer mNotifer;
    /**
     * Taken from the AV player proxy or inflated by findPlayerView; close() sets it to null, and
     * onActivityResume rebuilds it when it has to rebind after the float window.
     */
    protected FrameLayout mPlayerView;
    CustomizedDialog NotWifiTipdlg;
    /**
     * Last audio-focus state passed to LivePlayerCenter. start and onActivityResume set it to true
     * without passing it on, so a later onAudioFocusChange(true) is ignored as unchanged.
     */
    protected boolean mAudioFocus = false;
    /**
     * Background depth counter: onActivityPause and screen-off add one, onActivityResume subtracts
     * one but never below zero, and onActivityStop and screen-on reset it. Zero or less means
     * foreground. Example: pause (1), screen off (2), resume (1) leaves it in the background, so
     * the video stays paused.
     */
    protected long mBackground = 0;
    /**
     * Set by onPlayOver and not cleared in this class, so each later onActivityResume forwards
     * onPlayOver to the notifier again, including a play-over that was held back while in the
     * background.
     */
    protected boolean mPlayOver = false;
    /**
     * Makes the first-frame work in onFirstFrameReady run once; init resets it for each room.
     */
    protected boolean mIsFirstFrame = false;
    private long mRoomId;
    /**
     * Holds at most one pending CDN reselection. Each network event replaces it, and unInit
     * cancels it so no request fires after teardown.
     */
    private Timer mTimer;
    /**
     * Captured in close() while the player still exists and read in unInit for the beauty report,
     * so close must run before unInit for the report to show the real mode.
     */
    private boolean mIsSupportNewPtu = false;

    /**
     * Screen-on treats the room as fully visible and resets the counter; screen-off adds a level
     * that a later resume or screen-on must clear.
     */
    private Eventor eventor = new Eventor().addOnEvent(
            new OnEvent<ScreenOnOffEvent>() {
                @Override
                public void onRecv(ScreenOnOffEvent e) {
                    if (e.isScreenOn) {
                        mBackground = 0;
                    } else {
                        mBackground++;
                    }
                }
            });

    //接口机跟随网络状态的变化进行重新选择
    private Subscriber<VideoBroadcastEvent> mVideoBroadEventSubscriber = new Subscriber<VideoBroadcastEvent>() {
        @Override
        public void onEvent(VideoBroadcastEvent event) {
            mRoomId = mRoomContext != null ? mRoomContext.getMainRoomId() : 0;
            // Only operType -9 starts a reselection. Because each event cancels the previous
            // timer, a burst of changes produces one request 5 s after the last event: events at 0
            // s and 3 s lead to one request at 8 s.
            if (-9 == event.operType) {
                if (MediaPlayerLogic.this.mTimer != null) {
                    // 取消上一次尚未执行的重选
                    MediaPlayerLogic.this.mTimer.cancel();
                    MediaPlayerLogic.this.mTimer.purge();
                }
                LogUtil.i(TAG, "网络切换重选接口机: 5s时间定时器");
                // A cancelled java.util.Timer cannot schedule new tasks, so each event needs a
                // fresh Timer.
                MediaPlayerLogic.this.mTimer = new Timer();
                MediaPlayerLogic.this.mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        LogUtil.i(TAG, "网络切换重选接口机: 5s时间到，发出请求");
                        // Runs on the Timer's own background thread, not the UI thread.
                        refreshInterfacesTask();
                    }
                }, 5000);

            }
        }
    };

    /**
     * Attached to the player in setPlayerCallback; it reads the room context and the notifier at
     * callback time, not at subscription time.
     */
    private AVPlayer.IPlayerStatusNotify mAVListener = new AVPlayer.IPlayerStatusNotify() {
        @Override
        public void onAVTimeEvent(int eventType, int pos, String posRatio) {
            // Only event 201 is handled: its position ratio string is posted as a
            // RoomVideoTimeEvent, and other types and the integer position are ignored.
            switch (eventType) {
                case 201:
                    EventCenter.post(new RoomVideoTimeEvent(posRatio));
                    break;
            }
        }

        @Override
        public void onAVChildEventConsumeTime(int type, Bundle time) {
            // Type 101 records the first packet receive time and type 102 the decode time in
            // RoomReportHelper, where the V2 report reads them. The long values are cut to int by
            // the cast.
            switch (type) {
                case 101:
                    int recvTime = (int) time.getLong("videoRecvPacketTime");
                    long recvStartTime = time.getLong("Event_Start_TimeStamp");
                    RoomReportHelper.setFirstRecvAVStreamTime(recvTime);
                    break;

                case 102:
                    int decodeTime = (int) time.getLong("videoDecodeTime");
                    long decodeStartTime = time.getLong("Event_Start_TimeStamp");
                    RoomReportHelper.setDecodeAVTime(decodeTime);
                    break;
            }
        }

        @Override
        public void onFirstFrameReady(long openVideoStartTimestamp,
                                      long openVideoEndTimestamp,
                                      long mOpenVideoElapsed) {
            // Posted on every call, before the once-only guard, so a float player learns the
            // stream is playing even after a reopen.
            EventCenter.post(new FloatPlayerView.PlayerStatusEvent(0, ""));

            // The work below runs only for the first frame after init, and not while the
            // orientation is switching, so a rotation does not count as a new first frame or
            // repeat the reports.
            if (!mIsFirstFrame && !mRoomContext.mIsSwitchOrientation) {
                // Tells the push side that video has started, flagging whether this entry was a
                // room switch.
                NowBizPluginProxyManager.getInstance().getPushBizToAV().onFirstVideoFrame(mRoomContext.mIsSwitchRoom);
                mIsFirstFrame = true;
                if (mNotifer != null) {
                    mNotifer.onFirstFrameReady(openVideoStartTimestamp, openVideoEndTimestamp, mOpenVideoElapsed);
                }
                if (mRoomContext != null) {
                    mRoomContext.mOpenVideoElpase = mOpenVideoElapsed;
                    mRoomContext.mVideoReady = true;
                }

                AppRuntime.getComponent(PluginQualityReport.class).submitFirstFrameTime();
                if (mRoomContext != null) {
                    if (mRoomContext.mEnterRoomSuc) {
                        // Total entry time runs from UI creation until this first frame. Example:
                        // UI began at 10000 ms and now is 12500 ms, giving 2500.
                        mRoomContext.mRoomFlowTotalElpase = System.currentTimeMillis() - mRoomContext.mUICreateBeginTime;
                        // 上报成功进入直播间耗时
                        if (mRoomContext.mIsSwitchRoom || (NowBizPluginProxyManager.getInstance().getAVPlayerProxy() != null &&
                                !NowBizPluginProxyManager.getInstance().getAVPlayerProxy().isLoadedAV())) {
                            // The two RoomFlow reports are sent only on a room switch, or when the
                            // AV player proxy exists and says AV was not already loaded.
                            ReportTask reportTask = new ReportTask().setTid("personal_live_liveroom_quality")
                                    .setModule(mRoomContext.isSelfLive() ? "HostQuality" : "VisitorQuality").setAction("RoomFlow")
                                    .addKeyValue("anchor", mRoomContext.getAnchorUin())
                                    .addKeyValue("roomid", mRoomContext.getMainRoomId())
                                    .addKeyValue("subroomid", mRoomContext.getSubRoomId())
                                    .addKeyValue("errCode", 0)
                                    .addKeyValue("obj1", RoomReportHelper.getTotalTime())           //总耗时
                                    .addKeyValue("obj2", mRoomContext.mUICreateElpase)         //创建界面耗时
                                    .addKeyValue("obj3", mRoomContext.mEnterRoomElpase)        //进房耗时
                                    .addKeyValue("obj7", mRoomContext.mOpenVideoElpase)        //打开视频流耗时
                                    .addKeyValue("obj8", mRoomContext.getRoom() == null ? 0 : mRoomContext.getRoom().explicit_uid);
                            reportTask.send();
                            // 1 only when both the AV proxy and its stat proxy exist and report an
                            // inner entry; a missing proxy gives 0 rather than failing.
                            int isFromInner = (NowBizPluginProxyManager.getInstance().getNowAVProxy() != null &&
                                    NowBizPluginProxyManager.getInstance().getNowAVProxy().getNowAVPluginStatProxy() != null) ?
                                    (NowBizPluginProxyManager.getInstance().getNowAVProxy().getNowAVPluginStatProxy().getIsEnterRoomByInner() ? 1 : 0) : 0;
                            // Same report tid with a per-phase breakdown from RoomReportHelper,
                            // plus entry source, plugin status and the switch flag.
                            ReportTask reportTaskV2 = new ReportTask().setTid("personal_live_liveroom_quality")
                                    .setModule(mRoomContext.isSelfLive() ? "HostQuality_V2" : "VisitorQuality_V2").setAction("RoomFlow_V2")
                                    .addKeyValue("anchor", mRoomContext.getAnchorUin())
                                    .addKeyValue("roomid", mRoomContext.getMainRoomId())
                                    .addKeyValue("subroomid", mRoomContext.getSubRoomId())
                                    .addKeyValue("errCode", 0)
                                    .addKeyValue("obj1", RoomReportHelper.getTotalTime()) //整个流程耗时
                                    .addKeyValue("obj2", RoomReportHelper.getActivityToBootTotalTime())
                                    .addKeyValue("obj3", RoomReportHelper.getCrateBootTotalTime())
                                    .addKeyValue("obj4", RoomReportHelper.getEnterRoomTotalTime())        //进房耗时
                                    .addKeyValue("obj5", RoomReportHelper.getOpenAVTotalTime())          //打开视频流耗时
                                    .addKeyValue("obj6", RoomReportHelper.getSwitchRoomTotalTime())           //切换房间耗时
                                    .addKeyValue("obj7", RoomReportHelper.getAVCgiTotalTime())
                                    .addKeyValue("obj8", RoomReportHelper.getFirstEnterRoom())
                                    .addKeyValue("res1", (mRoomContext.getRoom() != null ? mRoomContext.getRoom().explicit_uid : 0))    //直播间号码
                                    .addKeyValue("res2", RoomReportHelper.getPluginStatus())
                                    .addKeyValue("res3", RoomReportHelper.getClick2VideoTotalTime())
                                    .addKeyValue("res4", 0)
                                    .addKeyValue("res5", RoomReportHelper.isSwitchRoom() ? 1 : 0)       //是否切换房间
                                    // NowPluginProxy.fromId: 房间进入来源
                                    .addKeyValue("res6", NowPluginProxy.getFromId())
                                    .addKeyValue("source", isFromInner);
                            reportTaskV2.send();
                            // The detailed enter_room_info report is only for a fresh entry, not a
                            // room switch. With no stat proxy the callback simply ends, and
                            // earlier reports are already sent.
                            if (!mRoomContext.mIsSwitchRoom) {
                                INowAVStatProxy nowAVStatProxy = NowBizPluginProxyManager.getInstance().getNowAVProxy().getNowAVPluginStatProxy();
                                if (nowAVStatProxy == null) {
                                    return;
                                }
                                // One timestamp serves both deltas, so they are measured to the
                                // same instant. Example: outer start 1000, activity start 1300,
                                // now 4000 gives obj1 3000 and obj2 2700.
                                long enterRoomTimeConsumeAtomAV = System.currentTimeMillis();
                                ReportTask reportTaskEnterRoomInfo = new ReportTask().setTid("personal_live_liveroom_quality")
                                        .setModule("enter_room_info").setAction("query")
                                        .addKeyValue("anchor", mRoomContext.getAnchorUin())
                                        .addKeyValue("roomid", mRoomContext.getMainRoomId())
                                        .addKeyValue("subroomid", mRoomContext.getSubRoomId())
                                        .addKeyValue("errCode", 0)
                                        .addKeyValue("obj1", (enterRoomTimeConsumeAtomAV - nowAVStatProxy.getOuterStartTimestamp()))
                                        .addKeyValue("obj2", (enterRoomTimeConsumeAtomAV - nowAVStatProxy.getStartActivityTimestamp()))
                                        .addKeyValue("obj3", nowAVStatProxy.getOpenAVTotalTime())
                                        .addKeyValue("obj4", RoomReportHelper.getEnterRoomTotalTime())
                                        .addKeyValue("obj5", nowAVStatProxy.isDownloadBizPlugin() ? 1 : 0)    // 内核是否下载
                                        .addKeyValue("obj6", nowAVStatProxy.getBizPluginDownloadTime())       // 内核下载耗时
                                        .addKeyValue("obj7", nowAVStatProxy.getTotalLoadBizPluginTime())      //内核耗时
                                        .addKeyValue("obj8", RoomReportHelper.getTotalLoginTime())            // 登录耗时
                                        .addKeyValue("res1", RoomReportHelper.getCrateBootTotalTime())
                                        .addKeyValue("res2", nowAVStatProxy.getPluginLoadedStatus()) // 内核加载状态
                                        .addKeyValue("res3", nowAVStatProxy.getIsEnterRoomByInner() ? 1 : 0);
                                reportTaskEnterRoomInfo.send();
                            }
                        }
                    }
                }
            }
        }

        @Override
        public boolean onPlayerTouched(MotionEvent motion) {
            if (mNotifer != null) {
                mNotifer.onPlayerTouched(motion);
            }
            // 画中画开启时返回false
            return !FloatWindowComponent.getInstance().isOpenedWindow();
        }

        @Override
        public void onPlayOver() {
            // Status 1 tells the float player the stream ended. The notifier hears of it only in
            // the foreground; otherwise mPlayOver lets onActivityResume deliver it later.
            EventCenter.post(new FloatPlayerView.PlayerStatusEvent(1, ""));
            mPlayOver = true;

            if (mNotifer != null) {
                if (mBackground <= 0) {
                    mNotifer.onPlayOver();
                }
            }
        }

        @Override
        public void onPlayFailed(int errcode, String extcode, String msg, String playurl, boolean disconnect, int methodFrom) {
            // methodFrom 1 posts float status 2 with the message and methodFrom 4 posts status 3;
            // other sources post no float event but still reach the notifier and the report.
            if (1 == methodFrom) {
                EventCenter.post(new FloatPlayerView.PlayerStatusEvent(2, msg));
            } else if (4 == methodFrom) {
                EventCenter.post(new FloatPlayerView.PlayerStatusEvent(3, ""));
            }
            if (mNotifer != null) {
                String newMsg = msg;
                // In audio rooms a type-1 failure message gets nine leading line breaks so the
                // text shows lower on screen. Example: "X" becomes nine line breaks followed by
                // "X".
                if (mRoomContext.mLiveType == RoomContext.LIVE_TYPE_AUDIO && methodFrom == 1) {
                    // 错误提示下移若干行显示
                    newMsg = "\n \n \n \n \n \n \n \n \n" + msg;
                }
                mNotifer.onPlayFailed(errcode, extcode, newMsg, playurl, disconnect, methodFrom);
            }

            //上报播放失败错误码
            if (mRoomContext != null && !mRoomContext.mReportFailed) {
                mRoomContext.mReportFailed = true;
                ReportTask reportTask = new ReportTask().setTid("personal_live_liveroom_quality")
                        .setModule(mRoomContext.isSelfLive() ? "HostQuality" : "VisitorQuality").setAction("RoomFlow")
                        .addKeyValue("anchor", mRoomContext.getAnchorUin())
                        .addKeyValue("roomid", mRoomContext.getMainRoomId())
                        .addKeyValue("subroomid", mRoomContext.getSubRoomId())
                        .addKeyValue("errCode", errcode)
                        .addKeyValue("subErrCode", extcode)
                        .addKeyValue("obj8", mRoomContext.getRoom() == null ? 0 : mRoomContext.getRoom().explicit_uid);
                reportTask.send();
            }
        }

        @Override
        public void onPlaySupervise(int action, String extra) {
            if (mNotifer != null) {
                mNotifer.onPlaySupervise(action, extra);

                long roomId = (null != mRoomContext ? mRoomContext.getMainRoomId() : 0);
                boolean isSelf = (null != mRoomContext ? mRoomContext.isSelfLive() : false);
            }
        }

        @Override
        public void onUploadMicEvent(int eventType, int error_code, String error_msg) {
        }

        @Override
        public void onChatEvent(String jsonString) {
            if (mNotifer != null) {
                mNotifer.onChatEvent(jsonString);
            }
        }

        @Override
        public void onVideoScreenInfo(int showWidth, int showHeight) {
            if (mNotifer != null) {
                mNotifer.onVideoScreenInfo(showWidth, showHeight);
            }
        }

        @Override
        public void onCameraError() {

        }

        @Override
        public void onIsNotWifi() {
            // Mobile-network notice from the player; show4GTipsWarning decides between pausing
            // with a dialog and a toast.
            show4GTipsWarning();
        }

        @Override
        public void onSwitchCapType(int type) {
            if (mNotifer != null) {
                mNotifer.onSwitchCapType(type);
            }
        }
    };

    public void setLogicNotifer(MediaPlayerLogicNotifer notifer) {
        this.mNotifer = notifer;
    }

    @Override
    public void init(Context context, RoomContext roomContext) {
        if (roomContext == null) {
            return;
        }
        super.init(context, roomContext);
        mIsFirstFrame = false;
        try {
            AVReporterAgent.initReportAgent(new CommonReporter());
        } catch (AVReporterException e) {
            // A failed reporter setup is only logged; the player logic still starts.
            LogUtil.e("AVReporterAgent", e.getMessage());
        }

        // Stored in the inherited mEventor so unInit can drop these handlers with removeAll.
        mEventor = new Eventor().addOnEvent(new OnEvent<OperatorEvent>() {
            @Override
            public void onRecv(OperatorEvent e) {
                // Operator event 10 switches camera, 9 opens the beauty panel, and 12 toggles
                // mirroring; other types are ignored.
                if (e.type == 10) {
                    // 切换摄像头
                    AppRuntime.getComponent(LivePlayerCenter.class).switchCamera();
                } else if (e.type == 9) {
                    // 美颜
                    handleSkin();
                } else if (e.type == 12) {
                    // 镜像
                    boolean mirror = !StorageCenter.getBoolean("mirror_camera", true);
                    // Mirroring flips the stored flag, which defaults to true. Example: stored
                    // true gives mirror false, applied to the camera, reported as obj1 1, then
                    // saved as false.
                    AppRuntime.getComponent(LivePlayerCenter.class).mirrorCamera(mirror);
                    new ReportTask().setModule("live_on").setAction("show").addKeyValue("obj1", mirror ? 0 : 1).send();
                    // Saved after applying so later start and play calls read the new mirror
                    // value.
                    StorageCenter.putBoolean("mirror_camera", mirror);
                    Toast.makeText(getActivityContext(), "观众看到的和你一样", Toast.LENGTH_LONG).show();
                    new ReportTask().setModule("live_on").setAction("click_flip").send();
                }
            }

        });

        NotificationCenter.defaultCenter().subscriber(VideoBroadcastEvent.class, mVideoBroadEventSubscriber);
    }

    @Override
    public void unInit() {
        // The beauty settings report is only for the host's own live.
        if (mRoomContext != null && mRoomContext.isSelfLive()) {

            // Defaults cascade: the white level falls back to the config value times 10, and the
            // Ptu skin level falls back to that. Example: config 5 gives 50, reported as "0.50".
            int picModeVal = Config.getBeautyWhiteValue() * 10;
            int skinBeautyLevel = StoreMgr.getInt("face_white_key" + AppRuntime.getAccount().getUid(), picModeVal);
            int ptuSkinBeautyLevel = StoreMgr.getInt("ptu_beauty_key" + AppRuntime.getAccount().getUid(), skinBeautyLevel);

            int ptuBigEyeLevel = StoreMgr.getInt("ptu_big_eye_key" + AppRuntime.getAccount().getUid(), 0);
            int ptuSmallFaceLevel = StoreMgr.getInt("ptu_small_face_key" + AppRuntime.getAccount().getUid(), 0);

            int beautyMode = StoreMgr.getInt("beauty_mode" + AppRuntime.getAccount().getUid(), 1);
            // Without Ptu support captured in close(), the mode is forced to 0, which turns all
            // three levels into "0".
            beautyMode = mIsSupportNewPtu ? beautyMode : 0;

            new ReportTask().setModule("video_record").setAction("new_old")
                    .addKeyValue("obj1", beautyMode)
                    .addKeyValue("obj2", (beautyMode == 0 || ptuBigEyeLevel <= 0) ? "0" : String.format("%.2f", (float) ptuBigEyeLevel / 100.0))
                    .addKeyValue("obj3", (beautyMode == 0 || ptuSmallFaceLevel <= 0) ? "0" : String.format("%.2f", (float) ptuSmallFaceLevel / 100.0))
                    .addKeyValue("res1", (beautyMode == 0 || ptuSkinBeautyLevel <= 0) ? "0" : String.format("%.2f", (float) ptuSkinBeautyLevel / 100.0))
                    .addKeyValue("anchor", mRoomContext.getAnchorUin())
                    .addKeyValue("roomid", mRoomContext.getMainRoomId()).send();
        }

        // The base teardown runs after the report, which still reads mRoomContext.
        super.unInit();

        // Stops a pending CDN reselection so it cannot fire after the room is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
        }
        if (mEventor != null) {
            mEventor.removeAll();
        }

        NotificationCenter.defaultCenter().unsubscribe(VideoBroadcastEvent.class, mVideoBroadEventSubscriber);

        // With the notifier cleared, late forwards in mAVListener do nothing, because each one
        // null-checks it.
        mNotifer = null;
        mAVListener = null;
        AppRuntime.removeComponent(FloatWindowComponent.class);

        // Screen on/off events stop changing mBackground from here on.
        eventor.removeAll();
    }

    public void initPlayer() {
        // Without the AV player proxy there is no video view to bind, so nothing is set up.
        if (null == NowBizPluginProxyManager.getInstance().getAVPlayerProxy()) {
            return;
        }

        mPlayerView = NowBizPluginProxyManager.getInstance().getAVPlayerProxy().getVideoView();
        int playerType;
        // Player type: host video is 1, host audio is 4, and any viewer is 0.
        if (mRoomContext.isSelfLive()) {
            if (mRoomContext.mLiveType == RoomContext.LIVE_TYPE_VIDEO) {
                playerType = 1;
            } else {
                playerType = 4;
            }
        } else {
            playerType = 0;
        }

        // A fresh player init happens only outside the pop-window and switch-mode paths; in those
        // paths the player already exists and only its render target is moved to this view.
        if (!AppRuntime.getComponent(RoomCenter.class).isPopWindowSwitchNoraml() && !AppRuntime.getComponent(LivePlayerCenter.class).isUseSwitchModeOpenAV()) {
            AppRuntime.getComponent(LivePlayerCenter.class).init(mPlayerView, playerType);
        } else {
            AppRuntime.getComponent(LivePlayerCenter.class).switchRenderView(mPlayerView);
        }

        // Audio-only host rooms get the blurred background bitmaps as a video source. They are
        // read before AudioLiveBgMgr is removed on the next line, which happens for every player
        // type.
        if (playerType == 4) {
            AppRuntime.getComponent(LivePlayerCenter.class).getPlayer().setAudioBitmapVideoSource(
                    AppRuntime.getComponent(AudioLiveBgMgr.class).getVideoBlurBitmap(), AppRuntime.getComponent(AudioLiveBgMgr.class).getLocalBlurBitmap());
        }
        AppRuntime.removeComponent(AudioLiveBgMgr.class);
    }

    /**
     * Fallback used on resume from the float window: it inflates the player layout into the room
     * container. If that container is missing, mPlayerView stays null and no rebinding happens.
     */
    protected void findPlayerView() {
        LogUtil.e(TAG, "mPlayerView is null, invoke findPlayerView");
        FrameLayout fl = (FrameLayout) getViewById(R.id.fl_video_player_new);
        if (fl != null) {
            LayoutInflater.from(fl.getContext()).inflate(com.tencent.av.R.layout.content_lite_live_room_player_new, fl, true);
            mPlayerView = (FrameLayout) fl.findViewById(com.tencent.av.R.id.iv_video);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setPlayerCallback() {
        if (NowBizPluginProxyManager.getInstance().getAVPlayerProxy() != null) {
            mPlayerView = NowBizPluginProxyManager.getInstance().getAVPlayerProxy().getVideoView();
        }
        AppRuntime.getComponent(LivePlayerCenter.class).subscribePlayerStatus(mAVListener);
    }

    public void start() {
        // Needs the new room context, which holds the stream info passed to LivePlayerCenter.
        if (mRoomContext == null || mRoomContext.mRoomContextNew == null) {
            return;
        }
        if (null != mRoomContext.mRoomContextNew.mAVInfo) {
            LogUtil.e("EnterRoomTime", "enter room avsdk = " + mRoomContext.mRoomContextNew.mAVInfo.mSdkType);
        }
        mAudioFocus = true;

        // On the pop-window switch path the stream is not opened here; only the stored mirror
        // setting (default true) is applied and reported.
        if (!AppRuntime.getComponent(RoomCenter.class).isPopWindowSwitchNoraml()) {
            AppRuntime.getComponent(LivePlayerCenter.class).openRoomAVStream(mRoomContext.mRoomContextNew);
        }
        boolean mirror = StorageCenter.getBoolean("mirror_camera", true);
        AppRuntime.getComponent(LivePlayerCenter.class).mirrorCamera(mirror);
        new ReportTask().setModule("live_on").setAction("show").addKeyValue("obj1", mirror ? 0 : 1).send();
    }

    public void play() {
        // Reconnect tips are shown even when the room context is missing and nothing is reopened.
        AppRuntime.getComponent(LivePlayerCenter.class).showReconnectTips();
        if (mRoomContext == null || mRoomContext.mRoomContextNew == null) {
            return;
        }
        // Phase timings are copied into the context before reopening, where the reopen can read
        // them.
        mRoomContext.mRoomContextNew.mT1 = RoomReportHelper.getActivityToBootTotalTime();
        mRoomContext.mRoomContextNew.mT2 = RoomReportHelper.getCrateBootTotalTime();
        mRoomContext.mRoomContextNew.mT3 = RoomReportHelper.getEnterRoomTotalTime();

        AppRuntime.getComponent(LivePlayerCenter.class).reopenRoomAVStream(mRoomContext.mRoomContextNew);
        boolean mirror = StorageCenter.getBoolean("mirror_camera", true);
        AppRuntime.getComponent(LivePlayerCenter.class).mirrorCamera(mirror);
    }

    public void reconnectServer() {
        if (mRoomContext == null || mRoomContext.mRoomContextNew == null) {
            return;
        }
        AppRuntime.getComponent(LivePlayerCenter.class).reconnectRoomAVStream(mRoomContext.mRoomContextNew);
    }

    public void close() {
        if (AppRuntime.getComponent(LivePlayerCenter.class).getPlayer() != null) {
            // Both Ptu flags are read before LivePlayerCenter.unInit tears the player down; both
            // must be true for unInit to report the Ptu mode.
            mIsSupportNewPtu = AppRuntime.getComponent(LivePlayerCenter.class).getPlayer().IsSupportPtuBeautyRender() &&
                    AppRuntime.getComponent(LivePlayerCenter.class).getPlayer().IsUsePtuBeautyRender();
        }
        AppRuntime.getComponent(LivePlayerCenter.class).unInit();
        mPlayerView = null;

    }

    @Override
    public void onActivityStop() {
        // Stop resets the counter, so pause (1), stop (0), resume (0) still leaves it at 0, which
        // counts as foreground.
        mBackground = 0;
        LogUtil.i(TAG, "onActivityStop.mBackground =========>" + mBackground);
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        if (!FloatWindowComponent.getInstance().isOpenedWindow()) {
            AppRuntime.getComponent(LivePlayerCenter.class).pauseVideo();
        }

        mBackground++;
        LogUtil.i(TAG, "onActivityPause.mBackground =========>" + mBackground);
    }

    @Override
    public void onActivityResume() {
        if (mBackground > 0) {
            mBackground--;
        }
        if (AppRuntime.getComponent(LivePlayerCenter.class).isOpenedStream()
                && mBackground <= 0) {
            mAudioFocus = true;
            if (NetworkUtil.isWiFi() || AppParam.sIsFreeFlow || AppParam.sHasShowNetworkDialog) {
                AppRuntime
                        .getComponent(LivePlayerCenter.class)
                        .resumeVideo();
                close4GTipsWarning();
            }
        }
        // Leaving picture-in-picture resets and dismisses the float window, then moves rendering
        // back to the room view, inflating it first if close() cleared it.
        if (FloatWindowComponent.getInstance().isOpenedWindow()) {
            FloatWindowComponent.getInstance().resetState();

            AppRuntime.getComponent(FloatWindowComponent.class).dismiss();
            if (null == mPlayerView) {
                findPlayerView();
            }

            if (null != mPlayerView) {
                AppRuntime.getComponent(LivePlayerCenter.class).switchRenderView(mPlayerView);
            }
        }
        // Replays a play-over that happened earlier, on this and every later resume.
        if (mPlayOver) {
            if (mNotifer != null) {
                mNotifer.onPlayOver();
            }
        }
        LogUtil.i(TAG, "onActivityResume.mBackground =========>" + mBackground);
    }


    @Override
    public void onAudioFocusChange(boolean focus) {
        // Repeated values are dropped so LivePlayerCenter only hears real focus changes.
        if (focus == mAudioFocus) {
            return;
        }
        mAudioFocus = focus;
        AppRuntime.getComponent(LivePlayerCenter.class).onAudioFocus(mAudioFocus);
    }

    /**
     * Callbacks forwarded from mAVListener, plus onExitWhenNotWifi from the mobile-data dialog's
     * cancel button.
     */
    public static interface MediaPlayerLogicNotifer {
        public void onPlayOver();

        public void onPlayerTouched(MotionEvent motion);

        public void onPlayFailed(int errcode, String extcode, String msg, String playurl, boolean disconnect, int methodFrom);

        public void onFirstFrameReady(long openVideoStartTimestamp,
                                      long openVideoEndTimestamp,
                                      long mOpenVideoElpase);

        public void onPlaySupervise(int parameter, String message);

        public void onVideoScreenInfo(int showWidth, int showHeight);

        public void onChatEvent(String jsonString);

        public void onExitWhenNotWifi();

        public void onSwitchCapType(int type);
    }

    private void refreshInterfacesTask() {
        Map<String, String> params = new HashMap<>();
        // Without a room context the request still goes out, with room_id 0.
        long roomId = (mRoomContext != null) ? mRoomContext.getMainRoomId() : 0;
        params.put("room_id", String.valueOf(roomId));

        CgiHelper.get("https://stream.example/cgi-bin/now/web/room/get_video_streaming", params, new CgiHelper.OnCgiResponse() {
            @Override
            public void onRecv(JSONObject response) {
                LogUtil.v(TAG, "response: " + response.toString());
                List<String> videoCdnUrls = new ArrayList<>();
                List<String> audioCdnUrls = new ArrayList<>();
                boolean ret = parseCdnUrls(response, videoCdnUrls, audioCdnUrls);
                if (ret) {
                    // 随机重选一个视频接口机和音频接口机
                    String videoCdnUrl = (videoCdnUrls.size() == 0) ? "" : videoCdnUrls.get(RandomUtils.nextInt(videoCdnUrls.size()));
                    String audioCdnUrl = (audioCdnUrls.size() == 0) ? "" : audioCdnUrls.get(RandomUtils.nextInt(audioCdnUrls.size()));
                    AppRuntime.getComponent(LivePlayerCenter.class).reselectStreamServer(videoCdnUrl, audioCdnUrl);
                }
            }
        });
    }

    private boolean parseCdnUrls(JSONObject jsonObject, List<String> videoCdnUrls, List<String> audioCdnUrls) {
        // Returns true only when retcode is 0 and the result object and both URL arrays were read.
        // Any JSON error, such as a missing key, which org.json reports as a JSONException, is
        // caught and gives false.
        if (jsonObject == null || videoCdnUrls == null || audioCdnUrls == null) {
            return false;
        }
        try {
            int retCode = jsonObject.getInt("retcode");
            if (retCode != 0) {
                LogUtil.w(TAG, "网络切换重选接口机: wrong cgi retcode:" + retCode);
                return false;
            }

            JSONObject jsonResult = jsonObject.getJSONObject("result");
            if (jsonResult != null) {
                JSONArray jsonVideoCdnUrls = jsonResult.getJSONArray("cdn_video_streaming");
                // The video list is cleared before it is filled, but audio URLs are appended;
                // refreshInterfacesTask passes new empty lists, so both end up holding only this
                // response.
                videoCdnUrls.clear();
                if (videoCdnUrls != null) {
                    LogUtil.i(TAG, "网络切换重选接口机: jsonVideoCdnUrls size: " + jsonVideoCdnUrls.length());
                    for (int i = 0; i < jsonVideoCdnUrls.length(); i++) {
                        videoCdnUrls.add(jsonVideoCdnUrls.getString(i));
                    }
                } else {
                    LogUtil.w(TAG, "网络切换重选接口机: get empty cdn_video_streaming");
                }

                JSONArray jsonAudioCdnUrls = jsonResult.getJSONArray("cdn_audio_streaming");
                if (audioCdnUrls != null) {
                    LogUtil.i(TAG, "网络切换重选接口机: jsonAudioCdnUrls size: " + jsonAudioCdnUrls.length());
                    for (int i = 0; i < jsonAudioCdnUrls.length(); i++) {
                        audioCdnUrls.add(jsonAudioCdnUrls.getString(i));
                    }
                } else {
                    LogUtil.w(TAG, "网络切换重选接口机: get empty cdn_audio_streaming");
                }

                return true;
            } else {
                LogUtil.w(TAG, "网络切换重选接口机: get empty result from cgi");
            }
        } catch (Exception e) {
            LogUtil.w(TAG, "网络切换重选接口机: parse cgi json exception", e);
        }

        return false;
    }

    private void handleSkin() {
        LogUtil.i("skincare", "R.id.skincare_layout:");
        // Devices without beauty support get a toast instead of the panel.
        if (!Config.isSupportBeauty()) {
            Toast.makeText(getActivityContext(), "你的手机型号暂不支持美颜功能", Toast.LENGTH_LONG).show();
        } else {
            FragmentManager manager = getFragmentManager();
            if (manager == null) {
                return;
            }
            // If the filter fragment is already attached, the event is not posted again, so
            // repeated taps do not stack panels.
            if (manager.findFragmentByTag("AnchorFaceFilterFragment") != null) {
                return;
            }

            // The panel gets the current player and this object as its skin listener, whose
            // callbacks do nothing.
            EventCenter.post(new ShowAchorFaceFilterEvent(
                    manager,
                    AppRuntime.getComponent(LivePlayerCenter.class).getPlayer(),
                    this
            ));
        }
    }

    @Override
    public boolean isSupportPtuBeauty() {
        return false;
    }

    @Override
    public boolean isUsePtuBeauty() {
        return false;
    }

    @Override
    public void onChangeMode(boolean mode) {

    }

    @Override
    public void onDialogClose() {

    }

    @Override
    public void onFaceChange(int faceLevel) {

    }

    @Override
    public void onBeautyChange(int beautyLevel) {

    }

    @Override
    public void onSmallFaceChange(int smallFaceLevel) {

    }

    @Override
    public void onBigEyeChange(int bigEyeLevel) {

    }

    @Override
    public void onSkinChange(int skinLevel) {

    }

    /**
     * Inner (non-static) event class, so each instance also holds a reference to the
     * MediaPlayerLogic that posted it.
     */
    public class ShowAchorFaceFilterEvent {
        public FragmentManager mFragMgr;
        public AVPlayer mPlayer;
        public SkinDegreeChangedListener mSkinListerer;

        public ShowAchorFaceFilterEvent(FragmentManager mgr, AVPlayer player, SkinDegreeChangedListener listener) {
            mFragMgr = mgr;
            mPlayer = player;
            mSkinListerer = listener;
        }
    }

    public void screenPortrait2Landscape() {
        AppRuntime.getComponent(LivePlayerCenter.class).screenPortrait2Landscape();
    }

    // 移动网络下提示用户是否继续播放
    private void show4GTipsWarning() {
        if (mRoomContext == null) {
            LogUtil.i(TAG, "roomcontext is null");
            return;
        }

        if (getActivity() == null) {
            LogUtil.i(TAG, "getActivity is null");
        }

        // The dialog appears only when neither free flow nor an earlier continue applies, and the
        // video pauses first. Continue sets the global flag, so later resumes and notices skip the
        // dialog; cancel asks the notifier to leave the room.
        if (!AppParam.sIsFreeFlow && !AppParam.sHasShowNetworkDialog) {
            AppRuntime.getComponent(LivePlayerCenter.class).pauseVideo();
            MobileNetworkTipDialogForBrowser dlg = new MobileNetworkTipDialogForBrowser();
            dlg.setEventListener(new MobileNetworkTipDialogForBrowser.EventListener() {
                @Override
                public void onContinuePlay(View v) {
                    AppParam.sHasShowNetworkDialog = true;
                    AppRuntime.getComponent(LivePlayerCenter.class).resumeVideo();
                }

                @Override
                public void onCancel(View v) {
                    if (MediaPlayerLogic.this.mNotifer != null) {
                        MediaPlayerLogic.this.mNotifer.onExitWhenNotWifi();
                    }
                }
            });
            // The dialog is shown on the AV activity proxy's fragment manager, not this logic's.
            dlg.show(NowBizPluginProxyManager.getInstance().getNowAVProxy().getAvActivityProxy().getActivity().getFragmentManager(), "4G tips");
        } else {
            // When no dialog is needed, a toast still tells the user whether free flow applies or
            // mobile data is being used.
            if (AppParam.sIsFreeFlow) {
                UIUtil.showToast("王卡持续为你免流", true);
            } else {
                UIUtil.showToast("当前为非wifi环境，将消耗流量", true);
            }
        }
    }

    public void close4GTipsWarning() {
        if (NotWifiTipdlg != null) {
            // dismissAllowingStateLoss lets the dialog close even after the activity has saved its
            // state.
            NotWifiTipdlg.dismissAllowingStateLoss();
            NotWifiTipdlg = null;
        }
    }

    public void onNetWorkChange(boolean isAvailable) {
        // Only while in the foreground and with the network available: any tip is closed and the
        // video resumes, whatever the network type.
        if (mBackground <= 0 && isAvailable) {
            close4GTipsWarning();
            AppRuntime.getComponent(LivePlayerCenter.class).resumeVideo();
        }
    }
}
