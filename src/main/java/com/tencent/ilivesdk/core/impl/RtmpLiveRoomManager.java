/*
 * Adapts the ILiveRoomManager contract to a single RTMP pull stream driven through the
 * RtmpUserManager singleton. init loads config and creates a download user under UID_RTMP, and
 * joinRoom, switchRoom, quitRoom and the playback helpers then start, restart, stop, pause or
 * query that same user. isOnlyAudio is negated and passed to every start, stop, pause and resume
 * call, so it should keep one value across a start/stop pair. Most other overrides do nothing or
 * return fixed values such as true, false, 0, "" or null, and never touch the stream.
 */
package com.tencent.ilivesdk.core.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.valbetec.mediaevent.IMediaEventListener;
import com.valbetec.mediagroup.MediaRoomEnterInfo;
import com.valbetec.mediauser.MediaUser;
import com.media.RtmpUserManager;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVQualityStats;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.core.ILiveRoomOption;
import com.tencent.mediasdk.interfaces.CommonParam;
import com.tencent.mediasdk.interfaces.IRtmpController;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RtmpLiveRoomManager extends ILiveRoomManager {
    /**
     * Static key shared by all instances; because RtmpUserManager is reached as a singleton, two
     * managers would drive the same stream user.
     */
    public static final String UID_RTMP = "liveroom";

    /**
     * The logger name is "MediaSdk|" followed by the full class name, so log filters must match
     * that prefix.
     */
    static final Logger mLogger = LoggerFactory.getLogger("MediaSdk|" + RtmpLiveRoomManager.class.getName());

    /**
     * Set by joinRoom and reset to 0 or null by quitRoomOnlyRtmp; switchRoom leaves these three
     * fields unchanged.
     */
    public int mRoomId;
    public ILiveRoomOption mOption;
    public ILiveCallBack mEnterCallBack;
    public Channel parentChannel;
    /**
     * Defaults to true, so without a setOnlyAudio call every RtmpUserManager call below receives
     * false.
     */
    private boolean isOnlyAudio = true;

    @Override
    public int init(Context context) {
        // Config loading happens here with the Context; the no-argument loadPEConfig override
        // further down does nothing.
        RtmpUserManager.getInstance().loadPEConfig(context);
        // Creates the stream user under the key that every later user-specific call in this class
        // names.
        RtmpUserManager.getInstance().createDownloadUser(UID_RTMP, 1);
        return 0;
    }

    @Override
    protected String getPEFileName() {
        return super.getPEFileName();
    }

    @Override
    public StringBuffer getStringBufferFromAsset(String filename) {
        return super.getStringBufferFromAsset(filename);
    }

    @Override
    public void registerMediaEvent(IMediaEventListener... allListener) {
        super.registerMediaEvent(allListener);
    }

    @Override
    public void registerMediaEvent(List<IMediaEventListener> allListener) {
        super.registerMediaEvent(allListener);
    }

    @Override
    public void unregisterMediaEvent(IMediaEventListener... allListener) {
        super.unregisterMediaEvent(allListener);
    }

    @Override
    public void unregisterMediaEvent(List<IMediaEventListener> allListener) {
        super.unregisterMediaEvent(allListener);
    }

    @Override
    public int joinRoom(int roomId, ILiveRoomOption option, ILiveCallBack callBack) {
        // The fields are stored before the null check, so a null option still overwrites the
        // previous room id, option and callback.
        mRoomId = roomId;
        mOption = option;
        mEnterCallBack = callBack;

        mLogger.info("joinRoom roomId={}, option={}, callBack={}",
                mRoomId, mOption, mEnterCallBack);

        // With a null option nothing starts and the callback is never invoked, yet 0 is still
        // returned.
        if(option != null) {
            RtmpUserManager.getInstance().startRtmp(UID_RTMP, option.mViewParent, option.mRtmpParam, option.mRtmpAVCallback, !isOnlyAudio);
            if(callBack != null) {
                // onSuccess fires as soon as startRtmp returns; no result from startRtmp is
                // checked, so success is reported whatever the stream does afterwards.
                callBack.onSuccess();
            }
        }

        return 0;
    }

    @Override
    public int switchRoom(int roomId, ILiveRoomOption option, ILiveCallBack callBack) {
        if( option != null) {
            // Stops the current stream, then starts again under the same UID_RTMP with the new
            // option's view parent, parameters and callback; roomId is not used anywhere in this
            // method.
            RtmpUserManager.getInstance().stopRtmp(UID_RTMP, !isOnlyAudio);
            RtmpUserManager.getInstance().startRtmp(UID_RTMP, option.mViewParent, option.mRtmpParam, option.mRtmpAVCallback, !isOnlyAudio);
            if(callBack != null) {
                callBack.onSuccess();
            }
        }
        return 0;
    }

    @Override
    public int quitRoom(ILiveCallBack callBack) {
        mLogger.info("quitRoom callBack={}", callBack);
        // The base class handles the quit first, then the stream is stopped, and only then does
        // callBack.onSuccess run if callBack is non-null.
        super.quitRoom(callBack);

        quitRoomOnlyRtmp();
        if(callBack != null) {
            callBack.onSuccess();
        }
        return 0;
    }

    /**
     * Clears the room state and stops the stream without calling the base quitRoom or any
     * callback.
     */
    public void quitRoomOnlyRtmp()
    {
        mRoomId = 0;
        mOption = null;
        mEnterCallBack = null;

        // If isOnlyAudio changed after startRtmp, stop receives a different flag than start did.
        RtmpUserManager.getInstance().stopRtmp(UID_RTMP, !isOnlyAudio);
    }

    public void setFreeFlowProcessListener(IRtmpController.IRtmpControllerListener listener)
    {
        RtmpUserManager.getInstance().setRtmpControllerListener(UID_RTMP, listener);
    }

    /**
     * pauseAV and resumeAV pass the same negated flag as start and stop.
     */
    public void pauseAV()
    {
        RtmpUserManager.getInstance().pauseRtmp(UID_RTMP, !isOnlyAudio);
    }

    public void resumeAV()
    {
        RtmpUserManager.getInstance().resumeRtmp(UID_RTMP, !isOnlyAudio);
    }

    /**
     * level is handed to RtmpUserManager unchanged; getUrlLevel below reads getRtmpCurStatus
     * rather than a stored copy of this level.
     */
    public void switchUrlLevel(int level)
    {
        RtmpUserManager.getInstance().switchRtmpUrl(UID_RTMP, level);
    }

    public int getUrlLevel()
    {
        return RtmpUserManager.getInstance().getRtmpCurStatus(UID_RTMP);
    }

    public String getCurUrl()
    {
        return RtmpUserManager.getInstance().getCurrentUrl(UID_RTMP);
    }

    public void reconnect()
    {
        RtmpUserManager.getInstance().reConnectRtmp(UID_RTMP);
    }

    public boolean isOnlyAudio() {
        return isOnlyAudio;
    }

    public void setOnlyAudio(boolean onlyAudio) {
        isOnlyAudio = onlyAudio;
    }

    @Override
    public String[] getFilterNames() {
        // Returns an empty array rather than null, so callers can iterate without a null check.
        return new String[0];
    }

    @Override
    public void setParentChannel(Channel parentChannel) {
        this.parentChannel = parentChannel;
    }

    @Override
    public void initSDK(Context context, int i, String s, String s1, String s2) {

    }

    @Override
    public void loadAVConfig() {

    }

    @Override
    protected String getSelfId()
    {
        // Empty string, not null.
        return "";
    }

    @Override
    public boolean enterRoom(MediaRoomEnterInfo mediaRoomEnterInfo) {
        return true;
    }

    @Override
    public boolean exitRoom() {
        return true;
    }

    /**
     * Always true, whether or not joinRoom or quitRoom ran; room state in this class lives only in
     * mRoomId and mOption.
     */
    @Override
    public boolean isInRoom() {
        return true;
    }

    @Override
    public void unInit() {

    }

    @Override
    protected void RefreshStatusOnRoomEntered() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void loadPEConfig() {

    }

    @Override
    public void allowPlayAudio(String[] userIds) {

    }

    @Override
    public void wontAllowPlayAudio(String[] userIds) {

    }

    @Override
    public boolean isUserHasAudioVolume(String userId, long audioVolume) {
        return false;
    }

    @Override
    public long getDynamicVolume(long volume) {
        return 0;
    }

    @Override
    public void updateUserVoiceCover(long userid, Bitmap cover, float ratio) {

    }

    @Override
    public void allowRenderCameraVideo(String[] uids) {

    }

    @Override
    public void wontAllowRenderCameraVideo(String[] uids) {

    }

    @Override
    public void clear() {

    }

    @Override
    public void enableSpeaker(String userId, boolean enable) {

    }

    @Override
    public void enableVideoSender(boolean enable) {

    }

    @Override
    public void updateNoAnchorCover(String userId, int noAnchorType) {

    }

    @Override
    public void closeVideoView(int videoIndex) {

    }

    @Override
    public void updateLandscape(int videoIndex, boolean isVideoLandscape) {

    }

    @Override
    public void setCanDrawBackground(int videoIndex, boolean enable) {

    }

    @Override
    public void swapVideoView(int idxSrc, int idxDst) {

    }

    @Override
    public void openVideoView(String uid, int viewIndex, boolean showCover, boolean enable) {

    }

    @Override
    public void openUserVideo(String userId, FrameLayout parentView, int videoIndex, boolean showBackground, boolean isDraw) {

    }

    @Override
    public void createCameraPreview(FrameLayout frameLayout) {

    }

    @Override
    public void closeCameraPreview() {

    }

    @Override
    public void OpenVideoSender() {

    }

    @Override
    public void CloseVideoSender() {

    }

    @Override
    public void initFlowControl() {

    }

    @Override
    public boolean isVideoSenderStart() {
        return false;
    }

    @Override
    public void initRoleOnSeat(String audioDataSrc) {

    }

    @Override
    public CameraIdStatus getLastOpenedCameraId() {
        // Returns null, so callers of getLastOpenedCameraId must handle a null status.
        return null;
    }

    @Override
    public void setSelfSeatNo(int seatIndex) {

    }

    @Override

    public void reportCameraStatus(boolean enable) {

    }

    @Override
    public void openCamera(CommonParam.CameraIdStatus cameraIdStatus) {

    }

    @Override
    public void openCamera(CameraIdStatus cameraIdStatus, boolean switchCamera) {

    }

    @Override
    public void closeCamera() {

    }

    @Override
    public boolean isCameraEnabled() {
        return false;
    }

    @Override
    public void switchCamera(int cameraType) {

    }

    @Override
    public int getCurrentOpenedCameraId() {
        return 0;
    }

    @Override
    public void setFilter(int filterId) {

    }

    @Override
    public int getCurrentFilter() {
        return 0;
    }

    @Override
    public void setBeauty(float value) {

    }

    @Override
    public float getCurrentBeauty() {
        return 0;
    }

    @Override
    public void setCosmeticsLevel(int cosmeticsType, int level) {

    }

    @Override
    public void enableMic(boolean enable) {

    }

    @Override
    public boolean isMicEnabled() {
        return false;
    }

    @Override
    public void setDeviceUserWontAllowRequestAudio(boolean wontAllow) {

    }

    @Override
    public boolean isDeviceUserWontAllowRequestAudio() {
        return false;
    }


    @Override
    public boolean isDeviceUserWontAllowRequestVideo() {
        return false;
    }

    @Override
    public void setDeviceUserWontAllowRequestVideo(boolean wontAllow) {

    }


    @Override
    public boolean userHasAudio(String uid) {
        return false;
    }

    @Override
    public String getQualityParam() {
        return "";
    }


    @Override
    public void onEndpointsUpdateInfo(int eventid, String[] updateList) {

    }

    @Override
    public void notifyVideoVideoEvent(String id, int streamType, boolean available) {

    }

    @Override
    public boolean isSelfHasAudioVideo() {
        return false;
    }

    @Override
    public AVQualityStats getAvQualityStats() {
        // Returns null, as do getAVContext and the MediaUser factory methods below; this class
        // creates no AV context or MediaUser objects.
        return null;
    }

    @Override
    public AVContext getAVContext() {
        return null;
    }

    @Override
    public MediaUser createUser(String id) {
        return null;
    }

    @Override
    public MediaUser getSelfMediaUser() {
        return null;
    }

    @Override
    public MediaUser createUploadUser() {
        return null;
    }

    @Override
    public MediaUser createDownloadUser(String id) {
        return null;
    }

    @Override
    public boolean deleteUser(String id) {
        // Reports failure for every id, since this class creates its one stream user only in init
        // through RtmpUserManager.
        return false;
    }


}
