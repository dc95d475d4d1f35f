/*
 * Fetches a room's stream addresses over the CS channel and turns the reply into a RoomContextNew
 * for a player. getAVUrlByWns stores the room id and the callback, then sends the request. On a
 * successful reply it fills a RoomAVInfo and passes it to mCgiDispatcher. The dispatcher copies
 * the addresses and anchor data into a fresh context and calls the callback only when the address
 * needed for the chosen SDK type is non-empty. An empty reply, an error code, an exception, a
 * channel error or a timeout each run the boot framework's "Login Task" instead.
 */
package com.tencent.now.app.avmgr;

import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.component.interfaces.room.inner.AVInfo;
import com.tencent.component.interfaces.room.inner.AnchorInfoNew;
import com.tencent.component.interfaces.room.inner.RoomNew;
import com.tencent.component.interfaces.room.inner.RoomUserNew;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.roomframework.RoomTaskBootFramework;
import com.tencent.pb.video.GetAVStreamUrl;

import java.util.List;

public class GetAVSourceHelper
{
    private static final String TAG = "GetAVSourceHelper";
    /**
     * Set in getAVUrlByWns and read later by the dispatcher when the reply arrives.
     */
    private long mRoomId;
    private RoomContextNew mRoomContext;
    /**
     * Replaced by a new instance on every reply, error or timeout, so it always describes the most
     * recent response.
     */
    private RoomAVInfo mRoomAVInfo;
    private IAvPlayerSourceResult mResultCallback;

    public interface IAVInfoDispatcher
    {
        public void dispatcher(RoomAVInfo roomAVInfo);
    }

    /**
     * Holds one parsed reply; mCgiDispatcher copies each field into the room context.
     */
    public class RoomAVInfo
    {
        public long uin;
        /**
         * Decides which address the dispatcher requires before calling back: 0 needs videoUrl and
         * audioUrl, 1 needs a room signature, 2 needs rtmpUrl, 3 needs flvUrl.
         */
        public int avSDKType = 0;
        //房间音视频信息
        public int videoStatus;
        //推流地址
        public int content_type;
        public String rtmpUrl;
        public String rtmpUrl_high;
        public String rtmpUrl_low;

        //播放地址
        public String flvUrl;
        public String flvUrl_hight;
        public String flvUrl_low;
        public String flvUrl_lowest;

        //utvsdk相关
        public String videoUrl;
        public String audioUrl;
    }

