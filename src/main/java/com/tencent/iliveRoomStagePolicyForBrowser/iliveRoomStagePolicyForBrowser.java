/*
 * Declares protobuf-micro message classes and int constants for fetching room stage policies and
 * reporting actions taken on them. GetRoomStagePolicyReq sends a guid, source and room id, and
 * GetRoomStagePolicyRsp returns a result, an error message and a list of RoomStagePolicy entries.
 * Each policy nests its own list of Condition messages beside a priority and an action.
 * ReportActionReq sends back an action together with a policy_id, and UserRoomStagePolicyNode
 * groups per-policy RoomStagePolicyCount entries under a uid and guid. Every nested class
 * registers its wire layout in a static __fieldMap__ built from three parallel arrays: tags, field
 * names and defaults.
 */
package com.tencent.iliveRoomStagePolicyForBrowser;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class iliveRoomStagePolicyForBrowser
{
  /**
   * The ACTION_ values run from 1 to 10 with no gaps or repeats, so each number stands for exactly
   * one action; the uint32 action fields in RoomStagePolicy and ReportActionReq are wide enough to
   * carry any of them.
   */
  public static final int ACTION_CLOSE_FOLLOW_DIALOG = 7;
  public static final int ACTION_CLOSE_RED_PACKET_DIALOG = 9;
  public static final int ACTION_ENTRY_LEAD_WHEN_LEAVING = 1;
  public static final int ACTION_FETCH_RED_PACKET = 10;
  public static final int ACTION_POP_UP_FOLLOW_DIALOG = 3;
  public static final int ACTION_POP_UP_FREE_GIFT_FETCH_DIALOG = 4;
  public static final int ACTION_POP_UP_RED_PACKET_DIALOG = 8;
  public static final int ACTION_QUIT_TO_LIVING_HALL_THEN_BROWSER_HOME = 5;
  public static final int ACTION_ROOM_SWITCH_LEAD_WHEN_LEAVING = 2;
  public static final int ACTION_SHOW_RCMD_ANCHOR_IN_ROOM = 6;
  /**
   * The CON_ID_ values run from 1 to 5 with no repeats.
   */
  public static final int CON_ID_ANCHOR_NOT_FOLLOWED = 3;
  public static final int CON_ID_ENTER_ROOM_FIRSTLY = 1;
  public static final int CON_ID_FREE_GIFT_NOT_FETCH = 4;
  public static final int CON_ID_GIFT_NOT_SENT = 5;
  public static final int CON_ID_WATCH_TIME_IN_MINUTES = 2;
  /**
   * GetRoomStagePolicy and ReportAction share their names with the request and response pairs
   * below and take the values 1 and 2.
   */
  public static final int GetRoomStagePolicy = 1;
  public static final int ILIVE_ROOM_STAGE_POLICY_FOR_BROWSER = 1097;
  /**
   * The OP_ values run from 0 to 7, and OP_NONE is 0, the same as the default of Condition.op, so
   * a Condition decoded without an op field reads as OP_NONE.
   */
  public static final int OP_ALWAYS_TRUE = 1;
  public static final int OP_EQ = 2;
  public static final int OP_GE = 5;
  public static final int OP_GT = 3;
  public static final int OP_LE = 6;
  public static final int OP_LT = 4;
  public static final int OP_NONE = 0;
  public static final int OP_NOP = 7;
  public static final int ReportAction = 2;
  
  /**
   * The private constructor stops instantiation, so the outer class serves only as a holder for
   * constants and nested message types.
   */
  private iliveRoomStagePolicyForBrowser() {}
  
  public static final class Condition
    extends MessageMicro<Condition>
  {
    public static final int CON_ID_FIELD_NUMBER = 1;
    public static final int LIMIT_VALUE_FIELD_NUMBER = 4;
    public static final int OP_FIELD_NUMBER = 3;
    public static final int USER_VALUE_FIELD_NUMBER = 2;
    /**
     * Each tag is field number times 8 plus wire type; 8, 16, 24 and 32 are fields 1 to 4 with
     * wire type 0 (varint), all integers. Index i of the tag, name and default arrays describes
     * one field, so the name strings must stay equal to the public field names and in step with
     * the *_FIELD_NUMBER constants. uint32 fields get Integer defaults and uint64 fields get Long
     * defaults.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32 }, new String[] { "con_id", "user_value", "op", "limit_value" }, new Object[] { Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0), Long.valueOf(0L) }, Condition.class);
    public final PBUInt32Field con_id = PBField.initUInt32(0);
    public final PBUInt64Field limit_value = PBField.initUInt64(0L);
    public final PBUInt32Field op = PBField.initUInt32(0);
    public final PBUInt64Field user_value = PBField.initUInt64(0L);
  }
  
  public static final class GetRoomStagePolicyReq
    extends MessageMicro<GetRoomStagePolicyReq>
  {
    public static final int GUID_FIELD_NUMBER = 1;
    public static final int ROOM_ID_FIELD_NUMBER = 3;
    public static final int SOURCE_FIELD_NUMBER = 2;
    /**
     * 10 = 1*8+2 and 18 = 2*8+2 mark guid and source as length-delimited strings, while 24 = 3*8+0
     * marks room_id as a varint. The public fields below are declared in a different order from
     * this map; the map, not the declaration order, pairs each tag with its name.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 24 }, new String[] { "guid", "source", "room_id" }, new Object[] { "", "", Long.valueOf(0L) }, GetRoomStagePolicyReq.class);
    public final PBStringField guid = PBField.initString("");
    public final PBUInt64Field room_id = PBField.initUInt64(0L);
    public final PBStringField source = PBField.initString("");
  }
  
  public static final class GetRoomStagePolicyRsp
    extends MessageMicro<GetRoomStagePolicyRsp>
  {
    public static final int ERRMSG_FIELD_NUMBER = 2;
    public static final int POLICIES_FIELD_NUMBER = 3;
    public static final int RESULT_FIELD_NUMBER = 1;
    /**
     * policies is a repeated message field, so its default slot is null rather than a value, and
     * its tag 26 = 3*8+2 marks it as length-delimited.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26 }, new String[] { "result", "errmsg", "policies" }, new Object[] { Integer.valueOf(0), "", null }, GetRoomStagePolicyRsp.class);
    public final PBStringField errmsg = PBField.initString("");
    public final PBRepeatMessageField<iliveRoomStagePolicyForBrowser.RoomStagePolicy> policies = PBField.initRepeatMessage(iliveRoomStagePolicyForBrowser.RoomStagePolicy.class);
    public final PBUInt32Field result = PBField.initUInt32(0);
  }
  
  public static final class ReportActionReq
    extends MessageMicro<ReportActionReq>
  {
    public static final int ACTION_FIELD_NUMBER = 2;
    public static final int GUID_FIELD_NUMBER = 1;
    public static final int POLICY_ID_FIELD_NUMBER = 5;
    public static final int ROOM_ID_FIELD_NUMBER = 4;
    public static final int SOURCE_FIELD_NUMBER = 3;
    /**
     * Here guid is field 1 (10) and action is field 2 (16), while RoomStagePolicy uses field
     * numbers 1 and 4 for policy_id and action. Field numbers apply only within their own message.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 26, 32, 40 }, new String[] { "guid", "action", "source", "room_id", "policy_id" }, new Object[] { "", Integer.valueOf(0), "", Long.valueOf(0L), Long.valueOf(0L) }, ReportActionReq.class);
    public final PBUInt32Field action = PBField.initUInt32(0);
    public final PBStringField guid = PBField.initString("");
    public final PBUInt64Field policy_id = PBField.initUInt64(0L);
    public final PBUInt64Field room_id = PBField.initUInt64(0L);
    public final PBStringField source = PBField.initString("");
  }
  
  public static final class ReportActionRsp
    extends MessageMicro<ReportActionRsp>
  {
    public static final int ERRMSG_FIELD_NUMBER = 2;
    public static final int RESULT_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "result", "errmsg" }, new Object[] { Integer.valueOf(0), "" }, ReportActionRsp.class);
    public final PBStringField errmsg = PBField.initString("");
    public final PBUInt32Field result = PBField.initUInt32(0);
  }
  
  public static final class RoomStagePolicy
    extends MessageMicro<RoomStagePolicy>
  {
    public static final int ACTION_FIELD_NUMBER = 4;
    public static final int CONDITIONS_FIELD_NUMBER = 3;
    public static final int POLICY_ID_FIELD_NUMBER = 1;
    public static final int PRIORITY_FIELD_NUMBER = 2;
    /**
     * In this map conditions is field 3 with tag 26 and a null default, because it holds repeated
     * Condition messages. The other three fields are varints: 8 is policy_id, 16 is priority and
     * 32 is action.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26, 32 }, new String[] { "policy_id", "priority", "conditions", "action" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), null, Integer.valueOf(0) }, RoomStagePolicy.class);
    public final PBUInt32Field action = PBField.initUInt32(0);
    public final PBRepeatMessageField<iliveRoomStagePolicyForBrowser.Condition> conditions = PBField.initRepeatMessage(iliveRoomStagePolicyForBrowser.Condition.class);
    public final PBUInt64Field policy_id = PBField.initUInt64(0L);
    public final PBUInt32Field priority = PBField.initUInt32(0);
  }
  
  public static final class RoomStagePolicyCount
    extends MessageMicro<RoomStagePolicyCount>
  {
    public static final int COUNT_FIELD_NUMBER = 3;
    public static final int POLICY_ID_FIELD_NUMBER = 2;
    public static final int SOURCE_FIELD_NUMBER = 1;
    public static final int UPDATE_TS_FIELD_NUMBER = 4;
    /**
     * Only source, field 1, is length-delimited (10); policy_id, count and update_ts are varints
     * at 16, 24 and 32.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 24, 32 }, new String[] { "source", "policy_id", "count", "update_ts" }, new Object[] { "", Long.valueOf(0L), Integer.valueOf(0), Long.valueOf(0L) }, RoomStagePolicyCount.class);
    public final PBUInt32Field count = PBField.initUInt32(0);
    public final PBUInt64Field policy_id = PBField.initUInt64(0L);
    public final PBStringField source = PBField.initString("");
    public final PBUInt64Field update_ts = PBField.initUInt64(0L);
  }
  
  public static final class UserRoomStagePolicyNode
    extends MessageMicro<UserRoomStagePolicyNode>
  {
    public static final int GUID_FIELD_NUMBER = 2;
    public static final int POLICYCOUNTS_FIELD_NUMBER = 4;
    public static final int UID_FIELD_NUMBER = 1;
    public static final int UPDATE_TS_FIELD_NUMBER = 3;
    /**
     * policyCounts, field 4, repeats RoomStagePolicyCount messages (34 = 4*8+2, null default),
     * while uid and update_ts are varints and guid is a string.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24, 34 }, new String[] { "uid", "guid", "update_ts", "policyCounts" }, new Object[] { Long.valueOf(0L), "", Long.valueOf(0L), null }, UserRoomStagePolicyNode.class);
    public final PBStringField guid = PBField.initString("");
    public final PBRepeatMessageField<iliveRoomStagePolicyForBrowser.RoomStagePolicyCount> policyCounts = PBField.initRepeatMessage(iliveRoomStagePolicyForBrowser.RoomStagePolicyCount.class);
    public final PBUInt64Field uid = PBField.initUInt64(0L);
    public final PBUInt64Field update_ts = PBField.initUInt64(0L);
  }
}
