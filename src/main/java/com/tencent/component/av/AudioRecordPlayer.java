/*
 * Drives an audio-mode live push: openAVStream gives the capture component a bitmap as its video
 * source, renders it locally, and starts a video sender plus a microphone-to-audio-sender
 * pipeline. IDs and signatures for these come from parentRoomContext, so setAudioBitmapVideoSource
 * and the room context must be set before openAVStream runs. requestStartOrCloseLiveForOpenSdk
 * reports anchor status over parentChannel with command 0x5001; a successful start reply begins
 * the heartbeat and a failed one reports through playerCallback. Once a volume listener is set, a
 * task that re-posts itself reads the microphone level every second and hands it to that listener.
 */
package com.tencent.component.av;

import android.graphics.Bitmap;
import android.os.Build;

import com.tencent.component.av.protocol.pblivestart.ilive_start_live_opensdk;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.av.AVPlayer;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.mediasdk.common.AVConfig;
import com.tencent.mediasdk.common.SystemDictionary;
import com.tencent.mediasdk.interfaces.CommonParam;
import com.tencent.mediasdk.interfaces.IAVFrame;
import com.tencent.mediasdk.interfaces.IStreamPacket;
import com.tencent.mediasdk.interfaces.Room;

/**
 * 音频模式的推流端
 * 
 */
public class AudioRecordPlayer extends RecordPlayer {
    private static final String TAG = "AudioRecordPlayer|AVTrace";
    /**
     * Sub-command that marks a start request; only replies and errors for this sub-command start
     * the heartbeat or call the failure callback, and other sub-commands are only logged.
     */
    private static final int SUBCMD_0X5001_START = 1;

    /**
     * Bitmap sent as the video picture; stored by setAudioBitmapVideoSource and read by
     * openAVStream into BmpVideoSourceParameter.mBmp.
     */
    private Bitmap mVideoSourceBitmap;
    /**
     * Bitmap for local drawing, passed to the capture parameter as mLocalDrawBmp.
     */
    private Bitmap mLocalBitmap;

    /**
     * Reads the microphone's dynamic volume for mVolumerId and reports it to mVolumeSizeListener,
     * then re-posts itself after 1000 ms whether or not a microphone or listener was present, so
     * once started it keeps running every second.
     */
    private Runnable mVolumeRunnable = new Runnable() {
        @Override
        public void run() {
            if (null != mMicrophone) {
                long volumeSize = mMicrophone.getDynamicVolume(mVolumerId);
                if (null != mVolumeSizeListener) {
                    mVolumeSizeListener.onVolumeSize(volumeSize);
                }
            }
            ThreadCenter.postDelayedUITask(AudioRecordPlayer.this, mVolumeRunnable, 1000L);
        }
    };

    @Override
    public void setAudioBitmapVideoSource(Bitmap bmp, Bitmap localBmp) {
        mVideoSourceBitmap = bmp;
        mLocalBitmap = localBmp;
    }
    
