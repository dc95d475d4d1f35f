/*
 * Manages link-mic audio and video on top of an IMicAVService and an IRoomProvider, and tracks in
 * mLinkMicOriention whether this client is uploading, downloading or neither. AV-side pushes enter
 * through one listener registered in the constructor. They set AVRoomStatusController's ready and
 * retry flags, replay queued start tasks once the AV room is entered, and send pause, resume and
 * touch events to the UI and to the download and upload callbacks. A start request made before the
 * AV room is ready is queued as an AVTaskInfo and run later by handlePendingAVTask; a failed entry
 * triggers a re-enter first. Subclasses supply hooks for before upload, for each audio/video
 * change, for after a link-mic stop, and for the admin's audio upload.
 */
package com.tencent.extroom.room.service.logic.avmgr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.tencent.component.av.protocol.pbvideostatus.pbQueryLiveStatus;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.storage.StorageCenter;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.component.utils.AppConfig;
import com.tencent.extroom.official_24hours_live.service.logic.officialroomstatus.OfficalRoomStatusProvider;
import com.tencent.extroom.room.IUIRspCallback;
import com.tencent.extroom.room.service.ExtRoomEventInfo;
import com.tencent.extroom.room.service.IExtRoomService;
import com.tencent.extroom.room.service.basicservice.IMicAVService;
import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;
import com.tencent.extroom.room.service.basicservice.micmediaplayer.model.DownloadCallBackInfo;
import com.tencent.extroom.room.service.logic.IManager;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomProvider;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.FocusAnimateView;
import com.tencent.now.app.roomsig.ISigCallback;
import com.tencent.now.app.roomsig.RoomSigInfo;
import com.tencent.now.app.roomsig.RoomSigMgr;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Owns the direction state: startUploadMic and startDownloadMic move it from DEFAULT to UPLOAD or
 * DOWNLOAD, and stopAVLinkMic moves it back to DEFAULT. The four abstract hooks at the end let
 * subclasses add behaviour around those moves.
 */
public abstract class BaseRoomAVManager implements IManager {
    private static final String TAG = "BaseRoomAVManager";

    protected IMicAVService mAVService;
    protected IAVEvent.IAVDownloadEvent mAVDownloadCallback;
    protected IAVEvent.IAVUploadEvent mAVUploadCallback;

    protected IExtRoomService.OnUIEvent mUICallback;
    /**
     * Blocks duplicate starts, since a second start in the current direction returns early. It
     * also chooses what stopAVLinkMic, pauseVideo and resumeVideo act on. Only stopAVLinkMic sets
     * it back to DEFAULT.
     */
    protected IMicAVService.LINKMIC_ORIENTION mLinkMicOriention = IMicAVService.LINKMIC_ORIENTION.DEFAULT;
    /**
     * Created only by initFocus and null until then, so upload success skips focus setup and
     * stopAVLinkMic skips unInit.
     */
    protected AVTouchAndFocusMgr mTouchAndFocusMgr;
    protected IRoomProvider mRoomStatusProvider;
    /**
     * Sends the start-live and close-live requests and drives the heartbeat, which pauseVideo
     * cancels and resumeVideo restarts while uploading.
     */
    protected HeartCtroller mHeartCtroller;
    /**
     * Holds whether the AV room is entered, the retry state, and the queue of start tasks deferred
     * until entry completes.
     */
    protected AVRoomStatusController mAVStatusController = new AVRoomStatusController();
    /**
     * Kept from initFocus until an upload succeeds in a room of type 9001, then handed to the
     * focus manager.
     */
    private FocusAnimateView mFocusView;
    // 100: stream playing, 101: stream paused (no stream received)
    protected int mAVStreamStatus;

