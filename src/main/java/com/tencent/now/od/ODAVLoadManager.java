/*
 * Loads a live room's audio and video stream through a single shared instance whose timed work
 * runs on the main-thread handler. getNowRoomAVUrl resets any earlier session and queries a CGI
 * endpoint for the room's stream addresses, retrying when err_code is nonzero. It then hands
 * either a parsed RoomAVInfo or an error code to the IAVPlayerSource. open takes a RoomAVInfo,
 * wires up the RTMP SDK receivers, starts video, audio and the speaker, and arms a ten-second
 * timeout. The first video frame, seen as SDK event 103 or as an arrived video packet, cancels the
 * timeout, notifies the FirstFrameCallback and sends a quality report. unInit tears the session
 * down and resets its state.
 */
package com.tencent.now.od;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.tencent.av_plugin_afwrapper.Util.LogUtil;
import com.tencent.av_plugin_afwrapper.report.ReportTask;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.utils.CgiHelper;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ODAVLoadManager
{
  private static final String TAG = "ODAVLoadManager";
  /**
   * Created eagerly, and the constructor is private, so every caller shares this one set of
   * session fields.
   */
  public static ODAVLoadManager mInstance = new ODAVLoadManager();
  /**
   * Both listeners are set per session by getNowRoomAVUrl and cleared to null by unInit, and every
   * call through them is null-checked.
   */
  private FirstFrameCallback firstFrameCallback;
  private IAVPlayerSource iavPlayerSource;
  private ISpeaker mAudioCtrl;
  private IStreamPacket mAudioPacketRecver;
  private IAudioReceiver mAudioReceiver;
  private IDeviceManager mDeviceMgr;
  private long mGetAVUrlTotalTime;
  /**
   * Bound to the main looper, so the retry runnable, the timeout and the deferred open work all
   * run on the main thread.
   */
  private Handler mHandler = new Handler(Looper.getMainLooper());
  private boolean mIsDestroyed;
  /**
   * True from each reset until the first video frame arrives; the timeout and
   * handleVideoFrameEvent both read it so first-frame work happens once per session.
   */
  private boolean mIsFirstFrame = true;
  /**
   * Public flag that is set once a video frame has been seen and cleared by both reset methods.
   */
  public boolean mLoadedAV;
  /**
   * Passed to both receivers' start calls. Apart from logging, it reacts only to action event 103,
   * which it treats as a video frame, and to media info changes, whose size it copies into
   * mVideoWidth and mVideoHeight.
   */
  private IAVCoreEventCallback mEventCallback = new IAVCoreEventCallback()
  {
    public void onAVActionEvent(int eventId, int value, Bundle bundle)
    {
      LogUtil.e("ODAVLoadManager", "onAVEvent----eventId = " + eventId + ", value = " + value);
      if (eventId == 103) {
        ODAVLoadManager.this.handleVideoFrameEvent();
      }
    }
    
    public void onAVEvent(int eventId, int subEventId)
    {
      LogUtil.e("ODAVLoadManager", "onAVEvent----eventId = " + eventId + ", subEventId = " + subEventId);
    }
    
    public void onAVMediaInfoChange(IAVMediaInfo.IVideoInfo videoInfo)
    {
      ODAVLoadManager.this.mVideoWidth = videoInfo.mWidth;
      ODAVLoadManager.this.mVideoHeight = videoInfo.mHeight;
    }
    
    public void onAVStart()
    {
      LogUtil.e("ODAVLoadManager", "onAVStart----");
    }
    
    public boolean onAVStreamEvent(int eventId, String message)
    {
      return true;
    }
    
    public void onAVStop()
    {
      LogUtil.e("ODAVLoadManager", "onAVStop----");
    }
    
    public void onAVTerminated(Object source, int reason)
    {
      LogUtil.e("ODAVLoadManager", "onAVTerminated----");
    }
    
    public void onAVTimeEvent(int eventId, int value, String message) {}
  };
  /**
   * Re-runs the CGI query for the stored mRoomId; the retry path posts it with a delay, and
   * getNowRoomAVUrl cancels it before starting a new query.
   */
  private Runnable mPullRtmpRunnable = new Runnable()
  {
    public void run()
    {
      ODAVLoadManager.this.getRtmpResult(ODAVLoadManager.this.mRoomId);
    }
  };
  private IReceiverManager mReceiverMgr;
  private IRender mRender = null;
  private RoomAVInfo mRoomAVInfo;
  /**
   * Room of the current query, kept in a field so the delayed retry runnable can reuse it.
   */
  private long mRoomId;
  private long mStartOpenAVStamp;
  private boolean mUseLowestStream;
  public int mVideoHeight;
  private FrameLayout mVideoLayout;
  private IStreamPacket mVideoPacketRecver;
  private IVideoReceiver mVideoReceiver;
  public int mVideoWidth;
  /**
   * Posted for 10 seconds by openAVStrean. It sends the timeout report only if no frame has
   * arrived, and it reads mRoomAVInfo, so it relies on that field having been filled.
   */
  private Runnable mAVTimeout = new Runnable()
  {
    public void run()
    {
      if (ODAVLoadManager.this.mIsFirstFrame)
      {
        LogUtil.e("ODAVLoadManager", "ODAVLoadManager-----Load AV Timeout");
        new ReportTask().setTid("personal_live_liveroom_quality").setModule("VisitorQuality").setAction("ODAVLoadTimeOut").addKeyValue("anchor", ODAVLoadManager.this.mRoomAVInfo.uin).addKeyValue("roomid", ODAVLoadManager.this.mRoomAVInfo.roomid).addKeyValue("subroomid", 0).addKeyValue("errCode", 0).addKeyValue("obj2", ODAVLoadManager.this.mRoomAVInfo.rtmpUrl).addKeyValue("obj3", 0).addKeyValue("obj7", 0).addKeyValue("obj8", 0).send();
      }
    }
  };
  /**
   * Counts CGI attempts in the current query; getNowRoomAVUrl resets it to 0 and each request
   * raises it first.
   */
  private int tryCount = 0;
  
  private ODAVLoadManager() {}
  
  /**
   * Sends one stream query and checks retcode and err_code; a nonzero err_code is retried, while a
   * success is handed to handleCgiResponse, which parses the same response again.
   */
  private void getRtmpResult(final long roomId)
  {
    this.tryCount += 1;
    LogUtil.e("ODAVLoadManager", "getNowRoomAVUrl----Not QQ Platform tryCount:" + this.tryCount);
    Map params = new HashMap();
    params.put("room_id", "" + roomId);
    // The test environment picks a different host for the same path.
    String url = AppConfig.getTestEnv() ? "https://fastest.stream-api.example/cgi-bin/now/web/room/get_video_streaming_for_qzone" : "https://stream-api.example/cgi-bin/now/web/room/get_video_streaming_for_qzone";
    CgiHelper.get(url, params, new CgiHelper.OnCgiResponse()
    {
      public void onRecv(JSONObject response)
      {
        try
        {
          // "result" is read before retcode, so a response without it lands in the catch block and
          // reports -1 even when retcode is present.
          JSONObject result = response.getJSONObject("result");
          int retCode = response.getInt("retcode");
          if (retCode != 0)
          {
            LogUtil.e("ODAVLoadManager", "getNowRoomAVUrl---- err retcode:" + retCode);
            if (ODAVLoadManager.this.iavPlayerSource != null) {
              ODAVLoadManager.this.iavPlayerSource.onAvSource(retCode, response.getString("errmsg"), null);
            }
            return;
          }
          int errCode = result.getInt("err_code");
          if (errCode != 0)
          {
            LogUtil.e("ODAVLoadManager", "getNowRoomAVUrl----  errCode:" + errCode + " tryAgin = " + (ODAVLoadManager.this.tryCount < 4));
            // retry with a growing delay before reporting the error
            if (ODAVLoadManager.this.tryCount < 4)
            {
              // Attempts 1, 2 and 3 retry after 1500, 3000 and 4500 ms; a failure on attempt 4
              // falls through and reports err_code with err_msg.
              ODAVLoadManager.this.mHandler.postDelayed(ODAVLoadManager.this.mPullRtmpRunnable, ODAVLoadManager.this.tryCount * 1500);
              return;
            }
            if (ODAVLoadManager.this.iavPlayerSource != null) {
              ODAVLoadManager.this.iavPlayerSource.onAvSource(errCode, result.getString("err_msg"), null);
            }
            return;
          }
        }
        catch (Exception e)
        {
          // Any exception, including a missing errmsg or err_msg field, ends the query with code
          // -1 and no retry.
          if (ODAVLoadManager.this.iavPlayerSource != null) {
            ODAVLoadManager.this.iavPlayerSource.onAvSource(-1, "Json parse Error", null);
          }
          return;
        }
        ODAVLoadManager.this.handleCgiResponse(roomId, response);
      }
    });
  }
  
  /**
   * Turns a successful response into a fresh RoomAVInfo and reports it with code 0. It repeats the
   * retcode and err_code checks, and a JSONException from any missing or mistyped required field
   * becomes a -1 report instead.
   */
  private void handleCgiResponse(long roomId, JSONObject response)
  {
    Log.e("ODAVLoadManager", "handleCgiResponse---result = " + response);
    try
    {
      JSONObject result = response.getJSONObject("result");
      int retCode = response.getInt("retcode");
      if (retCode != 0)
      {
        if (this.iavPlayerSource != null) {
          this.iavPlayerSource.onAvSource(retCode, response.getString("errmsg"), null);
        }
        return;
      }
      int errCode = result.getInt("err_code");
      if (errCode != 0)
      {
        if (this.iavPlayerSource != null) {
          this.iavPlayerSource.onAvSource(errCode, result.getString("err_msg"), null);
        }
        return;
      }
      // A new object is built per response, so fields absent from this response stay null or 0
      // rather than keeping values from an earlier room.
      this.mRoomAVInfo = new RoomAVInfo();
      this.mRoomAVInfo.roomid = roomId;
      this.mRoomAVInfo.avSDKType = result.getInt("sdk_type");
      // streaming_type is used only for the refinement and the log; when it is absent it counts as
      // 0.
      int streamingType;
      if (result.has("streaming_type"))
      {
        streamingType = result.getInt("streaming_type");
        // sdk type 1 is refined by the streaming type
        if (this.mRoomAVInfo.avSDKType == 1) {
          // For example, sdk_type 1 with streaming_type 4 becomes 3, and with any other streaming
          // type becomes 2; without streaming_type it stays 1.
          if (streamingType == 4) {
            this.mRoomAVInfo.avSDKType = 3;
          } else {
            this.mRoomAVInfo.avSDKType = 2;
          }
        }
      }
      else
      {
        streamingType = 0;
      }
      LogUtil.e("RoomReportHelper", "getAVUrlByRoomId----avsdkType = " + this.mRoomAVInfo.avSDKType + ", rtmpType = " + streamingType);
      // anchor_uid and anchor_stat are required; if either is missing the whole parse fails.
      this.mRoomAVInfo.uin = result.getInt("anchor_uid");
      this.mRoomAVInfo.videoStatus = result.getInt("anchor_stat");
      // rtmp_url is optional, and a non-empty streaming_urls below overwrites it with its first
      // entry.
      if (result.has("rtmp_url")) {
        this.mRoomAVInfo.rtmpUrl = result.getString("rtmp_url");
      }
      if (result.has("streaming_urls"))
      {
        // Entries map by position: 0 is the default URL, 1 the high variant and 2 the low one.
        // rtmpUrl_lowest is not filled here, and extra entries are ignored.
        int length = result.getJSONArray("streaming_urls").length();
        if (length > 0) {
          this.mRoomAVInfo.rtmpUrl = result.getJSONArray("streaming_urls").get(0).toString();
        }
        LogUtil.e("ODAVLoadManager", "getAVUrlByRoomId----rtmpUrl = " + this.mRoomAVInfo.rtmpUrl);
        if (length > 1) {
          this.mRoomAVInfo.rtmpUrl_high = result.getJSONArray("streaming_urls").get(1).toString();
        }
        if (length > 2) {
          this.mRoomAVInfo.rtmpUrl_low = result.getJSONArray("streaming_urls").get(2).toString();
        }
      }
      if (result.has("streaming_urls_flv"))
      {
        // Same positional mapping for FLV, plus a fourth, lowest entry; with two entries only
        // flvUrl and flvUrl_hight are set.
        int length = result.getJSONArray("streaming_urls_flv").length();
        if (length > 0)
        {
          this.mRoomAVInfo.flvUrl = result.getJSONArray("streaming_urls_flv").get(0).toString();
          LogUtil.e("ODAVLoadManager", "getAVUrlByRoomId----flvUrl = " + this.mRoomAVInfo.flvUrl);
        }
        if (length > 1) {
          this.mRoomAVInfo.flvUrl_hight = result.getJSONArray("streaming_urls_flv").get(1).toString();
        }
        if (length > 2) {
          this.mRoomAVInfo.flvUrl_low = result.getJSONArray("streaming_urls_flv").get(2).toString();
        }
        if (length > 3) {
          this.mRoomAVInfo.flvUrl_lowest = result.getJSONArray("streaming_urls_flv").get(3).toString();
        }
      }
      // When ext_info is absent, content_type keeps the field default of 0.
      if (result.has("ext_info"))
      {
        JSONObject extInfo = result.getJSONObject("ext_info");
        if ((extInfo != null) && (extInfo.has("content_type"))) {
          this.mRoomAVInfo.content_type = extInfo.getInt("content_type");
        } else {
          this.mRoomAVInfo.content_type = 0;
        }
      }
      // get(0) on an empty array throws, which sends the -1 parse error even though everything
      // before it parsed.
      if (result.has("cdn_video_streaming")) {
        this.mRoomAVInfo.videoUrl = result.getJSONArray("cdn_video_streaming").get(0).toString();
      }
      if (result.has("cdn_audio_streaming")) {
        this.mRoomAVInfo.audioUrl = result.getJSONArray("cdn_audio_streaming").get(0).toString();
      }
      // This success path is the only one that passes a non-null info.
      if (this.iavPlayerSource != null) {
        this.iavPlayerSource.onAvSource(0, "", this.mRoomAVInfo);
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      if (this.iavPlayerSource != null) {
        this.iavPlayerSource.onAvSource(-1, "Json parse Error", null);
      }
    }
  }
  
  /**
   * Called for every video packet and for event 103. Only the first call after a reset cancels the
   * timeout, fires the callback and sends the RoomFlow report. That report reads mRoomAVInfo, so
   * the field must be non-null by then.
   */
  private void handleVideoFrameEvent()
  {
    if (this.mIsFirstFrame)
    {
      this.mHandler.removeCallbacks(this.mAVTimeout);
      LogUtil.e("ODAVLoadManager", "onDataArrived-----recv first frame!");
      if (this.firstFrameCallback != null) {
        this.firstFrameCallback.onFirstFrame();
      }
      new ReportTask().setTid("personal_live_liveroom_quality").setModule("VisitorQuality").setAction("RoomFlow").addKeyValue("anchor", this.mRoomAVInfo.uin).addKeyValue("roomid", this.mRoomAVInfo.roomid).addKeyValue("subroomid", 0).addKeyValue("errCode", 0).addKeyValue("obj2", 0).addKeyValue("obj3", 0).addKeyValue("obj7", 0).addKeyValue("obj8", 0).send();
    }
    this.mLoadedAV = true;
    this.mIsFirstFrame = false;
  }
  
  /**
   * Takes the receiver and device managers from the same OpenSdkRtmpWrapper instance and attaches
   * fresh packet listeners. The video listener drives first-frame handling, and the audio listener
   * ignores packets. Must run before openAVStrean, which starts these receivers.
   */
  private void init(RoomAVInfo avInfo)
  {
    this.mIsDestroyed = false;
    this.mReceiverMgr = OpenSdkRtmpWrapper.getInstance();
    this.mDeviceMgr = OpenSdkRtmpWrapper.getInstance();
    this.mVideoReceiver = this.mReceiverMgr.getVideoReceiver();
    this.mAudioReceiver = this.mReceiverMgr.getAudioReceiver();
    this.mAudioCtrl = this.mDeviceMgr.getSpeaker();
    this.mVideoPacketRecver = new IStreamPacket()
    {
      public boolean onDataArrived(IAVFrame frame)
      {
        ODAVLoadManager.this.handleVideoFrameEvent();
        return false;
      }
    };
    this.mAudioPacketRecver = new IStreamPacket()
    {
      public boolean onDataArrived(IAVFrame frame)
      {
        return false;
      }
    };
    this.mVideoReceiver.setOnReceiveListener(this.mVideoPacketRecver);
    this.mAudioReceiver.setOnReceiveListener(this.mAudioPacketRecver);
  }
  
  /**
   * Starts video with a RequestKey built from the info's RTMP URLs, room and content type, then
   * starts audio and the speaker, and finally arms the 10-second first-frame timeout.
   */
  private void openAVStrean(RoomAVInfo avInfo)
  {
    LogUtil.e("ODAVLoadManager", "ODAVLoadManager----openAVStream----use rtmp");
    Bundle bundle = new Bundle();
    bundle.putLong("anchor_uin", avInfo.uin);
    bundle.putLong("LiveStreamLive", 0L);
    // Positional constructor in which the four URLs go in default, high, low, lowest order,
    // matching the fields filled from streaming_urls.
    RequestKey requestKey = new RequestKey(0L, avInfo.uin, avInfo.rtmpUrl, avInfo.rtmpUrl_high, avInfo.rtmpUrl_low, avInfo.rtmpUrl_lowest, avInfo.roomid, 0L, null, null, false, false, null, avInfo.content_type, bundle);
    this.mVideoReceiver.start(requestKey, this.mEventCallback);
    if (this.mVideoLayout != null)
    {
      this.mRender.create(this.mVideoLayout);
      this.mRender.start();
    }
    this.mAudioReceiver.start(null, this.mEventCallback);
    this.mAudioCtrl.start();
    this.mHandler.postDelayed(this.mAVTimeout, 10000L);
  }
  
  /**
   * Entry point for a new room. unInit first stops any running stream and clears old listeners,
   * then mIsDestroyed is reset so a later open is not rejected. The result arrives later through
   * playerSource.
   */
  public void getNowRoomAVUrl(long roomId, IAVPlayerSource playerSource, FirstFrameCallback frameCallback)
  {
    LogUtil.e("ODAVLoadManager", "getNowRoomAVUrl----roomId = " + roomId);
    unInit();
    this.mIsDestroyed = false;
    this.firstFrameCallback = frameCallback;
    this.iavPlayerSource = playerSource;
    this.mStartOpenAVStamp = System.currentTimeMillis();
    this.tryCount = 0;
    this.mRoomId = roomId;
    // Drops a retry still pending from a previous query so it cannot fire against the new counter.
    this.mHandler.removeCallbacks(this.mPullRtmpRunnable);
    getRtmpResult(roomId);
  }
  
  /**
   * Defers setup to the main thread. The mIsDestroyed check happens when the task runs, so an
   * unInit called after open but before then cancels the start.
   */
  public void open(final RoomAVInfo avInfo)
  {
    this.mHandler.post(new Runnable()
    {
      public void run()
      {
        if (ODAVLoadManager.this.mIsDestroyed)
        {
          LogUtil.e("ODAVLoadManager", "open----Room Already Destroyed!!!");
          return;
        }
        ODAVLoadManager.this.init(avInfo);
        ODAVLoadManager.this.openAVStrean(avInfo);
      }
    });
  }
  
  /**
   * Only stored here; unInit and unInitBySwitchRoom reset it to false.
   */
  public void setUseLowestStream(boolean useLowestStream)
  {
    this.mUseLowestStream = useLowestStream;
  }
  
  /**
   * Stops the receivers, renderer and speaker when present and detaches listeners, then resets
   * per-session fields and cancels the timeout. Setting mIsDestroyed first makes any queued open
   * task return without starting.
   */
  public void unInit()
  {
    LogUtil.e("ODAVLoadManager", "unInit----");
    this.mIsDestroyed = true;
    if (this.mAudioReceiver != null)
    {
      this.mAudioReceiver.stop();
      this.mAudioReceiver.setOnReceiveListener(null);
      this.mAudioPacketRecver = null;
    }
    if (this.mVideoReceiver != null)
    {
      this.mVideoReceiver.stop();
      this.mVideoReceiver.setOnReceiveListener(null);
      this.mVideoPacketRecver = null;
    }
    if (this.mReceiverMgr != null) {
      this.mReceiverMgr.stop();
    }
    if (this.mRender != null)
    {
      this.mRender.stop();
      this.mRender.destroy();
    }
    if (this.mAudioCtrl != null) {
      this.mAudioCtrl.stop();
    }
    this.mVideoLayout = null;
    this.mDeviceMgr = null;
    this.mRender = null;
    this.mLoadedAV = false;
    this.mIsFirstFrame = true;
    this.iavPlayerSource = null;
    this.firstFrameCallback = null;
    this.mUseLowestStream = false;
    this.mStartOpenAVStamp = 0L;
    this.mVideoWidth = 0;
    this.mVideoHeight = 0;
    this.mHandler.removeCallbacks(this.mAVTimeout);
  }
  
  /**
   * Lighter reset that cancels the timeout and clears first-frame and size state. It leaves
   * receivers running, listeners attached and mIsDestroyed unchanged.
   */
  public void unInitBySwitchRoom()
  {
    this.mHandler.removeCallbacks(this.mAVTimeout);
    this.mDeviceMgr = null;
    this.mRender = null;
    this.mLoadedAV = false;
    this.mIsFirstFrame = true;
    this.mUseLowestStream = false;
    this.mVideoWidth = 0;
    this.mVideoHeight = 0;
  }
  
  /**
   * Notified once per session when the first video frame is handled.
   */
  public static abstract interface FirstFrameCallback
  {
    public abstract void onFirstFrame();
  }
}
