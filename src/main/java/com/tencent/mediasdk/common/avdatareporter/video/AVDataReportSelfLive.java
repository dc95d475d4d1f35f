/*
 * Collects the anchor's own live-session metrics and sends them as one report through
 * AVReporterAgent. Most values are read from SystemDictionary under the key constants declared
 * here. A few come from the static fields, the RTT bucket counts come from AVMonitor's anchor
 * info, and one elapsed time is computed from the clock. dataReport builds and sends the report,
 * then zeroes the static fields and clears the RTT counters so the next session starts from zero.
 * A nested cameraDataReport, created lazily and shared, sends a separate camera-share report that
 * resets nothing.
 */
package com.tencent.mediasdk.common.avdatareporter.video;

import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.common.SystemDictionary;
import com.tencent.mediasdk.common.avdatareporter.AVReporterAgent;
import com.tencent.mediasdk.common.avdatareporter.AVReporterException;

/**
 * 新音视频数据上报（自己开播）
 * 用于记录自己主播数据codec上报
 * 开播、观众数据线上codec上报，需单独做处理
 */
public final class AVDataReportSelfLive {
	private static final String TAG = "AVDataReportSelfLive";

	public static final String MODULE = "audio_video";

	public static final String ACTION = "self_live";

	public static final String TID = "ReportID_Mobile_Upload";

	public static final String BID = "b_sng_im_ReportID_Video";
 
	/**
	 * Each key string is used both to load a value from SystemDictionary and as the item name in
	 * the sent report, so editing a string changes what is read and what the receiver sees at
	 * once; START_LIVE_TIME is also parsed as a long by dataReport to compute an elapsed time.
	 */
	public static final String START_LIVE_TIME = "mobile_upload_video_livebuttonpress_time"; // 点击开播按钮的时间

	public static final String STOP_LIVE_TIME = "moible_upload_stoplivebuttonpress_time"; // 点击结束直播的时间

	public static final String VIDEO_PING_TIME = "mobile_upload_video_ping_time"; // 开始PING视频服务器时间

	public static final String VIDEO_PING_RESPONSE_TIME = "mobile_upload_video_ping_response_time"; // 收到视频服务器的ping回来通知的时间

	public static final String VIDEO_CONNECT_SERVER_TIME = "mobile_upload_video_connectvideoserver_time"; // 连接视频服务器开始时间

	public static final String VIDEO_CONNECT_SERVER_STATE = "mobile_upload_video_connectvideoserver_success"; // 连接视频服务器状态

	public static final String VIDEO_CONNECT_SERVER_FINISH_TIME = "mobile_upload_video_connectvideoserversuccess_time"; // 连接视频服务器回来通知的时间

	public static final String VIDEO_JOIN_ROOM_TIME = "mobile_upload_video_joinroom_time"; // 进入房间开始时间

	public static final String VIDEO_JOIN_ROOM_STATE = "mobile_upload_video_joinroom_success"; // 进入房间的状态

	public static final String VIDEO_JOIN_ROOM_RESPONSE_TIME = "mobile_upload_video_joinroom_response_time"; // 进入房间回来通知的时间

	public static final String VIDEO_MEDIA_TYPE_TIME = "mobile_upload_video_mediatype_time"; // 发送视频和语音类型开始时间

	public static final String VIDEO_MEDIA_TYPE_RESPONSE_TIME = "mobile_upload_video_mediatype_response_time"; // 发送视频和语音类型回来通知的时间

	public static final String VIDEO_MEDIA_TYPE_TIMEOUT_TIME = "mobile_upload_video_mediatype_timeout_time"; // 发送视频和语音类型异常时间

	public static final String VIDEO_CAMERA_CAPTURE_TIME = "mobile_upload_video_cameracapture_time"; // 打开了摄像头

	public static final String VIDEO_CAMERA_CAPTURE_FINISH_TIME = "mobile_upload_video_cameracapture_end_time"; // 关闭了摄像头

	public static final String VIDEO_CAMERA_CAPTURE_25FRAME_TIME = "mobile_upload_video_cameracapture25frame_time"; // 只有25帧，且延时超过2s

	public static final String VIDEO_START_LIVE_TIME = "mobile_upload_video_startlive_time"; // 请求开播时间

	public static final String VIDEO_START_LIVE_RESPONSE_TIME = "mobile_upload_video_startlive_response_time"; // 请求开播回来通知的时间

