/*
 * Fetches a live room's stream addresses, plays the rtmp stream through the OpenSdkRtmpWrapper
 * receivers, render and speaker, and hands control to the biz plugin once the first video frame
 * arrives or a 10 second timeout fires. getNowRoomAVUrl first resets state with unInit, then picks
 * a transport by app id (host CGI over IPC, or a channel request). It parses the reply into a
 * RoomAVInfo and reports it through the caller's IAVPlayerSource. The caller then calls open,
 * which on the main thread stores the layout and plugin callback, wires receivers in init and
 * starts playback plus the timeout in openAVStrean. handleVideoFrameEvent is reached from video
 * packets or action event 103; on the first frame it cancels the timeout, records timings and
 * loads the plugin.
 */
package com.tencent.now_av_plugin.av;

import com.tencent.now.od.IAVPlayerSource;
import com.tencent.now.od.RoomAVInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.av_plugin_afwrapper.AppRuntime;
import com.tencent.av_plugin_afwrapper.CookieHelper;
import com.tencent.av_plugin_afwrapper.Util.LogUtil;
import com.tencent.av_plugin_afwrapper.channel.ChannelCenter;
import com.tencent.av_plugin_afwrapper.channel.IChannelListener;
import com.tencent.av_plugin_afwrapper.ipc.NowIPCProxyImpl;
import com.tencent.av_plugin_afwrapper.report.ReportTask;
import com.tencent.av_plugin_afwrapper.report.ReportToHostTask;
import com.tencent.common_interface.IPlayerObserver;
import com.tencent.common_interface.avpluginproxy.NowAVPluginProxyManager;
import com.tencent.common_interface.callback.IHostCallback;
import com.tencent.common_interface.callback.ILoadBizCallback;
import com.tencent.mediasdk.common.RequestKey;
import com.tencent.mediasdk.interfaces.IAVCoreEventCallback;
import com.tencent.mediasdk.interfaces.IAVFrame;
import com.tencent.mediasdk.interfaces.IAVMediaInfo;
import com.tencent.mediasdk.interfaces.IAudioReceiver;
import com.tencent.mediasdk.interfaces.IDeviceManager;
import com.tencent.mediasdk.interfaces.IReceiverManager;
import com.tencent.mediasdk.interfaces.IRender;
import com.tencent.mediasdk.interfaces.ISpeaker;
import com.tencent.mediasdk.interfaces.IStreamPacket;
import com.tencent.mediasdk.interfaces.IVideoReceiver;
import com.tencent.mediasdk.opensdkrtmp.OpenSdkRtmpWrapper;
import com.tencent.now_av_plugin.download.BizPluginLoader;
import com.tencent.now_av_plugin.proxy.NowAVProxyImpl;
import com.tencent.now_av_plugin.statistic.NowAVStatImpl;
import com.tencent.pb.video.GetAVStreamUrl;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Room AV loader: fetches the room's stream urls (host CGI or channel request),
 * opens the rtmp stream and hands over to the biz plugin on first frame or failure.
 */
public class AVLoadManager {

	/**
	 * The constructor is private, so every caller shares this one instance and its fields; a new
	 * room request resets whatever the previous room left behind.
	 */
	public static AVLoadManager mInstance = new AVLoadManager();
	private static final String TAG = "AVLoadManager";
	private AVLoadManager(){

	}

	/**
	 * init assigns both managers the same OpenSdkRtmpWrapper instance; unInit clears mDeviceMgr
	 * but keeps mReceiverMgr.
	 */
	private IReceiverManager mReceiverMgr;
	private IDeviceManager mDeviceMgr;

	private IVideoReceiver mVideoReceiver;
	private IAudioReceiver mAudioReceiver;


	/**
	 * Packet listeners are created in init and kept here so resume can attach them to the
	 * receivers again.
	 */
	private IStreamPacket mVideoPacketRecver;
	private IStreamPacket mAudioPacketRecver;


	/**
	 * Chosen in init as either the 360 render or the standard one; the video packet listener
	 * checks it for null because unInit and unInitBySwitchRoom clear it while packets may still
	 * arrive.
	 */
	private IRender mRender = null;
	private ISpeaker mAudioCtrl;

	private FrameLayout mVideoLayout;
	/**
	 * Built in openAVStrean and reused by resume, so resuming restarts the video receiver on the
	 * same stream addresses.
	 */
	private RequestKey mVideoKey;
	/**
	 * Latest parsed room info; handleVideoFrameEvent reads its uin and roomid for the first-frame
	 * reports.
	 */
	private RoomAVInfo mRoomAVInfo;
	private IPlayerObserver mPlayerObserver;



