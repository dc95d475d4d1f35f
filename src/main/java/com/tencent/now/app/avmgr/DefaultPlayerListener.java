/*
 * Supplies an AVPlayer status callback whose notification methods all have empty bodies, and whose
 * touch method always returns false. LivePlayerCenter creates one in onCreate and passes it to the
 * player in init. The player therefore has a callback before subscribePlayerStatus installs
 * another one.
 */
package com.tencent.now.app.avmgr;

import android.os.Bundle;
import android.view.MotionEvent;

import com.tencent.component.interfaces.av.AVPlayer;

public class DefaultPlayerListener implements AVPlayer.IPlayerStatusNotify {
  @Override
  public void onIsNotWifi() {
  }

  @Override
  public void onCameraError() {
  }

  @Override
  public void onFirstFrameReady(long cgiCostTime, long reopenCostTime, long autoCloseCount) {

  }

  @Override
  public void onVideoScreenInfo(int width, int height) {
  }

  @Override
  public boolean onPlayerTouched(MotionEvent motionEvent) {
    return false;
  }

  @Override
  public void onPlayFailed(int extra, String pullAddr, String pushAddr, String type, boolean relay, int failtime) {

  }

  @Override
  public void onPlaySupervise(int tipsType, String extraInfo) {
  }

  @Override
  public void onPlayOver() {
  }

  @Override
  public void onAVChildEventConsumeTime(int eventID, Bundle extraData) {

  }

  @Override
  public void onUploadMicEvent(int state, int reason, String extra) {

  }

  @Override
  public void onAVTimeEvent(int eventId, int sessionId, String data) {

  }

  @Override
  public void onChatEvent(String type) {

  }

  @Override
  public void onSwitchCapType(int capType) {

  }
}
