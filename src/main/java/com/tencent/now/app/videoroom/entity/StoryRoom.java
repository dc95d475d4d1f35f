/*
 * Plain holder pairing a room id with a URL string.
 */
package com.tencent.now.app.videoroom.entity;

public class StoryRoom
{
  public long room_id;
  public String url;
}