	public static final String VIDEO_START_LIVE_TIMEOUT_TIME = "mobile_upload_video_startlive_timeout_time"; // 请求开播超时时间

	public static final String VIDEO_START_LIVE_STATE = "mobile_upload_video_startlive_success"; // 开播状态

	public static final String VIDEO_STOP_LIVE_TIME = "mobile_upload_video_endlive_time"; // 停止直播时间

	public static final String VIDEO_STOP_LIVE_RESPONSE_TIME = "mobile_upload_video_endlive_response_time"; // 停止直播回来通知的时间

	public static final String VIDEO_STOP_LIVE_TIMEOUT_TIME = "mobile_upload_video_endlive_timeout_time"; // 停止直播超时的时间

	public static final String AUDIO_PING_TIME = "mobile_upload_audio_ping_time"; // 开始PING 音频服务器时间

	public static final String AUDIO_PING_RESPONSE_TIME = "mobile_upload_audio_ping_response_time"; // 收到音频服务器的ping回来通知的时间

	public static final String AUDIO_CONNECT_SERVER_TIME = "mobile_upload_audio_connectaudioserver_time"; // 连接音频服务器开始时间

	public static final String AUDIO_CONNECT_SERVER_TIMEOUT_TIME = "mobile_upload_audio_connectaudioserver_timeout_time"; // 连接音频服务器异常超时的时间

	public static final String AUDIO_JOIN_ROOM_TIME = "mobile_upload_audio_joinroom_time"; // 进入声音直播房间开始时间

	public static final String AUDIO_JOIN_ROOM_RESPONSE_TIME = "mobile_upload_audio_joinroom_respone_time"; // 进入声音直播请求回来通知的时间

	public static final String AUDIO_JOIN_ROOM_RESPONSE_TIMEOUT_TIME = "mobile_upload_audio_joinroom_respone_timeout_time"; // 进入声音直播请求超时时间

	public static final String AUDIO_JOIN_ROOM_STATE = "mobile_upload_audio_joinroom_success"; // 进入声音直播的状态

	public static final String AUDIO_FIRST_FRAME_TIME = "mobile_upload_audio_firstframe_time"; // 启动播放器的时间,第一帧播放的时间

	/**
	 * The battery level is loaded from the dictionary under this key, while the companion
	 * battery-level time item below is never loaded; dataReport computes it from the clock.
	 */
	public static final String MOBILE_UPLOAD_BATTERLEVEL = "moible_upload_batteryLevel"; // 手机设备的电量

	public static final String MOIBLE_UPLOAD_BATTERYLEVEL_TIME = "moible_upload_batteryLevel_time"; // 主播取到手机电量的时间点

	/**
	 * The five RTT bucket items are filled from AVMonitor's anchor RTT counters rather than from
	 * SystemDictionary, and those counters are cleared after each report.
	 */
	public static final String MOIBLE_UPLOAD_RTT_TIME_0_100 = "moible_upload_RTT_time_0_100"; // RTT值的范围是0~100(ms)时的次数

	public static final String MOIBLE_UPLOAD_RTT_TIME_100_300 = "moible_upload_RTT_time_100_300"; // RTT值的范围是100~300(ms)时的次数

	public static final String MOIBLE_UPLOAD_RTT_TIME_300_600 = "moible_upload_RTT_time_300_600"; // RTT值的范围是300~600(ms)时的次数

	public static final String MOIBLE_UPLOAD_RTT_TIME_600_1000 = "moible_upload_RTT_time_600_1000"; // RTT值的范围是600~1000(ms)时的次数

	public static final String MOIBLE_UPLOAD_RTT_TIME_MORETHAN_1000 = "moible_upload_RTT_time_morethan_1000"; // RTT值>1000(ms)时的次数

	public static final String MOIBLE_UPLOAD_HWENCODER_FAILED = "moible_upload_HWencoder_failed"; // 硬编码失败的次数

	public static final String MOIBLE_UPLOAD_HWDECODER_FAILED = "moible_upload_HWdecoder_failed"; // 硬解码失败的次数

	public static final String MOIBLE_UPLOAD_TEST_SPEED = "moible_upload_test_speed"; // 测试网速的值[(现在发送的包的数量-上一次的数量)*500]的值

	public static final String MOIBLE_UPLOAD_VIDEOIP = "moible_upload_videoip"; // 视频服务器的IP

	public static final String MOIBLE_UPLOAD_VIDEOPORT = "moible_upload_videoport"; // 视频服务器的Port