    /**
     * Registered with the AV service in the constructor and removed in unRegisterUICallback. All
     * AV-side pushes reach this class through this listener.
     */
    private IMicAVService.OnMediaPlayerPushListener mAVPushListener = new IMicAVService.OnMediaPlayerPushListener() {
        @Override
        public boolean onVideoAndAudioChange(long uin, int event) {
            LogUtil.d(TAG, "onVideoAndAudioChange uin = " + uin + ", event = " + event);
            // The subclass hook runs for every change, before the resume check below.
            predoAudioAndVideoChange(uin, event);
            // the link mic user's stream was paused and is back again
            if (uin == mRoomStatusProvider.getLinkMicUid() && event == 5 && mAVStreamStatus == 101) {
                mUICallback.onCallback(65539, null);
                if (mLinkMicOriention == IMicAVService.LINKMIC_ORIENTION.DOWNLOAD
                        && mAVDownloadCallback != null) {
                    mAVDownloadCallback.onAVResume();
                    resumeVideo();
                }
                mAVStreamStatus = 100;
            }
            // Returns the provider's decision on whether this uin's stream may play; the resume
            // handling above runs either way.
            return mRoomStatusProvider.isAllowAVStreamPlay(uin) ;
        }

        @Override
        public void onAVStatusPush(long uin, int event, String sdkRoomId, Bundle bundle) {
            LogUtil.e(TAG, "onAVStatusPush uin = " + uin + ", event = " + event);
            // The sub-room id is read from the bundle under the key subRoomId and goes into
            // processAVStatusPush's room-id parameter.
            processAVStatusPush(uin, event, sdkRoomId, bundle.getLong("subRoomId"));
        }

        @Override
        public void onAVStreamStatusChange(int eventId, int errCode) {
            LogUtil.e(TAG, "onAVStreamStatusChange eventId = " + eventId);
            // Only this eventId and error code pair marks the SDK as retrying entry. The room is
            // flagged not ready, so start requests arriving meanwhile are queued instead of
            // started.
            if (eventId == 1 && errCode == 1002025) {
                LogUtil.e(TAG, "onAVStreamStatusChange----AV is Retrying Enter Room!!!");
                mAVStatusController.setAVRetryStatus(AVRoomStatusController.AVRoomRetryStatus.RETRYING);
                mAVStatusController.setAVRoomStatus(false);
            }
        }

        @Override
        public void onAVStart() {
            LogUtil.e(TAG, "onAVStart------");

            // Retry goes back to DEFAULT and the room to ready before the queued tasks run. This
            // lets the tasks replayed by handlePendingAVTask pass the ready check in
            // startUploadMic and startDownloadMic.
            mAVStatusController.setAVRetryStatus(AVRoomStatusController.AVRoomRetryStatus.DEFAULT);
            mAVStatusController.setAVRoomStatus(true);
            // 9: speak start task
            if (!mAVStatusController.isContainTask(9)) {
                AVTaskInfo taskInfo = AVTaskInfo.buildStartSpeakTask();
                mAVStatusController.addAVTaskToQueue(taskInfo);
            }
            handlePendingAVTask();
        }

        @Override
        public void onAVStop() {
            LogUtil.e(TAG, "onAVStop------");
            // Marks the room not ready, stops any audio upload and ends link mic in the current
            // direction. Passing mLinkMicOriention lets stopAVLinkMic get past its direction
            // check.
            if (mAVStatusController != null) {
                mAVStatusController.setAVRetryStatus(AVRoomStatusController.AVRoomRetryStatus.DEFAULT);
                mAVStatusController.setAVRoomStatus(false);

                stopAudioUploadByExitAVRoom();

                stopAVLinkMic(0, mLinkMicOriention);
            }
        }

        @Override
        public void onAVTerminated(int errCode) {
            LogUtil.e(TAG, "onAVTerminated------errCode = " + errCode);
            // Unlike onAVStop, this clears the provider's room status and sequence and sets retry
            // to FAILED. The next startUploadMic or startDownloadMic then sees FAILED, exits and
            // re-enters the AV room, and queues its task.
            mRoomStatusProvider.cleanRoomStatusAndSeq();
            mAVStatusController.setAVRetryStatus(AVRoomStatusController.AVRoomRetryStatus.FAILED);
            mAVStatusController.setAVRoomStatus(false);

            stopAudioUploadByExitAVRoom();

            stopAVLinkMic(0, mLinkMicOriention);
        }

        @Override
        public void onFirstVideoFrame(long uin) {
            LogUtil.e(TAG, "onFirstVideoFrame------uin = " + uin);
            // Recording the first frame and removing the delayed status query keeps
            // queryVideoState from running for a stream that is already showing.
            mRoomStatusProvider.setIsRecedDownloadFirstFrame(true);
            mAVDownloadCallback.onFirstFrame(uin);

            ThreadCenter.removeLogicTask(mQueryVideoStatusRunnable);
        }

        @Override
        public void onPlayFailed(int errCode, String msg, String errorReport, String sdkRoomId, boolean isStopPlay, int errKind) {

        }

        @Override
        public void onPlayerTouched(MotionEvent event) {
            // The raw MotionEvent goes to the UI under the key event in the event info's
            // extraData.
            if (mUICallback != null) {
                ExtRoomEventInfo eventInfo = ExtRoomEventInfo.obtain();
                eventInfo.errCode = 0;
                eventInfo.errMsg = "success";
                eventInfo.extraData.put("event", event);

                mUICallback.onCallback(65541, eventInfo);
            }
        }
    };

    // tap AVRoom event
    private AVTouchAndFocusMgr.IAVTouchListener mTouchListener = new AVTouchAndFocusMgr.IAVTouchListener() {

        @Override
        public void onTouch(MotionEvent ev) {
        }

        @Override
        public void onFocus(Rect focusRect) {
            // Focus rectangles from AVTouchAndFocusMgr are passed straight to the AV service;
            // plain touches are ignored.
            if (mAVService != null) {
                mAVService.setFocus(focusRect);
            }
        }
    };

    /**
     * Registers the push listener last, after the fields it reads are set. The UI callback and the
     * focus manager are still null here and are set later by registerUICallback and initFocus.
     */
    public BaseRoomAVManager(IMicAVService avService, IRoomProvider roomStatusProvider, IAVEvent.IAVDownloadEvent downloadEvent,
                             IAVEvent.IAVUploadEvent uploadEvent) {
        mAVService = avService;
        mRoomStatusProvider = roomStatusProvider;
        mHeartCtroller = new HeartCtroller(mAVService, mRoomStatusProvider, "lianmai");
        mAVDownloadCallback = downloadEvent;
        mAVUploadCallback = uploadEvent;
        // Starts in the playing state, so the listener's event-5 resume first needs a no-stream
        // event.
        mAVStreamStatus = 100;

        mAVService.setPushListener(mAVPushListener);
    }