    @Override
    public void openAVStream() {
    	  LogUtil.i(TAG, "AudioRecordPlayer,openAVStream,mVideoViewParent:" + mVideoViewParent + "mVideoSourceBitmap:" + (mVideoSourceBitmap
                  == null));
        // Reset so the capture listener below posts mTriggerFirstFrameRunnable at most once per
        // call to openAVStream, on the first frame that arrives.
        mIsFirstFrame = true;
        CommonParam.BmpVideoSourceParameter sourceParameter = new CommonParam.BmpVideoSourceParameter();
        sourceParameter.mBmp = mVideoSourceBitmap;
        sourceParameter.mLocalDrawBmp = mLocalBitmap;
        mCapture.create(sourceParameter, mVideoViewParent);
        // This capture listener only watches for the first frame; it returns true for every frame
        // without forwarding it anywhere.
        this.mCaptureOnCaptureListener = new IStreamPacket() {
            @Override
            public boolean onDataArrived(IAVFrame frame) {
                if (mIsFirstFrame) {
                    mIsFirstFrame = false;
                    ThreadCenter.postUITask(AudioRecordPlayer.this, mTriggerFirstFrameRunnable);
                }
                return true;
            }
        };
        mCapture.setOnCaptureListener(mCaptureOnCaptureListener);

        // Sends each non-null frame to the video sender first and then to the renderer, skipping
        // whichever of the two is null; a null frame returns false and reaches neither.
        this.mBeautyRenderOnOutputListener = new IStreamPacket() {
            @Override
            public boolean onDataArrived(IAVFrame frame) {
                if (null == frame) {
                    return false;
                }
                if (null != mVideoSender) {
                    mVideoSender.inputStream(frame);
                }
                if (null != mRender) {
                    mRender.draw(frame);
                }
                return true;
            }
        };

        mRender.create(mVideoViewParent);
        mRender.start();
        mCapture.start(mStartCompleteCallback);

        // Video sender parameters are copied from the room context: anchor uin, room id, room and
        // free-flow signatures, the free-flow flag and the current user's uin from mRoomNew, so
        // those parts of parentRoomContext must be non-null here.
        mVideoSendParam = new CommonParam.SenderParameter();
        mVideoSendParam.anchoruin = parentRoomContext.mAnchorInfo.uin;
        mVideoSendParam.roomId = parentRoomContext.mRoomId;
        mVideoSendParam.roomSig = parentRoomContext.mAVInfo.mRoomSig;
        mVideoSendParam.freeflowSig = parentRoomContext.mAVInfo.mFreeFlowSig;
        mVideoSendParam.isFreeFlow = parentRoomContext.mAVInfo.mIsFreeFlow;
        mVideoSendParam.uin = parentRoomContext.mRoomNew.mMineRoomeInfo.uin;
        mVideoSendParam.room =  new Room();
        copyRoomInfo(mVideoSendParam.room);

        mVideoSender.start(mVideoSendParam, eventCallback);

        // Microphone capture is tagged with the anchor's uin, and each captured audio frame goes
        // straight to mAudioSender when it exists.
        CommonParam.MicrophoneCaptureParameter mc = new CommonParam.MicrophoneCaptureParameter();
        mc.mUin = parentRoomContext.mAnchorInfo.uin;
        mMicrophone.setCaptureParameter(mc);
        this.mMicrophoneOnCaptureListener = new IStreamPacket() {
            @Override
            public boolean onDataArrived(IAVFrame frame) {
                if (null != mAudioSender) {
                    mAudioSender.inputStream(frame);
                }
                return true;
            }
        };
        mMicrophone.setOnCaptureListener(mMicrophoneOnCaptureListener);
        Integer.valueOf(SystemDictionary.instance().load("AudioCaptureSwitch"));
        mMicrophone.start(mMicStartCompleteCallback);
        // The audio sender is stopped and then started again with fresh parameters that hold only
        // a copy of the room info and no event callback.
        mAudioSender.stop();
        mAudioSenderParam = new CommonParam.SenderParameter();
        mAudioSenderParam.room =  new Room();
        copyRoomInfo(mAudioSenderParam.room);
        LogUtil.i(TAG, "mAudioSender.resumeVideo(mAudioSenderParam, null),mAudioSenderParam:" + mAudioSenderParam);
        mAudioSender.start(mAudioSenderParam, null);

        // mAvInfoRunnable is posted to run on the UI thread after 10000 ms (10 s).
        ThreadCenter.postDelayedUITask(AudioRecordPlayer.this, mAvInfoRunnable, 10000);
    }