    private FirstFrameCallback firstFrameCallback;

    public interface FirstFrameCallback{
        void onFirstFrame();
    }


	/**
	 * Set by every video frame event; pause does nothing until this is true.
	 */
	public boolean mLoadedAV;
	private boolean mUseLowestStream;
	/**
	 * True until the first frame is handled; it gates the timeout handover and the one-time
	 * first-frame work, and both unInit and unInitBySwitchRoom set it back to true.
	 */
	private boolean mIsFirstFrame = true;
	/**
	 * Set by unInit and cleared by getNowRoomAVUrl and init; open checks it when its posted
	 * runnable runs, so an open issued after unInit without a new fetch is dropped.
	 */
	private boolean mIsDestroyed;

	public int mVideoWidth;
	public int mVideoHeight;

	public boolean mIsPaused = false;


	/**
	 * Passed to BizPluginLoader on first frame, timeout, or anchor status 3 or 4; open sets it and
	 * unInit clears it.
	 */
	private ILoadBizCallback mPluginCallback;

	/**
	 * Milliseconds from mStartOpenAVStamp until the url reply arrives; for example a stamp of 1000
	 * and a reply at 1450 give 450, which goes into the success reports.
	 */
	private long mGetAVUrlTotalTime;
	private long mStartOpenAVStamp;


	/**
	 * unInit clears the observer and getNowRoomAVUrl calls unInit, so an observer registered
	 * before getNowRoomAVUrl is lost; register it after that call to receive touches.
	 */
	public void registerPlayerObserver(IPlayerObserver observer){
		mPlayerObserver = observer;
	}


	/**
	 * Bound to the main looper, so open's work and the timeout run on the main thread;
	 * removeCallbacks only cancels the timeout when it is posted through this same handler.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * One callback instance is shared by the video and audio receivers, so media info and action
	 * events from either land here.
	 */
	private IAVCoreEventCallback mEventCallback = new IAVCoreEventCallback() {
		@Override
		public void onAVStart() {
			LogUtil.e("AVLoadManager","onAVStart----");
		}

		@Override
		public void onAVStop() {
			LogUtil.e("AVLoadManager","onAVStop----");
		}

		@Override
		public void onAVMediaInfoChange(IAVMediaInfo.IVideoInfo videoInfo) {
			// The width and height are kept as public fields and reset to 0 by unInit and
			// unInitBySwitchRoom.
			mVideoWidth = videoInfo.mWidth;
			mVideoHeight = videoInfo.mHeight;
		}

		@Override
		public void onAVTimeEvent(int i, int i1, String s) {

		}

		@Override
		public boolean onAVStreamEvent(int i, String s) {
			return true;
		}

		@Override
		public void onAVTerminated(Object o, int i) {
			LogUtil.e("AVLoadManager", "onAVTerminated----");

		}

		@Override
		public void onAVEvent(int eventId, int subEventId) {
			LogUtil.e("AVLoadManager","onAVEvent----eventId = " + eventId + ", subEventId = " + subEventId);

		}

		@Override
		public void onAVActionEvent(int eventId, int value, Bundle bundle) {
			LogUtil.e("AVLoadManager","onAVEvent----eventId = " + eventId + ", value = " + value);
			// Event id 103 takes the same path as an arriving video packet, so the first-frame
			// handover can be triggered by either source.
			if (eventId == 103) {
				handleVideoFrameEvent();
			}
		}
	};

    /**
     * Posted 10 seconds after the stream opens; if no frame has been handled by then, playback is
     * torn down and the plugin is loaded anyway.
     */
    private Runnable mAVTimeout = new Runnable() {
        @Override
        public void run() {
            if(mIsFirstFrame){
                LogUtil.e("AVLoadManager","AVLoadManager-----Load AV Timeout");
                // The callback is copied first because unInit sets mPluginCallback to null before
                // loadPlugin needs it.
                ILoadBizCallback pluginCallback = mPluginCallback;
                unInit();
                //first frame loading failed, switch to plugin room
                BizPluginLoader.mInstance.loadPlugin(pluginCallback);
            }
        }
    };