    protected void handlePendingAVTask() {
        // Posted to the UI thread through ThreadCenter, so tasks are replayed after onAVStart
        // returns rather than inside the SDK callback.
        ThreadCenter.postDefaultUITask(new Runnable() {
            @Override
            public void run() {
                ArrayList<AVTaskInfo> tasks = mAVStatusController.getAVTaskInfo();
                if (tasks == null || tasks.size() == 0) {
                    return;
                }

                // N is read once. Tasks leave the shared list only through the clear after the
                // loop.
                final int N = tasks.size();
                for (int i = 0; i < N; ++i) {
                    AVTaskInfo taskInfo = tasks.get(i);
                    // A task that fails isValidTask is skipped but still discarded by the clear at
                    // the end.
                    if (taskInfo.isValidTask())  {
                        switch (taskInfo.type) {
                            // Type 9 carries no parameters and only calls the subclass's admin
                            // audio-upload hook.
                            case 9: {
                                LogUtil.e(TAG, "handlePendingAVTask---SPEAK START TASK");
                                startAudioUploadByAdmin();
                                break;
                            }
                            // Type 1 holds the uin string and draw rect stored under the keys uin
                            // and rect. Calling startDownloadMic again now passes its ready check.
                            case 1 : {
                                LogUtil.e(TAG, "handlePendingAVTask---DOWNLOAD START TASK");
                                Rect rect = null;
                                String uin = null;
                                HashMap map = taskInfo.param;
                                uin = (String)map.get("uin");
                                rect = (Rect)map.get("rect");
                                startDownloadMic(uin, rect);
                                break;
                            }

                            // Type 5 unpacks the four arguments of the deferred startUploadMic
                            // call. Each cast must match the type stored under linkmictype,
                            // isPreview, sig and rect.
                            case 5 : {
                                LogUtil.e(TAG, "handlePendingAVTask---UPLOAD START TASK");
                                int linkMicType = 0;
                                boolean isPreview = true;
                                Rect rect = null;
                                byte[] sig = null;
                                HashMap map = taskInfo.param;
                                linkMicType = (Integer)map.get("linkmictype");
                                isPreview = (Boolean)map.get("isPreview");
                                sig = (byte[])map.get("sig");
                                rect = (Rect)map.get("rect");
                                startUploadMic(linkMicType, isPreview, sig, rect);
                                break;
                            }
                        }
                    }
                }

                // Clearing the shared list after replay stops a later onAVStart from starting the
                // same links a second time.
                tasks.clear();
            }
        });
    }

    public long getVoiceSize(long uin) {
        // The upload side is read only when the uin is the logged-in account; any other uin reads
        // the download side.
        boolean getUpload = uin == AppRuntime.getAccount().getUid()  ? true : false;
        return mAVService.getVoiceSize(uin, getUpload);
    }

    public void reAVEnterRoom() {
        LogUtil.e(TAG, "BaseRoomAVManager------reAVEnterRoom---");

        // Queued tasks are dropped and retry set to RETRYING before re-entry. startUploadMic and
        // startDownloadMic queue their own task just after this returns, so that task survives the
        // clear.
        if (mAVStatusController != null) {
            mAVStatusController.clearAVTaskQueue();
            mAVStatusController.setAVRetryStatus(AVRoomStatusController.AVRoomRetryStatus.RETRYING);
        }

        // If the signature is no longer valid, a fresh one is fetched first. It is stored in the
        // provider and passed to the service with its period before re-entering; on a non-zero
        // error code no re-entry is attempted.
        if (!mRoomStatusProvider.isSigValid()) {
            LogUtil.e(TAG, "reAVEnterRoom----Sig is invalid");

            RoomSigMgr.getRoomSigInfo(mRoomStatusProvider.getRoomId(), 2001, null, new ISigCallback<RoomSigInfo>() {
                @Override
                public void onEvent(int errCode, String errMsg, RoomSigInfo roomSigInfo) {
                    if (errCode == 0) {
                        mRoomStatusProvider.updateRoomSigInfo(roomSigInfo);

                        mAVService.updateRoomSig(roomSigInfo.room_sig, roomSigInfo.sig_period);
                        mAVService.reAVEnterRoom();
                    }
                }
            });
        }
        else {
            mAVService.reAVEnterRoom();
        }
    }

    public void initAVModule(Context context, ViewGroup container, RoomContextNew roomContext) {
        mAVService.initAVModule(context, container, roomContext);
    }

    public void enterRoom(Context context, ViewGroup container, RoomContextNew roomContext, Bitmap bgBitmap) {
        mAVService.avEnterRoom(context, container, roomContext, bgBitmap);
    }

    public void exitRoom() {
        mAVService.avExitRoom();
    }

    public void setAVBackground(Bitmap bmp) {
        mAVService.setAVBackground(bmp);
    }

