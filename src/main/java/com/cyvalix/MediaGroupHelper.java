/*
 * Wraps a media-group engine in a lazily created singleton that gives the app one entry point for
 * SDK setup, flow-control config, room entry and exit, and per-user media pipelines. initSDK wires
 * the media manager and a main-looper event handler into the engine, initializes it, then loads a
 * JSON pipeline config from the app's assets. Users are keyed by uid: the local uid gets an upload
 * user with capture and send elements, any other uid gets a download user with receiver and render
 * elements. Later camera, mic, speaker and video calls look those users up and send string
 * commands to named elements. Room endpoint events trigger refreshes of the shared video and audio
 * request lists, and exitRoom tears those lists, views and the group down before leaving.
 */
package com.cyvalix;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.valbetec.mediaevent.IMediaEventListener;
import com.valbetec.mediaevent.MediaEventManager;
import com.valbetec.mediaevent.MediaEventRecalcRole;
import com.valbetec.mediagroup.MediaGroup;
import com.valbetec.mediagroup.MediaRoomEnterInfo;
import com.valbetec.mediatools.Json2PE;
import com.valbetec.mediauser.MediaUser;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cyvalix.collector.AudioCollector;
import com.cyvalix.collector.AudioReceiver;
import com.cyvalix.collector.AudioReceiverWrapper;
import com.cyvalix.collector.ReceiverWrapper;
import com.cyvalix.collector.RequestAudioListManager;
import com.cyvalix.collector.RequestVideoListManager;
import com.cyvalix.common.BooleanBox;
import com.cyvalix.processor.NothingProcessor;
import com.cyvalix.terminator.OpenSDKRender;
import com.cyvalix.terminator.OpenSDKSender;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVEndpoint;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.component.utils.AppConfig;
import com.tencent.mediasdk.interfaces.CommonParam;
import com.tencent.mediasdk.opensdk.AVRoomManagerConfig;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MediaGroupHelper {
	final static Logger mLogger = LoggerFactory.getLogger("MediaSdk|" + MediaGroupHelper.class.getName());

	/**
	 * volatile is needed for the double-checked locking below, so a thread that skips the lock
	 * cannot see a partly constructed instance.
	 */
	private static volatile MediaGroupHelper sInstance;

	/**
	 * The outer null check avoids locking once the instance exists; the inner check under the
	 * class lock stops two threads that both saw null from each creating an instance.
	 */
	public static MediaGroupHelper getInstance() {
		if (sInstance == null) {
			synchronized (MediaGroupHelper.class) {
				if (sInstance == null) {
					sInstance = new MediaGroupHelper();
				}
			}
		}
		return sInstance;
	}
	
	private void initPtu(Context context)
	{
	}

	/**
	 * Order matters: the media manager and a Handler on the main thread's Looper are handed over
	 * before MediaGroup.initSDK runs, and loadPEConfig comes last because it reads an asset
	 * through the app context held by OpenSdkMedia.
	 */
	public void initSDK(Context context, int appId, String accountType, String appId3rd, String identifier) {
		mLogger.info("initSDK");
		MediaGroup.getInstance().setAVMediaManager(OpenSdkMedia.getInstance());
		MediaEventManager.getInstance().setRecvHandler(new Handler(Looper.getMainLooper()));

		// When appId is 0 no account values are built and MediaGroup.initSDK receives null instead
		// of a ContentValues.
		ContentValues kv2 = null;
		if (appId != 0) {
			kv2 = new ContentValues();
			kv2.put("appID", appId);
			kv2.put("accountType", accountType);
			kv2.put("appIDAt3rd", appId3rd);
			kv2.put("uid", identifier);
		}
		MediaGroup.getInstance().initSDK(context, kv2);
		loadPEConfig();
	}
	
	public void onPause() {
	}
	
	public void onResume() {
	}

	/**
	 * Only logs; AppConfig.getTestEnv() picks which message, and only the test-environment message
	 * includes the context.
	 */
	public void loadAVConfig() {
		if (!AppConfig.getTestEnv()) {
			mLogger.info(" 1400005918 loadAVConfig getMediaAVConfig");
		} else {
			mLogger.info("1400015341 loadAVConfig mContext=" + getContext());
		}
	}

	/**
	 * Turns auto-request off on the audio list manager before anything is parsed, so it stays off
	 * even when "data" is missing or not an object and FlowControl is never initialized. Example:
	 * {"data":{"conf":[1],"scheme":"s1"}} leads to initFlowControlConfig("[1]", "s1").
	 */
	public void initFlowControl() {
		loadAVConfig();

		JsonParser parser = new JsonParser();
		// Gson throws if mLocalEngineConfig is not valid JSON or its top level is not an object.
		JsonObject root = parser.parse(AVRoomManagerConfig.mLocalEngineConfig).getAsJsonObject();
		RequestAudioListManager.getInstance().setAutoRequest(false);
		
		if (root != null) {
			JsonElement dataEle = root.get("data");
			if ((dataEle != null) && (dataEle.isJsonObject()))
			{
				// Precondition: "data" must hold a "conf" array; an absent key throws
				// NullPointerException and a non-array throws IllegalStateException, both uncaught
				// here.
				JsonArray conf = dataEle.getAsJsonObject().get("conf").getAsJsonArray();
				
				JsonElement schemeElement = dataEle.getAsJsonObject().get("scheme");
				// An empty scheme is passed on when "scheme" is absent or fails the isJsonPrimitive() check.
				String schemeStr = "";
				if ((schemeElement != null) &&(schemeElement.isJsonPrimitive()))
				{
					schemeStr = schemeElement.getAsJsonPrimitive().getAsString();
					mLogger.info("PE scheme:" + schemeStr);
				}
				
				// toString() serializes the parsed array back to compact JSON text for
				// FlowControl.
				FlowControl.initFlowControlConfig(conf.toString(), schemeStr);
			}
		}
	}

	public void initRoleOnSeat(String defaultScheme) {
		FlowControl.initRoleOnSeat(defaultScheme);
	}

	/**
	 * Protected hook, so a subclass can change which asset loadPEConfig reads.
	 */
	protected String getPEFileName() {
		return DefaultPEConfig.getPEFileName();
	}

	/**
	 * A missing or unreadable asset still reaches Json2PE as an empty string, because
	 * getStringBufferFromAsset returns what it read instead of throwing; only Json2PE's own
	 * exceptions are caught here.
	 */
	public void loadPEConfig() {
		mLogger.info("loadPEConfig");
		StringBuffer sb = getStringBufferFromAsset(getPEFileName());
		try {
			Json2PE.setUserJsonString(sb.toString());
		} catch (Exception e) {
			mLogger.error("load PE json error:", e);
		}
	}

	/**
	 * Lines are appended without separators, so line breaks vanish; JSON stays intact unless a
	 * string literal spans lines. Any exception, including a null context, is logged and the text
	 * read so far, possibly empty, is returned.
	 */
	public StringBuffer getStringBufferFromAsset(String aAssetFile) {
		StringBuffer peJson = new StringBuffer();
		Context context = getContext();
		try {
			InputStream is = context.getAssets().open(aAssetFile);
			BufferedReader in = new BufferedReader(new InputStreamReader(is));
			String str;
			while ((str = in.readLine()) != null) {
				peJson.append(str);
			}
		} catch (Exception e) {
			mLogger.error("loadPEConfig exception:", e);
		}

		return peJson;
	}

	/**
	 * Asset loading and display metrics both depend on OpenSdkMedia having an app context.
	 */
	private Context getContext() {
		return OpenSdkMedia.getInstance().getAppContext();
	}

	public AVContext getAVContext() {
		return OpenSdkMedia.getInstance().getAVContext();
	}

	/**
	 * Releases the whole media group; exitRoom calls this too.
	 */
	public void clear() {
		mLogger.info("clear");
		MediaGroup.getInstance().release();
	}

	/**
	 * Registers listeners in argument order; an empty call does nothing, and a null array throws
	 * NullPointerException.
	 */
	public void registerMediaEvent(IMediaEventListener... ls) {
		for (IMediaEventListener l : ls) {
			MediaEventManager.getInstance().register(l);
		}
	}

	/**
	 * List form of the same loop, with the same empty and null behaviour.
	 */
	public void registerMediaEvent(List<IMediaEventListener> ls) {
		for (IMediaEventListener l : ls) {
			MediaEventManager.getInstance().register(l);
		}
	}

	/**
	 * Removes each listener from the event manager; the List overload below does the same.
	 */
	public void unregisterMediaEvent(IMediaEventListener... ls) {
		for (IMediaEventListener l : ls) {
			MediaEventManager.getInstance().remove(l);
		}
	}

	public void unregisterMediaEvent(List<IMediaEventListener> ls) {
		for (IMediaEventListener l : ls) {
			MediaEventManager.getInstance().remove(l);
		}
	}

	public boolean enterRoom(MediaRoomEnterInfo enterInfo) {
		mLogger.info("enterRoom");
		return MediaGroup.getInstance().enterAVRoom(enterInfo);
	}

	/**
	 * Request-list views and the audio list are cleared and the group released before the root
	 * view is cleared, and the boolean from exitAVRoom is what the caller sees.
	 */
	public boolean exitRoom() {
		mLogger.info("exitRoom");
		RequestVideoListManager.getInstance().clearView();
		RequestAudioListManager.getInstance().clear();
		clear();
		OpenSdkMedia.getInstance().clearRootView();
		return MediaGroup.getInstance().exitAVRoom();
	}

	/**
	 * Idempotent: an existing user for the self uid is returned unchanged. Otherwise the user is
	 * created with the "anchorUser" role, two pipelines and the elements are added, an
	 * AudioCollector is attached and the user started. Pipeline and element failures are only
	 * logged; null comes back only when the user cannot be fetched after creation.
	 */
	public MediaUser createUploadUser() {
		mLogger.info("createUploadUser");

		String selfUin = getSelfId();
		MediaUser mediaUser = MediaGroup.getInstance().getMediaUser(selfUin);
		if (mediaUser != null) {
			mLogger.info("createUploadUser " + "already exist ");
			return mediaUser;
		}

		// 0: create user
		boolean selfCreateUserSuccess = MediaGroup.getInstance().setDescription(0,
				new String[] { selfUin, "anchorUser" });
		// Failure is only logged; the re-fetch below decides whether the method goes on.
		if (!selfCreateUserSuccess) {
			mLogger.error("createUploadUser " + "CREATE_USER failed");
		}

		mediaUser = MediaGroup.getInstance().getMediaUser(selfUin);
		if (mediaUser == null) {
			mLogger.error("createUploadUser " + "create failed !!!!!!");
			return null;
		}

		// 创建上行视频
		if (!mediaUser.setDescription(1, "videoUpdatePipeline")) {
			mLogger.error("createUploadUser " + "CREATE_PIPELINE failed !!");
		}

		// 创建上行音频
		if (!mediaUser.setDescription(1, "audioUploadPipeline")) {
			mLogger.error("createUploadUser " + "CREATE_PIPELINE AUDIO_UPLOAD_PIPELINE failed !!");
		}

		if (!mediaUser.setDescription(2, null)) {
			mLogger.error("createUploadUser " + "CREATE_ELEMENTS failed");
		}

		// The collector is attached after the pipelines and elements are set up and before
		// start().
		mediaUser.setDescription("audioCaptureElement", 101, new AudioCollector());
        mediaUser.start();
		return mediaUser;
	}

	/**
	 * The uid "0" is refused with false, and a null uid throws. A MediaEventRecalcRole event is
	 * posted only when deletion succeeds.
	 */
	public boolean deleteUser(String uin) {
		mLogger.info("deleteUser uid={}", uin);
		if (uin.equals("0")) {
			return false;
		}
		// 5: delete user
		boolean selfCreateUserSuccess = MediaGroup.getInstance().setDescription(5, uin);
		if (!selfCreateUserSuccess) {
			mLogger.error("createUploadUser " + "CREATE_USER failed");
		}else{
			MediaEventManager.getInstance().post(new MediaEventRecalcRole());
		}
		return selfCreateUserSuccess;
	}

	/**
	 * Protected; the uid returned here decides which user gets upload rather than download
	 * pipelines.
	 */
	protected String getSelfId() {
		return OpenSdkMedia.getInstance().getSelfUid();
	}

	/**
	 * Dispatches by comparing with the self uid; uin must be non-null.
	 */
	public MediaUser createUser(String uin) {
		if (uin.equals(getSelfId())) {
			return createUploadUser();
		} else {
			return createDownloadUser(uin);
		}
	}

	/**
	 * The uid "0" yields null and an existing user is returned as is. Unlike the upload path, the
	 * return values of the role and pipeline calls are ignored. The render element gets the uid
	 * and a full-screen rect, and the audio receiver wraps a per-uid AudioReceiverWrapper, all
	 * before start().
	 */
	public MediaUser createDownloadUser(String uin) {
		if (uin.equals("0"))
			return null;
		mLogger.info("createDownloadUser uid={}", uin);

		MediaUser mediaUser = MediaGroup.getInstance().getMediaUser(uin);
		if (mediaUser != null) {
			mLogger.info("createDownloadUser already exist uid={}", uin);
			return mediaUser;
		}

		mLogger.info("createDownloadUser uid={}", uin);
		MediaGroup.getInstance().setDescription(0, new String[] { uin, "audienceUser" });
		mediaUser = MediaGroup.getInstance().getMediaUser(uin);
		if (mediaUser == null) {
			mLogger.error("createDownloadUser " + "create failed !!!!!!");
			return null;
		}

		// 创建下行视频
		mediaUser.setDescription(1, "videoDownloadPipeline");

		// 创建下行音频
		mediaUser.setDescription(1, "audioDownloadPipeline");

		mediaUser.setDescription(2, null);
		mediaUser.setDescription("videoReceiverElement", 101, new ReceiverWrapper(uin));
		mediaUser.setDescription("videoRenderElement", 301, new OpenSDKRender());
		mediaUser.setDescription("videoRenderElement", "set_userid", uin);
		// The rect is taken from the display size at creation time, e.g. a 1080x1920 display gives
		// Rect(0, 0, 1080, 1920); later size changes are not applied here.
		final int screen_width = getContext().getResources().getDisplayMetrics().widthPixels;
		final int screen_height = getContext().getResources().getDisplayMetrics().heightPixels;
		mediaUser.setDescription("videoRenderElement", "SetVideoRect",
				new Rect(0, 0, screen_width, screen_height));

		AudioReceiverWrapper audioReceiverWrapper = new AudioReceiverWrapper(uin);
		mediaUser.setDescription("audioReceiverElement", 101, new AudioReceiver(audioReceiverWrapper));
		
		mediaUser.start();
		return mediaUser;
	}

	/**
	 * Requires the self user to exist already and, unlike openCamera, does not create it. Parent
	 * view and index 0 are set before OpenVideo is sent.
	 */
	public void createCameraPreview(FrameLayout videoLayout) {
		mLogger.info("createCameraPreview");

		MediaUser mediaUser = MediaGroup.getInstance().getMediaUser(getSelfId());
		if (mediaUser == null) {
			mLogger.error("createCameraPreview " + "mediaUser == null");
			return;
		}
		mediaUser.setDescription("videoRenderElementForPreview", "set_parentview", videoLayout);
		mediaUser.setDescription("videoRenderElementForPreview", "set_viewindex", 0);
		mediaUser.setDescription("videoRenderElementForPreview", "SET_HAS_VIDEO", true);
		mediaUser.setDescription("videoRenderElementForPreview", "OpenVideo", null);
	}

	/**
	 * Detaches the preview by clearing its parent view; no close command is sent to the element.
	 */
	public void closeCameraPreview() {
		mLogger.info("closeCameraPreview");

		MediaUser mediaUser = MediaGroup.getInstance().getMediaUser(getSelfId());
		if (mediaUser == null) {
			mLogger.error("createCameraPreview " + "mediaUser == null");
			return;
		}
		mediaUser.setDescription("videoRenderElementForPreview", "set_parentview", null);
	}

	/**
	 * Creates the upload user on demand, so the camera can be started before any explicit
	 * createUploadUser call.
	 */
	public void openCamera(CommonParam.CameraIdStatus idJA) {
		mLogger.info("openCamera");

		MediaUser mediaUser = MediaGroup.getInstance().getMediaUser(getSelfId());
		if (mediaUser == null) {
			mediaUser = createUploadUser();
		}
		if (mediaUser == null) {
			mLogger.error("openCamera createUploadUser failed!!!");
			return;
		}
		mediaUser.setDescription("videoCaptureElement", "start_camera", null);
	}

	/**
	 * Does nothing when there is no self user.
	 */
	public void closeCamera() {
		mLogger.info("closeCamera");

		MediaUser mediaUser = MediaGroup.getInstance().getMediaUser(getSelfId());
		if (mediaUser == null) {
			return;
		}
		mediaUser.setDescription("videoCaptureElement", "stop_camera", null);

	}

	/**
	 * An unknown id is ignored. onEndpointsUpdateInfo calls this with srcType 2 and false for each
	 * uid whose screen share stops.
	 */
	public void notifyVideoVideoEvent(String id, int srcType, boolean bHasVideo) {
		mLogger.info("notifyVideoVideoEvent id={}, srcType={}, bHasVideo={}", id, srcType, bHasVideo);
		MediaUser mediaUser = MediaGroup.getInstance().getMediaUser(id);
		if (mediaUser == null) {
			return;
		}
		mediaUser.setDescription("videoRenderElement", "SET_HAS_VIDEO", bHasVideo);
		mediaUser.setDescription("videoRenderElement", "set_srctype", srcType);
	}

	/**
	 * Does not create the user, so createUser or createDownloadUser must have run for uin first.
	 * The render element gets view, index and orientation before OpenVideo, and the receiver is
	 * started after that.
	 */
	public void openUserVideo(String uin, FrameLayout view, int viewIndex, boolean isLandscape, boolean isPureAudio) {
		if (uin.equals("0")) {
			return;
		}
		mLogger.info("openUserVideo uin={}, view={}, viewIndex={}", uin, view == null ? null : view.hashCode(), viewIndex);

		MediaUser mediaUser = MediaGroup.getInstance().getMediaUser(uin);
		if (mediaUser != null) {
			mediaUser.setDescription("videoRenderElement", "set_parentview", view);
			mediaUser.setDescription("videoRenderElement", "set_viewindex", viewIndex);
			mediaUser.setDescription("videoRenderElement", "set_landscape", isLandscape);
			mediaUser.setDescription("videoRenderElement", "OpenVideo", "");
			mediaUser.setDescription("videoReceiverElement", "SET_START", new Object());
		} else {
			mLogger.error("openUserVideo getMediaUser == null : " + uin);
		}
	}

	/**
	 * Query pattern: the BooleanBox is passed as an out-parameter and the method returns whatever
	 * the send element left in boolValue, or false when there is no self user.
	 */
	public boolean isVideoSenderStart() {
		MediaUser selfMediaUser = MediaGroup.getInstance().getMediaUser(OpenSdkMedia.getInstance().getSelfUid());
		if (selfMediaUser == null) {
			return false;
		}
		BooleanBox box = new BooleanBox();
		selfMediaUser.setDescription("videoSendElement", "GetIsSending", box);
		return box.boolValue;
	}

	/**
	 * Each call attaches a fresh NothingProcessor and OpenSDKSender before StartSender; without a
	 * self user it returns silently.
	 */
	public void OpenVideoSender() {
		mLogger.info("OpenVideoSender");
		MediaUser selfMediaUser = MediaGroup.getInstance().getMediaUser(getSelfId());
		if (selfMediaUser == null) {
			return;
		}

		selfMediaUser.setDescription("videoEncodeElement", 201, new NothingProcessor());
		selfMediaUser.setDescription("videoSendElement", 301, new OpenSDKSender());
		selfMediaUser.setDescription("videoSendElement", "StartSender", null);
	}

	/**
	 * Only StopSender is sent; the attached processor and sender stay in place.
	 */
	public void CloseVideoSender() {
		mLogger.info("CloseVideoSender");
		MediaUser selfMediaUser = MediaGroup.getInstance().getMediaUser(getSelfId());
		if (selfMediaUser == null) {
			return;
		}
		selfMediaUser.setDescription("videoSendElement", "StopSender", null);
	}

	/**
	 * The upload user is created only when enabling. enableMic(false) with no self user logs the
	 * failure message and returns without sending "stop".
	 */
	public void enableMic(boolean bEnable) {
		mLogger.info("enableMic bEnable={}", bEnable);
		MediaUser selfMediaUser = MediaGroup.getInstance().getMediaUser(getSelfId());
		if ((selfMediaUser == null) && bEnable) {
			selfMediaUser = createUploadUser();
		}
		if (selfMediaUser == null) {
			mLogger.error("enableMic createUploadUser failed!!!");
			return;
		}
		selfMediaUser.setDescription("audioCaptureElement", bEnable?"start":"stop", null);
	}

	/**
	 * Same out-parameter pattern as isVideoSenderStart, using the capture element's "isRunning"
	 * query.
	 */
	public boolean isMicEnabled() {
		MediaUser selfMediaUser = MediaGroup.getInstance().getMediaUser(getSelfId());
		if (selfMediaUser == null) {
			return false;
		}
		BooleanBox box = new BooleanBox();
		selfMediaUser.setDescription("audioCaptureElement", "isRunning", box);
		return box.boolValue;
	}

	/**
	 * Starts or stops one user's audio receiver; an unknown uid is ignored silently.
	 */
	public void enableSpeaker(String aUin, boolean bEnable) {
		mLogger.info("enableSpeaker aUin={}, bEnable={}", aUin, bEnable);
		MediaUser mediaUser = MediaGroup.getInstance().getMediaUser(aUin);
		if (mediaUser == null) {
			return;
		}
		mediaUser.setDescription("audioReceiverElement", bEnable?"start_receiver":"stop_receiver", new Object());
	}

	/**
	 * Being in a room means OpenSdkMedia currently holds a non-null AV room.
	 */
	public boolean isInRoom() {
		return OpenSdkMedia.getInstance().getAVRoom() != null;
	}

	/**
	 * Returns an empty string when no room exists.
	 */
	public String getQualityParam() {
		if (OpenSdkMedia.getInstance().getAVRoom() == null)
			return "";
		return OpenSdkMedia.getInstance().getAVRoom().getQualityParam();
	}

	/**
	 * By their log labels, ids 1 and 2 (member in/out) only log. Ids 3 and 7 refresh the video
	 * list and 5 and 6 the audio list, each returning early on a null list. Id 4 refreshes videos
	 * even when the list is null. Id 8 first clears has-video on each uid's renderer, then
	 * refreshes. Other ids are logged at debug level.
	 */
	public void onEndpointsUpdateInfo(int eventID, String[] updateList) {
		switch (eventID) {
		case 1:
			mLogger.debug("ILVB-Endpoint| eventId = " + eventID + "|member in/" + StringUtils.getArrStr(updateList));
			break;

		case 2:
			mLogger.debug("ILVB-Endpoint| eventId = " + eventID + "|member out/" + StringUtils.getArrStr(updateList));
			break;

		case 3:
			mLogger.debug("ILVB-Endpoint| eventId = " + eventID + "|has camera/" + StringUtils.getArrStr(updateList));
			mLogger.info("AVSDK通知,开始摄像头视频的UID:" + StringUtils.getArrStr(updateList));
			if (updateList == null) {
				return;
			}
			RequestVideoListManager.getInstance().refreshVideos();
			break;

		case 4:
			mLogger.debug("ILVB-Endpoint| eventId = " + eventID + "|no video/" + StringUtils.getArrStr(updateList));
			mLogger.info("AVSDK通知,关闭摄像头视频的UID:" + StringUtils.getArrStr(updateList));
			RequestVideoListManager.getInstance().refreshVideos();
			break;

		case 5:
			mLogger.debug("ILVB-Endpoint| eventId = " + eventID + "|has audio/" + StringUtils.getArrStr(updateList));
			mLogger.info("AVSDK通知,开始音频的UID:" + StringUtils.getArrStr(updateList));
			if (updateList == null) {
				return;
			}
			RequestAudioListManager.getInstance().refreshAudios();
			break;

		case 6:
			mLogger.debug("ILVB-Endpoint| eventId = " + eventID + "|no audio/" + StringUtils.getArrStr(updateList));
			mLogger.info("AVSDK通知,关闭音频的UID:" + StringUtils.getArrStr(updateList));
			if (updateList == null) {
				return;
			}
			RequestAudioListManager.getInstance().refreshAudios();
			break;

		case 7:
			mLogger.info("AVSDK通知,开始屏幕分享视频的UID:" + StringUtils.getArrStr(updateList));
			if (updateList == null) {
				return;
			}
			RequestVideoListManager.getInstance().refreshVideos();
			break;

		case 8:
			mLogger.info("AVSDK通知,关闭屏幕分享视频的UID:" + StringUtils.getArrStr(updateList));
			if (updateList == null) {
				return;
			}
			// 2: screen-share source
			for (String uid : updateList)
				notifyVideoVideoEvent(uid, 2, false);
			RequestVideoListManager.getInstance().refreshVideos();
			break;

		default:
			mLogger.debug("ILVB-Endpoint| ignore eventId = " + eventID + "/" + StringUtils.getArrStr(updateList));
		}
	}



	/**
	 * Delegates straight to the media group with pos unchanged.
	 */
	public long getDynamicVolume(long pos) {
		return MediaGroup.getInstance().getDynamicVolume(pos);
	}

	/**
	 * Sends "refresh" to the self user's audio capture element, and does nothing when no self user
	 * exists.
	 */
	protected void RefreshStatusOnRoomEntered() {
		MediaUser selfMediaUser = MediaGroup.getInstance().getMediaUser(getSelfId());

		if (selfMediaUser != null)
			selfMediaUser.setDescription("audioCaptureElement", "refresh", null);
	}

	/**
	 * True if the self endpoint has audio or any video kind (camera, screen or media); false when
	 * there is no room or the self uid is not among its endpoints.
	 */
	public boolean isSelfHasAudioVideo() {
		AVRoomMulti avRoomMulti = OpenSdkMedia.getInstance().getAVRoom();
		if (avRoomMulti != null) {
			AVEndpoint avEndpoint = avRoomMulti.getEndpointById(getSelfId());
			if (avEndpoint != null) {
				return avEndpoint.hasAudio() || avEndpoint.hasCameraVideo() || avEndpoint.hasScreenVideo() || avEndpoint.hasMediaVideo();
			}
		}
		return false;
	}
	
	/**
	 * Returns null until a self user has been created, e.g. by createUploadUser, openCamera or
	 * enableMic(true).
	 */
	public MediaUser getSelfMediaUser()
	{
		return MediaGroup.getInstance().getMediaUser(getSelfId());
	}


}