	/**
	 * The result arrives through callback.onAvSource(code, message, info): 0 with the info on
	 * success, -2 on timeout, -1 on a parse failure, otherwise the server's or channel's own error
	 * code and message.
	 */
	public void getNowRoomAVUrl(final long roomId, final IAVPlayerSource callback,FirstFrameCallback firstFrameCallback) {


		LogUtil.e("AVLoadManager","getNowRoomAVUrl----roomId = " + roomId);

        // Tearing down any previous playback also cancels a pending timeout; mIsDestroyed is
        // cleared right after so the later open is accepted.
        unInit();

		mIsDestroyed = false;
		this.firstFrameCallback = firstFrameCallback;

		AppRuntime.updateNowPluginStatus(1);

		mStartOpenAVStamp = System.currentTimeMillis();

		final GetAVStreamUrl.GetVideoStreamReq req = new GetAVStreamUrl.GetVideoStreamReq();
		// The channel request carries the id as an int, so only its low 32 bits are sent, while
		// the CGI parameters below use the full long.
		req.room_id.set((int) roomId);
		// The uid comes from the biz status proxy when that proxy exists and returns non-zero;
		// otherwise the host uid is used.
		long uin = 0;
		if (NowAVPluginProxyManager.getInstance().getNowBizStatusProxy() != null) {
			uin = NowAVPluginProxyManager.getInstance().getNowBizStatusProxy().getUid();
			if (uin == 0) {
				uin = AppRuntime.getHostUid();
			}
		} else {
			uin = AppRuntime.getHostUid();
		}

		req.uin.set(uin);

		// res1 is 1 when the stat proxy reports the room was entered from inside, else 0.
		new ReportTask().setModule("get_now_avurl")
				.setAction("view").addKeyValue("roomid", roomId)
				.res1(NowAVProxyImpl.mInstance.getNowAVPluginStatProxy().getIsEnterRoomByInner() ? 1 : 0).send();
		new ReportToHostTask().opName("get_now_avurl")
				.d1("view").d2(String.valueOf(roomId)).status3(String.valueOf(NowAVProxyImpl.mInstance.getNowAVPluginStatProxy().getIsEnterRoomByInner())).send();

		// For roomId 123 this yields "room_id=123&support_rtmp=1&biz_vesion=100".
		String params = "room_id=" + roomId + "&support_rtmp=" + String.valueOf(1) + "&biz_vesion=" + String.valueOf(100);

		Bundle bundle = new Bundle();
		bundle.putString("url", "https://now.qq.com/cgi-bin/now/web/room/get_video_streaming");
		bundle.putString("params", params);
		bundle.putString("req_type", "Get");
		bundle.putString("cookie", CookieHelper.getCookie());

		// Only app id "2" uses the channel route; any other value, null included since
		// "2".equals(null) is false, goes through the host CGI over IPC.
		if (!"2".equals(AppRuntime.getAppid())) {
			LogUtil.e("AVLoadManager", "getNowRoomAVUrl----Not QQ Platform");
			NowIPCProxyImpl.mInstance.sendCGIReqToHost(bundle, new IHostCallback() {
				@Override
				public void onResponse(Bundle data) {
					// The elapsed time is recorded before parsing so it measures only the network
					// round trip.
					mGetAVUrlTotalTime = System.currentTimeMillis() - mStartOpenAVStamp;
					handleCgiResponse(roomId, data, callback);
				}

				@Override
				public void onTimeout() {
					LogUtil.e("AVLoadManager", "getNowRoomAVUrl----onTimeout");
					callback.onAvSource(-2, "timeout", null);
				}
			});
		}else{
			LogUtil.e("AVLoadManager", "getNowRoomAVUrl----QQ Platform");
			// Sends the serialized protobuf request; handleCSResponse parses the reply bytes into
			// the same RoomAVInfo shape as the CGI path.
			ChannelCenter.mInstance.send(30584,
					1, req.toByteArray(), new IChannelListener() {
						@Override
						public void onRecv(byte[] data) {
							mGetAVUrlTotalTime = System.currentTimeMillis() - mStartOpenAVStamp;
							handleCSResponse(roomId, data, callback);
						}

						@Override
						public void onError(int code, String data) {
							LogUtil.e("AVLoadManager", "getNowRoomAVUrl----OnError errCode = " + code + "msg = " + data);
							// The channel's error code and message pass to the caller unchanged.
							callback.onAvSource(code, data, null);
						}

						@Override
						public void onTimeout() {
							LogUtil.e("AVLoadManager", "getNowRoomAVUrl----onTimeout");
							callback.onAvSource(-2, "timeout", null);
						}
					});

		}

	}