    /**
     * Needed before an upload succeeds for tap-to-focus to work. The view is kept here and handed
     * to the manager only on upload success in a room of type 9001.
     */
    public void initFocus(FocusAnimateView focusView) {
        mTouchAndFocusMgr = new AVTouchAndFocusMgr(mTouchListener);
        mFocusView = focusView;
    }

    public boolean isAVReady() {
        return mAVStatusController.getAVRoomStatus();
    }

    public AVRoomStatusController.AVRoomRetryStatus getAVRoomRetryStatus() {
        return mAVStatusController.getRetryEnterRoomStatus();
    }

    public void stopSpeaker(long uidChange) {
        // Pauses the audio upload only while the provider's isLinking is false.
        if (!mRoomStatusProvider.isLinking()) {
            mAVService.pauseAudioUpload();
        }
    }

    public void stopAudioUploadByIdChange() {
        // Stops the upload only while the provider's isLinking is false, unlike
        // stopAudioUploadByExitAVRoom below.
        if (!mRoomStatusProvider.isLinking()) {
            mAVService.stopUploadLinkMic();
        }
    }

    public void stopAudioUploadByExitAVRoom() {
        // Stops unconditionally; both onAVStop and onAVTerminated call it.
        mAVService.stopUploadLinkMic();
    }

    public void startUploadMic(final int linkMicType, final boolean isPreview, final byte[] sig, Rect rect) {

        // The subclass hook runs on every call, even when the start is then skipped or queued, and
        // its return value is ignored.
        predoUploadMic();

        if (mLinkMicOriention == IMicAVService.LINKMIC_ORIENTION.UPLOAD) {
            LogUtil.e(TAG, "startUploadMic-----already Open Upload AV");
            return;
        }

        // Before the room is ready the request is queued. For example, after onAVTerminated
        // (FAILED) this exits the room and calls reAVEnterRoom, which clears the queue and sets
        // RETRYING. It then queues this upload, which onAVStart replays later.
        if (!mAVStatusController.getAVRoomStatus()) {
            LogUtil.e(TAG, "startUploadMic----EnterRoom not finish!!!, will pendding UPLOAD TASK");
            if (getAVRoomRetryStatus() == AVRoomStatusController.AVRoomRetryStatus.FAILED) { // AV Enter Room Failed, so Retry!

                mAVService.avExitRoom();

                reAVEnterRoom();
            }
            AVTaskInfo taskInfo = AVTaskInfo.buildStartUploadTask(linkMicType, isPreview, sig, rect);
            mAVStatusController.addAVTaskToQueue(taskInfo);
            return;
        }
        LogUtil.e(TAG, "startUploadMic, Start UPLOAD AV!!!");

        // Direction and preview flag are set before the async call, so a second call while the
        // request is in flight returns at the duplicate check.
        mLinkMicOriention = IMicAVService.LINKMIC_ORIENTION.UPLOAD;
        mRoomStatusProvider.setIsPreviewing(true);
        mAVService.startUploadMic(mRoomStatusProvider.getRoomBussinessType(), linkMicType, isPreview, sig, rect, new IProtoRspCallback<Integer>() {
            @Override
            public void onEvent(int code, String msg, Integer videoType) {
                if (code == 0) {
                    LogUtil.e(TAG, "startUploadMic, AV Upload SUCCESS!!!");

                    // Success counts only when the returned video type matches the link type: 4
                    // with link type 0, or 7 with link type 1. Any other pairing neither reports a
                    // frame nor a failure.
                    if ((videoType == 4 && linkMicType == 0)
                            || (videoType == 7 && linkMicType == 1)) {
                        // A non-preview upload also needs start-live to be accepted before the
                        // first frame is reported; a preview reports it right away.
                        if (!isPreview) {
                            mHeartCtroller.requestStartLive(sig, new IProtoRspCallback<Integer>() {
                                @Override
                                public void onEvent(int code, String msg, Integer videoType) {
                                    if (mAVUploadCallback != null) {
                                        if (code == 0) {
                                            LogUtil.e(TAG, "startUploadMic, UPLOAD AV And StartLive Success!!!");
                                            mAVUploadCallback.onFirstFrame();
                                        } else {
                                            LogUtil.e(TAG, "startUploadMic, UPLOAD AV Failed: startLive Failed!!!");

                                            // On a rejected start-live, stopAVLinkMic tears down
                                            // the upload before the failure is reported. It sends
                                            // close-live, stops the service upload and resets the
                                            // direction to DEFAULT.
                                            stopAVLinkMic(AppRuntime.getAccount().getUid(), IMicAVService.LINKMIC_ORIENTION.UPLOAD);

                                            mAVUploadCallback.onFailed(code, msg);
                                        }
                                    }
                                }
                            });
                        } else {
                            mAVUploadCallback.onFirstFrame();
                        }

                        //do after AV Upload
                        if (mRoomStatusProvider.getRoomType() == 9001) {
                            boolean isMirrorCamera = StorageCenter.getBoolean("mirror_camera", true);
                            mirrorCamera(isMirrorCamera);
                        }

                        if (mTouchAndFocusMgr != null && mRoomStatusProvider.getRoomType() == 9001) {
                            mTouchAndFocusMgr.init(mFocusView);
                        }

                    }

                } else {
                    LogUtil.e(TAG, "startUploadMic, AV Upload Failed!!!");
                    // On failure the preview flag set above is cleared before the callback, and
                    // the service upload is stopped.
                    mRoomStatusProvider.setIsPreviewing(false);

                    if (mAVUploadCallback != null) {
                        mAVUploadCallback.onFailed(code, msg);
                    }

                    mAVService.stopUploadLinkMic();
                }
            }
        });
    }

