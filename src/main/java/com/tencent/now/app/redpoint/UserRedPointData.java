/*
 * Mutable record of one red dot, filled field by field from a server RedDotInfo by
 * UserRedPointMgr.makeUserRedPointData. The constants form three groups: display kinds 1 to 3,
 * placement types 1 to 6 and tab ids 1 to 11. Nothing checks that a field holds one of these
 * values.
 */
package com.tencent.now.app.redpoint;

public class UserRedPointData
{
  public static final int REDDOTTYPE_NUMBER = 2;
  public static final int REDDOTTYPE_ORDINARY = 1;
  public static final int REDDOTTYPE_STRING = 3;
  public static final int RED_POINT_TYPE_FOLLOW = 6;
  public static final int RED_POINT_TYPE_MINE_ICON = 3;
  public static final int RED_POINT_TYPE_MINE_PAGE = 4;
  public static final int RED_POINT_TYPE_PRIVATE_MESSAGE = 5;
  public static final int RED_POINT_TYPE_UPLOAD_FAILURE = 2;
  public static final int RED_POINT_TYPE_VIDEO_RECORD = 1;
  public static final int TABID_CREDIT = 11;
  public static final int TABID_FANS_GROUP = 8;
  public static final int TABID_FANS_LIST = 9;
  public static final int TABID_FOLLOW = 10;
  public static final int TABID_FREETRAFFIC = 7;
  public static final int TABID_MEDAL = 2;
  public static final int TABID_MYGOLD = 4;
  public static final int TABID_MYINCOME = 3;
  public static final int TABID_NOBLE = 1;
  public static final int TABID_TASKCENTER = 6;
  public static final int TABID_WATCHRECORD = 5;
  public long end_time;
  public int goal;
  public int int_content;
  public int redPoint_type;
  /**
   * Holds the server's reddot_id; UserRedPointMgr also uses that id as the map key.
   */
  public long retPoint_id;
  public long start_time;
  /**
   * Starts as an empty string rather than null and is overwritten by the server's string_content
   * when filled.
   */
  public String string_content = "";
  public int status;
  public int tab_id;
  public long update_time;
}