	/**
	 * Expects a JSON string under "result" with retcode and errmsg at top level and the payload in
	 * a nested "result" object; the nested object is read before retcode is checked, so a reply
	 * lacking it ends in -1 rather than the server's retcode.
	 */
	private void handleCgiResponse(long roomid,Bundle bundle,IAVPlayerSource callback){
		String json = bundle.getString("result");

		Log.e(TAG, "handleCgiResponse---result = " + json);
		try {
			JSONObject repns = new JSONObject(json);
			JSONObject data = repns.getJSONObject("result");
			int retCode = repns.getInt("retcode");
			if(retCode != 0){
				callback.onAvSource(retCode, repns.getString("errmsg"), null);
				return;
			}
			int errCode = data.getInt("err_code");
			if(errCode != 0){
				callback.onAvSource(errCode, data.getString("err_msg"), null);
				return;
			}

			mRoomAVInfo = new RoomAVInfo();
			mRoomAVInfo.roomid = roomid;

			// Mapping example: sdk_type 1 with streaming_type 4 becomes 3, sdk_type 1 with any
			// other streaming_type becomes 2; without streaming_type, or for other sdk types, the
			// server value is kept.
			mRoomAVInfo.avSDKType = data.getInt("sdk_type");
			int rtmpType = 0;
			if(data.has("streaming_type")){
				rtmpType = data.getInt("streaming_type");
				if(mRoomAVInfo.avSDKType == 1){
					if(rtmpType == 4){
						mRoomAVInfo.avSDKType = 3;
					}else{
						mRoomAVInfo.avSDKType = 2;
					}
				}
			}
			LogUtil.e("RoomReportHelper","getAVUrlByRoomId----avsdkType = " + mRoomAVInfo.avSDKType +", rtmpType = " + rtmpType);

			// getInt throws JSONException when a key is missing, so a reply without anchor_uid or
			// anchor_stat ends in the -1 parse error.
			mRoomAVInfo.uin = data.getInt("anchor_uid");
			mRoomAVInfo.videoStatus = data.getInt("anchor_stat");
			if(data.has("rtmp_url")){
				mRoomAVInfo.rtmpUrl = data.getString("rtmp_url");
			}

			// The first entry replaces rtmp_url, the second and third fill the high and low
			// variants; this path never fills rtmpUrl_lowest.
			if(data.has("streaming_urls")){
				int size = data.getJSONArray("streaming_urls").length();
				if(size > 0){
					mRoomAVInfo.rtmpUrl = data.getJSONArray("streaming_urls").get(0).toString();
				}
                LogUtil.e("AVLoadManager","getAVUrlByRoomId----rtmpUrl = " + mRoomAVInfo.rtmpUrl);
				if (size > 1){
					mRoomAVInfo.rtmpUrl_high = data.getJSONArray("streaming_urls").get(1).toString();
				}
				if (size > 2){
					mRoomAVInfo.rtmpUrl_low = data.getJSONArray("streaming_urls").get(2).toString();
				}
			}

			// Up to four flv entries map in order to normal, high, low and lowest.
			if(data.has("streaming_urls_flv")){
				int size = data.getJSONArray("streaming_urls_flv").length();
				if(size > 0){
					mRoomAVInfo.flvUrl = data.getJSONArray("streaming_urls_flv").get(0).toString();
                    LogUtil.e("AVLoadManager","getAVUrlByRoomId----flvUrl = " + mRoomAVInfo.flvUrl);
				}
				if (size > 1){
					mRoomAVInfo.flvUrl_hight = data.getJSONArray("streaming_urls_flv").get(1).toString();
				}
				if (size > 2){
					mRoomAVInfo.flvUrl_low = data.getJSONArray("streaming_urls_flv").get(2).toString();
				}
				if (size > 3) {
					mRoomAVInfo.flvUrl_lowest = data.getJSONArray("streaming_urls_flv").get(3).toString();
				}
			}

			// content_type falls back to 0 when ext_info lacks it; with no ext_info at all the
			// field keeps the fresh RoomAVInfo's value.
			if(data.has("ext_info")){
				JSONObject jsonObject = data.getJSONObject("ext_info");
				if(jsonObject != null && jsonObject.has("content_type")){
					mRoomAVInfo.content_type = jsonObject.getInt("content_type");
				} else {
					mRoomAVInfo.content_type = 0;
				}
			}

			// Only the first element is used; an empty array makes get(0) throw, ending in the -1
			// parse error.
			if(data.has("cdn_video_streaming")){
				mRoomAVInfo.videoUrl = data.getJSONArray("cdn_video_streaming").get(0).toString();
			}

			if(data.has("cdn_audio_streaming")){
				mRoomAVInfo.audioUrl = data.getJSONArray("cdn_audio_streaming").get(0).toString();
			}


			// Reports are skipped when no stat proxy exists, unlike the view report in
			// getNowRoomAVUrl.
			if(NowAVProxyImpl.mInstance.getNowAVPluginStatProxy() != null){
				new ReportTask().setModule("get_now_avurl")
						.setAction("success").addKeyValue("roomid", roomid).obj1(mGetAVUrlTotalTime)
						.res1(NowAVProxyImpl.mInstance.getNowAVPluginStatProxy().getIsEnterRoomByInner() ? 1 : 0).send();
				new ReportToHostTask().opName("get_now_avurl")
						.d1("success").d2(String.valueOf(roomid)).d3(String.valueOf(mGetAVUrlTotalTime))
						.status3(String.valueOf(NowAVProxyImpl.mInstance.getNowAVPluginStatProxy().getIsEnterRoomByInner())).send();
			}

			// The object handed out is the same one kept in mRoomAVInfo, so later changes by the
			// caller are seen by the first-frame reports.
			callback.onAvSource(0, "", mRoomAVInfo);


		} catch (JSONException e) {
			e.printStackTrace();
			callback.onAvSource(-1, "Json parse Error", null);
		}
	}

