/*
 * Event holding one content string, which the no-argument constructor leaves null.
 */
package com.tencent.now.app.videoroom.Event;

/**
 * 连麦喜欢不喜欢
 */

public class LinkMicLikeUnlikeEvent
{
  public String content;

  public LinkMicLikeUnlikeEvent()
  {
  }
}
