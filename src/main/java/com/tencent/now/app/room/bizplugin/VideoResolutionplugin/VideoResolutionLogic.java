/*
 * Room logic that, once a location result arrives, asks the config server for entry 15065. If its
 * JSON switch is on, it applies daily watch-time thresholds for sessions opened from KanDian.
 * Using a per-day total of watched seconds and a per-day flag kept in StorageCenter, it either
 * moves to the lowest stream at once or schedules a UI task to do so, post LowStreamEvent and show
 * a clarity dialog. unInit cancels pending tasks and adds this session's seconds to the day's
 * total. init must run first, because the location callback reads mRoomContext.
 */
package com.tencent.now.app.room.bizplugin.VideoResolutionplugin;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.storage.StorageCenter;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.config.CommonConfigDataProto;
import com.tencent.huiyin.now_interface.LocationInfo;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.avmgr.LivePlayerCenter;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.start.location.LbsHelper;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.widget.VideoClarityChangeDialog;
import com.tencent.now.app.videoroom.widget.VideoClarityChangeDialogForGameRoom;
import com.tencent.now.app.videoroom.widget.VideoClarityChangeDialogForKanDian;
import com.tencent.now.app.videoroom.widget.VideoClarityChangeDialogForScreenHorizontal;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.report.ReportTask;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoResolutionLogic
  extends BaseRoomLogic
  implements ThreadCenter.HandlerKeyable, VideoClarityChangeDialog.OnClickDownLoadListener
{
  public static final String TAG = "VideoResolutionLogic";
  /**
   * The requests and reply matching below use the literal 15065 instead of this constant.
   */
  public static final int VIDEO_RESOLUTION_INDEX_ID = 15065;
  LbsHelper lbsHelper;
  /**
   * Set at construction rather than in init. It marks the session start for both the day key and
   * the seconds added in unInit.
   */
  long mEnterRoomMoment;
  RoomContext mRoomContext;
  /**
   * Lets a late config reply be ignored once the room has been left.
   */
  private boolean mIsUnInit;
  /**
   * Produces the eight-digit day string that prefixes the storage keys, so totals and flags
   * restart with each calendar day in the device's time zone.
   */
  SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyyMMdd");
  
  public VideoResolutionLogic()
  {
    LbsHelper helper = new LbsHelper();
    this.lbsHelper = helper;
    this.mEnterRoomMoment = System.currentTimeMillis();
  }
  
  public void init(Context context, RoomContext roomContext)
  {
    super.init(context, roomContext);
    this.mIsUnInit = false;
    this.mRoomContext = roomContext;
    // The config request is sent only from this callback, once per location result, after
    // locationInfo has been stored for the city lookup.
    this.lbsHelper.init(new LbsHelper.LocationCallback()
    {
      public void onGetLocation(LocationInfo locationInfo)
      {
        VideoResolutionLogic.this.mRoomContext.locationInfo = locationInfo;
        VideoResolutionLogic.this.getConfigurationFromServer();
      }
    });
    this.lbsHelper.start();
  }
  
  private void getConfigurationFromServer()
  {
    CommonConfigDataProto.CommFlagBufferReq req = new CommonConfigDataProto.CommFlagBufferReq();
    req.uid.set(AppRuntime.getAccount().getUid());
    req.refer.set("VideoResolutionLogic");
    CommonConfigDataProto.FlagBuffer flagBuffer = new CommonConfigDataProto.FlagBuffer();
    flagBuffer.indexId.set(15065);
    req.keys.add(flagBuffer);
    CommonConfigDataProto.MatchDimension dimension = new CommonConfigDataProto.MatchDimension();
    dimension.clientType.set(AppConfig.getClientType());
    CommonConfigDataProto.RuleKeyMeta meta = new CommonConfigDataProto.RuleKeyMeta();
    meta.key.set(ByteStringMicro.copyFrom("location".getBytes()));
    String city;
    // An empty city is sent as "notfound" in the location rule.
    if (TextUtils.isEmpty(this.mRoomContext.locationInfo.getCity())) {
      city = "notfound";
    } else {
      city = this.mRoomContext.locationInfo.getCity();
    }
    meta.stringValue.set(ByteStringMicro.copyFrom(city.getBytes()));
    dimension.keyMetas.add(meta);
    dimension.deviceType.set(Build.BRAND + " " + Build.MODEL);
    dimension.version.set(DeviceUtils.getVersionCode());
    dimension.strVersion.set(DeviceUtils.getVersionName());
    req.dimensions.set(dimension);
    // Error and timeout do nothing, so no thresholds are set and no switching happens for this
    // session.
    new CsTask().cmd(20740).subcmd(2).onRecv(new OnCsRecv()
    {
      public void onRecv(byte[] data)
      {
        // A reply arriving after room exit is dropped, so no dialog or stream change happens for a
        // closed room.
        if (VideoResolutionLogic.this.mIsUnInit) {
          return;
        }
        CommonConfigDataProto.CommFlagBufferRsp rsp = new CommonConfigDataProto.CommFlagBufferRsp();
        try
        {
          rsp.mergeFrom(data);
          // Only result code 0 is used. Every returned buffer tagged 15065 is parsed, so a
          // repeated tag runs the logic again.
          if (rsp.result.code.get() == 0)
          {
            for (CommonConfigDataProto.FlagBuffer buffer : rsp.datas.get())
            {
              if (buffer.indexId.get() == 15065)
              {
                String json = buffer.buffer.get().toStringUtf8();
                VideoResolutionLogic.this.parseJson(json);
              }
            }
          }
        }
        catch (InvalidProtocolBufferMicroException e)
        {
          e.printStackTrace();
        }
      }
    }).onError(new OnCsError()
    {
      public void onError(int code, String msg) {}
    }).onTimeout(new OnCsTimeout()
    {
      public void onTimeout() {}
    }).send(req);
  }
  
  private void parseJson(String jsonString)
  {
    // Expects an object with a boolean switch and objects window and lowresolution, each holding
    // an integer time in seconds, as the millisecond delays below show.
    JsonObject json = new JsonParser().parse(jsonString).getAsJsonObject();
    Log.i("VideoResolutionLogic", "switch = " + json.get("switch").getAsBoolean());
    Log.i("VideoResolutionLogic", "window = " + json.get("window").getAsJsonObject().get("time").getAsInt());
    Log.i("VideoResolutionLogic", "lowresolution = " + json.get("lowresolution").getAsJsonObject().get("time").getAsInt());
    if (json.get("switch").getAsBoolean())
    {
      // lowresolution.time becomes the daily total threshold and window.time the per-session one.
      // A value of -1 disables each, as doSwitchLowStreamLogic checks.
      this.mRoomContext.accumulatedWatchGameTimethreshold = json.get("lowresolution").getAsJsonObject().get("time").getAsInt();
      this.mRoomContext.singleWatchGameTimeTimethreshold = json.get("window").getAsJsonObject().get("time").getAsInt();
      doSwitchLowStreamLogic();
    }
  }
  
  private void doSwitchLowStreamLogic()
  {
    if (!NowPluginProxy.isFromKanDian()) {
      return;
    }
    SimpleDateFormat dateFormat = this.mSimpleDateFormat;
    Date enterDate = new Date(this.mEnterRoomMoment);
    // The day comes from the entry moment, while unInit uses the exit time. A session crossing
    // midnight is therefore read under the entry day but saved under the exit day.
    String dateString = dateFormat.format(enterDate);
    // Watch time and the "target hit" flag are stored per day
    String accumulatedKey = dateString + "_accumulatedWatchGameTimeKey";
    final String hasHitTheTargetKey = dateString + "_hasHitTheTargetKey";
    LogUtil.i("VideoResolutionLogic", "init date  = " + dateString, new Object[0]);
    int accumulatedWatchGameTime = StorageCenter.getInt(accumulatedKey, 0);
    boolean hasHitTheTarget = StorageCenter.getBoolean(hasHitTheTargetKey, false);
    LogUtil.i("VideoResolutionLogic", "accumulatedWatchGameTime = " + accumulatedWatchGameTime + " , hasHitTheTarget = " + hasHitTheTarget, new Object[0]);
    // When the flag is already set today, the stream drops immediately with no dialog and no
    // daily-threshold task.
    if (hasHitTheTarget)
    {
      LivePlayerCenter playerCenter = AppRuntime.getComponent(LivePlayerCenter.class);
      playerCenter.selectLowestStreamServer();
      EventCenter.post(new LowStreamEvent());
    }
    else if (this.mRoomContext.accumulatedWatchGameTimethreshold != -1)
    {
      // Only the stored total counts, since the delay covers this session's time. With threshold
      // 600 and stored 450, remaining is 150 and the task fires after 150,000 ms. With stored 700,
      // remaining is -100 and the delay becomes 0.
      int remaining = this.mRoomContext.accumulatedWatchGameTimethreshold - accumulatedWatchGameTime;
      Runnable task = new Runnable()
      {
        public void run()
        {
          // Setting the flag first means a later room entry the same day takes the immediate path
          // above.
          StorageCenter.putBoolean(hasHitTheTargetKey, true);
          VideoClarityChangeDialog dialog = VideoResolutionLogic.this.getVideoClarityChangeDialog();
          dialog.setmOnClickDownLoadListener(VideoResolutionLogic.this);
          LivePlayerCenter playerCenter = AppRuntime.getComponent(LivePlayerCenter.class);
          playerCenter.selectLowestStreamServer();
          EventCenter.post(new LowStreamEvent());
          dialog.show(VideoResolutionLogic.this.getFragmentManager(), "");
          VideoResolutionLogic.this.report("low_definition_view");
          LogUtil.i("VideoResolutionLogic", "命中按天累计观看时间达到X秒", new Object[0]);
        }
      };
      long delay;
      if (remaining > 0) {
        delay = remaining * 1000;
      } else {
        delay = 0L;
      }
      // Keyed by this, so ThreadCenter.clear(this) in unInit cancels the task if the user leaves
      // early; those seconds are then added to the stored total instead.
      ThreadCenter.postDelayedUITask(this, task, delay);
    }
    // Runs only when the flag was set before entry, so the stream is already low. After window
    // seconds (for example 300 gives 300,000 ms), only the dialog and report run, with no further
    // stream change.
    if ((this.mRoomContext.singleWatchGameTimeTimethreshold != -1) && (hasHitTheTarget)) {
      ThreadCenter.postDelayedUITask(this, new Runnable()
      {
        public void run()
        {
          VideoClarityChangeDialog dialog = VideoResolutionLogic.this.getVideoClarityChangeDialog();
          dialog.setmOnClickDownLoadListener(VideoResolutionLogic.this);
          dialog.show(VideoResolutionLogic.this.getFragmentManager(), "");
          VideoResolutionLogic.this.report("low_definition_view");
          LogUtil.i("VideoResolutionLogic", "命中低清模式观看时间达到Y秒", new Object[0]);
        }
      }, this.mRoomContext.singleWatchGameTimeTimethreshold * 1000);
    }
  }
  
  public void unInit()
  {
    super.unInit();
    this.mIsUnInit = true;
    this.lbsHelper.unInit();
    // Pending delayed tasks are removed before the session time is saved.
    ThreadCenter.clear(this);
    if (NowPluginProxy.isFromKanDian())
    {
      long currentTime = System.currentTimeMillis();
      SimpleDateFormat dateFormat = this.mSimpleDateFormat;
      Date date = new Date(currentTime);
      String dateString = dateFormat.format(date);
      LogUtil.i("VideoResolutionLogic", "unInit date  = " + dateString, new Object[0]);
      String key = dateString + "_accumulatedWatchGameTimeKey";
      int accumulatedWatchGameTime = StorageCenter.getInt(key, 0);
      long enterRoomMoment = this.mEnterRoomMoment;
      // Integer division drops the fraction; a stay of 125,400 ms adds 125 seconds.
      int watchSeconds = (int)((currentTime - enterRoomMoment) / 1000L);
      int newAccumulatedWatchGameTime = watchSeconds + accumulatedWatchGameTime;
      LogUtil.i("VideoResolutionLogic", "unInit accumulatedWatchGameTime = " + accumulatedWatchGameTime + ", new_accumulatedWatchGameTime = " + newAccumulatedWatchGameTime, new Object[0]);
      // Saved for every session opened from KanDian, even when the switch was off or no config
      // reply arrived.
      StorageCenter.putInt(key, newAccumulatedWatchGameTime);
    }
  }
  
  public void onActivityStop()
  {
    super.onActivityStop();
  }
  
  public void onActivityResume()
  {
    super.onActivityResume();
  }
  
  public void onActivityStart()
  {
    super.onActivityStart();
  }
  
  public void onActivityPause()
  {
    super.onActivityPause();
  }
  
  public void onAudioFocusChange(boolean hasFocus)
  {
    super.onAudioFocusChange(hasFocus);
  }
  
  public boolean onBackPressed()
  {
    return super.onBackPressed();
  }
  
  public void onLandScape(boolean isLandscape)
  {
    super.onLandScape(isLandscape);
  }
  
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
  }
  
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
  }
  
  private boolean isFromKanDianAndGameRoom()
  {
    // Uses the same mContentType == 3 test that makes getRoomType return 2, guarding each link of
    // the chain against null.
    return (NowPluginProxy.isFromKanDian()) && (this.mRoomContext != null) && (this.mRoomContext.mRoomContextNew != null) && (this.mRoomContext.mRoomContextNew.mAVInfo != null) && (this.mRoomContext.mRoomContextNew.mAVInfo.mContentType == 3);
  }
  
  /**
   * Portrait with game content uses the game-room dialog, other portrait cases use the KanDian
   * dialog, and landscape uses the horizontal dialog.
   */
  private VideoClarityChangeDialog getVideoClarityChangeDialog()
  {
    if (DeviceManager.isScreenPortrait(AppRuntime.getContext()))
    {
      if (isFromKanDianAndGameRoom()) {
        return VideoClarityChangeDialogForGameRoom.newInstance(AppRuntime.getAccount().getUid(), this.mRoomContext.getAnchorUin());
      }
      return VideoClarityChangeDialogForKanDian.newInstance(AppRuntime.getAccount().getUid(), this.mRoomContext.getAnchorUin());
    }
    return VideoClarityChangeDialogForScreenHorizontal.newInstance(AppRuntime.getAccount().getUid(), this.mRoomContext.getAnchorUin());
  }
  
  /**
   * Called back by the dialog through the listener set before each show; it only reports the
   * click.
   */
  public void onClickDownLoad()
  {
    report("low_definition_click");
  }
  
  /**
   * Sends room type, time in epoch seconds, user uid, platform, city, room id and anchor uin. The
   * last two fall back to 0 when mRoomContext is null.
   */
  private void report(String action)
  {
    ReportTask task = new ReportTask().setModule("kandian_now_room").setAction(action);
    int roomType = getRoomType();
    task = task.addKeyValue("obj1", roomType).addKeyValue("timestr", String.valueOf(System.currentTimeMillis() / 1000L)).addKeyValue("uin", AppRuntime.getAccount().getUid()).addKeyValue("platform", "Android");
    String position;
    if (TextUtils.isEmpty(getCity())) {
      // A fixed fallback text replaces an empty or unavailable city.
      position = "定位失败";
    } else {
      position = getCity();
    }
    long anchorUin = 0L;
    long roomId;
    if (this.mRoomContext != null) {
      roomId = this.mRoomContext.getMainRoomId();
    } else {
      roomId = 0L;
    }
    task = task.addKeyValue("position", position).addKeyValue("roomid", roomId);
    if (this.mRoomContext != null) {
      anchorUin = this.mRoomContext.getAnchorUin();
    }
    task.addKeyValue("anchor", anchorUin).send();
  }
  
  private String getCity()
  {
    if ((this.mRoomContext != null) && (this.mRoomContext.locationInfo != null)) {
      return this.mRoomContext.locationInfo.getCity();
    }
    return "";
  }
  
  /**
   * Checks run in order and the first match wins: dating room 4, game content 2, an exact
   * anchor-label match 3, otherwise 1. A dating room with game content therefore reports 4.
   */
  private int getRoomType()
  {
    if ((this.mRoomContext != null) && (this.mRoomContext.mRoomType == RoomContext.ROOM_TYPE_DATING)) {
      return 4;
    }
    if ((this.mRoomContext != null) && (this.mRoomContext.mRoomContextNew != null) && (this.mRoomContext.mRoomContextNew.mAVInfo != null) && (this.mRoomContext.mRoomContextNew.mAVInfo.mContentType == 3)) {
      return 2;
    }
    if ((this.mRoomContext != null) && (this.mRoomContext.mRoomContextNew != null) && (this.mRoomContext.mRoomContextNew.mAnchorLables != null) && (!this.mRoomContext.mRoomContextNew.mAnchorLables.isEmpty()))
    {
      for (String label : this.mRoomContext.mRoomContextNew.mAnchorLables) {
        if (label.equals("户外")) {
          return 3;
        }
      }
    }
    return 1;
  }
}