	public static final String MOIBLE_UPLOAD_AUDIOIP = "moible_upload_audioip"; // 音频服务器的IP

	public static final String MOIBLE_UPLOAD_AUDIOPORT = "moible_upload_audioport"; // 音频服务器的Port

	public static final String START_SHARE_CAMERA = "start_share_camera"; // 请求播放摄像头

	public static final String SHARE_CAMERA_FAILED = "share_camera_failed"; // 播放摄像头失败

	public static final String SHARE_FAILED_ERROR_CODE = "share_failed_error_code"; // 播放摄像头失败错误码

	public static final String MOBILE_UPLOAD_BITRATE = "mobile_upload_bitrate"; // 主播端视频码率

	/**
	 * Session state lives in process-wide statics, all zeroed by resetContextData. Of these fields
	 * dataReport reads only mVideoMediaTypeTimeoutTime, mVideoStartLiveTimeoutTime,
	 * mVideoStopLiveResponseTime, mVideoStopLiveTimeoutTime and mAudioConnectServerTimeoutTime;
	 * every other reported value comes from the dictionary, the RTT counters or the clock.
	 */
	public static long mStartLiveTime; // 点击开播按钮的时间

	public static long mStopLiveTime; // 点击结束直播的时间

	public static long mBatterytime; // 主播判断电量的时间

	public static long mBatteryLevel; // 主播手机设备的电量

	public static long mVideoPingTime; // 开始PING视频服务器时间

	public static long mVideoPingResponseTime; // 收到视频服务器的ping回来通知的时间

	public static long mVideoConnectServerTime; // 连接视频服务器开始时间

	/**
	 * The connect, join and start-live state fields are ints while the times are longs; the report
	 * loads the matching state items from the dictionary, not from these fields.
	 */
	public static int mVideoConnectServerState;// 连接视频服务器状态

	public static long mVideoConnectServerFinishTime;// 连接视频服务器回来通知的时间

	public static long mVideoJoinRoomTime; // 进入房间开始时间

	public static int mVideoJoinRoomState;// 进入房间状态

	public static long mVideoJoinRoomResponseTime; // 进入房间回来通知的时间

	public static long mVideoMediaTypeTime; // 发送视频和语音类型开始时间

	public static long mVideoMediaTypeResponseTime; // 发送视频和语音类型回来通知的时间

	public static long mVideoMediaTypeTimeoutTime; // 发送视频和语音类型异常时间

	public static long mVideoCameraCaptureTime; // 打开了摄像头

	public static long mVideoCameraCaptureFinishTime; // 关闭了摄像头

	public static long mVideoCameraCapture25FrameTime;// 只有25帧，且延时超过2s

	public static long mVideoStartLiveTime; // 请求开播时间

	public static long mVideoStartLiveResponseTime; // 请求开播回来通知的时间

	public static long mVideoStartLiveTimeoutTime; // 请求开播超时时间

	public static int mVideoStartLiveState;// 开播状态

	public static long mVideoStopLiveTime; // 停止直播时间

	public static long mVideoStopLiveResponseTime; // 停止直播回来通知的时间

	public static long mVideoStopLiveTimeoutTime; // 停止直播超时的时间

	public static long mAudioPingTime; // 开始PING 音频服务器时间

	public static long mAudioPingResponseTime; // 收到音频服务器的ping回来通知的时间

	public static long mAudioConnectServerTime; // 连接音频服务器开始时间

	public static long mAudioConnectServerTimeoutTime; // 连接音频服务器异常超时的时间

	public static long mAudioJoinRoomTime; // 进入声音直播房间开始时间

	public static long mAudioJoinRoomResponseTime; // 进入声音直播请求回来通知的时间

	public static long mAudioJoinRoomResponseTimeoutTime; // 进入声音直播请求超时时间

	public static int mAudioJoinRoomState;// 进入声音直播的状态

	public static long mAudioFirstFrameTime; // 启动播放器的时间,第一帧播放的时间

	/**
	 * Shared camera reporter, created on the first getCameraDataReport call; neither reset method
	 * clears it.
	 */
	public static cameraDataReport mcameraDataReport;

