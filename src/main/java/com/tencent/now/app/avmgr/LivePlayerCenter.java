/*
 * Keeps the AVPlayer used for live rooms and tracks whether its stream is open. onCreate must run
 * before init; init obtains a player for the given type, applies the plugin or standalone media
 * profile and attaches the default listener. Opening marks the stream open and hands a
 * RoomContextNew to the player. Later open calls either just swap the context or reopen, depending
 * on the room-switch and switch-mode flags. Most other methods forward to the player and do
 * nothing while it is null.
 */
package com.tencent.now.app.avmgr;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.av.AVPlayer;
import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.litelive.module.videoroom.PluginQualityReport;
import com.tencent.mediasdk.common.SystemDictionary;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.Config;
import com.tencent.now.app.misc.ConfigForRTMP;
import com.tencent.now.app.room.framework.RoomReportHelper;
import com.tencent.now.app.roommgr.RoomCenter;
import com.tencent.now.framework.component.Component;

public class LivePlayerCenter implements RuntimeComponent
{

  private static final String TAG = "LivePlayerCenter";
  private AVPlayer mPlayer;
  /**
   * Set by openStream and cleared by init and unInit; while it is set, openAVStreamByCgi does not
   * open again.
   */
  private boolean mIsOpenAV = false;
  /**
   * Forces the next openRoomAVStream to reopen with mIsSwitchRoom set, and that call clears it.
   */
  private boolean mIsOpenAVWithSwithMode = false;
  private DefaultPlayerListener mDefaultPlayerListener;

  /**
   * Values for the type argument of init, which forwards it to Component.getPlayer.
   */
  public class PlayerType{
    public final static int Player_Type_Watch = 0;
    //观看主播视频流
    public final static int PLAYER_VIDEO_TYPE_ANCHOR = 1;
    //预览
    public final static int Player_Type_Preview = 2;
    //观看主播语音流
    public final static int PLAYER_AUDIO_TYPE_ANCHOR = 4;
  }

  @Override
  public void onCreate(Context context)
  {
    mIsOpenAV = false;
    mDefaultPlayerListener = new DefaultPlayerListener();
  }
  /**
   * The open flag is reset even when no player is returned. The container must be non-null,
   * because its context is passed to the player.
   */
  public void init(ViewGroup container, int type){
    mIsOpenAV = false;
    mPlayer = Component.getPlayer(type);

    if(mPlayer == null){
      LogUtil.e(TAG, "init player is null");
      return;
    }

    if (AppConfig.isPluginMode()) {
      mPlayer.setProfile(ConfigForRTMP.getMediaAVConfig());
    } else {
      mPlayer.setProfile(Config.getMediaAVConfig());
    }

    // If onCreate has not run yet, the listener passed here is null.
    mPlayer.init(container.getContext(), container, mDefaultPlayerListener, Component.getChannel(true), 1);
  }

  public boolean isUseSwitchModeOpenAV()
  {
    return mIsOpenAVWithSwithMode;
  }

  public void setUseSwithcModeOpenAV()
  {
    mIsOpenAVWithSwithMode = true;
  }

  @Override
  public void onDestroy()
  {

  }

  /**
   * Does nothing unless RoomCenter reports that an exit-room command was sent. Only in that case
   * is the player closed and both flags reset.
   */
  public void unInit(){
    if(AppRuntime.getComponent(RoomCenter.class).isSendExitRoomCmd()){
      if (mPlayer != null) {
        mPlayer.close();
        mPlayer = null;
      }
      mIsOpenAV = false;
      mIsOpenAVWithSwithMode = false;
    }
  }

  public void subscribePlayerStatus(AVPlayer.IPlayerStatusNotify notify){
    if (mPlayer != null) {
      mPlayer.setPlayerCallback(notify);
    }
  }

  public Bundle getVideoSize(){
      // Without a player, returns a bundle with video_width and video_height both set to 0, so
      // both keys are always present.
      Bundle size = null;
      if(mPlayer != null){
          size = mPlayer.getVideoSize();
      }
      else{
          size = new Bundle();
          size.putInt("video_width", 0);
          size.putInt("video_height", 0);
      }
      return size;
  }

  public void switchRenderView(FrameLayout itemLayout) {
    if(mPlayer != null){
      mPlayer.switchRenderView(itemLayout);
    }
  }

  public AVPlayer getPlayer() {
    return mPlayer;
  }

  public String getQualityTips(){
    if(mPlayer != null){
      return mPlayer.getQualityTips();
    }
    return "";
  }

