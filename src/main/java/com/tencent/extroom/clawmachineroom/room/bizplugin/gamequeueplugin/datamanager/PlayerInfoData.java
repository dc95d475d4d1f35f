/*
 * Plain data for one queued player; state holds one of WAITING, PLAYING or IDLE, and
 * PlayerListAdapter reads it for the first row.
 */
package com.tencent.extroom.clawmachineroom.room.bizplugin.gamequeueplugin.datamanager;

/**
 * 排队用户资料
 */

public class PlayerInfoData {
  public String nick_name;
  public String logo_url;
  public long apply_time;
  public long start_time;
  public int free_chance;
  public long top_time;
  public int is_top;
  public long uid;
  public int state;

  public static final int WAITING = 0;
  public static final int PLAYING = 1;
  public static final int IDLE = 2;
}