	/**
	 * mRoomAVInfo is replaced before the null check; when data is null the method returns without
	 * calling the callback at all.
	 */
	private void handleCSResponse(long roomid,byte[] data,IAVPlayerSource callback){
		mRoomAVInfo = new RoomAVInfo();
		mRoomAVInfo.roomid = roomid;
		if (data == null) {
            return;
        }
        GetAVStreamUrl.GetVideoStreamRsp res = new GetAVStreamUrl.GetVideoStreamRsp();
        try {
            // A protobuf parse failure, or any other exception inside this block including from
            // the reports, is caught below and reported as -1 with the exception message.
            res.mergeFrom(data);
            int errCode = res.err_code.get();
            if (errCode != 0) {
                LogUtil.e( "AVLoadManager","getNowRoomAVUrl----code = " + errCode + "errMsg = " + res.err_msg.get());
				callback.onAvSource(errCode, res.err_msg.get(), null);
                return;
            }


			mRoomAVInfo.videoStatus = res.anchor_stat.get();
			mRoomAVInfo.avSDKType = res.sdk_type.get();
			int rtmpType = res.streaming_type.get();
			if(mRoomAVInfo.avSDKType == 2 && rtmpType == 2){
				mRoomAVInfo.avSDKType = 2;
			}
			// rtmp_url is the default; the first streaming url, when present, overrides it.
			mRoomAVInfo.rtmpUrl = res.rtmp_url.get();

			// Up to four rtmp entries map in order to normal, high, low and lowest.
			List<String> rtmpList = res.streaming_urls.get();
			if(rtmpList != null){
				int size = rtmpList.size();
				if(size > 0){
					mRoomAVInfo.rtmpUrl = rtmpList.get(0);
				}

				if (size > 1){
					mRoomAVInfo.rtmpUrl_high = rtmpList.get(1);
				}

				if (size > 2){
					mRoomAVInfo.rtmpUrl_low = rtmpList.get(2);
				}

				if (size > 3){
					mRoomAVInfo.rtmpUrl_lowest = rtmpList.get(3);
				}

			}

			List<String> flvList = res.streaming_urls_flv.get();
			if(flvList != null){
				int size = flvList.size();
				if(size > 0){
					mRoomAVInfo.flvUrl = flvList.get(0);
				}

				if (size > 1){
					mRoomAVInfo.flvUrl_hight = flvList.get(1);
				}

				if (size > 2){
					mRoomAVInfo.flvUrl_low = flvList.get(2);
				}

				if (size > 3){
					mRoomAVInfo.flvUrl_lowest = flvList.get(3);
				}

			}

			GetAVStreamUrl.Extinfo extInfo = res.ext_info.get();
			mRoomAVInfo.content_type = extInfo.content_type.get();

			mRoomAVInfo.uin = res.anchor_id.get();

			LogUtil.e("AVLoadManager","getNowRoomAVUrl----anchoruin = " + mRoomAVInfo.uin + ", status = " + mRoomAVInfo.videoStatus + ", rtmpurl = " + mRoomAVInfo.rtmpUrl);


            new ReportTask().setModule("get_now_avurl")
					.setAction("success").addKeyValue("roomid", mRoomAVInfo.roomid).obj1(mGetAVUrlTotalTime)
					.res1(NowAVProxyImpl.mInstance.getNowAVPluginStatProxy().getIsEnterRoomByInner() ? 1 : 0).send();
			new ReportToHostTask().opName("get_now_avurl")
					.d1("success").d2(String.valueOf(mRoomAVInfo.roomid)).d3(String.valueOf(mGetAVUrlTotalTime))
					.status3(String.valueOf(NowAVProxyImpl.mInstance.getNowAVPluginStatProxy().getIsEnterRoomByInner())).send();

			callback.onAvSource(0, "", mRoomAVInfo);

        } catch (Exception e) {
            e.printStackTrace();
			callback.onAvSource(-1, e.getMessage(), null);
        }



	}