	/**
	 * Zeroes every static session field, so a report sent next reads 0 for any field not set
	 * again. It leaves SystemDictionary entries, the RTT counters and mcameraDataReport untouched.
	 */
	public static void resetContextData() {
		mStartLiveTime = 0;
		mStopLiveTime = 0;
		mBatterytime = 0;
		mBatteryLevel = 0;
		mVideoPingTime = 0;
		mVideoPingResponseTime = 0;
		mVideoConnectServerTime = 0;
		mVideoConnectServerState = 0;
		mVideoConnectServerFinishTime = 0;
		mVideoJoinRoomTime = 0;
		mVideoJoinRoomResponseTime = 0;
		mVideoJoinRoomState = 0;
		mVideoMediaTypeTime = 0;
		mVideoMediaTypeResponseTime = 0;
		mVideoMediaTypeTimeoutTime = 0;
		mVideoCameraCaptureTime = 0;
		mVideoCameraCaptureFinishTime = 0;
		mVideoCameraCapture25FrameTime = 0;
		mVideoStartLiveTime = 0;
		mVideoStartLiveResponseTime = 0;
		mVideoStartLiveTimeoutTime = 0;
		mVideoStartLiveState = 0;
		mVideoStopLiveTime = 0;
		mVideoStopLiveResponseTime = 0;
		mVideoStopLiveTimeoutTime = 0;
		mAudioPingTime = 0;
		mAudioPingResponseTime = 0;
		mAudioConnectServerTime = 0;
		mAudioConnectServerTimeoutTime = 0;
		mAudioJoinRoomTime = 0;
		mAudioJoinRoomResponseTime = 0;
		mAudioJoinRoomResponseTimeoutTime = 0;
		mAudioJoinRoomState = 0;
		mAudioFirstFrameTime = 0;
	}

	/**
	 * Does the same as resetContextData; the RTT counters are cleared only by dataReport.
	 */
	public static void resetAll() {
		resetContextData();
	}

