/*
 * Declares protobuf message schemas on the pb library's MessageMicro runtime, as static nested
 * classes of a holder class. Each message keeps one typed PBField per protobuf field and a
 * matching FIELD_NUMBER constant. A static block in each message builds its __fieldMap__ from
 * three parallel arrays of wire tags, field names and default values, where entry i of each array
 * describes the same field. Messages nest by holding other message types, either as single
 * sub-message fields or as PBRepeatMessageField lists: GiftProto holds request and response
 * bodies, and several list responses carry GiftInfoRsp entries. Beyond construction and these
 * static field maps the classes define no behaviour; encoding and decoding come from MessageMicro.
 */
package com.tencent.pbgiftinfo;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBSInt32Field;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Holder class only; every type is a public static nested class, so no outer instance is needed to
 * create one.
 */
public final class pbgiftinfo
{
  /**
   * Private, and nothing shown calls it, so the holder acts only as a namespace for the nested
   * message classes.
   */
  private pbgiftinfo() {}

  /**
   * Three-field record (uin, qt_name, charm) that AnchorCharmRankRsp carries as the element type
   * of its repeated list.
   */
  public static final class AnchorCharmRank
    extends MessageMicro<AnchorCharmRank>
  {
    public static final int CHARM_FIELD_NUMBER = 3;
    public static final int QT_NAME_FIELD_NUMBER = 2;
    public static final int UIN_FIELD_NUMBER = 1;
    /**
     * Built once per class in the static block below and shared by every instance of the class; it
     * is package-private.
     */
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBUInt32Field charm = PBField.initUInt32(0);
    public final PBBytesField qt_name = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBUInt32Field uin = PBField.initUInt32(0);
    
    static
    {
      // Each tag is (field number << 3) | wire type, per the protobuf encoding: 8 = 1<<3|0 for
      // varint uin, 18 = 2<<3|2 for length-delimited bytes qt_name, 24 = 3<<3|0 for varint charm.
      // A tag must agree with both the FIELD_NUMBER constant and the field's kind.
      int[] arrayOfInt = new int[3];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 18;
      arrayOfInt[2] = 24;
      // Names are listed in field-number order, not in the order the Java fields are declared, and
      // each name is spelled as its Java field.
      String[] arrayOfString = new String[3];
      arrayOfString[0] = "uin";
      arrayOfString[1] = "qt_name";
      arrayOfString[2] = "charm";
      // Defaults follow the field kinds: Integer 0 for the uint32 fields and ByteStringMicro.EMPTY
      // for the bytes field, the same values the field initializers use.
      Object[] arrayOfObject = new Object[3];
      arrayOfObject[0] = Integer.valueOf(0);
      arrayOfObject[1] = ByteStringMicro.EMPTY;
      arrayOfObject[2] = Integer.valueOf(0);
      // The three arrays are parallel, so a new field needs its tag, name and default at the same
      // index in each array, and all three array sizes must grow together.
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, AnchorCharmRank.class);
    }
  }
  
  /**
   * One-field message carrying a uint32 game_id as field 1.
   */
  public static final class AnchorCharmRankReq
    extends MessageMicro<AnchorCharmRankReq>
  {
    public static final int GAME_ID_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBUInt32Field game_id = PBField.initUInt32(0);
    
    static
    {
      // Tag 8 = 1<<3|0, a varint field numbered 1.
      int[] arrayOfInt = new int[1];
      arrayOfInt[0] = 8;
      String[] arrayOfString = new String[1];
      arrayOfString[0] = "game_id";
      Object[] arrayOfObject = new Object[1];
      arrayOfObject[0] = Integer.valueOf(0);
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, AnchorCharmRankReq.class);
    }
  }
  
  /**
   * Carries only a repeated list of AnchorCharmRank records as field 1.
   */
  public static final class AnchorCharmRankRsp
    extends MessageMicro<AnchorCharmRankRsp>
  {
    public static final int ANCHOR_CHARM_RANK_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBRepeatMessageField<AnchorCharmRank> anchor_charm_rank = PBField.initRepeatMessage(AnchorCharmRank.class);
    
    static
    {
      // Tag 10 = 1<<3|2: each list element is written as its own length-delimited record under the
      // same tag, which is how protobuf encodes repeated messages.
      int[] arrayOfInt = new int[1];
      arrayOfInt[0] = 10;
      String[] arrayOfString = new String[1];
      arrayOfString[0] = "anchor_charm_rank";
      Object[] arrayOfObject = new Object[1];
      // Message-typed and repeated fields have no scalar default, so their slot holds null.
      arrayOfObject[0] = null;
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, AnchorCharmRankRsp.class);
    }
  }
  
  /**
   * Three uint32 varint fields numbered 1 to 3: uin, room_id and room_mode.
   */
  public static final class AnchorCharmReq
    extends MessageMicro<AnchorCharmReq>
  {
    public static final int ROOM_ID_FIELD_NUMBER = 2;
    public static final int ROOM_MODE_FIELD_NUMBER = 3;
    public static final int UIN_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBUInt32Field room_id = PBField.initUInt32(0);
    public final PBUInt32Field room_mode = PBField.initUInt32(0);
    public final PBUInt32Field uin = PBField.initUInt32(0);
    
    static
    {
      // Tags 8, 16 and 24 are field numbers 1, 2 and 3 shifted left by three with wire type 0.
      int[] arrayOfInt = new int[3];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      arrayOfInt[2] = 24;
      String[] arrayOfString = new String[3];
      arrayOfString[0] = "uin";
      arrayOfString[1] = "room_id";
      arrayOfString[2] = "room_mode";
      Object[] arrayOfObject = new Object[3];
      arrayOfObject[0] = Integer.valueOf(0);
      arrayOfObject[1] = Integer.valueOf(0);
      arrayOfObject[2] = Integer.valueOf(0);
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, AnchorCharmReq.class);
    }
  }
  
  /**
   * Four varint fields. result is the only signed one (PBInt32Field), and it is field 1 even
   * though it is declared second among the Java fields.
   */
  public static final class AnchorCharmRes
    extends MessageMicro<AnchorCharmRes>
  {
    public static final int CHARM_FIELD_NUMBER = 4;
    public static final int RESULT_FIELD_NUMBER = 1;
    public static final int ROOM_ID_FIELD_NUMBER = 3;
    public static final int UIN_FIELD_NUMBER = 2;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBUInt32Field charm = PBField.initUInt32(0);
    /**
     * Under protobuf's int32 encoding a negative value is sign-extended to 64 bits, so -1 costs
     * ten bytes on the wire where 1 costs one.
     */
    public final PBInt32Field result = PBField.initInt32(0);
    public final PBUInt32Field room_id = PBField.initUInt32(0);
    public final PBUInt32Field uin = PBField.initUInt32(0);
    
    static
    {
      // 32 = 4<<3|0 closes the list for charm as field 4; the order follows field numbers 1 to 4.
      int[] arrayOfInt = new int[4];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      arrayOfInt[2] = 24;
      arrayOfInt[3] = 32;
      String[] arrayOfString = new String[4];
      // result comes first here because its field number is 1; the Java declaration order does not
      // matter to the map.
      arrayOfString[0] = "result";
      arrayOfString[1] = "uin";
      arrayOfString[2] = "room_id";
      arrayOfString[3] = "charm";
      Object[] arrayOfObject = new Object[4];
      arrayOfObject[0] = Integer.valueOf(0);
      arrayOfObject[1] = Integer.valueOf(0);
      arrayOfObject[2] = Integer.valueOf(0);
      arrayOfObject[3] = Integer.valueOf(0);
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, AnchorCharmRes.class);
    }
  }
  
  /**
   * Same layout as AnchorCharmRank, with popularity taking field 3; AnchorPopularityRankRsp lists
   * these records.
   */
  public static final class AnchorPopularityRank
    extends MessageMicro<AnchorPopularityRank>
  {
    public static final int POPULARITY_FIELD_NUMBER = 3;
    public static final int QT_NAME_FIELD_NUMBER = 2;
    public static final int UIN_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBUInt32Field popularity = PBField.initUInt32(0);
    public final PBBytesField qt_name = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBUInt32Field uin = PBField.initUInt32(0);
    
    static
    {
      // 8, 18 and 24 decode as varint field 1, length-delimited field 2 and varint field 3,
      // matching uin, qt_name and popularity.
      int[] arrayOfInt = new int[3];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 18;
      arrayOfInt[2] = 24;
      String[] arrayOfString = new String[3];
      arrayOfString[0] = "uin";
      arrayOfString[1] = "qt_name";
      arrayOfString[2] = "popularity";
      Object[] arrayOfObject = new Object[3];
      arrayOfObject[0] = Integer.valueOf(0);
      arrayOfObject[1] = ByteStringMicro.EMPTY;
      arrayOfObject[2] = Integer.valueOf(0);
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, AnchorPopularityRank.class);
    }
  }
  
  /**
   * One-field message with game_id as varint field 1, shaped like AnchorCharmRankReq.
   */
  public static final class AnchorPopularityRankReq
    extends MessageMicro<AnchorPopularityRankReq>
  {
    public static final int GAME_ID_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBUInt32Field game_id = PBField.initUInt32(0);
    
    static
    {
      int[] arrayOfInt = new int[1];
      arrayOfInt[0] = 8;
      String[] arrayOfString = new String[1];
      arrayOfString[0] = "game_id";
      Object[] arrayOfObject = new Object[1];
      arrayOfObject[0] = Integer.valueOf(0);
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, AnchorPopularityRankReq.class);
    }
  }
  
  /**
   * Repeated list of AnchorPopularityRank as field 1, sent as length-delimited records under tag
   * 10.
   */
  public static final class AnchorPopularityRankRsp
    extends MessageMicro<AnchorPopularityRankRsp>
  {
    public static final int ANCHOR_POPULARITY_RANK_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBRepeatMessageField<AnchorPopularityRank> anchor_popularity_rank = PBField.initRepeatMessage(AnchorPopularityRank.class);
    
    static
    {
      int[] arrayOfInt = new int[1];
      arrayOfInt[0] = 10;
      String[] arrayOfString = new String[1];
      arrayOfString[0] = "anchor_popularity_rank";
      Object[] arrayOfObject = new Object[1];
      // null because the slot belongs to a repeated message field.
      arrayOfObject[0] = null;
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, AnchorPopularityRankRsp.class);
    }
  }
  
  /**
   * Same three uint32 fields and numbering as AnchorCharmReq: uin 1, room_id 2, room_mode 3.
   */
  public static final class AnchorPopularityReq
    extends MessageMicro<AnchorPopularityReq>
  {
    public static final int ROOM_ID_FIELD_NUMBER = 2;
    public static final int ROOM_MODE_FIELD_NUMBER = 3;
    public static final int UIN_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBUInt32Field room_id = PBField.initUInt32(0);
    public final PBUInt32Field room_mode = PBField.initUInt32(0);
    public final PBUInt32Field uin = PBField.initUInt32(0);
    
    static
    {
      int[] arrayOfInt = new int[3];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      arrayOfInt[2] = 24;
      String[] arrayOfString = new String[3];
      arrayOfString[0] = "uin";
      arrayOfString[1] = "room_id";
      arrayOfString[2] = "room_mode";
      Object[] arrayOfObject = new Object[3];
      arrayOfObject[0] = Integer.valueOf(0);
      arrayOfObject[1] = Integer.valueOf(0);
      arrayOfObject[2] = Integer.valueOf(0);
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, AnchorPopularityReq.class);
    }
  }
  
  /**
   * Four-field reply with the signed int32 result as field 1, followed by the unsigned uin,
   * room_id and popularity as fields 2 to 4.
   */
  public static final class AnchorPopularityRes
    extends MessageMicro<AnchorPopularityRes>
  {
    public static final int POPULARITY_FIELD_NUMBER = 4;
    public static final int RESULT_FIELD_NUMBER = 1;
    public static final int ROOM_ID_FIELD_NUMBER = 3;
    public static final int UIN_FIELD_NUMBER = 2;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBUInt32Field popularity = PBField.initUInt32(0);
    public final PBInt32Field result = PBField.initInt32(0);
    public final PBUInt32Field room_id = PBField.initUInt32(0);
    public final PBUInt32Field uin = PBField.initUInt32(0);
    
    static
    {
      // All four tags use wire type 0; each is the field number times eight.
      int[] arrayOfInt = new int[4];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      arrayOfInt[2] = 24;
      arrayOfInt[3] = 32;
      String[] arrayOfString = new String[4];
      arrayOfString[0] = "result";
      arrayOfString[1] = "uin";
      arrayOfString[2] = "room_id";
      arrayOfString[3] = "popularity";
      Object[] arrayOfObject = new Object[4];
      arrayOfObject[0] = Integer.valueOf(0);
      arrayOfObject[1] = Integer.valueOf(0);
      arrayOfObject[2] = Integer.valueOf(0);
      arrayOfObject[3] = Integer.valueOf(0);
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, AnchorPopularityRes.class);
    }
  }
  
  /**
   * Two-field sub-message with a varint type and a bytes url. GiftEffect embeds it twice as
   * singular fields.
   */
  public static final class FlashEffect
    extends MessageMicro<FlashEffect>
  {
    public static final int TYPE_FIELD_NUMBER = 1;
    public static final int URL_FIELD_NUMBER = 2;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBUInt32Field type = PBField.initUInt32(0);
    public final PBBytesField url = PBField.initBytes(ByteStringMicro.EMPTY);
    
    static
    {
      // 8 = 1<<3|0 for type and 18 = 2<<3|2 for url.
      int[] arrayOfInt = new int[2];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 18;
      String[] arrayOfString = new String[2];
      arrayOfString[0] = "type";
      arrayOfString[1] = "url";
      Object[] arrayOfObject = new Object[2];
      arrayOfObject[0] = Integer.valueOf(0);
      arrayOfObject[1] = ByteStringMicro.EMPTY;
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, FlashEffect.class);
    }
  }
  
  /**
   * Three uint32 fields. anchor_uin is field 1, dwStartDate field 2 and dwEndDate field 3,
   * although dwEndDate is declared before dwStartDate.
   */
  public static final class GetAnchorLogTotalReq
    extends MessageMicro<GetAnchorLogTotalReq>
  {
    public static final int ANCHOR_UIN_FIELD_NUMBER = 1;
    public static final int DWENDDATE_FIELD_NUMBER = 3;
    public static final int DWSTARTDATE_FIELD_NUMBER = 2;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBUInt32Field anchor_uin = PBField.initUInt32(0);
    public final PBUInt32Field dwEndDate = PBField.initUInt32(0);
    public final PBUInt32Field dwStartDate = PBField.initUInt32(0);
    
    static
    {
      // The tag order follows the field numbers, so the second slot is dwStartDate (16) and the
      // third is dwEndDate (24).
      int[] arrayOfInt = new int[3];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      arrayOfInt[2] = 24;
      String[] arrayOfString = new String[3];
      arrayOfString[0] = "anchor_uin";
      arrayOfString[1] = "dwStartDate";
      arrayOfString[2] = "dwEndDate";
      Object[] arrayOfObject = new Object[3];
      arrayOfObject[0] = Integer.valueOf(0);
      arrayOfObject[1] = Integer.valueOf(0);
      arrayOfObject[2] = Integer.valueOf(0);
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, GetAnchorLogTotalReq.class);
    }
  }
  
  /**
   * Three uint32 fields: result 1, anchor_uin 2, t_dou 3. Unlike the AnchorCharmRes result, this
   * result is unsigned.
   */
  public static final class GetAnchorLogTotalRsp
    extends MessageMicro<GetAnchorLogTotalRsp>
  {
    public static final int ANCHOR_UIN_FIELD_NUMBER = 2;
    public static final int RESULT_FIELD_NUMBER = 1;
    public static final int T_DOU_FIELD_NUMBER = 3;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBUInt32Field anchor_uin = PBField.initUInt32(0);
    public final PBUInt32Field result = PBField.initUInt32(0);
    public final PBUInt32Field t_dou = PBField.initUInt32(0);
    
    static
    {
      int[] arrayOfInt = new int[3];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      arrayOfInt[2] = 24;
      String[] arrayOfString = new String[3];
      arrayOfString[0] = "result";
      arrayOfString[1] = "anchor_uin";
      arrayOfString[2] = "t_dou";
      Object[] arrayOfObject = new Object[3];
      arrayOfObject[0] = Integer.valueOf(0);
      arrayOfObject[1] = Integer.valueOf(0);
      arrayOfObject[2] = Integer.valueOf(0);
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, GetAnchorLogTotalRsp.class);
    }
  }
  
  /**
   * Request that holds a repeated list of GiftInfoReq between two scalars: source as field 1, the
   * list as field 2 and version as field 3.
   */
  public static final class GetGiftInfoReq
    extends MessageMicro<GetGiftInfoReq>
  {
    public static final int GIFT_INFO_REQ_LIST_FIELD_NUMBER = 2;
    public static final int SOURCE_FIELD_NUMBER = 1;
    public static final int VERSION_FIELD_NUMBER = 3;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBRepeatMessageField<GiftInfoReq> gift_info_req_list = PBField.initRepeatMessage(GiftInfoReq.class);
    public final PBUInt32Field source = PBField.initUInt32(0);
    public final PBUInt32Field version = PBField.initUInt32(0);
    
    static
    {
      // 18 = 2<<3|2 marks the list as length-delimited; the scalars on either side use varint tags
      // 8 and 24.
      int[] arrayOfInt = new int[3];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 18;
      arrayOfInt[2] = 24;
      String[] arrayOfString = new String[3];
      arrayOfString[0] = "source";
      arrayOfString[1] = "gift_info_req_list";
      arrayOfString[2] = "version";
      Object[] arrayOfObject = new Object[3];
      arrayOfObject[0] = Integer.valueOf(0);
      // null fills the default slot of the repeated list so that the indexes stay aligned with the
      // tags and names.
      arrayOfObject[1] = null;
      arrayOfObject[2] = Integer.valueOf(0);
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, GetGiftInfoReq.class);
    }
  }
  
  /**
   * Reply pairing a uint32 source (field 1) with a repeated list of GiftInfoRsp (field 2).
   * GiftProto carries it as gift_info_rsp.
   */
  public static final class GetGiftInfoRsp
    extends MessageMicro<GetGiftInfoRsp>
  {
    public static final int GIFT_INFO_RSP_LIST_FIELD_NUMBER = 2;
    public static final int SOURCE_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBRepeatMessageField<GiftInfoRsp> gift_info_rsp_list = PBField.initRepeatMessage(GiftInfoRsp.class);
    public final PBUInt32Field source = PBField.initUInt32(0);
    
    static
    {
      int[] arrayOfInt = new int[2];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 18;
      String[] arrayOfString = new String[2];
      arrayOfString[0] = "source";
      arrayOfString[1] = "gift_info_rsp_list";
      Object[] arrayOfObject = new Object[2];
      arrayOfObject[0] = Integer.valueOf(0);
      arrayOfObject[1] = null;
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, GetGiftInfoRsp.class);
    }
  }
  
  /**
   * Two varint fields, source 1 and room_id 2. GiftProto carries it as gift_list_req.
   */
  public static final class GetGiftListReq
    extends MessageMicro<GetGiftListReq>
  {
    public static final int ROOM_ID_FIELD_NUMBER = 2;
    public static final int SOURCE_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBUInt32Field room_id = PBField.initUInt32(0);
    public final PBUInt32Field source = PBField.initUInt32(0);
    
    static
    {
      int[] arrayOfInt = new int[2];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      String[] arrayOfString = new String[2];
      arrayOfString[0] = "source";
      arrayOfString[1] = "room_id";
      Object[] arrayOfObject = new Object[2];
      arrayOfObject[0] = Integer.valueOf(0);
      arrayOfObject[1] = Integer.valueOf(0);
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, GetGiftListReq.class);
    }
  }
  
  /**
   * Reply echoing source and room_id as fields 1 and 2, followed by a repeated GiftDisplayInfo
   * list as field 3.
   */
  public static final class GetGiftListRsp
    extends MessageMicro<GetGiftListRsp>
  {
    public static final int GIFT_LIST_FIELD_NUMBER = 3;
    public static final int ROOM_ID_FIELD_NUMBER = 2;
    public static final int SOURCE_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBRepeatMessageField<GiftDisplayInfo> gift_list = PBField.initRepeatMessage(GiftDisplayInfo.class);
    public final PBUInt32Field room_id = PBField.initUInt32(0);
    public final PBUInt32Field source = PBField.initUInt32(0);
    
    static
    {
      int[] arrayOfInt = new int[3];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      // 26 = 3<<3|2, the length-delimited tag of the gift_list elements.
      arrayOfInt[2] = 26;
      String[] arrayOfString = new String[3];
      arrayOfString[0] = "source";
      arrayOfString[1] = "room_id";
      arrayOfString[2] = "gift_list";
      Object[] arrayOfObject = new Object[3];
      arrayOfObject[0] = Integer.valueOf(0);
      arrayOfObject[1] = Integer.valueOf(0);
      arrayOfObject[2] = null;
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, GetGiftListRsp.class);
    }
  }
  
  /**
   * Three uint32 fields, gift_id 1, timestamp 2 and display_type 3, used as the element type of
   * GetGiftListRsp.gift_list.
   */
  public static final class GiftDisplayInfo
    extends MessageMicro<GiftDisplayInfo>
  {
    public static final int DISPLAY_TYPE_FIELD_NUMBER = 3;
    public static final int GIFT_ID_FIELD_NUMBER = 1;
    public static final int TIMESTAMP_FIELD_NUMBER = 2;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBUInt32Field display_type = PBField.initUInt32(0);
    public final PBUInt32Field gift_id = PBField.initUInt32(0);
    public final PBUInt32Field timestamp = PBField.initUInt32(0);
    
    static
    {
      int[] arrayOfInt = new int[3];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      arrayOfInt[2] = 24;
      String[] arrayOfString = new String[3];
      arrayOfString[0] = "gift_id";
      arrayOfString[1] = "timestamp";
      arrayOfString[2] = "display_type";
      Object[] arrayOfObject = new Object[3];
      arrayOfObject[0] = Integer.valueOf(0);
      arrayOfObject[1] = Integer.valueOf(0);
      arrayOfObject[2] = Integer.valueOf(0);
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, GiftDisplayInfo.class);
    }
  }
  
  /**
   * Mixes two varint counts, a bytes field and two singular FlashEffect sub-messages (fields 4 and
   * 5). GiftInfoRsp lists it in gift_effect_list.
   */
  public static final class GiftEffect
    extends MessageMicro<GiftEffect>
  {
    public static final int FLASH_EFFECT_FIELD_NUMBER = 4;
    public static final int FULLSCREEN_EFFECT_FIELD_NUMBER = 5;
    public static final int GIF_EFFECT_FIELD_NUMBER = 3;
    public static final int MAX_NUM_FIELD_NUMBER = 2;
    public static final int MIN_NUM_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBUInt32Field max_num = PBField.initUInt32(0);
    public final PBUInt32Field min_num = PBField.initUInt32(0);
    public final PBBytesField gif_effect = PBField.initBytes(ByteStringMicro.EMPTY);
    /**
     * Not final, and each GiftEffect builds its own empty FlashEffect here, so the field starts as
     * a non-null message instead of null; fullscreen_effect below works the same way.
     */
    public FlashEffect flash_effect = new FlashEffect();
    public FlashEffect fullscreen_effect = new FlashEffect();
    
    static
    {
      // 26, 34 and 42 are fields 3, 4 and 5 with wire type 2, covering the bytes field and both
      // embedded FlashEffect messages.
      int[] arrayOfInt = new int[5];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      arrayOfInt[2] = 26;
      arrayOfInt[3] = 34;
      arrayOfInt[4] = 42;
      String[] arrayOfString = new String[5];
      arrayOfString[0] = "min_num";
      arrayOfString[1] = "max_num";
      arrayOfString[2] = "gif_effect";
      arrayOfString[3] = "flash_effect";
      arrayOfString[4] = "fullscreen_effect";
      Object[] arrayOfObject = new Object[5];
      arrayOfObject[0] = Integer.valueOf(0);
      arrayOfObject[1] = Integer.valueOf(0);
      arrayOfObject[2] = ByteStringMicro.EMPTY;
      // Both singular sub-message slots take null, just as repeated message slots do elsewhere in
      // this file.
      arrayOfObject[3] = null;
      arrayOfObject[4] = null;
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, GiftEffect.class);
    }
  }
  
  /**
   * One-field message carrying gift_id as field 1; GetGiftInfoReq sends a list of them.
   */
  public static final class GiftInfoReq
    extends MessageMicro<GiftInfoReq>
  {
    public static final int GIFT_ID_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBUInt32Field gift_id = PBField.initUInt32(0);
    
    static
    {
      int[] arrayOfInt = new int[1];
      arrayOfInt[0] = 8;
      String[] arrayOfString = new String[1];
      arrayOfString[0] = "gift_id";
      Object[] arrayOfObject = new Object[1];
      arrayOfObject[0] = Integer.valueOf(0);
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, GiftInfoReq.class);
    }
  }
  
  /**
   * The largest message: 31 fields numbered 1 to 29 plus 33 and 34, with no field using 30 to 32.
   * It is the element type of several lists (GetGiftInfoRsp, PersonGiftListRsp,
   * PersonGiftListNewRsp, TabAndGiftInfo) and the single gift_info of PersonGetGiftRsp.
   */
  public static final class GiftInfoRsp
    extends MessageMicro<GiftInfoRsp>
  {
    public static final int ACTIVE_ICON_FIELD_NUMBER = 20;
    public static final int APNG_URL_FIELD_NUMBER = 18;
    public static final int BIG_ICON_FIELD_NUMBER = 10;
    public static final int CLICK_EFFECT_LIST_FIELD_NUMBER = 33;
    public static final int COMMENT_FIELD_NUMBER = 11;
    public static final int DEFAULT_NUM_FIELD_NUMBER = 7;
    public static final int DIPLAY_WORD_FIELD_NUMBER = 27;
    public static final int DISPLAY_GIFT_NAME_FIELD_NUMBER = 26;
    public static final int DISPLAY_ICON_FIELD_NUMBER = 25;
    public static final int DISPLAY_TYPE_FIELD_NUMBER = 4;
    public static final int EFFECT_ID_FIELD_NUMBER = 17;
    public static final int EFFECT_TYPE_FIELD_NUMBER = 22;
    public static final int GIFT_COMMENT_FIELD_NUMBER = 24;
    public static final int GIFT_EFFECT_LIST_FIELD_NUMBER = 12;
    public static final int GIFT_ID_FIELD_NUMBER = 1;
    public static final int GIFT_NAME_FIELD_NUMBER = 2;
    public static final int GIFT_SCENE_FIELD_NUMBER = 23;
    public static final int GIFT_TYPE_FIELD_NUMBER = 6;
    public static final int HIDE_GIFT_TYPE_FIELD_NUMBER = 29;
    public static final int IS_LOCKED_FIELD_NUMBER = 34;
    public static final int MIDDLE_ICON_FIELD_NUMBER = 28;
    public static final int NEW_EFFECT_LIST_FIELD_NUMBER = 19;
    public static final int NOBEL_TYPE_FIELD_NUMBER = 21;
    public static final int PRICE_FIELD_NUMBER = 3;
    public static final int PRIORITY_FIELD_NUMBER = 8;
    public static final int RESOURCE_PACK_FIELD_NUMBER = 14;
    public static final int SMALL_ICON_FIELD_NUMBER = 9;
    public static final int SPECIAL_NUM_LIST_FIELD_NUMBER = 13;
    public static final int SPEED_FIELD_NUMBER = 16;
    public static final int STYLE_FIELD_NUMBER = 15;
    public static final int TIMESTAMP_FIELD_NUMBER = 5;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBBytesField active_icon = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBBytesField apng_url = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBBytesField big_icon = PBField.initBytes(ByteStringMicro.EMPTY);
    /**
     * Fields with no initializer here are assigned in the constructor. Java requires each final
     * field to be assigned exactly once, so a new final field needs either an initializer or a
     * constructor assignment, but not both.
     */
    public final PBRepeatMessageField<GiftNewEffect> click_effect_list;
    public final PBBytesField comment = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBUInt32Field default_num;
    public final PBStringField diplay_word;
    public final PBBoolField display_gift_name;
    public final PBBoolField display_icon;
    public final PBUInt32Field display_type;
    public final PBBytesField effect_id = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBUInt32Field effect_type;
    public final PBStringField gift_comment;
    public final PBRepeatMessageField<GiftEffect> gift_effect_list = PBField.initRepeatMessage(GiftEffect.class);
    public final PBUInt32Field gift_id;
    public final PBBytesField gift_name;
    /**
     * The only 64-bit field in this message; its map default must be a Long, not an Integer.
     */
    public final PBUInt64Field gift_scene;
    public final PBUInt32Field gift_type;
    public final PBUInt32Field hide_gift_type;
    public final PBUInt32Field is_locked;
    public final PBBytesField middle_icon;
    public final PBRepeatMessageField<GiftNewEffect> new_effect_list = PBField.initRepeatMessage(GiftNewEffect.class);
    public final PBUInt32Field nobel_type;
    public final PBUInt32Field price;
    public final PBUInt32Field priority;
    public final PBBytesField resource_pack = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBBytesField small_icon = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBRepeatMessageField<SpecialNumber> special_num_list = PBField.initRepeatMessage(SpecialNumber.class);
    public final PBUInt32Field speed;
    public final PBUInt32Field style = PBField.initUInt32(0);
    public final PBUInt32Field timestamp;
    
    static
    {
      // Tags for fields above 15 take two bytes as varints. For example 128 = 16<<3|0 for speed,
      // 138 = 17<<3|2 for effect_id, and the jump from 232 (29<<3|0) to 266 (33<<3|2) reflects the
      // absent field numbers.
      int[] arrayOfInt = new int[31];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 18;
      arrayOfInt[2] = 24;
      arrayOfInt[3] = 32;
      arrayOfInt[4] = 40;
      arrayOfInt[5] = 48;
      arrayOfInt[6] = 56;
      arrayOfInt[7] = 64;
      arrayOfInt[8] = 74;
      arrayOfInt[9] = 82;
      arrayOfInt[10] = 90;
      arrayOfInt[11] = 98;
      arrayOfInt[12] = 106;
      arrayOfInt[13] = 114;
      arrayOfInt[14] = 120;
      arrayOfInt[15] = 128;
      arrayOfInt[16] = 138;
      arrayOfInt[17] = 146;
      arrayOfInt[18] = 154;
      arrayOfInt[19] = 162;
      arrayOfInt[20] = 168;
      arrayOfInt[21] = 176;
      arrayOfInt[22] = 184;
      arrayOfInt[23] = 194;
      arrayOfInt[24] = 200;
      arrayOfInt[25] = 208;
      arrayOfInt[26] = 218;
      arrayOfInt[27] = 226;
      arrayOfInt[28] = 232;
      arrayOfInt[29] = 266;
      // 272 = 34<<3|0, the varint is_locked field, which comes last because it has the highest
      // field number.
      arrayOfInt[30] = 272;
      // Names follow field-number order and match the Java field spellings exactly, including
      // diplay_word and nobel_type.
      String[] arrayOfString = new String[31];
      arrayOfString[0] = "gift_id";
      arrayOfString[1] = "gift_name";
      arrayOfString[2] = "price";
      arrayOfString[3] = "display_type";
      arrayOfString[4] = "timestamp";
      arrayOfString[5] = "gift_type";
      arrayOfString[6] = "default_num";
      arrayOfString[7] = "priority";
      arrayOfString[8] = "small_icon";
      arrayOfString[9] = "big_icon";
      arrayOfString[10] = "comment";
      arrayOfString[11] = "gift_effect_list";
      arrayOfString[12] = "special_num_list";
      arrayOfString[13] = "resource_pack";
      arrayOfString[14] = "style";
      arrayOfString[15] = "speed";
      arrayOfString[16] = "effect_id";
      arrayOfString[17] = "apng_url";
      arrayOfString[18] = "new_effect_list";
      arrayOfString[19] = "active_icon";
      arrayOfString[20] = "nobel_type";
      arrayOfString[21] = "effect_type";
      arrayOfString[22] = "gift_scene";
      arrayOfString[23] = "gift_comment";
      arrayOfString[24] = "display_icon";
      arrayOfString[25] = "display_gift_name";
      arrayOfString[26] = "diplay_word";
      arrayOfString[27] = "middle_icon";
      arrayOfString[28] = "hide_gift_type";
      arrayOfString[29] = "click_effect_list";
      arrayOfString[30] = "is_locked";
      // Each default matches its field kind: Integer 0 for uint32, ByteStringMicro.EMPTY for
      // bytes, Long 0 for the uint64, an empty String for the two string fields, false for the two
      // bools and null for the four repeated message lists.
      Object[] arrayOfObject = new Object[31];
      arrayOfObject[0] = Integer.valueOf(0);
      arrayOfObject[1] = ByteStringMicro.EMPTY;
      arrayOfObject[2] = Integer.valueOf(0);
      arrayOfObject[3] = Integer.valueOf(0);
      arrayOfObject[4] = Integer.valueOf(0);
      arrayOfObject[5] = Integer.valueOf(0);
      arrayOfObject[6] = Integer.valueOf(0);
      arrayOfObject[7] = Integer.valueOf(0);
      arrayOfObject[8] = ByteStringMicro.EMPTY;
      arrayOfObject[9] = ByteStringMicro.EMPTY;
      arrayOfObject[10] = ByteStringMicro.EMPTY;
      arrayOfObject[11] = null;
      arrayOfObject[12] = null;
      arrayOfObject[13] = ByteStringMicro.EMPTY;
      arrayOfObject[14] = Integer.valueOf(0);
      arrayOfObject[15] = Integer.valueOf(0);
      arrayOfObject[16] = ByteStringMicro.EMPTY;
      arrayOfObject[17] = ByteStringMicro.EMPTY;
      arrayOfObject[18] = null;
      arrayOfObject[19] = ByteStringMicro.EMPTY;
      arrayOfObject[20] = Integer.valueOf(0);
      arrayOfObject[21] = Integer.valueOf(0);
      // gift_scene is declared PBUInt64Field, hence the Long default in slot 22.
      arrayOfObject[22] = Long.valueOf(0L);
      // Slots 23 and 26 hold string defaults for gift_comment and diplay_word, the two
      // PBStringField members.
      arrayOfObject[23] = "";
      arrayOfObject[24] = Boolean.valueOf(false);
      arrayOfObject[25] = Boolean.valueOf(false);
      arrayOfObject[26] = "";
      arrayOfObject[27] = ByteStringMicro.EMPTY;
      arrayOfObject[28] = Integer.valueOf(0);
      // Slot 29 is click_effect_list, a second repeated GiftNewEffect list beside new_effect_list
      // in slot 18.
      arrayOfObject[29] = null;
      arrayOfObject[30] = Integer.valueOf(0);
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, GiftInfoRsp.class);
    }
    
    /**
     * Assigns the 20 final fields that have no initializer. Java runs the 11 field initializers
     * above before this body, so all 31 fields are set by the time construction ends.
     */
    public GiftInfoRsp()
    {
      this.gift_id = PBField.initUInt32(0);
      this.gift_name = PBField.initBytes(ByteStringMicro.EMPTY);
      this.price = PBField.initUInt32(0);
      this.display_type = PBField.initUInt32(0);
      this.timestamp = PBField.initUInt32(0);
      this.gift_type = PBField.initUInt32(0);
      this.default_num = PBField.initUInt32(0);
      this.priority = PBField.initUInt32(0);
      this.speed = PBField.initUInt32(0);
      this.nobel_type = PBField.initUInt32(0);
      this.effect_type = PBField.initUInt32(0);
      this.gift_scene = PBField.initUInt64(0L);
      this.gift_comment = PBField.initString("");
      this.display_icon = PBField.initBool(false);
      this.display_gift_name = PBField.initBool(false);
      this.diplay_word = PBField.initString("");
      this.middle_icon = PBField.initBytes(ByteStringMicro.EMPTY);
      this.hide_gift_type = PBField.initUInt32(0);
      this.click_effect_list = PBField.initRepeatMessage(GiftNewEffect.class);
      this.is_locked = PBField.initUInt32(0);
    }
  }
  
  /**
   * Four fields: effect_num 1, effect_id 2 (bytes), effect_word 3 (bytes) and effect_type 4.
   * GiftInfoRsp uses it for both new_effect_list and click_effect_list.
   */
  public static final class GiftNewEffect
    extends MessageMicro<GiftNewEffect>
  {
    public static final int EFFECT_ID_FIELD_NUMBER = 2;
    public static final int EFFECT_NUM_FIELD_NUMBER = 1;
    public static final int EFFECT_TYPE_FIELD_NUMBER = 4;
    public static final int EFFECT_WORD_FIELD_NUMBER = 3;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBBytesField effect_id = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBUInt32Field effect_num = PBField.initUInt32(0);
    public final PBUInt32Field effect_type = PBField.initUInt32(0);
    public final PBBytesField effect_word = PBField.initBytes(ByteStringMicro.EMPTY);
    
    static
    {
      // 8 and 32 are varint fields 1 and 4; 18 and 26 are length-delimited bytes fields 2 and 3.
      int[] arrayOfInt = new int[4];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 18;
      arrayOfInt[2] = 26;
      arrayOfInt[3] = 32;
      String[] arrayOfString = new String[4];
      arrayOfString[0] = "effect_num";
      arrayOfString[1] = "effect_id";
      arrayOfString[2] = "effect_word";
      arrayOfString[3] = "effect_type";
      Object[] arrayOfObject = new Object[4];
      arrayOfObject[0] = Integer.valueOf(0);
      arrayOfObject[1] = ByteStringMicro.EMPTY;
      arrayOfObject[2] = ByteStringMicro.EMPTY;
      arrayOfObject[3] = Integer.valueOf(0);
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, GiftNewEffect.class);
    }
  }
  
  /**
   * Envelope with a uint32 subcmd, a signed result and six singular sub-message fields. No field
   * uses number 5 or 6, so the tags jump from 34 (field 4) to 58 (field 7).
   */
  public static final class GiftProto
    extends MessageMicro<GiftProto>
  {
    public static final int GIFT_INFO_REQ_FIELD_NUMBER = 7;
    public static final int GIFT_INFO_RSP_FIELD_NUMBER = 8;
    public static final int GIFT_LIST_REQ_FIELD_NUMBER = 9;
    public static final int GIFT_LIST_RSP_FIELD_NUMBER = 10;
    public static final int PULL_USER_GIFTINFO_REQ_FIELD_NUMBER = 3;
    public static final int PULL_USER_GIFTINFO_RES_FIELD_NUMBER = 4;
    public static final int RESULT_FIELD_NUMBER = 2;
    public static final int SUBCMD_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    /**
     * The six sub-message fields are not final and are filled with fresh empty messages in the
     * constructor.
     */
    public GetGiftInfoReq gift_info_req;
    public GetGiftInfoRsp gift_info_rsp;
    public GetGiftListReq gift_list_req;
    public GetGiftListRsp gift_list_rsp;
    public PullUserGiftInfoReq pull_user_giftinfo_req;
    public PullUserGiftInfoRes pull_user_giftinfo_res;
    /**
     * sint32 uses zigzag encoding, so -1 is written as 1 and 1 as 2, which keeps small negative
     * results to one byte.
     */
    public final PBSInt32Field result;
    public final PBUInt32Field subcmd;
    
    static
    {
      // 8 and 16 are varints subcmd and result; 26, 34, 58, 66, 74 and 82 are wire-type-2 tags for
      // fields 3, 4, 7, 8, 9 and 10.
      int[] arrayOfInt = new int[8];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      arrayOfInt[2] = 26;
      arrayOfInt[3] = 34;
      arrayOfInt[4] = 58;
      arrayOfInt[5] = 66;
      arrayOfInt[6] = 74;
      arrayOfInt[7] = 82;
      String[] arrayOfString = new String[8];
      arrayOfString[0] = "subcmd";
      arrayOfString[1] = "result";
      arrayOfString[2] = "pull_user_giftinfo_req";
      arrayOfString[3] = "pull_user_giftinfo_res";
      arrayOfString[4] = "gift_info_req";
      arrayOfString[5] = "gift_info_rsp";
      arrayOfString[6] = "gift_list_req";
      arrayOfString[7] = "gift_list_rsp";
      Object[] arrayOfObject = new Object[8];
      arrayOfObject[0] = Integer.valueOf(0);
      arrayOfObject[1] = Integer.valueOf(0);
      // All six message-typed slots take null as their default.
      arrayOfObject[2] = null;
      arrayOfObject[3] = null;
      arrayOfObject[4] = null;
      arrayOfObject[5] = null;
      arrayOfObject[6] = null;
      arrayOfObject[7] = null;
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, GiftProto.class);
    }
    
    /**
     * Assigns the two final scalar fields and gives every nested field its own empty message, so
     * none of them starts as null.
     */
    public GiftProto()
    {
      this.subcmd = PBField.initUInt32(0);
      this.result = PBField.initSInt32(0);
      this.pull_user_giftinfo_req = new PullUserGiftInfoReq();
      this.pull_user_giftinfo_res = new PullUserGiftInfoRes();
      this.gift_info_req = new GetGiftInfoReq();
      this.gift_info_rsp = new GetGiftInfoRsp();
      this.gift_list_req = new GetGiftListReq();
      this.gift_list_rsp = new GetGiftListRsp();
    }
  }
  
  /**
   * Three uint32 fields. Here sub_room_id is field 2 and room_id field 3, the reverse of
   * PullUserGiftInfoReq, where room_id is 1 and sub_room_id is 2.
   */
  public static final class PersonGetGiftReq
    extends MessageMicro<PersonGetGiftReq>
  {
    public static final int GIFT_ID_FIELD_NUMBER = 1;
    public static final int ROOM_ID_FIELD_NUMBER = 3;
    public static final int SUB_ROOM_ID_FIELD_NUMBER = 2;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBUInt32Field gift_id = PBField.initUInt32(0);
    public final PBUInt32Field room_id = PBField.initUInt32(0);
    public final PBUInt32Field sub_room_id = PBField.initUInt32(0);
    
    static
    {
      int[] arrayOfInt = new int[3];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      arrayOfInt[2] = 24;
      String[] arrayOfString = new String[3];
      // The names run gift_id, sub_room_id, room_id to line up with tags 8, 16 and 24.
      arrayOfString[0] = "gift_id";
      arrayOfString[1] = "sub_room_id";
      arrayOfString[2] = "room_id";
      Object[] arrayOfObject = new Object[3];
      arrayOfObject[0] = Integer.valueOf(0);
      arrayOfObject[1] = Integer.valueOf(0);
      arrayOfObject[2] = Integer.valueOf(0);
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, PersonGetGiftReq.class);
    }
  }
  
  /**
   * Reply holding a signed int32 result (field 1), one embedded GiftInfoRsp (field 2) and a uint32
   * in_room (field 3).
   */
  public static final class PersonGetGiftRsp
    extends MessageMicro<PersonGetGiftRsp>
  {
    public static final int GIFT_INFO_FIELD_NUMBER = 2;
    public static final int IN_ROOM_FIELD_NUMBER = 3;
    public static final int RESULT_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBInt32Field result = PBField.initInt32(0);
    /**
     * Not final, and starts as a fresh GiftInfoRsp, so the whole 31-field message is allocated
     * with each reply.
     */
    public pbgiftinfo.GiftInfoRsp gift_info = new pbgiftinfo.GiftInfoRsp();
    public final PBUInt32Field in_room = PBField.initUInt32(0);
    
    static
    {
      int[] arrayOfInt = new int[3];
      arrayOfInt[0] = 8;
      // 18 = 2<<3|2 is the tag of the embedded gift_info message.
      arrayOfInt[1] = 18;
      arrayOfInt[2] = 24;
      String[] arrayOfString = new String[3];
      arrayOfString[0] = "result";
      arrayOfString[1] = "gift_info";
      arrayOfString[2] = "in_room";
      Object[] arrayOfObject = new Object[3];
      arrayOfObject[0] = Integer.valueOf(0);
      arrayOfObject[1] = null;
      arrayOfObject[2] = Integer.valueOf(0);
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, PersonGetGiftRsp.class);
    }
  }
  
  /**
   * Four varint fields: room_id 1, from 2, room_type 3, msg_type 4.
   */
  public static final class PersonGiftListNewReq
    extends MessageMicro<PersonGiftListNewReq>
  {
    public static final int FROM_FIELD_NUMBER = 2;
    public static final int MSG_TYPE_FIELD_NUMBER = 4;
    public static final int ROOM_ID_FIELD_NUMBER = 1;
    public static final int ROOM_TYPE_FIELD_NUMBER = 3;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBUInt32Field from = PBField.initUInt32(0);
    public final PBUInt32Field msg_type = PBField.initUInt32(0);
    public final PBUInt32Field room_id = PBField.initUInt32(0);
    public final PBUInt32Field room_type = PBField.initUInt32(0);
    
    static
    {
      int[] arrayOfInt = new int[4];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      arrayOfInt[2] = 24;
      arrayOfInt[3] = 32;
      String[] arrayOfString = new String[4];
      arrayOfString[0] = "room_id";
      arrayOfString[1] = "from";
      arrayOfString[2] = "room_type";
      arrayOfString[3] = "msg_type";
      Object[] arrayOfObject = new Object[4];
      arrayOfObject[0] = Integer.valueOf(0);
      arrayOfObject[1] = Integer.valueOf(0);
      arrayOfObject[2] = Integer.valueOf(0);
      arrayOfObject[3] = Integer.valueOf(0);
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, PersonGiftListNewReq.class);
    }
  }
  
  /**
   * Reply with a signed int32 field named retsult (field 1), a repeated TabAndGiftInfo list (field
   * 2) and a flat repeated GiftInfoRsp list (field 3).
   */
  public static final class PersonGiftListNewRsp
    extends MessageMicro<PersonGiftListNewRsp>
  {
    public static final int GIFT_INFO_LIST_FIELD_NUMBER = 2;
    public static final int HIDE_GIFT_INFO_LIST_FIELD_NUMBER = 3;
    public static final int RETSULT_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBInt32Field retsult = PBField.initInt32(0);
    public final PBRepeatMessageField<TabAndGiftInfo> gift_info_list = PBField.initRepeatMessage(TabAndGiftInfo.class);
    public final PBRepeatMessageField<pbgiftinfo.GiftInfoRsp> hide_gift_info_list = PBField.initRepeatMessage(pbgiftinfo.GiftInfoRsp.class);
    
    /**
     * Explicit no-argument constructor that does nothing beyond the field initializers.
     */
    public PersonGiftListNewRsp() {}
    
    static
    {
      // 18 and 26 are the length-delimited tags of the two repeated message lists.
      int[] arrayOfInt = new int[3];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 18;
      arrayOfInt[2] = 26;
      String[] arrayOfString = new String[3];
      arrayOfString[0] = "retsult";
      arrayOfString[1] = "gift_info_list";
      arrayOfString[2] = "hide_gift_info_list";
      Object[] arrayOfObject = new Object[3];
      arrayOfObject[0] = Integer.valueOf(0);
      arrayOfObject[1] = null;
      arrayOfObject[2] = null;
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, PersonGiftListNewRsp.class);
    }
  }
  
  /**
   * Three uint32 fields: room_id 1, cur_confirm_id 2, type 3.
   */
  public static final class PersonGiftListReq
    extends MessageMicro<PersonGiftListReq>
  {
    public static final int CUR_CONFIRM_ID_FIELD_NUMBER = 2;
    public static final int ROOM_ID_FIELD_NUMBER = 1;
    public static final int TYPE_FIELD_NUMBER = 3;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBUInt32Field cur_confirm_id = PBField.initUInt32(0);
    public final PBUInt32Field room_id = PBField.initUInt32(0);
    public final PBUInt32Field type = PBField.initUInt32(0);
    
    static
    {
      int[] arrayOfInt = new int[3];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      arrayOfInt[2] = 24;
      String[] arrayOfString = new String[3];
      arrayOfString[0] = "room_id";
      arrayOfString[1] = "cur_confirm_id";
      arrayOfString[2] = "type";
      Object[] arrayOfObject = new Object[3];
      arrayOfObject[0] = Integer.valueOf(0);
      arrayOfObject[1] = Integer.valueOf(0);
      arrayOfObject[2] = Integer.valueOf(0);
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, PersonGiftListReq.class);
    }
  }
  
  /**
   * Reply pairing a signed int32 result (field 1) with a flat repeated list of GiftInfoRsp (field
   * 2), whereas PersonGiftListNewRsp groups entries through TabAndGiftInfo.
   */
  public static final class PersonGiftListRsp
    extends MessageMicro<PersonGiftListRsp>
  {
    public static final int GIFT_INFO_LIST_FIELD_NUMBER = 2;
    public static final int RESULT_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBRepeatMessageField<pbgiftinfo.GiftInfoRsp> gift_info_list = PBField.initRepeatMessage(pbgiftinfo.GiftInfoRsp.class);
    public final PBInt32Field result = PBField.initInt32(0);
    
    static
    {
      int[] arrayOfInt = new int[2];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 18;
      String[] arrayOfString = new String[2];
      arrayOfString[0] = "result";
      arrayOfString[1] = "gift_info_list";
      Object[] arrayOfObject = new Object[2];
      arrayOfObject[0] = Integer.valueOf(0);
      arrayOfObject[1] = null;
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, PersonGiftListRsp.class);
    }
  }
  
  /**
   * Two uint32 fields, room_id 1 and sub_room_id 2. GiftProto embeds it as pull_user_giftinfo_req.
   */
  public static final class PullUserGiftInfoReq
    extends MessageMicro<PullUserGiftInfoReq>
  {
    public static final int ROOM_ID_FIELD_NUMBER = 1;
    public static final int SUB_ROOM_ID_FIELD_NUMBER = 2;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBUInt32Field room_id = PBField.initUInt32(0);
    public final PBUInt32Field sub_room_id = PBField.initUInt32(0);
    
    static
    {
      int[] arrayOfInt = new int[2];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      String[] arrayOfString = new String[2];
      arrayOfString[0] = "room_id";
      arrayOfString[1] = "sub_room_id";
      Object[] arrayOfObject = new Object[2];
      arrayOfObject[0] = Integer.valueOf(0);
      arrayOfObject[1] = Integer.valueOf(0);
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, PullUserGiftInfoReq.class);
    }
  }
  
  /**
   * Only a repeated UserGiftInfo list as field 1. GiftProto embeds it as pull_user_giftinfo_res.
   */
  public static final class PullUserGiftInfoRes
    extends MessageMicro<PullUserGiftInfoRes>
  {
    public static final int INFO_LIST_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBRepeatMessageField<UserGiftInfo> info_list = PBField.initRepeatMessage(UserGiftInfo.class);
    
    static
    {
      int[] arrayOfInt = new int[1];
      // 10 = 1<<3|2, the length-delimited tag of each info_list element.
      arrayOfInt[0] = 10;
      String[] arrayOfString = new String[1];
      arrayOfString[0] = "info_list";
      Object[] arrayOfObject = new Object[1];
      arrayOfObject[0] = null;
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, PullUserGiftInfoRes.class);
    }
  }
  
  /**
   * Pairs a uint32 special_number (field 1) with a bytes special_name (field 2). GiftInfoRsp lists
   * these in special_num_list.
   */
  public static final class SpecialNumber
    extends MessageMicro<SpecialNumber>
  {
    public static final int SPECIAL_NAME_FIELD_NUMBER = 2;
    public static final int SPECIAL_NUMBER_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBUInt32Field special_number = PBField.initUInt32(0);
    public final PBBytesField special_name = PBField.initBytes(ByteStringMicro.EMPTY);
    
    static
    {
      int[] arrayOfInt = new int[2];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 18;
      String[] arrayOfString = new String[2];
      arrayOfString[0] = "special_number";
      arrayOfString[1] = "special_name";
      Object[] arrayOfObject = new Object[2];
      arrayOfObject[0] = Integer.valueOf(0);
      arrayOfObject[1] = ByteStringMicro.EMPTY;
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, SpecialNumber.class);
    }
  }
  
  /**
   * Groups a uint32 tab_type, a string tab_name and a repeated GiftInfoRsp list as fields 1 to 3.
   * PersonGiftListNewRsp lists these groups.
   */
  public static final class TabAndGiftInfo
    extends MessageMicro<TabAndGiftInfo>
  {
    public static final int GIFT_INFO_LIST_FIELD_NUMBER = 3;
    public static final int TAB_NAME_FIELD_NUMBER = 2;
    public static final int TAB_TYPE_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBRepeatMessageField<pbgiftinfo.GiftInfoRsp> gift_info_list = PBField.initRepeatMessage(pbgiftinfo.GiftInfoRsp.class);
    public final PBStringField tab_name = PBField.initString("");
    public final PBUInt32Field tab_type = PBField.initUInt32(0);
    
    static
    {
      int[] arrayOfInt = new int[3];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 18;
      arrayOfInt[2] = 26;
      String[] arrayOfString = new String[3];
      arrayOfString[0] = "tab_type";
      arrayOfString[1] = "tab_name";
      arrayOfString[2] = "gift_info_list";
      Object[] arrayOfObject = new Object[3];
      arrayOfObject[0] = Integer.valueOf(0);
      // The empty String default matches the PBStringField initializer of tab_name.
      arrayOfObject[1] = "";
      arrayOfObject[2] = null;
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, TabAndGiftInfo.class);
    }
  }
  
  /**
   * uin is a 64-bit varint field 1 and from_type a 32-bit varint field 2; both use wire type 0,
   * giving tags 8 and 16.
   */
  public static final class UserGiftCharmReq
    extends MessageMicro<UserGiftCharmReq>
  {
    public static final int FROM_TYPE_FIELD_NUMBER = 2;
    public static final int UIN_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBUInt32Field from_type = PBField.initUInt32(0);
    public final PBUInt64Field uin = PBField.initUInt64(0L);
    
    static
    {
      int[] arrayOfInt = new int[2];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      String[] arrayOfString = new String[2];
      arrayOfString[0] = "uin";
      arrayOfString[1] = "from_type";
      Object[] arrayOfObject = new Object[2];
      // Long default for the uint64 uin, Integer for the uint32 from_type.
      arrayOfObject[0] = Long.valueOf(0L);
      arrayOfObject[1] = Integer.valueOf(0);
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, UserGiftCharmReq.class);
    }
  }
  
  /**
   * Seven varint fields numbered 1 to 7, with uin as field 1 and the only 64-bit one.
   */
  public static final class UserGiftCharmRsp
    extends MessageMicro<UserGiftCharmRsp>
  {
    public static final int CHARM_FIELD_NUMBER = 3;
    public static final int GIFT_TOTAL_FIELD_NUMBER = 2;
    public static final int TODAY_INCOME_FIELD_NUMBER = 4;
    public static final int U64_CHARM_FIELD_NUMBER = 6;
    public static final int U64_GIFT_TOTAL_FIELD_NUMBER = 5;
    public static final int U64_TODAY_INCOME_FIELD_NUMBER = 7;
    public static final int UIN_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBUInt32Field charm = PBField.initUInt32(0);
    public final PBUInt32Field gift_total = PBField.initUInt32(0);
    public final PBUInt32Field today_income = PBField.initUInt32(0);
    public final PBUInt32Field u64_charm = PBField.initUInt32(0);
    public final PBUInt32Field u64_gift_total = PBField.initUInt32(0);
    public final PBUInt32Field u64_today_income = PBField.initUInt32(0);
    public final PBUInt64Field uin = PBField.initUInt64(0L);
    
    static
    {
      // Every tag is the field number times eight (wire type 0), from 8 for uin to 56 for
      // u64_today_income.
      int[] arrayOfInt = new int[7];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      arrayOfInt[2] = 24;
      arrayOfInt[3] = 32;
      arrayOfInt[4] = 40;
      arrayOfInt[5] = 48;
      arrayOfInt[6] = 56;
      String[] arrayOfString = new String[7];
      arrayOfString[0] = "uin";
      arrayOfString[1] = "gift_total";
      arrayOfString[2] = "charm";
      arrayOfString[3] = "today_income";
      arrayOfString[4] = "u64_gift_total";
      arrayOfString[5] = "u64_charm";
      arrayOfString[6] = "u64_today_income";
      Object[] arrayOfObject = new Object[7];
      // Only slot 0 is a Long, since uin is the only PBUInt64Field; the other six defaults are
      // Integer to match their PBUInt32Field declarations.
      arrayOfObject[0] = Long.valueOf(0L);
      arrayOfObject[1] = Integer.valueOf(0);
      arrayOfObject[2] = Integer.valueOf(0);
      arrayOfObject[3] = Integer.valueOf(0);
      arrayOfObject[4] = Integer.valueOf(0);
      arrayOfObject[5] = Integer.valueOf(0);
      arrayOfObject[6] = Integer.valueOf(0);
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, UserGiftCharmRsp.class);
    }
  }
  
  /**
   * Three uint32 fields, gift_id 1, gift_num 2 and room_id 3, used as the element type of
   * PullUserGiftInfoRes.info_list.
   */
  public static final class UserGiftInfo
    extends MessageMicro<UserGiftInfo>
  {
    public static final int GIFT_ID_FIELD_NUMBER = 1;
    public static final int GIFT_NUM_FIELD_NUMBER = 2;
    public static final int ROOM_ID_FIELD_NUMBER = 3;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBUInt32Field gift_id = PBField.initUInt32(0);
    public final PBUInt32Field gift_num = PBField.initUInt32(0);
    public final PBUInt32Field room_id = PBField.initUInt32(0);
    
    static
    {
      // Tags 8, 16 and 24 map field numbers 1 to 3 with varint wire type.
      int[] arrayOfInt = new int[3];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      arrayOfInt[2] = 24;
      String[] arrayOfString = new String[3];
      arrayOfString[0] = "gift_id";
      arrayOfString[1] = "gift_num";
      arrayOfString[2] = "room_id";
      Object[] arrayOfObject = new Object[3];
      arrayOfObject[0] = Integer.valueOf(0);
      arrayOfObject[1] = Integer.valueOf(0);
      arrayOfObject[2] = Integer.valueOf(0);
      __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, UserGiftInfo.class);
    }
  }
}
