/*
 * Defines protobuf message classes for the micro protobuf runtime, covering levels, points,
 * auto-renewal, hiding switches, prices and privileges, plus plain integer constants for levels,
 * actions and command numbers. Each nested class extends MessageMicro, holds one PB field object
 * per protobuf field, and builds a static field map when the class loads. That map lines up wire
 * tags, field names and default values for the runtime's encoder and decoder. Every *Req class has
 * a *Rsp class with the same prefix. NobleNode, MonthPoint, NobleCost, NoblePrivileges, HideStatus
 * and PushNode are embedded in other messages, either as single nested fields or as repeated
 * lists.
 */
package com.tencent.now.noble;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Acts only as a namespace. It holds int constants and static nested message classes and keeps no
 * state of its own, so nothing here needs to be created or set up in any order.
 */
public final class NobleProto {
  /**
   * The same value is reused across unrelated constant groups. 1 is AUTO_CONTINUE, BUY_NOBLE and
   * QueryNobleLevel at once, and 0 is IGNORE, NONE and NOOP. A raw number therefore only has
   * meaning together with the field or command slot it was read from.
   */
  public static final int AUTO_CONTINUE = 1;
  /**
   * The level constants NONE, IRON, DARKSTEEL, BRONZE, SILVER, GOLD, PLATINUM, DIAMOND and
   * STAR_DIAMOND take the values 0, 3, 5, 10, 20, 30, 40, 50 and 60. Numeric comparison keeps that
   * ordering, for example GOLD 30 > SILVER 20, but the gaps mean a level can't serve directly as
   * an array index.
   */
  public static final int BRONZE = 10;
  /**
   * The action constants BUY_NOBLE, UPGRADE_NOBLE, CONTINUE_NOBLE, PRESENT_NOBLE and
   * IAP_PRESENT_NOBLE run 1 to 5 with no gaps, and NOOP is 0.
   */
  public static final int BUY_NOBLE = 1;
  public static final int CANCEL_AUTO_CONTINUE = 2;
  public static final int CONTINUE_NOBLE = 3;
  public static final int DARKSTEEL = 5;
  public static final int DIAMOND = 50;
  public static final int GOLD = 30;
  public static final int IAP_PRESENT_NOBLE = 5;
  public static final int IGNORE = 0;
  public static final int ILIVE_NOBLE_CMD = 26677;
  public static final int IRON = 3;
  public static final int NONE = 0;
  public static final int NOOP = 0;
  public static final int PLATINUM = 40;
  public static final int PRESENT_NOBLE = 4;
  /**
   * The command numbers run 1 to 9 across QueryNobleLevel, QueryPointInfo and the commented ones
   * below, then jump to HideInfo at 16. Values 10 to 15 are unassigned here, and a new command has
   * to avoid every value already taken to stay distinct.
   */
  public static final int QueryNobleLevel = 1;
  public static final int QueryPointInfo = 2;
  public static final int SILVER = 20;
  public static final int STAR_DIAMOND = 60;
  public static final int UPGRADE_NOBLE = 2;
  /* Auto Continue Command */
  public static final int AutoContinueNoble = 5;
  /* Hide Info Command */
  public static final int HideInfo = 16;
  /* Add Point Command */
  public static final int AddPoint = 3;
  /* Consume Point Command */
  public static final int ConsumePoint = 4;
  /* Fix Noble Command */
  public static final int FixNoble = 6;
  /* Noble Hide Command ID */
  public static final int NobleHide = 9;
  /* Present Noble Command */
  public static final int PresentNoble = 8;
  /* Subtract Point Command */
  public static final int SubtractPoint = 7;

  /**
   * The private constructor blocks instantiation, so members are reached only statically.
   */
  private NobleProto() {}

  /**
   *auto continue 
   */
  public static final class AutoContinueNobleReq
    extends MessageMicro<AutoContinueNobleReq> {
    /**
     * Each *_FIELD_NUMBER equals the protobuf field number encoded in the matching tag below.
     * Field 1 gives tag 8 and field 2 gives tag 16.
     */
    public static final int AUTO_CONTINUE_TYPE_FIELD_NUMBER = 1;
    public static final int CURRENCY_TYPE_FIELD_NUMBER = 2;
    /**
     * The per-class field map that MessageMicro uses to serialize and parse this message. It is
     * assigned once in the static block before any instance exists.
     */
    static final MessageMicro.FieldMap __fieldMap__;
    
    /**
     * A tag is (field number << 3) | wire type, with wire type 0 for varints and 2 for
     * length-delimited data. Here auto_continue_type is 1 << 3 | 0 = 8 and currency_type is 2 << 3
     * | 0 = 16.
     */
    static
    {
      int[] arrayOfInt = new int[2];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      String[] arrayOfString = new String[2];
      arrayOfString[0] = "auto_continue_type";
      arrayOfString[1] = "currency_type";
      // The tag, name and default arrays are read in parallel. Index i of each array describes the
      // same field, so the three must keep the same length and order. The boxed defaults are
      // Integer because both fields are 32-bit or enum.
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, new Object[] { Integer.valueOf(0), Integer.valueOf(0) }, AutoContinueNobleReq.class);
    }
    