    public void startRealUpload(final IUIRspCallback callback) {
        // Turns an upload into a live one: the service starts the real upload, then start-live is
        // requested with the provider's signature. On rejection the upload is stopped and the
        // callback receives 300 with the server message.
        mAVService.startRealUpload();
        mHeartCtroller.requestStartLive(mRoomStatusProvider.getSig(), new IProtoRspCallback<Integer>() {
            @Override
            public void onEvent(int code, String msg, Integer videoType) {
                if (mAVUploadCallback != null) {
                    if (code == 0) {
                        LogUtil.e(TAG, "startUploadMic, UPLOAD AV And StartLive Success!!!");
                        callback.onEvent(0, "sucess", null);
                    } else {
                        LogUtil.e(TAG, "startUploadMic, UPLOAD AV Failed: startLive Failed!!!");

                        stopAVLinkMic(AppRuntime.getAccount().getUid(), IMicAVService.LINKMIC_ORIENTION.UPLOAD);

                        callback.onEvent(300, "Failed: " + msg, null);
                    }
                }
            }
        });
    }

    public void startDownloadMic(final String uin, Rect rect) {
        // Plugin mode bypasses the AV room, with no duplicate, ready or queue checks. For room
        // type 9001 the provider is cast to OfficalRoomStatusProvider and the stream is opened
        // from the stage state's rtmp_url. In every case the direction becomes DOWNLOAD and a
        // status query runs after 4000 ms.
        if (AppConfig.isPluginMode()) {
            LogUtil.e(TAG, "BaseRoomAVManager---startDownloadMic---plugin Mode");
            if (mRoomStatusProvider.getRoomType() == 9001) {
                OfficalRoomStatusProvider roomProvider = (OfficalRoomStatusProvider)mRoomStatusProvider;
                mAVService.openRoomAVStream(Long.valueOf(uin), roomProvider.getRoomStageState().rtmp_url);
            }

            mRoomStatusProvider.setIsRecedDownloadFirstFrame(false);
            mLinkMicOriention = IMicAVService.LINKMIC_ORIENTION.DOWNLOAD;
            ThreadCenter.postDelayedLogicTask(mQueryVideoStatusRunnable, 4000);
            return;
        }

        if (mLinkMicOriention == IMicAVService.LINKMIC_ORIENTION.DOWNLOAD) {
            LogUtil.e(TAG, "startDownloadMic-----already Open Download AV");
            return;
        }

        // Same deferral as startUploadMic: a FAILED entry triggers exit and re-enter, then the
        // download is queued for onAVStart.
        if (!mAVStatusController.getAVRoomStatus()) {
            LogUtil.e(TAG, "startDownloadMic----EnterRoom not finish!!!, will pendding Download TASK");
            if (getAVRoomRetryStatus() == AVRoomStatusController.AVRoomRetryStatus.FAILED) { // AV Enter Room Failed, so Retry!

                mAVService.avExitRoom();

                reAVEnterRoom();
            }
            AVTaskInfo taskInfo = AVTaskInfo.buildStartDownloadTask(uin, rect);
            mAVStatusController.addAVTaskToQueue(taskInfo);
            return;
        }

        // The first-frame flag is reset before starting so a frame seen on an earlier stream isn't
        // taken for this one.
        mRoomStatusProvider.setIsRecedDownloadFirstFrame(false);
        LogUtil.e(TAG, "startDownloadMic, Start DOWNLOAD AV, uid = " + uin);
        mLinkMicOriention = IMicAVService.LINKMIC_ORIENTION.DOWNLOAD;
        mAVService.startDownloadMic(mRoomStatusProvider.getRoomBussinessType(), rect, uin, new IProtoRspCallback<DownloadCallBackInfo>() {
            @Override
            public void onEvent(int code, String msg, DownloadCallBackInfo result) {
                if (mAVDownloadCallback != null) {
                    if (code == 0) {
                        LogUtil.e(TAG, "startDownloadMic, DOWNLOAD AV SUCCESS!!!");

                        if (result != null) {
                            // The expected event type depends on the link type: 7 for link type 1,
                            // 4 for link type 0. On a match the first frame is reported and the
                            // pending status query cancelled.
                            if ((result.eventType == 7 && mRoomStatusProvider.getLinkMicType() == 1)
                                    || (result.eventType == 4 && mRoomStatusProvider.getLinkMicType() == 0)) {

                                mRoomStatusProvider.setIsRecedDownloadFirstFrame(true);
                                mAVDownloadCallback.onFirstFrame(result.uin);
                                ThreadCenter.removeLogicTask(mQueryVideoStatusRunnable);
                            } else if (result.eventType == 9) {
                                LogUtil.e(TAG, "startDownloadMic----RECV_NOSTREAM_EVENT");
                                if (mAVDownloadCallback != null
                                        && result.uin == mRoomStatusProvider.getLinkMicUid()) {
                                    mAVStreamStatus = 101;

                                    mAVDownloadCallback.onAVPause();

                                    if (mUICallback != null) {
                                        mUICallback.onCallback(65538, null);
                                    }
                                }
                            }
                        }

                    } else {
                        LogUtil.e(TAG, "startDownloadMic, DOWNLOAD AV FAILED!!!");
                        ThreadCenter.removeLogicTask(mQueryVideoStatusRunnable);
                        mAVDownloadCallback.onFailed(code, msg);

                        // The uin string is parsed to a long here, and stopAVLinkMic then ends the
                        // download and resets the direction.
                        stopAVLinkMic(Long.valueOf(uin), IMicAVService.LINKMIC_ORIENTION.DOWNLOAD);
                    }
                }
            }
        });
        // If no first frame arrives within 3000 ms, queryVideoState asks the server for the
        // link-mic user's live status. A first frame or a failure removes this task before then.
        ThreadCenter.postDelayedLogicTask(mQueryVideoStatusRunnable, 3000);

    }