    /**
     * Only one request's state is kept. A second call made before the first reply arrives
     * overwrites mRoomId and the callback, so both replies are dispatched with the newer values.
     */
    protected void getAVUrlByWns(long roomId, IAvPlayerSourceResult resultCallback)
    {
        mRoomId = roomId;
        mResultCallback = resultCallback;

        GetAVStreamUrl.GetVideoStreamReq req = new GetAVStreamUrl.GetVideoStreamReq();
        // The long id is narrowed to int, so ids outside the int range lose their high bits.
        req.room_id.set((int) roomId);

        new CsTask()
                .cmd(30584).subcmd(1)
                .onRecv(new OnCsRecv()
                {
                    @Override
                    public void onRecv(byte[] buffer)
                    {
                        // The new instance is created before the null check, so even a null reply
                        // discards the previous result.
                        mRoomAVInfo = new RoomAVInfo();

                        if (buffer == null)
                        {
                            // A null reply is treated as a failure and runs the Login Task instead
                            // of dispatching.
                            AppRuntime.getComponent(RoomTaskBootFramework.class).handlerTaskByName("Login Task");
                            return;
                        }
                        GetAVStreamUrl.GetVideoStreamRsp rsp = new GetAVStreamUrl.GetVideoStreamRsp();
                        try
                        {
                            rsp.mergeFrom(buffer);
                            int code = rsp.err_code.get();
                            if (code == 0)
                            {
                                mRoomAVInfo.videoStatus = rsp.anchor_stat.get();
                                mRoomAVInfo.avSDKType = rsp.sdk_type.get();
                                int streaming_type = rsp.streaming_type.get();
                                // Example: sdk_type 2 with streaming_type 2 becomes 3, so the
                                // dispatcher then requires flvUrl instead of rtmpUrl. Any other
                                // combination keeps sdk_type as sent.
                                if (mRoomAVInfo.avSDKType == 2 && streaming_type == 2)
                                    mRoomAVInfo.avSDKType = 3; //使用flv播放

                                /*音视频流信息*/
                                mRoomAVInfo.rtmpUrl = rsp.rtmp_url.get();

                                // Entries are read by position: index 0 overrides rtmp_url, 1 is
                                // high and 2 is low. With two entries rtmpUrl_low stays null, and
                                // an empty list keeps rtmp_url.
                                List<String> rtmp_urls = rsp.streaming_urls.get();
                                if (rtmp_urls != null)
                                {
                                    int rtmp_length = rtmp_urls.size();
                                    if (rtmp_length > 0)
                                    {
                                        mRoomAVInfo.rtmpUrl = rtmp_urls.get(0);
                                    }
                                    if (rtmp_length > 1)
                                    {
                                        mRoomAVInfo.rtmpUrl_high = rtmp_urls.get(1);
                                    }
                                    if (rtmp_length > 2)
                                    {
                                        mRoomAVInfo.rtmpUrl_low = rtmp_urls.get(2);
                                    }
                                }

                                // Positions 0 to 3 become the default, high, low and lowest FLV
                                // addresses; entries past index 3 are ignored.
                                List<String> flv_urls = rsp.streaming_urls_flv.get();
                                if (flv_urls != null)
                                {
                                    int flv_length = flv_urls.size();
                                    if (flv_length > 0)
                                    {
                                        mRoomAVInfo.flvUrl = flv_urls.get(0);
                                    }
                                    if (flv_length > 1)
                                    {
                                        mRoomAVInfo.flvUrl_hight = flv_urls.get(1);
                                    }
                                    if (flv_length > 2)
                                    {
                                        mRoomAVInfo.flvUrl_low = flv_urls.get(2);
                                    }
                                    if (flv_length > 3)
                                    {
                                        mRoomAVInfo.flvUrl_lowest = flv_urls.get(3);
                                    }
                                }

                                GetAVStreamUrl.Extinfo extinfo = rsp.ext_info.get();
                                mRoomAVInfo.content_type = extinfo.content_type.get();

                                mRoomAVInfo.uin = rsp.anchor_id.get();

                                // The dispatcher runs inside the try block. An exception thrown
                                // while building the context, or inside the result callback, is
                                // therefore also caught and leads to the Login Task.
                                mCgiDispatcher.dispatcher(mRoomAVInfo);
                            }
                            else
                            {
                                String errMsg = rsp.err_msg.get();
                                LogUtil.e(TAG, "getAVUrlByWns----code = " + code + "errMsg = " + errMsg);
                                AppRuntime.getComponent(RoomTaskBootFramework.class).handlerTaskByName("Login Task");
                            }
                        }
                        catch (Exception e)
                        {
                            LogUtil.printStackTrace(TAG, e);
                            AppRuntime.getComponent(RoomTaskBootFramework.class).handlerTaskByName("Login Task");
                        }
                    }
                })
                .onError(new OnCsError()
                {
                    @Override
                    public void onError(int errorCode, String errorMsg)
                    {
                        LogUtil.e(TAG, "getAVUrlByWns----OnError errCode = " + errorCode + "msg = " + errorMsg);
                        // Error and timeout both leave an empty RoomAVInfo and never reach the
                        // result callback.
                        mRoomAVInfo = new RoomAVInfo();
                        AppRuntime.getComponent(RoomTaskBootFramework.class).handlerTaskByName("Login Task");
                    }
                }).onTimeout(new OnCsTimeout() {
            @Override
            public void onTimeout() {
                LogUtil.e(TAG, "getAVUrlByWns----onTimeout");
                mRoomAVInfo = new RoomAVInfo();
                AppRuntime.getComponent(RoomTaskBootFramework.class).handlerTaskByName("Login Task");
            }
        }).send(req.toByteArray());
    }

