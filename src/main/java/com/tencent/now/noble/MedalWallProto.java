/*
 * Declares the protobuf messages for the medal wall service as MessageMicro classes. The constants
 * name a service command and two subcommand values. The request and response pairs are a
 * medal-wall list query by targetUid, answered with MedalInfo entries plus level and point fields,
 * and an adorn request keyed by medal id and op_type. Each class registers its fields in a static
 * __fieldMap__ of three parallel arrays: wire tags, field names and default values. The public PB
 * field objects must use the same names and defaults in the same order.
 */
package com.tencent.now.noble;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class MedalWallProto {
  public static final int BIG_CMD_MEDAL_WALL_SVR = 25961;
  public static final int GET_MEDAL_WALL_LIST = 1;
  public static final int ADORN_MEDAL = 2;

  /**
   * The outer class is only a namespace for the nested message classes, so it is never
   * instantiated.
   */
  private MedalWallProto() {}

  public static final class GetMedalWallListReq extends MessageMicro<GetMedalWallListReq> {
    /**
     * Each tag is the field number shifted left three bits, ORed with the wire type. targetUid is
     * field 1 with varint type 0, which gives 8, and its default Long 0 matches initUInt64(0L)
     * below.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "targetUid" }, new Object[] { Long.valueOf(0L) }, GetMedalWallListReq.class);
    public static final int TARGETUID_FIELD_NUMBER = 1;
    public final PBUInt64Field targetUid = PBField.initUInt64(0L);
  }

  public static final class GetMedalWallListRsp extends MessageMicro<GetMedalWallListRsp>
  {
    public static final int NOBLE_MEDAL_FIELD_NUMBER = 1;
    public static final int ACTIVITY_MEDAL_LIST_FIELD_NUMBER = 2;
    public static final int FANS_MEDAL_LIST_FIELD_NUMBER = 3;
    public static final int RETCODE_FIELD_NUMBER = 4;
    public static final int LEVEL_FIELD_NUMBER = 5;
    public static final int POINT_FIELD_NUMBER = 6;
    public static final int NEXT_POINT_FIELD_NUMBER = 7;
    public static final int LOGO_URL_FIELD_NUMBER = 8;
    /**
     * Tags 10, 18 and 26 are fields 1 to 3 with wire type 2, which is length-delimited as nested
     * messages are; for example, 3<<3|2 = 26. Tags 32 to 56 are fields 4 to 7 as varints, and 66
     * is field 8, logo_url, as a length-delimited string. Message fields take null as their
     * default.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26, 32, 40, 48, 56, 66 }, new String[] { "noble_medal", "activity_medal_list", "fans_medal_list", "retcode", "level", "point", "next_point", "logo_url" }, new Object[] { null, null, null, Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), "" }, GetMedalWallListRsp.class);
    /**
     * Unlike every other field here it is not final, so the nested MedalInfo object can be
     * replaced after construction.
     */
    public MedalWallProto.MedalInfo noble_medal = new MedalWallProto.MedalInfo();

    /**
     * A repeated field may appear any number of times on the wire. Each occurrence of tag 18 here,
     * or tag 26 for fans_medal_list, adds one MedalInfo to its list.
     */
    public final PBRepeatMessageField<MedalWallProto.MedalInfo> activity_medal_list = PBField.initRepeatMessage(MedalWallProto.MedalInfo.class);

    public final PBRepeatMessageField<MedalWallProto.MedalInfo> fans_medal_list = PBField.initRepeatMessage(MedalWallProto.MedalInfo.class);

    /**
     * Declared as signed int32, unlike the unsigned fields below, so a negative code is carried as
     * a negative value.
     */
    public final PBInt32Field retcode = PBField.initInt32(0);

    public final PBUInt32Field level = PBField.initUInt32(0);
    public final PBUInt32Field point = PBField.initUInt32(0);
    public final PBUInt32Field next_point = PBField.initUInt32(0);
    public final PBStringField logo_url = PBField.initString("");
  }

  public static final class MedalInfo extends MessageMicro<MedalInfo>
  {
    public static final int MEDAL_ID_FIELD_NUMBER = 1;
    public static final int MEDAL_NAME_FIELD_NUMBER = 2;
    public static final int MEDAL_FACE_SMALL_FIELD_NUMBER = 3;
    public static final int MEDAL_TYPE_FIELD_NUMBER = 4;
    public static final int MEDAL_START_TIME_FIELD_NUMBER = 5;
    public static final int MEDAL_END_TIME_FIELD_NUMBER = 6;
    public static final int MEDAL_PRIORITY_LEVEL_FIELD_NUMBER = 7;
    public static final int MEDAL_DESC_FIELD_NUMBER = 8;
    public static final int MEDAL_URL_FIELD_NUMBER = 9;
    public static final int MEDAL_FACE_BIGGER_FIELD_NUMBER = 10;
    public static final int MEDAL_VERSION_FIELD_NUMBER = 11;
    public static final int MEDAL_INDEX_FIELD_NUMBER = 12;
    public static final int MEDAL_LEVEL_FIELD_NUMBER = 13;
    public static final int MEDAL_POINT_FIELD_NUMBER = 14;
    public static final int CREATE_TIME_FIELD_NUMBER = 15;
    public static final int UPDATE_TIME_FIELD_NUMBER = 16;
    public static final int MEDAL_BG_FIELD_NUMBER = 17;
    public static final int MEDAL_FRAME_FIELD_NUMBER = 18;
    public static final int MEDAL_BG_IMG_FIELD_NUMBER = 19;
    public static final int MEDAL_UID_FIELD_NUMBER = 20;
    public static final int USER_NICK_FIELD_NUMBER = 21;
    public static final int LOGO_FULL_URL_FIELD_NUMBER = 22;
    /**
     * Integer fields use varint type 0; for example, medal_start_time as field 5 gives 5<<3 = 40.
     * Bytes and string fields use type 2; for example, medal_desc as field 8 gives 66. Fields 16
     * and above have tags over 127, such as 128 for update_time, so their tag takes two varint
     * bytes. Each default has its field's Java type: Integer for uint32, Long for uint64 and
     * ByteStringMicro for bytes.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 32, 40, 48, 56, 66, 74, 82, 88, 96, 104, 112, 120, 128, 136, 144, 154, 160, 170, 178 }, new String[] { "medal_id", "medal_name", "medal_face_small", "medal_type", "medal_start_time", "medal_end_time", "medal_priority_level", "medal_desc", "medal_url", "medal_face_bigger", "medal_version", "medal_index", "medal_level", "medal_point", "create_time", "update_time", "medal_bg", "medal_frame", "medal_bg_img", "medal_uid", "user_nick", "logo_full_url" }, new Object[] { Integer.valueOf(0), ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, Integer.valueOf(0), Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0), ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), ByteStringMicro.EMPTY, Long.valueOf(0L), "", "" }, MedalInfo.class);

    public final PBUInt32Field medal_id = PBField.initUInt32(0);
    /**
     * Bytes fields hold raw ByteStringMicro data, so callers that need text must decode the bytes
     * themselves. In contrast, user_nick and logo_full_url are PBStringField and hold Java
     * Strings.
     */
    public final PBBytesField medal_name = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBBytesField medal_face_small = PBField.initBytes(ByteStringMicro.EMPTY);

    public final PBUInt32Field medal_type = PBField.initUInt32(0);
    /**
     * The uint64 fields are held in Java longs, as the Long defaults in the field map show, so a
     * value above Long.MAX_VALUE would read back as negative.
     */
    public final PBUInt64Field medal_start_time = PBField.initUInt64(0L);
    public final PBUInt64Field medal_end_time = PBField.initUInt64(0L);
    public final PBUInt32Field medal_priority_level = PBField.initUInt32(0);
    public final PBBytesField medal_desc = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBBytesField medal_url = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBBytesField medal_face_bigger = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBUInt32Field medal_version = PBField.initUInt32(0);
    public final PBUInt32Field medal_index = PBField.initUInt32(0);
    public final PBUInt32Field medal_level = PBField.initUInt32(0);
    public final PBUInt32Field medal_point = PBField.initUInt32(0);
    public final PBUInt64Field create_time = PBField.initUInt64(0L);
    public final PBUInt64Field update_time = PBField.initUInt64(0L);
    public final PBUInt32Field medal_bg = PBField.initUInt32(0);
    public final PBUInt32Field medal_frame = PBField.initUInt32(0);
    public final PBBytesField medal_bg_img = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBUInt64Field medal_uid = PBField.initUInt64(0L);
    public final PBStringField user_nick = PBField.initString("");

    public final PBStringField logo_full_url = PBField.initString("");
  }

  public static final class AdornMedalReq extends MessageMicro<AdornMedalReq> {
    public static final int MEDAL_ID_FIELD_NUMBER = 1;
    public static final int OP_TYPE_FIELD_NUMBER = 2;
    /**
     * Both fields are uint32 varints: medal_id as field 1 gives tag 8, and op_type as field 2
     * gives 2<<3 = 16.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "medal_id", "op_type" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0) }, AdornMedalReq.class);

    public final PBUInt32Field medal_id = PBField.initUInt32(0);
    public final PBUInt32Field op_type = PBField.initUInt32(0);
  }

  public static final class AdornMedalRsp extends MessageMicro<AdornMedalRsp> {
    public static final int RETCODE_FIELD_NUMBER = 4;
    /**
     * retcode is the only field but keeps field number 4, the same number GetMedalWallListRsp uses
     * for its retcode, so its tag is 4<<3|0 = 32 rather than 8.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 32 }, new String[] { "retcode" }, new Object[] { Integer.valueOf(0) }, AdornMedalRsp.class);

    public final PBInt32Field retcode = PBField.initInt32(0);
  }
}