    public void stopAVLinkMic(long uin, final IMicAVService.LINKMIC_ORIENTION orientation) {
        // Fills in the provider's current link type, which the upload branch passes to close-live.
        stopAVLinkMic(uin, orientation, mRoomStatusProvider.getLinkMicType());
    }

    public void stopAVLinkMic(long uin, final IMicAVService.LINKMIC_ORIENTION orientation, final int linkmictype) {
        LogUtil.e(TAG, "stopAVLinkMic-----stop AV, orientation = " + orientation + ", mLinkMicOriention = " + mLinkMicOriention);

        // Plugin mode only closes the room stream and resets the first-frame flag for DOWNLOAD. It
        // leaves the direction and the UI callback alone but still runs the subclass hook below.
        if (AppConfig.isPluginMode()) {
            if (orientation == IMicAVService.LINKMIC_ORIENTION.DOWNLOAD) {
                mAVService.closeRoomAVStream();
                mRoomStatusProvider.setIsRecedDownloadFirstFrame(false);
            }
        } else {
            // A stop for a direction that isn't current is ignored, with one exception. Stopping
            // DOWNLOAD while the current direction is UPLOAD and previewing is let through.
            // Example: orientation DOWNLOAD, current UPLOAD, previewing true → continues;
            // previewing false → returns before the hook.
            if (orientation != mLinkMicOriention) {
                if (!(orientation == IMicAVService.LINKMIC_ORIENTION.DOWNLOAD
                        && mLinkMicOriention == IMicAVService.LINKMIC_ORIENTION.UPLOAD
                        && mRoomStatusProvider.isPreviewing())){
                    return;
                }
                else {
                    LogUtil.e(TAG, "stopAVLinkMic-----Cur is Preview, will Stop Download, Ready Upload!");
                }
            }

            if (orientation == IMicAVService.LINKMIC_ORIENTION.UPLOAD) {
                if (mTouchAndFocusMgr != null) {
                    mTouchAndFocusMgr.unInit();
                }

                mRoomStatusProvider.setIsPreviewing(false);

                // Close-live is sent with the given link type before the service stops the upload.
                // After the reset to DEFAULT, the admin audio-upload hook runs.
                mHeartCtroller.requestCloseLive(mRoomStatusProvider.getSig(), null, linkmictype);
                mAVService.stopUploadLinkMic();
                mLinkMicOriention = IMicAVService.LINKMIC_ORIENTION.DEFAULT;

                startAudioUploadByAdmin();
            } else if (orientation == IMicAVService.LINKMIC_ORIENTION.DOWNLOAD) {
                mAVService.stopDownloadLinkMic();
                mRoomStatusProvider.setIsRecedDownloadFirstFrame(false);
                // In the preview exception the direction stays UPLOAD; only a matching DOWNLOAD
                // stop resets it to DEFAULT.
                if (orientation == mLinkMicOriention) {
                    mLinkMicOriention = IMicAVService.LINKMIC_ORIENTION.DEFAULT;
                }
            }

            if (mUICallback != null) {
                mUICallback.onCallback(65540, null);
            }
        }

        LogUtil.e(TAG, "stopAVLinkMic-----stop AV END");

        // Reached in both modes, including when the orientation was DEFAULT and nothing was
        // stopped.
        doSomethingAfterStopLinkMic();
    }

    public void setDownloadLinkMicDrawRect(final long uin, Rect rect) {
        mAVService.setDownloadLinkMicDrawRect(uin, rect, true);
    }

    public void setUploadLinkMicDrawRect(final long uin, Rect rect) {
        mAVService.setUploadRectAndVisible(rect, true);
    }