    /**
     * Builds a new RoomContextNew on every dispatch, replacing any earlier context held in
     * mRoomContext.
     */
    private IAVInfoDispatcher mCgiDispatcher = new IAVInfoDispatcher()
    {
        @Override
        public void dispatcher(RoomAVInfo avUrlInfo)
        {
            mRoomContext = new RoomContextNew();
            mRoomContext.mRoomId = (int)mRoomId;
            // After these null guards, fields are copied one for one, with the FLV addresses going
            // into the H5 fields.
            if (mRoomContext.mAVInfo == null)
                mRoomContext.mAVInfo = new AVInfo();

            mRoomContext.mAVInfo.mSdkType = avUrlInfo.avSDKType;
            mRoomContext.mAVInfo.mRtmp_url = avUrlInfo.rtmpUrl;
            mRoomContext.mAVInfo.mRtmp_url_high = avUrlInfo.rtmpUrl_high;
            mRoomContext.mAVInfo.mRtmp_url_low = avUrlInfo.rtmpUrl_low;
            mRoomContext.mAVInfo.mContentType = avUrlInfo.content_type;
            mRoomContext.mAVInfo.mH5_url = avUrlInfo.flvUrl;
            mRoomContext.mAVInfo.mH5_url_high = avUrlInfo.flvUrl_hight;
            mRoomContext.mAVInfo.mH5_url_low = avUrlInfo.flvUrl_low;
            mRoomContext.mAVInfo.mH5_url_lowest = avUrlInfo.flvUrl_lowest;
            mRoomContext.mAVInfo.mVideoUrl = avUrlInfo.videoUrl;
            mRoomContext.mAVInfo.mVoiceUrl = avUrlInfo.audioUrl;

            if (mRoomContext.mAnchorInfo == null)
                mRoomContext.mAnchorInfo = new AnchorInfoNew();
            mRoomContext.mAnchorInfo.uin = avUrlInfo.uin;
            int videoStatus = avUrlInfo.videoStatus;
            // Reply status 1, 2 and 3 map to 0, -2 and 4; any other value leaves mVideoStatus
            // unchanged.
            if (videoStatus == 1)
            {
                mRoomContext.mAnchorInfo.mVideoStatus = 0;
            }
            else if (videoStatus == 2)
            {
                mRoomContext.mAnchorInfo.mVideoStatus = -2;
            }
            else if (videoStatus == 3)
            {
                mRoomContext.mAnchorInfo.mVideoStatus = 4;
            }

            if (mRoomContext.mRoomNew == null)
            {
                mRoomContext.mRoomNew = new RoomNew();
                mRoomContext.mRoomNew.mMineRoomeInfo = new RoomUserNew();
            }

            LogUtil.e("EnterRoomTime", "AVPlayerComponent-----cgi avsdkType = " + mRoomContext.mAVInfo.mSdkType);
            // If the address required for the SDK type is empty, or the type is outside 0 to 3,
            // the callback is not called and nothing else happens.
            if (mRoomContext.mAVInfo.mSdkType == 0) {
                if (!TextUtils.isEmpty(mRoomContext.mAVInfo.mVideoUrl) && !TextUtils.isEmpty(mRoomContext.mAVInfo.mVoiceUrl)) {
                    mResultCallback.onAvSource(mRoomContext);
                }
            } else if (mRoomContext.mAVInfo.mSdkType == 1) {
                if(mRoomContext.mAVInfo.mRoomSig != null) {
                    mResultCallback.onAvSource(mRoomContext);
                }
            } else if (mRoomContext.mAVInfo.mSdkType == 2) {
                if (!TextUtils.isEmpty(mRoomContext.mAVInfo.mRtmp_url)) {
                    mResultCallback.onAvSource(mRoomContext);
                }
            } else if(mRoomContext.mAVInfo.mSdkType == 3){
                if(!TextUtils.isEmpty(mRoomContext.mAVInfo.mH5_url)) {
                    mResultCallback.onAvSource(mRoomContext);
                }
            }
        }
    };

    /**
     * Clears the request state but keeps mResultCallback. A reply arriving after this still
     * dispatches, building a context with room id 0.
     */
    public void unInit(){
        mRoomContext = null;
        mRoomAVInfo = null;
        mRoomId = 0;
    }
}