	/**
	 * Sends one self-live report and then resets state. The stored START_LIVE_TIME must parse as a
	 * decimal long: Long.parseLong runs first, before the check and outside the try, so a null or
	 * non-numeric value throws NumberFormatException out of this method and the reset below never
	 * runs. Otherwise the reset and RTT cleanup run whether the check fails, the send succeeds, or
	 * the send throws AVReporterException.
	 */
	public static void dataReport() {

		/** 获取打点开始的时间 */
		final long startTime = Long.parseLong(SystemDictionary.instance().load(START_LIVE_TIME));

		// With reporting disabled nothing is built or sent, but control still reaches the reset
		// below, so this session's values and counters are discarded.
		if (AVReporterAgent.isReportCheck()) {
			try {
				// Builds the items in order and sends them with reportAVInfo. The battery-level
				// time item is System.currentTimeMillis() minus the stored start value; for
				// example, start 1,000,000 and clock 1,004,500 gives 4,500. The first-frame value
				// loaded under AUDIO_FIRST_FRAME_TIME is sent under the literal key
				// mobile_down_audio_firstframe_time.
				AVReporterAgent.createAVInfo(2)
						.addReportItem("recordDataName", "avDataReportSelfLive")
						.addReportItem(START_LIVE_TIME, SystemDictionary.instance().load(START_LIVE_TIME))
						.addReportItem(STOP_LIVE_TIME, SystemDictionary.instance().load(STOP_LIVE_TIME))
						.addReportItem(VIDEO_PING_TIME, SystemDictionary.instance().load(VIDEO_PING_TIME))
						.addReportItem(VIDEO_PING_RESPONSE_TIME, SystemDictionary.instance().load(VIDEO_PING_RESPONSE_TIME))
						.addReportItem(VIDEO_CONNECT_SERVER_TIME, SystemDictionary.instance().load(VIDEO_CONNECT_SERVER_TIME))
						.addReportItem(VIDEO_CONNECT_SERVER_STATE, SystemDictionary.instance().load(VIDEO_CONNECT_SERVER_STATE))
						.addReportItem(VIDEO_CONNECT_SERVER_FINISH_TIME, SystemDictionary.instance().load(VIDEO_CONNECT_SERVER_FINISH_TIME))
						.addReportItem(VIDEO_JOIN_ROOM_TIME, SystemDictionary.instance().load(VIDEO_JOIN_ROOM_TIME))
						.addReportItem(VIDEO_JOIN_ROOM_STATE, SystemDictionary.instance().load(VIDEO_JOIN_ROOM_STATE))
						.addReportItem(VIDEO_JOIN_ROOM_RESPONSE_TIME, SystemDictionary.instance().load(VIDEO_JOIN_ROOM_RESPONSE_TIME))
						.addReportItem(VIDEO_MEDIA_TYPE_TIME, SystemDictionary.instance().load(VIDEO_MEDIA_TYPE_TIME))
						.addReportItem(VIDEO_MEDIA_TYPE_RESPONSE_TIME, SystemDictionary.instance().load(VIDEO_MEDIA_TYPE_RESPONSE_TIME))
						.addReportItem(VIDEO_MEDIA_TYPE_TIMEOUT_TIME, mVideoMediaTypeTimeoutTime)
						.addReportItem(VIDEO_CAMERA_CAPTURE_TIME, SystemDictionary.instance().load(VIDEO_CAMERA_CAPTURE_TIME))
						.addReportItem(VIDEO_CAMERA_CAPTURE_FINISH_TIME, SystemDictionary.instance().load(VIDEO_CAMERA_CAPTURE_FINISH_TIME))
						.addReportItem(VIDEO_CAMERA_CAPTURE_25FRAME_TIME, SystemDictionary.instance().load(VIDEO_CAMERA_CAPTURE_25FRAME_TIME))
						.addReportItem(VIDEO_START_LIVE_TIME, SystemDictionary.instance().load(VIDEO_START_LIVE_TIME))
						.addReportItem(VIDEO_START_LIVE_RESPONSE_TIME, SystemDictionary.instance().load(VIDEO_START_LIVE_RESPONSE_TIME))
						.addReportItem(VIDEO_START_LIVE_TIMEOUT_TIME, mVideoStartLiveTimeoutTime)
						.addReportItem(VIDEO_START_LIVE_STATE, SystemDictionary.instance().load(VIDEO_START_LIVE_STATE))
						.addReportItem(VIDEO_STOP_LIVE_TIME, SystemDictionary.instance().load(VIDEO_STOP_LIVE_TIME))
						.addReportItem(VIDEO_STOP_LIVE_RESPONSE_TIME, mVideoStopLiveResponseTime)
						.addReportItem(VIDEO_STOP_LIVE_TIMEOUT_TIME, mVideoStopLiveTimeoutTime)
						.addReportItem(AUDIO_PING_TIME, SystemDictionary.instance().load(AUDIO_PING_TIME))
						.addReportItem(AUDIO_PING_RESPONSE_TIME, SystemDictionary.instance().load(AUDIO_PING_RESPONSE_TIME))
						.addReportItem(AUDIO_CONNECT_SERVER_TIME, SystemDictionary.instance().load(AUDIO_CONNECT_SERVER_TIME))
						.addReportItem(AUDIO_CONNECT_SERVER_TIMEOUT_TIME, mAudioConnectServerTimeoutTime)
						.addReportItem(AUDIO_JOIN_ROOM_TIME, SystemDictionary.instance().load(AUDIO_JOIN_ROOM_TIME))
						.addReportItem(AUDIO_JOIN_ROOM_RESPONSE_TIME, SystemDictionary.instance().load(AUDIO_JOIN_ROOM_RESPONSE_TIME))
						.addReportItem(AUDIO_JOIN_ROOM_STATE, SystemDictionary.instance().load(AUDIO_JOIN_ROOM_STATE))
						.addReportItem("mobile_down_audio_firstframe_time", SystemDictionary.instance().load(AUDIO_FIRST_FRAME_TIME))
						.addReportItem(MOBILE_UPLOAD_BATTERLEVEL, SystemDictionary.instance().load(MOBILE_UPLOAD_BATTERLEVEL))
						.addReportItem(MOIBLE_UPLOAD_BATTERYLEVEL_TIME, System.currentTimeMillis() - startTime)
						.addReportItem(MOIBLE_UPLOAD_RTT_TIME_0_100, AVMonitor.getInstance().LiveInfo().rttEvent().get_Gap_0_100())
						.addReportItem(MOIBLE_UPLOAD_RTT_TIME_100_300, AVMonitor.getInstance().LiveInfo().rttEvent().get_Gap_100_300())
						.addReportItem(MOIBLE_UPLOAD_RTT_TIME_300_600, AVMonitor.getInstance().LiveInfo().rttEvent().get_Gap_300_600())
						.addReportItem(MOIBLE_UPLOAD_RTT_TIME_600_1000, AVMonitor.getInstance().LiveInfo().rttEvent().get_Gap_600_1000())
						.addReportItem(MOIBLE_UPLOAD_RTT_TIME_MORETHAN_1000, AVMonitor.getInstance().LiveInfo().rttEvent().get_Gap_morethan_1000())
						.addReportItem(MOIBLE_UPLOAD_HWENCODER_FAILED, SystemDictionary.instance().load(MOIBLE_UPLOAD_HWENCODER_FAILED))
						.addReportItem(MOIBLE_UPLOAD_HWDECODER_FAILED, SystemDictionary.instance().load(MOIBLE_UPLOAD_HWDECODER_FAILED))
						.addReportItem(MOIBLE_UPLOAD_TEST_SPEED, SystemDictionary.instance().load(MOIBLE_UPLOAD_TEST_SPEED))
						.addReportItem(MOIBLE_UPLOAD_VIDEOIP, SystemDictionary.instance().load(MOIBLE_UPLOAD_VIDEOIP))
						.addReportItem(MOIBLE_UPLOAD_VIDEOPORT, SystemDictionary.instance().load(MOIBLE_UPLOAD_VIDEOPORT))
						.addReportItem(MOIBLE_UPLOAD_AUDIOIP, SystemDictionary.instance().load(MOIBLE_UPLOAD_AUDIOIP))
						.addReportItem(MOIBLE_UPLOAD_AUDIOPORT, SystemDictionary.instance().load(MOIBLE_UPLOAD_AUDIOPORT))
						.addReportItem(MOBILE_UPLOAD_BITRATE, SystemDictionary.instance().load(MOBILE_UPLOAD_BITRATE))
						.reportAVInfo();
			} catch (AVReporterException e) {
				// An AVReporterException from any step skips the remaining calls and is only
				// logged, so execution still continues to the reset.
				Logger.e(TAG, e.getMessage());
			}
		}
		// Resetting after the send makes the five static timeout and response items read 0 in the
		// next report unless they are set again.
		resetContextData();
		// Clears the anchor RTT bucket counts so the next report's buckets cover only the
		// following session instead of accumulating.
		AVMonitor.getInstance().LiveInfo().rttEvent().cleanup();
	}