    public void resumeVideo() {
        LogUtil.e(TAG, "resumeVideo----mLinkMicOriention = " + mLinkMicOriention);
        // Plugin mode resumes the whole room stream, except in a room of type 9001 while a
        // cutscene plays. Otherwise only the current direction is resumed, with the heartbeat
        // restarted for UPLOAD; in DEFAULT nothing happens.
        if (AppConfig.isPluginMode()) {
            if (mRoomStatusProvider.getRoomType() == 9001) {
                OfficalRoomStatusProvider roomStatusProvider = (OfficalRoomStatusProvider)mRoomStatusProvider;
                if (!roomStatusProvider.isPlayingCutsenes()) {
                    mAVService.resumeRoomAV();
                }
                else {
                    LogUtil.e(TAG, "resumeVideo----mLinkMicOriention, Playing Cutsen Video, Not Resume Video");
                }
            }
            else {
                mAVService.resumeRoomAV();
            }
        } else if (mLinkMicOriention != IMicAVService.LINKMIC_ORIENTION.DEFAULT) {
            mAVService.resumeVideo(mLinkMicOriention);
            if (mLinkMicOriention == IMicAVService.LINKMIC_ORIENTION.UPLOAD) {
                mHeartCtroller.startHeartbeat();
            }
        }
    }

    public void pauseVideo(long uin) {
        LogUtil.e(TAG, "pauseVideo----mLinkMicOriention = " + mLinkMicOriention);
        // The counterpart of resumeVideo: plugin mode pauses the room stream. Otherwise the given
        // uin is paused in the current direction, and for UPLOAD the heartbeat is cancelled.
        if (AppConfig.isPluginMode()) {
            mAVService.pauseRoomAV();
        } else if (mLinkMicOriention != IMicAVService.LINKMIC_ORIENTION.DEFAULT) {
            mAVService.pauseVideo(uin, mLinkMicOriention);
            if (mLinkMicOriention == IMicAVService.LINKMIC_ORIENTION.UPLOAD) {
                mHeartCtroller.cancelHeartbeat();
            }
        }
    }

    /**
     * A single shared instance, so removeLogicTask can find the exact task posted by
     * startDownloadMic.
     */
    private Runnable mQueryVideoStatusRunnable = new Runnable() {
        @Override
        public void run() {
            queryVideoState();
        }
    };