	/**
	 * Opens the rtmp stream; anchor status 3 or 4 hands over to the biz plugin instead.
	 * @param avInfo room stream info
	 */
	private void openAVStrean(RoomAVInfo avInfo) {

		// For anchor status 3 or 4 the stream is never started and no timeout is armed; the plugin
		// is loaded directly and the first-frame callback is never invoked.
		if(avInfo.videoStatus == 3 || avInfo.videoStatus == 4){
			new ReportTask().setTid("personal_live_liveroom_quality")
					.setModule("VisitorQuality_V2").setAction("av_status_error").addKeyValue("roomid", avInfo.roomid)
					.addKeyValue("anchor", avInfo.uin).addKeyValue("errCode", 0).addKeyValue("obj1", avInfo.rtmpUrl)
					.addKeyValue("obj2", avInfo.videoStatus).addKeyValue("res2",NowAVProxyImpl.mInstance.getNowAVPluginStatProxy().getPluginLoadedStatus())
					.addKeyValue("res3",NowAVProxyImpl.mInstance.getNowAVPluginStatProxy().getIsEnterRoomByInner() ? 1 : 0).send();
			BizPluginLoader.mInstance.loadPlugin(mPluginCallback);
			return;
		}


		new ReportTask().setTid("personal_live_liveroom_quality")
				.setModule("VisitorQuality_V2").setAction("open_av_view").addKeyValue("roomid", avInfo.roomid)
				.addKeyValue("anchor", avInfo.uin).addKeyValue("errCode", 0).addKeyValue("obj1", avInfo.rtmpUrl)
				.addKeyValue("obj2", avInfo.videoStatus).addKeyValue("res2", NowAVProxyImpl.mInstance.getNowAVPluginStatProxy().getPluginLoadedStatus())
				.addKeyValue("res3", NowAVProxyImpl.mInstance.getNowAVPluginStatProxy().getIsEnterRoomByInner() ? 1 : 0).send();

		LogUtil.e("AVLoadManager","AVLoadManager----openAVStream----use rtmp");

		Bundle bundle = new Bundle();
		bundle.putLong("anchor_uin", avInfo.uin);
		bundle.putLong("LiveStreamLive", 0);

		// The key carries all four rtmp quality addresses, the target layout, the content type and
		// a bundle with the anchor uin.
		mVideoKey = new RequestKey(0L, avInfo.uin, avInfo.rtmpUrl,avInfo.rtmpUrl_high, avInfo.rtmpUrl_low, avInfo.rtmpUrl_lowest, avInfo.roomid, 0L, null, null, false, false, mVideoLayout, avInfo.content_type, bundle);

		// Receivers start before the render is created, but the packet listener null-checks
		// mRender, so early frames are only counted, not drawn.
		mVideoReceiver.start(mVideoKey, mEventCallback);
		mRender.create(mVideoLayout);
		mRender.start();

		mAudioReceiver.start(null, mEventCallback);
		mAudioCtrl.start();


        // 10 * 1000 ms is the 10 second window; handleVideoFrameEvent and unInit both remove it.
        mHandler.postDelayed(mAVTimeout,10 * 1000);
	}


