/*
 * Event whose single flag, isShow, is taken from the constructor argument.
 */
package com.tencent.now.app.videoroom.Event;

/**
 * 连麦礼物展示观众
 */

public class LinkMicGiftShowEvent
{
  public boolean isShow;
  public LinkMicGiftShowEvent(boolean isShow)
  {
    this.isShow=isShow;
  }
}