    public void queryVideoState() {

        LogUtil.i(TAG, "BaseRoomAVMananger----queryVideoState:");

        // Returns early when the provider reports no link-mic user.
        if (!mRoomStatusProvider.isHasLinkMicUser()) {
            LogUtil.i(TAG, "BaseRoomAVMananger----queryVideoState----NoBody LinkMic,Will Return!");
            return;
        }

        pbQueryLiveStatus.QueryLiveStatusReq req = new pbQueryLiveStatus.QueryLiveStatusReq();
        List<Integer> roomIdList = new ArrayList<Integer>();
        List<Long> uinList = new ArrayList<Long>();
        // The long room id is narrowed to int for the request. Exactly one room and one uin are
        // queried, with query_type 2.
        roomIdList.add((int) mRoomStatusProvider.getRoomId());
        req.room_id.set(roomIdList);
        req.query_type.set(2);
        // set uin
        uinList.add(mRoomStatusProvider.getLinkMicUid());
        req.uin.set(uinList);

        new CsTask()
                .cmd(24577)
                .subcmd(1)
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        LogUtil.i(TAG, "BaseRoomAVMananger----queryVideoState,onRecv:");
                        try {
                            pbQueryLiveStatus.QueryLiveStatusRsp rsp = new pbQueryLiveStatus.QueryLiveStatusRsp();
                            rsp.mergeFrom(data);
                            List<pbQueryLiveStatus.VideoChangeStatus> videoStatusList = rsp.video_status.get();

                            for (pbQueryLiveStatus.VideoChangeStatus status : videoStatusList) {
                                // Only the entry for this room and the current link-mic uid is
                                // used; the first match is handled and the method returns.
                                if (status.root_room_id.get() == mRoomStatusProvider.getRoomId()
                                        && status.uin.get() == mRoomStatusProvider.getLinkMicUid()) {
                                    LogUtil.i(TAG, "BaseRoomAVMananger----queryVideoState,onRecv,stat = " + status.stat.get());

                                    int event = -1;
                                    // Maps server stat to push event codes: stat 1→1 and 6→3 lead
                                    // to resume, 2→0 and 3→2 lead to pause. Any other stat stays
                                    // -1, which no case in processAVStatusPush handles. Example:
                                    // stat 3 gives event 2, which sends the pause UI callback.
                                    event = status.stat.get() == 1 ? 1
                                            : status.stat.get() == 2 ? 0
                                            : status.stat.get() == 3 ? 2
                                            : status.stat.get() == 6 ? 3 : event;
                                    processAVStatusPush(mRoomStatusProvider.getLinkMicUid(), event, "", mRoomStatusProvider.getRoomId());
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            // Parse failures are only logged, as are the error and timeout below;
                            // the query is not retried.
                            LogUtil.i(TAG, e.getMessage());
                        }
                    }
                })
                .onError(new OnCsError() {
                    @Override
                    public void onError(int errno, String msg) {
                        LogUtil.i(TAG, "BaseRoomAVMananger----queryVideoState,onError:" + errno + "," + msg);

                    }
                })
                .onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        LogUtil.i(TAG, "BaseRoomAVMananger----onTimeout:");

                    }
                })
                .send(req.toByteArray());
    }

    public void processAVStatusPush(long uin, int event, String sdkRoomId, long subRoomId) {

        LogUtil.e(TAG, "processAVStatusPush event: " + event + ", uin = " + uin + ", linkMicUin = " + mRoomStatusProvider.getLinkMicUid());

        // Event 0 for the own account in the foreground is handled apart from the rest. Start-live
        // is re-sent only while uploading, and the event goes no further.
        if (event == 0 && uin == AppRuntime.getAccount().getUid()
                && !mRoomStatusProvider.isBackground()) {
            LogUtil.e(TAG, "processAVStatusPush------Closed Live, Need ReSend StartLive Protocol");
            if (mLinkMicOriention == IMicAVService.LINKMIC_ORIENTION.UPLOAD) {
                mHeartCtroller.requestStartLive(mRoomStatusProvider.getSig(), null);
            }

            return;
        }

        // All other pushes count only for the current link-mic uid, and only while isLinking is
        // false.
        if (uin != mRoomStatusProvider.getLinkMicUid() || mRoomStatusProvider.isLinking()) {
            LogUtil.e(TAG, "processAVStatusPush------NOT Process, return");
            return;
        }

        // Every case below reports to the UI, so without a registered callback the push is
        // dropped, including any stream-status update.
        if (mUICallback == null) return;

        switch (event) {
            case 2:
            case 0: { //停止画面
                mUICallback.onCallback(65538, null);

                if (mLinkMicOriention == IMicAVService.LINKMIC_ORIENTION.DOWNLOAD
                        && mAVDownloadCallback != null) {
                    mAVDownloadCallback.onAVPause();
                }
                break;
            }

            case 3:
            // Events 1 and 3, like 8 below, set the stream back to 100. When downloading, they
            // resume both the download callback and the video.
            case 1: {

                mAVStreamStatus = 100;
                mUICallback.onCallback(65539, null);

                if (mLinkMicOriention == IMicAVService.LINKMIC_ORIENTION.DOWNLOAD
                        && mAVDownloadCallback != null) {
                    mAVDownloadCallback.onAVResume();
                    resumeVideo();
                }
                break;
            }

            // Event 7 does the same as events 0 and 2.
            case 7: {
                mUICallback.onCallback(65538, null);

                if (mLinkMicOriention == IMicAVService.LINKMIC_ORIENTION.DOWNLOAD
                        && mAVDownloadCallback != null) {
                    mAVDownloadCallback.onAVPause();
                }
                break;
            }

            case 8: {
                mAVStreamStatus = 100;
                mUICallback.onCallback(65539, null);

                if (mLinkMicOriention == IMicAVService.LINKMIC_ORIENTION.DOWNLOAD
                        && mAVDownloadCallback != null) {
                    mAVDownloadCallback.onAVResume();
                    resumeVideo();
                }
                break;
            }

        }

    }

    public void switchCamera() {
        if (mAVService != null) {
            mAVService.switchCamera();
        }
    }

    public void mirrorCamera(boolean isMirror) {
        if (mAVService != null) {
            mAVService.mirrorCamera(isMirror);
        }
    }

    public void setBeauty(int level) {
        if (mAVService != null) {
            mAVService.setBeauty(level);
        }
    }

    public void setWhiten(int level) {
        if (mAVService != null) {
            mAVService.setWhiten(level);
        }
    }

    public void changeBeautyMode(int mode) {
        if (mAVService != null) {
            mAVService.changeBeautyMode(mode);
        }
    }

    public void setupCosmeticsLevel(int type, int level) {
        if (mAVService != null) {
            mAVService.setupCosmeticsLevel(type, level);
        }
    }

    public boolean isSupportPtuBeautyRender() {
        if (mAVService != null) {
            return mAVService.isSupportPtuBeautyRender();
        }
        return false;
    }

    public boolean isUsePtuBeautyRender() {
        if (mAVService != null) {
            return mAVService.isUserPtuBeautyRender();
        }
        return false;
    }

    public void pauseOrPlayAudio(boolean flag) {
        if (mAVService != null) {
            mAVService.pauseOrPlayAudio(flag);
        }
    }

    @Override
    public void registerUICallback(IExtRoomService.OnUIEvent uiCallback) {
        mUICallback = uiCallback;
    }

    @Override
    public void unRegisterUICallback() {
        // Removes the service's push listener, then drops the UI callback and any pending start
        // tasks.
        mAVService.removePushListener();
        mUICallback = null;

        mAVStatusController.clearAVTaskQueue();

    }

    /**
     * Runs at the start of every startUploadMic; its return value is ignored here.
     */
    protected abstract boolean predoUploadMic();

    /**
     * Runs for each audio/video change push, before the listener's resume check; its return value
     * is ignored.
     */
    protected abstract boolean predoAudioAndVideoChange(long uin, int event);

    /**
     * Runs at the end of every stopAVLinkMic in both modes.
     */
    protected abstract boolean doSomethingAfterStopLinkMic();

    /**
     * Called for a queued type 9 task and after an UPLOAD stop in stopAVLinkMic.
     */
    protected abstract void startAudioUploadByAdmin();
}
