/*
 * Three public StoryRoom slots; the final left and right fields are always null.
 */
package com.tencent.now.app.videoroom.entity;

public class RoomCross
{
  public StoryRoom top;
  public StoryRoom center;
  public StoryRoom bottom;
  private final StoryRoom left = null;
  private final StoryRoom right = null;
}