	/**
	 * Stops and detaches receivers, stops the receiver manager, stops and destroys the render,
	 * stops the speaker, then resets all per-room state; the receiver references themselves stay
	 * assigned.
	 */
	public void unInit() {

		LogUtil.e("AVLoadManager","unInit----");
		mIsDestroyed = true;
		if (mAudioReceiver != null) {
			mAudioReceiver.stop();
			mAudioReceiver.setOnReceiveListener(null);
			mAudioPacketRecver = null;
		}

		if (mVideoReceiver != null) {
			mVideoReceiver.stop();
			mVideoReceiver.setOnReceiveListener(null);
			mVideoPacketRecver = null;
		}


		if (mReceiverMgr != null) {
			mReceiverMgr.stop();
		}


		if (mRender != null) {
			mRender.stop();
			mRender.destroy();
		}

		if (mAudioCtrl != null) {
			mAudioCtrl.stop();
		}

		mVideoLayout = null;
		mDeviceMgr = null;
		mRender = null;

		mLoadedAV = false;
		mIsFirstFrame = true;

		mPluginCallback = null;

        firstFrameCallback = null;
        mUseLowestStream = false;
		mPlayerObserver = null;

        mStartOpenAVStamp = 0;

		mVideoWidth = 0;
		mVideoHeight = 0;

        // Removing the timeout here also covers the case where a teardown happens while the
        // timeout is still pending.
        mHandler.removeCallbacks(mAVTimeout);

	}

	/**
	 * Unlike unInit, this clears references and flags without stopping receivers, render or
	 * speaker and without setting mIsDestroyed; it also zeroes the first-frame stamp in the stats
	 * proxy.
	 */
	public void unInitBySwitchRoom(){
		mHandler.removeCallbacks(mAVTimeout);

		mDeviceMgr = null;
		mRender = null;

		mLoadedAV = false;
		mIsFirstFrame = true;

		mPluginCallback = null;
		mUseLowestStream = false;
		mPlayerObserver = null;
		mVideoWidth = 0;
		mVideoHeight = 0;


		NowAVProxyImpl.mInstance.getNowAVPluginStatProxy().updateFirstFrameStamp(0);
	}