  public void selectLowestStreamServer() {
    // Runs on the UI thread after 1000 ms. It posts SelectLowestStreamEvent, stores level 3 if a
    // different level is saved, then asks the player to reselect a server with empty URLs.
    ThreadCenter.postDefaultUITask(new Runnable() {
      @Override
      public void run() {
        EventCenter.post(new SelectLowestStreamEvent());
        // 3 = lowest resolution level
        long defaultLevel = Long.valueOf(SystemDictionary.instance().load("default_use_resolution_level"));
        if (defaultLevel != 3L) {
          SystemDictionary.instance().set("default_use_resolution_level", 3);
          LogUtil.i(TAG, "selectLowestStreamServer LIVE_STREAM_LEVEL_Low");
        }
        if (mPlayer != null) {
          mPlayer.reselectStreamServer("", "");
        }
      }
    }, 1000);

  }

  public void showReconnectTips(){
    if (mPlayer != null) {
      mPlayer.showReconnectTips();
    }
  }

  public void screenPortrait2Landscape(){
    if (mPlayer != null) {
      mPlayer.screenPortrait2Landscape();
    }
  }

  public void mirrorCamera(boolean mirror) {
    if (mPlayer != null) {
      mPlayer.mirrorCamera(mirror);
    }
  }
  /**
   * 真正地去open的方法，从cgi返回地址后回调即开始真正地开始播放
   */
  public void openAVStreamByCgi(RoomContextNew mRoomContext)
  {
      // mIsSwitchRoom is updated even when the stream is already open and no open follows.
      mRoomContext.mIsSwitchRoom = RoomReportHelper.isSwitchRoom();

      if(!mIsOpenAV)
      {
          LogUtil.e("RoomReportHelper", "openAVStreamByCgi-----------AV Inited, Will Open AV");
          RoomReportHelper.setOpenAVBeginTime();
          openStream(mRoomContext);
      }
  }

  public void openRoomAVStream(RoomContextNew mRoomContext)
  {
      chooseAVStream();

      // Example: the stream is open, there is no room switch and switch mode is off. Only the
      // context is replaced, with its SDK type overwritten by the player's current one. Any other
      // combination reopens the stream.
      if (mIsOpenAV && !(RoomReportHelper.isSwitchRoom()) && !(mIsOpenAVWithSwithMode)) //没有切换房间只需要设入地址即可
      {
          if(mPlayer != null){
            mRoomContext.mAVInfo.mSdkType = mPlayer.getRoomAVSDKType();
            mPlayer.setRoomContext(mRoomContext);
          }
      }
      else
      {
          if (mIsOpenAVWithSwithMode)
          {
              mRoomContext.mIsSwitchRoom = true;
              mIsOpenAVWithSwithMode = false;
          }

          openStream(mRoomContext);
      }
  }

    private void openStream(RoomContextNew mRoomContext)
    {
      // The flag and the quality report are updated before the null check; the context reaches the
      // player only if one exists.
      mIsOpenAV = true;
      RoomReportHelper.setOpenAVBeginTime();
      AppRuntime.getComponent(PluginQualityReport.class).submitLoadVideoUrlTime();

      if (mPlayer != null) {
        mPlayer.setRoomContext(mRoomContext);
      }
    }

  private void chooseAVStream() {
    if (mPlayer == null) {
      return;
    }
    String plugin_from = NowPluginProxy.getFromId();
    // Ids starting with "kandian" turn the lowest stream off; every other id, including null,
    // turns it on.
    if (plugin_from != null && plugin_from.startsWith("kandian")) {
      mPlayer.setUseLowestStream(false);
    } else {
      mPlayer.setUseLowestStream(true);
    }
  }

  public void reopenRoomAVStream(RoomContextNew mRoomContext)
  {
      RoomReportHelper.setOpenAVBeginTime();
      //重关
      openStream(mRoomContext);
  }

  /**
   * The room context argument is not used; only the player's reconnectStream is called.
   */
  public void reconnectRoomAVStream(RoomContextNew mRoomContext)
  {
      //断开重连
    reconnectStream();
  }

  private void reconnectStream() {
    if (mPlayer != null) {
      mPlayer.reconnectStream();
    }
  }

  public boolean isOpenedStream()
  {
    return mIsOpenAV;
  }

  public void setEnableFocus(boolean focus){
    if (mPlayer != null) {
      mPlayer.setEnableFocus(focus);
    }
  }
  public void resumeVideo(){
    if (mPlayer != null) {
      mPlayer.resumeVideo();
    }
  }

  public void pauseVideo(){
    if (mPlayer != null) {
      mPlayer.pauseVideo();
    }
  }

  public void switchCamera(){
    if (mPlayer != null) {
      mPlayer.switchCamera();
    }
  }
  public void reselectStreamServer(String url, String otherUrl) {
    if (mPlayer != null) {
      mPlayer.reselectStreamServer(url, otherUrl);
    }
  }

  public void onAudioFocus(boolean audioFocus){
    if(mPlayer!=null){
      mPlayer.onAudioFocus(audioFocus);
    }
  }

  /**
   * Empty body: the setting is accepted but has no effect here.
   */
  public void setBgCloseAudio(boolean bgCloseAudio) {

  }

}