	/**
	 * 返回摄像头操作数据上报类
	 */
	public static cameraDataReport getCameraDataReport() {
		// Lazily creates the reporter on the first call; later calls return that same instance.
		if (mcameraDataReport == null)
			mcameraDataReport = new cameraDataReport();

		return mcameraDataReport;
	}

	/**
	 * Sends the anchor's camera-share outcome as the share-request, share-failure and error-code
	 * items, plus the room id and uin, all loaded from SystemDictionary. Unlike the outer report
	 * it resets no state and never touches the RTT counters.
	 */
	public static class cameraDataReport {
		/**
		 * Instance field, unlike the outer static TAG; it is used only to log send failures.
		 */
		private String TAG = "cameraDataReport";

		public static final String MODULE = "audio_video";

		public static final String ACTION = "self_live";

		/**
		 * Its TID differs from the outer class's TID, while MODULE, ACTION and BID match the outer
		 * values.
		 */
		public static final String TID = "ReportID_Camera_1";

		public static final String BID = "b_sng_im_ReportID_Video";

		/**
		 * Does nothing when AVReporterAgent.isReportCheck() is false; otherwise it builds and
		 * sends one report.
		 */
		public void dataReport() {

			if (AVReporterAgent.isReportCheck()) {
				try {
					// The room id is read from the dictionary key player_main_room_id but reported
					// as main_room_id; uin is read and reported under the same name.
					AVReporterAgent.createAVInfo(2)
									.addReportItem("recordDataName", "anchorCameraData")
									.addReportItem(START_SHARE_CAMERA, SystemDictionary.instance().load(START_SHARE_CAMERA))
									.addReportItem(SHARE_CAMERA_FAILED, SystemDictionary.instance().load(SHARE_CAMERA_FAILED))
									.addReportItem(SHARE_FAILED_ERROR_CODE, SystemDictionary.instance().load(SHARE_FAILED_ERROR_CODE))
									// 系统环境监控统计数据
									.addReportItem("main_room_id", SystemDictionary.instance().load("player_main_room_id"))
									.addReportItem("uin", SystemDictionary.instance().load("uin"))
									.reportAVInfo();
				} catch (AVReporterException e) {
					// Send failures are logged and swallowed, so callers get no signal.
					Logger.e(TAG, e.getMessage());
				}
			} 
		}
	}
}