	/**
	 * Requires mVideoLayout to be set first, which open does just before calling this.
	 */
	private void init(RoomAVInfo avInfo) {

		mIsDestroyed = false;

		// The listener returns false so touches still reach the layout after the observer sees
		// them.
		mVideoLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mPlayerObserver != null) {
					mPlayerObserver.onTouch(event);
				}
				return false;
			}
		});


		mReceiverMgr = OpenSdkRtmpWrapper.getInstance();
		mDeviceMgr = OpenSdkRtmpWrapper.getInstance();

		mVideoReceiver = mReceiverMgr.getVideoReceiver();
		mAudioReceiver = mReceiverMgr.getAudioReceiver();

		mAudioCtrl = mDeviceMgr.getSpeaker();

		mVideoPacketRecver = new IStreamPacket() {

			@Override
			public boolean onDataArrived(IAVFrame data) {
				if (mRender != null && data != null) {
					mRender.draw(data);
				}

				handleVideoFrameEvent();

				return false;
			}
		};

		mAudioPacketRecver = new IStreamPacket() {

			@Override
			public boolean onDataArrived(IAVFrame data) {
				return false;
			}
		};

		// Listeners are attached before the render is chosen below, which is why the video
		// listener tolerates a null render.
		mVideoReceiver.setOnReceiveListener(mVideoPacketRecver);
		mAudioReceiver.setOnReceiveListener(mAudioPacketRecver);

		// content type 5 is a 360 degree stream
		if (avInfo.content_type == 5) {
			LogUtil.i(TAG, "PhonePlayer roomInfo.mAVInfo.mContentType is 360 render");
			mRender = mDeviceMgr.getRender360();
		} else {
			mRender = mDeviceMgr.getRender();
		}
    }

    /**
     * Only acts once a frame has loaded; the render is stopped but not destroyed, so resume can
     * start it again.
     */
    public void pause() {
        if (mLoadedAV) {
            if (mVideoReceiver != null) {
                mVideoReceiver.pause();
            }
            if(mRender != null){
            	mRender.stop();
            }
            if (mAudioReceiver != null) {
                mAudioReceiver.pause();
            }

            if (mAudioCtrl != null) {
                mAudioCtrl.stop();
            }
            mIsPaused = true;
        }
    }

    /**
     * Reattaches both listeners before resuming, then restarts video with the saved mVideoKey and
     * audio with a null key, as at the original start.
     */
    public void resume() {
    	if (mIsPaused) {
            if (mVideoReceiver != null) {
            	mVideoReceiver.setOnReceiveListener(mVideoPacketRecver);
                mVideoReceiver.resume(mVideoKey, mEventCallback);
            }
            if(mRender != null){
            	mRender.start();
            }
            if (mAudioReceiver != null) {
            	mAudioReceiver.setOnReceiveListener(mAudioPacketRecver);
                mAudioReceiver.resume(null, mEventCallback);
            }

            if (mAudioCtrl != null) {
                mAudioCtrl.start();
            }
            mIsPaused = false;
        }
    }

    /**
     * Runs for every video packet and every event 103; the block below runs once per room, while
     * mLoadedAV and mIsFirstFrame are set on every call.
     */
    private void handleVideoFrameEvent() {
    	if (mIsFirstFrame) {

            mHandler.removeCallbacks(mAVTimeout);
            LogUtil.e("AVLoadManager","onDataArrived-----recv first frame!");
            // The cast requires the stat proxy to be a NowAVStatImpl; any other type throws
            // ClassCastException here.
            NowAVStatImpl nowAVPluginStatProxy = (NowAVStatImpl) NowAVProxyImpl.mInstance.getNowAVPluginStatProxy();

            // Measured from the fetch start, so it spans url lookup plus stream opening; a stamp
            // of 1000 and a frame at 3500 give 2500.
            nowAVPluginStatProxy.setOpenAVTotaltime(System.currentTimeMillis() - mStartOpenAVStamp);
            nowAVPluginStatProxy.updateFirstFrameStamp(System.currentTimeMillis());


            if (firstFrameCallback != null) {
                firstFrameCallback.onFirstFrame();
            }
            new ReportTask().setTid("personal_live_liveroom_quality")
                    .setModule("VisitorQuality").setAction("RoomFlow").addKeyValue("anchor", mRoomAVInfo.uin)
                    .addKeyValue("roomid", mRoomAVInfo.roomid).addKeyValue("subroomid", 0).addKeyValue("errCode", 0)
                    .addKeyValue("obj1", System.currentTimeMillis() - nowAVPluginStatProxy.getStartActivityTimestamp()).addKeyValue("obj2", 0)
                    .addKeyValue("obj3", 0).addKeyValue("obj7", 0).addKeyValue("obj8", 0).send();

            new ReportTask().setTid("personal_live_liveroom_quality")
                    .setModule("VisitorQuality_V2").setAction("RoomFlow_V2").addKeyValue("roomid", mRoomAVInfo.roomid)
                    .addKeyValue("anchor", mRoomAVInfo.uin).addKeyValue("errCode", 0).addKeyValue("obj1", System.currentTimeMillis() - nowAVPluginStatProxy.getStartActivityTimestamp())
                    .addKeyValue("obj5", nowAVPluginStatProxy.getOpenAVTotalTime()).addKeyValue("obj7", mGetAVUrlTotalTime)
                    .addKeyValue("obj8", AppRuntime.mIsFirstEnterRoom ? 1 : 0)
                    .addKeyValue("res2", nowAVPluginStatProxy.getPluginLoadedStatus())
                    .addKeyValue("res3", System.currentTimeMillis() - nowAVPluginStatProxy.getOuterStartTimestamp()).addKeyValue("res4", 1)
                   	.addKeyValue("res5", 0).addKeyValue("res6", AppRuntime.getFromId())
                    .addKeyValue("source", nowAVPluginStatProxy.getIsEnterRoomByInner() ? 1 : 0).send();
            // The plugin is loaded only after the first-frame callback and the reports, and the
            // host is told the frame is showing last.
            BizPluginLoader.mInstance.loadPlugin(mPluginCallback);
			NowIPCProxyImpl.mInstance.notifyHostFirstFrameShow();
        }
        mLoadedAV = true;
        mIsFirstFrame = false;
    }


    /**
     * The flag is reset to false by both unInit and unInitBySwitchRoom.
     */
    public void setUseLowestStream(boolean mUseLowestStream) {
        this.mUseLowestStream = mUseLowestStream;
    }

    /**
     * Posts to the main handler so init and openAVStrean run on the main thread even when called
     * from a network callback; mIsDestroyed is checked when the runnable runs, so an unInit in
     * between cancels it.
     */
    public void open(final FrameLayout videoLayout,final RoomAVInfo avInfo,final ILoadBizCallback pluginCallback) {
        mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mIsDestroyed) {
					LogUtil.e("AVLoadManager","open----Room Already Destroyed!!!");
					return;
				}
				mPluginCallback = pluginCallback;
                mVideoLayout = videoLayout;
        		init(avInfo);

        		openAVStrean(avInfo);
			}

		});

    }


}