    @Override
    protected void requestStartOrCloseLiveForOpenSdk(final int subCmd) {
        LogUtil.i(TAG, "requestStartOrCloseLiveForOpenSdk,subCmd:" + subCmd);
        // Live type sent to the server: 5 for a secret live, 4 otherwise.
        final int liveDataUploadType = parentRoomContext.mIsSecretLive ? 5 : 4;
        final ilive_start_live_opensdk.ChangeAnchorStatusReq req = new ilive_start_live_opensdk.ChangeAnchorStatusReq();
        req.roomid.set(parentRoomContext.mRoomId);
        req.client_type.set(403);
        req.live_type.set(liveDataUploadType);
        // The room signature is sent as a hex string only when it is present and non-empty;
        // otherwise usersig stays unset.
        if ((null != parentRoomContext.mAVInfo.mRoomSig) && (parentRoomContext.mAVInfo.mRoomSig.length > 0)) {
            String usersig = bytesToHexString(parentRoomContext.mAVInfo.mRoomSig);
            req.usersig.set(usersig);
        }
        req.sdk_type.set(1);

        ilive_start_live_opensdk.Extinfo extinfo = new ilive_start_live_opensdk.Extinfo();
        String phoneType = Build.MODEL;
        String curVersion = DeviceUtils.getVersionName();
        extinfo.phone_type.set(phoneType);
        extinfo.client_version.set(curVersion);
        ilive_start_live_opensdk.Resolution ilive_resolution = new ilive_start_live_opensdk.Resolution();
        // The reported resolution comes from the "anchor" role capture configuration.
        CommonParam.CaptureParameter para =  AVConfig.getRoleConfigParams("anchor");
        ilive_resolution.height.set(para.mWidth);
        ilive_resolution.width.set(para.mHeight);
        extinfo.resolution.set(ilive_resolution);
        req.extinfo.set(extinfo);
        req.av_type.set(1);
        // The request is serialized and sent with the caller's sub-command; the callbacks below
        // handle the reply, an error or a timeout.
        parentChannel.send(0x5001, subCmd, req.toByteArray(), new Channel.OnChannel() {
            @Override
            public void onRecv(byte[] rspData) {
                ilive_start_live_opensdk.ChangeAnchorStatusRsp rsp = new ilive_start_live_opensdk
                        .ChangeAnchorStatusRsp();
                try {
                    // A reply that fails to parse is caught below and only logged, so no heartbeat
                    // starts and no failure is reported.
                    rsp.mergeFrom(rspData);
                    int result = rsp.result.get();
                    LogUtil.v(TAG, "0x5001 result " + result);
                    // For a start request, result 0 starts the heartbeat; any other result reports
                    // a failure whose message ends with that code, for example "…请重试3" for result
                    // 3.
                    if (SUBCMD_0X5001_START == subCmd) {
                        if (0 == result) {
                            startHeartbeat();
                        } else {
                            if (playerCallback != null) {
                                playerCallback.onPlayFailed(0, "", "开播失败，请重试" + result, "video break, " +
                                        "errorCode=" + result, false, 6);
                            }
                        }
                    }
                    LogUtil.i(TAG, "requestStartOrCloseLiveForOpenSdk|onRecv|  ret=" + result + ",subCmd=" + subCmd);
                } catch (Exception e) {
                    LogUtil.e(TAG, "0x5001, " + subCmd + " " + e.getMessage());
                }

            }

            @Override
            public void onError(int errCode, String msg) {
                LogUtil.i(TAG, "requestStartOrCloseLiveForOpenSdk|onError| errCode=" + errCode + ", msg=" + msg +
                        ",subCmd=" + subCmd);
                if (SUBCMD_0X5001_START == subCmd) {
                    // Copying the field into a local keeps the null check and the call on the same
                    // callback, even if playerCallback is replaced in between.
                    AVPlayer.IPlayerStatusNotify currentPlayCallback = playerCallback;
                    if (currentPlayCallback != null) {
                        currentPlayCallback.onPlayFailed(0, "", "开播失败，请重试：" + errCode, "video break! " +
                                "errorCode=" + errCode, false, 6);
                    }
                }
            }

            @Override
            public void onTimeout() {
                LogUtil.i(TAG, "requestStartOrCloseLiveForOpenSdk,onTimeout:");
            }
        });

    }

    /**
     * The base class stores the id and the listener first; polling then starts only when the
     * listener is non-null.
     */
    @Override
    public void setVolumeSizeListner(long volumerId, AVPlayer.IVolumeSize volumeSizeListener) {
        super.setVolumeSizeListner(volumerId, volumeSizeListener);
        if (null != mVolumeSizeListener) {
            ThreadCenter.postUITask(this, mVolumeRunnable);
        }
    }
}