    /**
     * The enum field starts at 0. At 0 it matches the shared IGNORE/NONE/NOOP value.
     */
    public final PBEnumField auto_continue_type = PBField.initEnum(0);
    public final PBUInt32Field currency_type = PBField.initUInt32(0);
  }
  
  public static final class AutoContinueNobleRsp
    extends MessageMicro<AutoContinueNobleRsp>
  {
    /**
     * Here auto_continue is unsigned while retcode is signed int32, so only retcode can carry a
     * negative code.
     */
    public static final int AUTO_CONTINUE_FIELD_NUMBER = 1;
    public static final int RETCODE_FIELD_NUMBER = 2;
    static final MessageMicro.FieldMap __fieldMap__;
    
    static
    {
      int[] arrayOfInt = new int[2];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      String[] arrayOfString = new String[2];
      arrayOfString[0] = "auto_continue";
      arrayOfString[1] = "retcode";
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, new Object[] { Integer.valueOf(0), Integer.valueOf(0) }, AutoContinueNobleRsp.class);
    }
    
    public final PBUInt32Field auto_continue = PBField.initUInt32(0);
    /**
     * retcode has default 0 both in the map and here, so an unset retcode reads as 0.
     */
    public final PBInt32Field retcode = PBField.initInt32(0);
  }
  
  /**
   * add point 
   */
  public static final class AddPointReq
    extends MessageMicro<AddPointReq>
  {
    /**
     * The field numbers are uid 1, month_point 2 and push_flag 3. The declaration order further
     * down is different and has no effect on the wire.
     */
    public static final int MONTH_POINT_FIELD_NUMBER = 2;
    public static final int PUSH_FLAG_FIELD_NUMBER = 3;
    public static final int UID_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    
    static
    {
      int[] arrayOfInt = new int[3];
      arrayOfInt[0] = 8;
      // The tag for month_point is 18 = 2 << 3 | 2. Wire type 2 is used because a nested message
      // is written as a length-prefixed byte block, not as a varint.
      arrayOfInt[1] = 18;
      arrayOfInt[2] = 24;
      String[] arrayOfString = new String[3];
      arrayOfString[0] = "uid";
      arrayOfString[1] = "month_point";
      arrayOfString[2] = "push_flag";
      // The default slot for month_point is null because nested messages have no scalar default.
      // uid gets Long because it is 64-bit, and push_flag gets Integer.
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, new Object[] { Long.valueOf(0L), null, Integer.valueOf(0) }, AddPointReq.class);
    }
    
    /**
     * month_point holds a fresh MonthPoint instance. Unlike the scalar fields it is not final, so
     * the reference itself can be replaced.
     */
    public NobleProto.MonthPoint month_point = new NobleProto.MonthPoint();
    public final PBUInt32Field push_flag = PBField.initUInt32(0);
    public final PBUInt64Field uid = PBField.initUInt64(0L);
  }
  
  public static final class AddPointRsp
    extends MessageMicro<AddPointRsp>
  {
    static final MessageMicro.FieldMap __fieldMap__;
    
    static
    {
      // The empty arrays give a message with no fields. It serializes to zero bytes, so only the
      // arrival of the reply carries meaning.
      int[] arrayOfInt = new int[0];
      String[] arrayOfString = new String[0];
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, new Object[0], AddPointRsp.class);
    }
  }
  
  /**
   * consume point 
   */
  public static final class ConsumePointReq
    extends MessageMicro<ConsumePointReq>
  {
    /**
     * The field numbers are consume_type 1, noble_level 2, auto_continue 3, continue_expired 4 and
     * currency_type 5. The tag array below follows that order, not the order of the field
     * declarations.
     */
    public static final int AUTO_CONTINUE_FIELD_NUMBER = 3;
    public static final int CONSUME_TYPE_FIELD_NUMBER = 1;
    public static final int CONTINUE_EXPIRED_FIELD_NUMBER = 4;
    public static final int CURRENCY_TYPE_FIELD_NUMBER = 5;
    public static final int NOBLE_LEVEL_FIELD_NUMBER = 2;
    static final MessageMicro.FieldMap __fieldMap__;
    
    static
    {
      // All five fields are varints, so each tag is the field number times 8, running 8, 16, 24,
      // 32, 40.
      int[] arrayOfInt = new int[5];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      arrayOfInt[2] = 24;
      arrayOfInt[3] = 32;
      arrayOfInt[4] = 40;
      String[] arrayOfString = new String[5];
      arrayOfString[0] = "consume_type";
      arrayOfString[1] = "noble_level";
      arrayOfString[2] = "auto_continue";
      arrayOfString[3] = "continue_expired";
      arrayOfString[4] = "currency_type";
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, ConsumePointReq.class);
    }
    
    public final PBUInt32Field auto_continue = PBField.initUInt32(0);
    public final PBUInt32Field continue_expired = PBField.initUInt32(0);
    /**
     * consume_type and noble_level are enum fields. They are encoded as varints exactly like the
     * uint32 fields, and only their PB field type differs.
     */
    public final PBEnumField consume_type = PBField.initEnum(0);
    public final PBUInt32Field currency_type = PBField.initUInt32(0);
    public final PBEnumField noble_level = PBField.initEnum(0);
  }
  
  public static final class ConsumePointRsp
    extends MessageMicro<ConsumePointRsp>
  {
    /**
     * ConsumePointRsp, like AutoContinueNobleRsp and PresentNobleRsp, returns its result as a
     * signed int32 retcode.
     */
    public static final int RETCODE_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    
    static
    {
      int[] arrayOfInt = new int[1];
      arrayOfInt[0] = 8;
      String[] arrayOfString = new String[1];
      arrayOfString[0] = "retcode";
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, new Object[] { Integer.valueOf(0) }, ConsumePointRsp.class);
    }
    
    public final PBInt32Field retcode = PBField.initInt32(0);
  }
  
  /**
   * fix noble 
   */
  public static final class FixNobleReq
    extends MessageMicro<FixNobleReq>
  {
    static final MessageMicro.FieldMap __fieldMap__;
    
    static
    {
      // FixNobleReq has no fields, so the request body is empty and only the command choice
      // carries the intent.
      int[] arrayOfInt = new int[0];
      String[] arrayOfString = new String[0];
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, new Object[0], FixNobleReq.class);
    }
  }
  
  public static final class FixNobleRsp
    extends MessageMicro<FixNobleRsp>
  {
    static final MessageMicro.FieldMap __fieldMap__;
    
    static
    {
      // FixNobleRsp has no fields either, so a reply gives no data beyond having arrived.
      int[] arrayOfInt = new int[0];
      String[] arrayOfString = new String[0];
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, new Object[0], FixNobleRsp.class);
    }
  }
  
  public static final class HideInfoReq
    extends MessageMicro<HideInfoReq>
  {
    static final MessageMicro.FieldMap __fieldMap__;
    
    static
    {
      // HideInfoReq has no fields. The response below carries a result value and a list.
      int[] arrayOfInt = new int[0];
      String[] arrayOfString = new String[0];
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, new Object[0], HideInfoReq.class);
    }
  }
  
  public static final class HideInfoRsp
    extends MessageMicro<HideInfoRsp>
  {
    public static final int HIDE_STATUSES_FIELD_NUMBER = 2;
    public static final int RESULT_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    
    static
    {
      int[] arrayOfInt = new int[2];
      arrayOfInt[0] = 8;
      // hide_statuses uses tag 18, which is field 2 length-delimited. A repeated message field
      // writes each element as its own tag-18 entry, so an empty list writes nothing.
      arrayOfInt[1] = 18;
      String[] arrayOfString = new String[2];
      arrayOfString[0] = "result";
      arrayOfString[1] = "hide_statuses";
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, new Object[] { Integer.valueOf(0), null }, HideInfoRsp.class);
    }
    
    /**
     * The list starts empty and is filled with HideStatus messages while parsing or by the caller
     * before encoding.
     */
    public final PBRepeatMessageField<NobleProto.HideStatus> hide_statuses = PBField.initRepeatMessage(NobleProto.HideStatus.class);
    /**
     * result is unsigned uint32, unlike the signed retcode used by several other responses.
     */
    public final PBUInt32Field result = PBField.initUInt32(0);
  }
  
  /**
   * HideStatus has the same layout as NobleHideReq: hide_kind is field 1 with tag 8 and
   * hide_switch is field 2 with tag 16. Bytes written from one therefore parse field-for-field as
   * the other.
   */
  public static final class HideStatus
    extends MessageMicro<HideStatus>
  {
    public static final int HIDE_KIND_FIELD_NUMBER = 1;
    public static final int HIDE_SWITCH_FIELD_NUMBER = 2;
    static final MessageMicro.FieldMap __fieldMap__;
    
    static
    {
      int[] arrayOfInt = new int[2];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      String[] arrayOfString = new String[2];
      arrayOfString[0] = "hide_kind";
      arrayOfString[1] = "hide_switch";
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, new Object[] { Integer.valueOf(0), Integer.valueOf(0) }, HideStatus.class);
    }
    
    public final PBUInt32Field hide_kind = PBField.initUInt32(0);
    public final PBUInt32Field hide_switch = PBField.initUInt32(0);
  }
  
  /**
   * hide noble 
   */
  public static final class NobleHideReq
    extends MessageMicro<NobleHideReq>
  {
    /**
     * The field numbers match HideStatus exactly. Changing either one alone breaks that shared
     * layout.
     */
    public static final int HIDE_KIND_FIELD_NUMBER = 1;
    public static final int HIDE_SWITCH_FIELD_NUMBER = 2;
    static final MessageMicro.FieldMap __fieldMap__;
    
    static
    {
      int[] arrayOfInt = new int[2];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      String[] arrayOfString = new String[2];
      arrayOfString[0] = "hide_kind";
      arrayOfString[1] = "hide_switch";
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, new Object[] { Integer.valueOf(0), Integer.valueOf(0) }, NobleHideReq.class);
    }
    
    public final PBUInt32Field hide_kind = PBField.initUInt32(0);
    public final PBUInt32Field hide_switch = PBField.initUInt32(0);
  }
  
  public static final class NobleHideRsp
    extends MessageMicro<NobleHideRsp>
  {
    public static final int RET_CODE_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    
    static
    {
      int[] arrayOfInt = new int[1];
      arrayOfInt[0] = 8;
      String[] arrayOfString = new String[1];
      arrayOfString[0] = "ret_code";
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, new Object[] { Integer.valueOf(0) }, NobleHideRsp.class);
    }
    
    /**
     * ret_code is unsigned uint32 and its name differs from the retcode used elsewhere.
     */
    public final PBUInt32Field ret_code = PBField.initUInt32(0);
  }
  
  /**
   * present noble 
   */
  public static final class PresentNobleReq
    extends MessageMicro<PresentNobleReq>
  {
    /**
     * The field numbers are uid 1, noble_level 2, effective_day 3, source 4 and is_iap 5. All five
     * are varints with tags 8 to 40.
     */
    public static final int EFFECTIVE_DAY_FIELD_NUMBER = 3;
    public static final int IS_IAP_FIELD_NUMBER = 5;
    public static final int NOBLE_LEVEL_FIELD_NUMBER = 2;
    public static final int SOURCE_FIELD_NUMBER = 4;
    public static final int UID_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    
    static
    {
      int[] arrayOfInt = new int[5];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      arrayOfInt[2] = 24;
      arrayOfInt[3] = 32;
      arrayOfInt[4] = 40;
      String[] arrayOfString = new String[5];
      arrayOfString[0] = "uid";
      arrayOfString[1] = "noble_level";
      arrayOfString[2] = "effective_day";
      arrayOfString[3] = "source";
      arrayOfString[4] = "is_iap";
      // Only uid gets a Long default, because it is the one 64-bit field. The rest are 32-bit or
      // enum and get Integer. Each boxed type must match the width of its field.
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, new Object[] { Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, PresentNobleReq.class);
    }
    
    public final PBUInt32Field effective_day = PBField.initUInt32(0);
    /**
     * is_iap is a uint32 and not a bool, so any non-negative 32-bit value can be sent.
     */
    public final PBUInt32Field is_iap = PBField.initUInt32(0);
    public final PBEnumField noble_level = PBField.initEnum(0);
    public final PBUInt32Field source = PBField.initUInt32(0);
    public final PBUInt64Field uid = PBField.initUInt64(0L);
  }
  
  public static final class PresentNobleRsp
    extends MessageMicro<PresentNobleRsp>
  {
    public static final int RETCODE_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    
    static
    {
      int[] arrayOfInt = new int[1];
      arrayOfInt[0] = 8;
      String[] arrayOfString = new String[1];
      arrayOfString[0] = "retcode";
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, new Object[] { Integer.valueOf(0) }, PresentNobleRsp.class);
    }
    
    public final PBInt32Field retcode = PBField.initInt32(0);
  }
  
  /**
   * subtract point 
   */
  public static final class SubtractPointReq
    extends MessageMicro<SubtractPointReq>
  {
    /**
     * Both fields are uint64 varints: uid is field 1 with tag 8 and point is field 2 with tag 16.
     */
    public static final int POINT_FIELD_NUMBER = 2;
    public static final int UID_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    
    static
    {
      int[] arrayOfInt = new int[2];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      String[] arrayOfString = new String[2];
      arrayOfString[0] = "uid";
      arrayOfString[1] = "point";
      // Both defaults are Long because uid and point are 64-bit fields.
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, new Object[] { Long.valueOf(0L), Long.valueOf(0L) }, SubtractPointReq.class);
    }
    
    public final PBUInt64Field uid = PBField.initUInt64(0L);
    public final PBUInt64Field point = PBField.initUInt64(0L);
  }
  
  public static final class SubtractPointRsp
    extends MessageMicro<SubtractPointRsp>
  {
    /**
     * The reply holds a single uint64, total_point, as field 1 with tag 8.
     */
    public static final int TOTAL_POINT_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    
    static
    {
      int[] arrayOfInt = new int[1];
      arrayOfInt[0] = 8;
      String[] arrayOfString = new String[1];
      arrayOfString[0] = "total_point";
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, new Object[] { Long.valueOf(0L) }, SubtractPointRsp.class);
    }
    
    public final PBUInt64Field total_point = PBField.initUInt64(0L);
  }
  
  public static final class NoblePrivileges
    extends MessageMicro<NoblePrivileges>
  {
    /**
     * id and from_level are varints. desc and the two icon URLs are strings, so they use wire type
     * 2.
     */
    public static final int DESC_FIELD_NUMBER = 2;
    public static final int DISABLED_ICON_URL_FIELD_NUMBER = 4;
    public static final int ENABLED_ICON_URL_FIELD_NUMBER = 3;
    public static final int FROM_LEVEL_FIELD_NUMBER = 5;
    public static final int ID_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    
    static
    {
      int[] arrayOfInt = new int[5];
      arrayOfInt[0] = 8;
      // The tags are 18, 26 and 34 for string fields 2 to 4, each computed as n << 3 | 2, while
      // from_level is 5 << 3 | 0 = 40.
      arrayOfInt[1] = 18;
      arrayOfInt[2] = 26;
      arrayOfInt[3] = 34;
      arrayOfInt[4] = 40;
      String[] arrayOfString = new String[5];
      arrayOfString[0] = "id";
      arrayOfString[1] = "desc";
      arrayOfString[2] = "enabled_icon_url";
      arrayOfString[3] = "disabled_icon_url";
      arrayOfString[4] = "from_level";
      // String fields default to the empty string, both here and in the field initializers below.
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, new Object[] { Integer.valueOf(0), "", "", "", Integer.valueOf(0) }, NoblePrivileges.class);
    }
    
    public final PBStringField desc = PBField.initString("");
    public final PBStringField disabled_icon_url = PBField.initString("");
    public final PBStringField enabled_icon_url = PBField.initString("");
    public final PBUInt32Field from_level = PBField.initUInt32(0);
    public final PBUInt32Field id = PBField.initUInt32(0);
  }
  
  /**
   * querynoblelevel 
   */
  public static final class QueryNobleLevelReq
    extends MessageMicro<QueryNobleLevelReq>
  {
    /**
     * target_uid is a uint64 field 1 and no_need_config is a uint32 field 2, both varints.
     */
    public static final int NO_NEED_CONFIG_FIELD_NUMBER = 2;
    public static final int TARGET_UID_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    
    static
    {
      int[] arrayOfInt = new int[2];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      String[] arrayOfString = new String[2];
      arrayOfString[0] = "target_uid";
      arrayOfString[1] = "no_need_config";
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, new Object[] { Long.valueOf(0L), Integer.valueOf(0) }, QueryNobleLevelReq.class);
    }
    
    public final PBUInt32Field no_need_config = PBField.initUInt32(0);
    public final PBUInt64Field target_uid = PBField.initUInt64(0L);
  }
  
  public static final class QueryNobleLevelRsp
    extends MessageMicro<QueryNobleLevelRsp>
  {
    /**
     * The field numbers run noble_node 1, noble_costs 2, noble_privileges 3,
     * auto_continue_discount 4, retcode 5 and expired_noble_node 6.
     */
    public static final int AUTO_CONTINUE_DISCOUNT_FIELD_NUMBER = 4;
    public static final int EXPIRED_NOBLE_NODE_FIELD_NUMBER = 6;
    public static final int NOBLE_COSTS_FIELD_NUMBER = 2;
    public static final int NOBLE_NODE_FIELD_NUMBER = 1;
    public static final int NOBLE_PRIVILEGES_FIELD_NUMBER = 3;
    public static final int RETCODE_FIELD_NUMBER = 5;
    static final MessageMicro.FieldMap __fieldMap__;
    
    static
    {
      // Fields 1, 2, 3 and 6 are messages or repeated messages, so their tags are 10, 18, 26 and
      // 50 with wire type 2. Fields 4 and 5 are varints with tags 32 and 40.
      int[] arrayOfInt = new int[6];
      arrayOfInt[0] = 10;
      arrayOfInt[1] = 18;
      arrayOfInt[2] = 26;
      arrayOfInt[3] = 32;
      arrayOfInt[4] = 40;
      arrayOfInt[5] = 50;
      String[] arrayOfString = new String[6];
      arrayOfString[0] = "noble_node";
      arrayOfString[1] = "noble_costs";
      arrayOfString[2] = "noble_privileges";
      arrayOfString[3] = "auto_continue_discount";
      arrayOfString[4] = "retcode";
      arrayOfString[5] = "expired_noble_node";
      // null marks each message-typed slot, in positions 0, 1, 2 and 5. Integer defaults go to the
      // two 32-bit scalars.
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, new Object[] { null, null, null, Integer.valueOf(0), Integer.valueOf(0), null }, QueryNobleLevelRsp.class);
    }
    
    public final PBUInt32Field auto_continue_discount = PBField.initUInt32(0);
    /**
     * expired_noble_node and noble_node are two separate NobleNode instances of the same type,
     * told apart only by field number, 6 versus 1.
     */
    public NobleProto.NobleNode expired_noble_node = new NobleProto.NobleNode();
    /**
     * noble_costs and noble_privileges start as empty lists and are filled element by element.
     */
    public final PBRepeatMessageField<NobleProto.NobleCost> noble_costs = PBField.initRepeatMessage(NobleProto.NobleCost.class);
    public NobleProto.NobleNode noble_node = new NobleProto.NobleNode();
    public final PBRepeatMessageField<NobleProto.NoblePrivileges> noble_privileges = PBField.initRepeatMessage(NobleProto.NoblePrivileges.class);
    public final PBInt32Field retcode = PBField.initInt32(0);
  }
  
  /**
   * queryPointInfo 
   */
  public static final class QueryPointInfoReq
    extends MessageMicro<QueryPointInfoReq>
  {
    static final MessageMicro.FieldMap __fieldMap__;
    
    static
    {
      int[] arrayOfInt = new int[0];
      String[] arrayOfString = new String[0];
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, new Object[0], QueryPointInfoReq.class);
    }
  }
  
  public static final class QueryPointInfoRsp
    extends MessageMicro<QueryPointInfoRsp>
  {
    /**
     * The field numbers are total_point 1, points 2, gold_coin 3 and retcode 4. points is the only
     * length-delimited field, with tag 18.
     */
    public static final int GOLD_COIN_FIELD_NUMBER = 3;
    public static final int POINTS_FIELD_NUMBER = 2;
    public static final int RETCODE_FIELD_NUMBER = 4;
    public static final int TOTAL_POINT_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    
    static
    {
      int[] arrayOfInt = new int[4];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 18;
      arrayOfInt[2] = 24;
      arrayOfInt[3] = 32;
      String[] arrayOfString = new String[4];
      arrayOfString[0] = "total_point";
      arrayOfString[1] = "points";
      arrayOfString[2] = "gold_coin";
      arrayOfString[3] = "retcode";
      // total_point and gold_coin are 64-bit and default to Long. points gets null as a repeated
      // message. retcode gets Integer.
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, new Object[] { Long.valueOf(0L), null, Long.valueOf(0L), Integer.valueOf(0) }, QueryPointInfoRsp.class);
    }
    
    public final PBUInt64Field gold_coin = PBField.initUInt64(0L);
    /**
     * points holds any number of MonthPoint entries. Each parsed tag-18 entry adds one element.
     */
    public final PBRepeatMessageField<NobleProto.MonthPoint> points = PBField.initRepeatMessage(NobleProto.MonthPoint.class);
    public final PBInt32Field retcode = PBField.initInt32(0);
    public final PBUInt64Field total_point = PBField.initUInt64(0L);
  }
  
  public static final class NobleAndPointNode
    extends MessageMicro<NobleAndPointNode>
  {
    /**
     * The field numbers are uid 1, points 2, noble_node 3, update_ts 4 and push_node 5. Fields 2,
     * 3 and 5 are length-delimited, and 1 and 4 are varints.
     */
    public static final int NOBLE_NODE_FIELD_NUMBER = 3;
    public static final int POINTS_FIELD_NUMBER = 2;
    public static final int PUSH_NODE_FIELD_NUMBER = 5;
    public static final int UID_FIELD_NUMBER = 1;
    public static final int UPDATE_TS_FIELD_NUMBER = 4;
    static final MessageMicro.FieldMap __fieldMap__;
    
    static
    {
      int[] arrayOfInt = new int[5];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 18;
      arrayOfInt[2] = 26;
      arrayOfInt[3] = 32;
      // push_node is 5 << 3 | 2 = 42, a repeated message just like points at 18.
      arrayOfInt[4] = 42;
      String[] arrayOfString = new String[5];
      arrayOfString[0] = "uid";
      arrayOfString[1] = "points";
      arrayOfString[2] = "noble_node";
      arrayOfString[3] = "update_ts";
      arrayOfString[4] = "push_node";
      // Three null defaults cover the two repeated lists and the nested NobleNode. The two Long
      // defaults cover the uint64 fields uid and update_ts.
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, new Object[] { Long.valueOf(0L), null, null, Long.valueOf(0L), null }, NobleAndPointNode.class);
    }
    
    public final PBUInt64Field uid = PBField.initUInt64(0L);
    public final PBRepeatMessageField<NobleProto.MonthPoint> points = PBField.initRepeatMessage(NobleProto.MonthPoint.class);
    /**
     * noble_node is a non-final nested message reference, like month_point in AddPointReq.
     */
    public NobleProto.NobleNode noble_node = new NobleProto.NobleNode();
    public final PBUInt64Field update_ts = PBField.initUInt64(0L);
    public final PBRepeatMessageField<NobleProto.PushNode> push_node = PBField.initRepeatMessage(NobleProto.PushNode.class);
  }
  
  public static final class MonthPoint
    extends MessageMicro<MonthPoint>
  {
    /**
     * The field numbers are point 1, year 2, month 3, used_point 4 and expired_point_this_month 5.
     * All are varints with tags 8 to 40.
     */
    public static final int EXPIRED_POINT_THIS_MONTH_FIELD_NUMBER = 5;
    public static final int MONTH_FIELD_NUMBER = 3;
    public static final int POINT_FIELD_NUMBER = 1;
    public static final int USED_POINT_FIELD_NUMBER = 4;
    public static final int YEAR_FIELD_NUMBER = 2;
    static final MessageMicro.FieldMap __fieldMap__;
    
    static
    {
      int[] arrayOfInt = new int[5];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      arrayOfInt[2] = 24;
      arrayOfInt[3] = 32;
      arrayOfInt[4] = 40;
      String[] arrayOfString = new String[5];
      arrayOfString[0] = "point";
      arrayOfString[1] = "year";
      arrayOfString[2] = "month";
      arrayOfString[3] = "used_point";
      arrayOfString[4] = "expired_point_this_month";
      // The point counters are uint64 and default to Long. year and month are uint32 and default
      // to Integer.
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, new Object[] { Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L), Long.valueOf(0L) }, MonthPoint.class);
    }
    
    public final PBUInt64Field expired_point_this_month = PBField.initUInt64(0L);
    public final PBUInt32Field month = PBField.initUInt32(0);
    public final PBUInt64Field point = PBField.initUInt64(0L);
    public final PBUInt64Field used_point = PBField.initUInt64(0L);
    public final PBUInt32Field year = PBField.initUInt32(0);
  }
  
  public static final class NobleNode
    extends MessageMicro<NobleNode>
  {
    public static final int AUTO_CONTINUE_FIELD_NUMBER = 4;
    public static final int BEGIN_TS_FIELD_NUMBER = 2;
    public static final int CURRENCY_TYPE_FIELD_NUMBER = 8;
    public static final int END_TS_FIELD_NUMBER = 3;
    public static final int LAST_SYNC_TS_FIELD_NUMBER = 5;
    public static final int MEDAL_ID_FIELD_NUMBER = 6;
    public static final int NOBLE_HIDE_SWITCH_FIELD_NUMBER = 7;
    public static final int NOBLE_LEVEL_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    
    static
    {
      // All eight NobleNode fields are varints, so the tags are simply field number × 8, from 8
      // for noble_level up to 64 for currency_type.
      int[] arrayOfInt = new int[8];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      arrayOfInt[2] = 24;
      arrayOfInt[3] = 32;
      arrayOfInt[4] = 40;
      arrayOfInt[5] = 48;
      arrayOfInt[6] = 56;
      arrayOfInt[7] = 64;
      String[] arrayOfString = new String[8];
      arrayOfString[0] = "noble_level";
      arrayOfString[1] = "begin_ts";
      arrayOfString[2] = "end_ts";
      arrayOfString[3] = "auto_continue";
      arrayOfString[4] = "last_sync_ts";
      arrayOfString[5] = "medal_id";
      arrayOfString[6] = "noble_hide_switch";
      arrayOfString[7] = "currency_type";
      // The boxed defaults track widths. The timestamps and medal_id are uint64 and default to
      // Long. noble_level, auto_continue, noble_hide_switch and currency_type default to Integer.
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, new Object[] { Integer.valueOf(0), Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0), Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0) }, NobleNode.class);
    }
    
    public final PBUInt32Field auto_continue = PBField.initUInt32(0);
    public final PBUInt64Field begin_ts = PBField.initUInt64(0L);
    public final PBUInt32Field currency_type = PBField.initUInt32(0);
    public final PBUInt64Field end_ts = PBField.initUInt64(0L);
    public final PBUInt64Field last_sync_ts = PBField.initUInt64(0L);
    public final PBUInt64Field medal_id = PBField.initUInt64(0L);
    /**
     * noble_level is an enum field. Its default of 0 equals the NONE constant in value.
     */
    public final PBEnumField noble_level = PBField.initEnum(0);
    public final PBUInt32Field noble_hide_switch = PBField.initUInt32(0);
  }
  
  public static final class NobleCost
    extends MessageMicro<NobleCost>
  {
    public static final int COST_FIELD_NUMBER = 2;
    public static final int COST_TYPE_FIELD_NUMBER = 4;
    public static final int MEDAL_MD5_FIELD_NUMBER = 6;
    public static final int MEDAL_SMALL_MD5_FIELD_NUMBER = 12;
    public static final int MEDAL_SMALL_URL_FIELD_NUMBER = 11;
    public static final int MEDAL_STATIC_MD5_FIELD_NUMBER = 8;
    public static final int MEDAL_STATIC_SMALL_MD5_FIELD_NUMBER = 10;
    public static final int MEDAL_STATIC_SMALL_URL_FIELD_NUMBER = 9;
    public static final int MEDAL_STATIC_URL_FIELD_NUMBER = 7;
    public static final int MEDAL_URL_FIELD_NUMBER = 3;
    public static final int NOBLE_LEVEL_FIELD_NUMBER = 1;
    public static final int NOBLE_NAME_FIELD_NUMBER = 5;
    static final MessageMicro.FieldMap __fieldMap__;
    
    static
    {
      // NobleCost has twelve fields. noble_level, cost and cost_type are varints with tags 8, 16
      // and 32. The other nine are strings, written as n << 3 | 2. Field 3 gives 26, and field 12,
      // medal_small_md5, gives 98.
      int[] arrayOfInt = new int[12];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      arrayOfInt[2] = 26;
      arrayOfInt[3] = 32;
      arrayOfInt[4] = 42;
      arrayOfInt[5] = 50;
      arrayOfInt[6] = 58;
      arrayOfInt[7] = 66;
      arrayOfInt[8] = 74;
      arrayOfInt[9] = 82;
      arrayOfInt[10] = 90;
      arrayOfInt[11] = 98;
      String[] arrayOfString = new String[12];
      arrayOfString[0] = "noble_level";
      arrayOfString[1] = "cost";
      arrayOfString[2] = "medal_url";
      arrayOfString[3] = "cost_type";
      arrayOfString[4] = "noble_name";
      arrayOfString[5] = "medal_md5";
      arrayOfString[6] = "medal_static_url";
      arrayOfString[7] = "medal_static_md5";
      arrayOfString[8] = "medal_static_small_url";
      arrayOfString[9] = "medal_static_small_md5";
      arrayOfString[10] = "medal_small_url";
      arrayOfString[11] = "medal_small_md5";
      // The defaults are Integer for noble_level and cost_type, Long for the uint64 cost, and the
      // empty string for the nine string fields.
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, new Object[] { Integer.valueOf(0), Long.valueOf(0L), "", Integer.valueOf(0), "", "", "", "", "", "", "", "" }, NobleCost.class);
    }
    
    /**
     * cost is unsigned 64-bit and cost_type is a separate uint32. These fields carry no currency
     * logic of their own.
     */
    public final PBUInt64Field cost = PBField.initUInt64(0L);
    public final PBUInt32Field cost_type = PBField.initUInt32(0);
    public final PBStringField medal_md5 = PBField.initString("");
    public final PBStringField medal_small_md5 = PBField.initString("");
    public final PBStringField medal_small_url = PBField.initString("");
    public final PBStringField medal_static_md5 = PBField.initString("");
    public final PBStringField medal_static_small_md5 = PBField.initString("");
    public final PBStringField medal_static_small_url = PBField.initString("");
    public final PBStringField medal_static_url = PBField.initString("");
    public final PBStringField medal_url = PBField.initString("");
    public final PBEnumField noble_level = PBField.initEnum(0);
    public final PBStringField noble_name = PBField.initString("");
  }
  
  public static final class PushNode
    extends MessageMicro<PushNode>
  {
    /**
     * The field numbers are from_level 1, to_level 2 and push_ts 3. All are varints with tags 8,
     * 16 and 24.
     */
    public static final int FROM_LEVEL_FIELD_NUMBER = 1;
    public static final int PUSH_TS_FIELD_NUMBER = 3;
    public static final int TO_LEVEL_FIELD_NUMBER = 2;
    static final MessageMicro.FieldMap __fieldMap__;
    
    static
    {
      int[] arrayOfInt = new int[3];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      arrayOfInt[2] = 24;
      String[] arrayOfString = new String[3];
      arrayOfString[0] = "from_level";
      arrayOfString[1] = "to_level";
      arrayOfString[2] = "push_ts";
      // from_level and to_level default to Integer as enums. push_ts is uint64 and defaults to
      // Long.
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L) }, PushNode.class);
    }
    
    /**
     * from_level and to_level are enum fields, the same PB type as noble_level elsewhere.
     */
    public final PBEnumField from_level = PBField.initEnum(0);
    public final PBUInt64Field push_ts = PBField.initUInt64(0L);
    public final PBEnumField to_level = PBField.initEnum(0);
  }
}
