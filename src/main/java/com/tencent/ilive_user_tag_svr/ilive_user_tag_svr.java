/*
 * Declares protobuf message classes for a user tag service: get, set and delete request and
 * response pairs that identify a user by uid along with a referer string. Tag is nested in
 * GetUserTagRsp, TagInstance in SetUserTagReq and TagItem in UserTag. Each class extends
 * MessageMicro, and its static field map ties wire tags, names and defaults to the public fields
 * by index, so a field change means editing the map, the field and its FIELD_NUMBER constant
 * together.
 */
package com.tencent.ilive_user_tag_svr;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class ilive_user_tag_svr
{
  public static final int CMD_ILIVE_USER_TAG_SVR = 26112;
  /**
   * GET_USER_TAG, SET_USER_TAG and DEL_USER_TAG take the distinct values 1, 2 and 3; they are
   * plain int constants, not fields of any message.
   */
  public static final int DEL_USER_TAG = 3;
  public static final int GET_USER_TAG = 1;
  public static final int SET_USER_TAG = 2;
  
  /**
   * Private and empty so the outer class cannot be instantiated; it only groups constants and
   * nested message types.
   */
  private ilive_user_tag_svr() {}
  
  public static final class DelUserTagReq
    extends MessageMicro<DelUserTagReq>
  {
    /**
     * Tag 10 is field 1 length-delimited (the referer string), 16 is field 2 varint (uid) and 24
     * is field 3 varint (each tag id); GetUserTagReq and SetUserTagReq reuse the same three tags
     * for their first three fields.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 24 }, new String[] { "referer", "uid", "tag_ids" }, new Object[] { "", Long.valueOf(0L), Integer.valueOf(0) }, DelUserTagReq.class);
    public static final int REFERER_FIELD_NUMBER = 1;
    public static final int TAG_IDS_FIELD_NUMBER = 3;
    public static final int UID_FIELD_NUMBER = 2;
    public final PBStringField referer = PBField.initString("");
    /**
     * Unsigned 32-bit ids are stored as Java Integer, so an id above Integer.MAX_VALUE reads back
     * negative.
     */
    public final PBRepeatField<Integer> tag_ids = PBField.initRepeat(PBUInt32Field.__repeatHelper__);
    public final PBUInt64Field uid = PBField.initUInt64(0L);
    
    public DelUserTagReq() {}
  }
  
  public static final class DelUserTagRsp
    extends MessageMicro<DelUserTagRsp>
  {
    public static final int ERR_MSG_FIELD_NUMBER = 2;
    public static final int ERR_TAG_IDS_FIELD_NUMBER = 3;
    /**
     * result is a varint (8), err_msg a string (18 is field 2 with wire type 2) and err_tag_ids
     * repeated varints (24 is field 3 with wire type 0).
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24 }, new String[] { "result", "err_msg", "err_tag_ids" }, new Object[] { Integer.valueOf(0), "", Integer.valueOf(0) }, DelUserTagRsp.class);
    public static final int RESULT_FIELD_NUMBER = 1;
    public final PBStringField err_msg = PBField.initString("");
    public final PBRepeatField<Integer> err_tag_ids = PBField.initRepeat(PBUInt32Field.__repeatHelper__);
    public final PBUInt32Field result = PBField.initUInt32(0);
    
    public DelUserTagRsp() {}
  }
  
  public static final class GetUserTagReq
    extends MessageMicro<GetUserTagReq>
  {
    /**
     * only_best_tag is a uint32 rather than a bool, so any nonzero value is carried as sent; its
     * default is 0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 24 }, new String[] { "referer", "uid", "only_best_tag" }, new Object[] { "", Long.valueOf(0L), Integer.valueOf(0) }, GetUserTagReq.class);
    public static final int ONLY_BEST_TAG_FIELD_NUMBER = 3;
    public static final int REFERER_FIELD_NUMBER = 1;
    public static final int UID_FIELD_NUMBER = 2;
    public final PBStringField referer = PBField.initString("");
    public final PBUInt32Field only_best_tag = PBField.initUInt32(0);
    public final PBUInt64Field uid = PBField.initUInt64(0L);
    
    public GetUserTagReq() {}
  }
  
  public static final class GetUserTagRsp
    extends MessageMicro<GetUserTagRsp>
  {
    public static final int ERR_MSG_FIELD_NUMBER = 2;
    /**
     * tags uses 26, which is 3 shifted left three bits plus wire type 2, because each Tag is an
     * embedded message; its default slot is null since message fields have no scalar default.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26 }, new String[] { "result", "err_msg", "tags" }, new Object[] { Integer.valueOf(0), "", null }, GetUserTagRsp.class);
    public static final int RESULT_FIELD_NUMBER = 1;
    public static final int TAGS_FIELD_NUMBER = 3;
    public final PBStringField err_msg = PBField.initString("");
    public final PBUInt32Field result = PBField.initUInt32(0);
    public final PBRepeatMessageField<ilive_user_tag_svr.Tag> tags = PBField.initRepeatMessage(ilive_user_tag_svr.Tag.class);
    
    public GetUserTagRsp() {}
  }
  
  public static final class SetUserTagReq
    extends MessageMicro<SetUserTagReq>
  {
    /**
     * Five fields: 10 referer, 16 uid, 24 tag_ids, 34 tag_instances (field 4, length-delimited
     * message) and 42 source (field 5, length-delimited string). The defaults line up by index:
     * empty string, 0L, 0, null, empty string.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 24, 34, 42 }, new String[] { "referer", "uid", "tag_ids", "tag_instances", "source" }, new Object[] { "", Long.valueOf(0L), Integer.valueOf(0), null, "" }, SetUserTagReq.class);
    public static final int REFERER_FIELD_NUMBER = 1;
    public static final int SOURCE_FIELD_NUMBER = 5;
    public static final int TAG_IDS_FIELD_NUMBER = 3;
    public static final int TAG_INSTANCES_FIELD_NUMBER = 4;
    public static final int UID_FIELD_NUMBER = 2;
    public final PBStringField referer = PBField.initString("");
    public final PBStringField source = PBField.initString("");
    public final PBRepeatField<Integer> tag_ids = PBField.initRepeat(PBUInt32Field.__repeatHelper__);
    /**
     * A request may fill tag_ids, tag_instances or both; this class enforces no rule between them.
     */
    public final PBRepeatMessageField<ilive_user_tag_svr.TagInstance> tag_instances = PBField.initRepeatMessage(ilive_user_tag_svr.TagInstance.class);
    public final PBUInt64Field uid = PBField.initUInt64(0L);
    
    public SetUserTagReq() {}
  }
  
  public static final class SetUserTagRsp
    extends MessageMicro<SetUserTagRsp>
  {
    public static final int ERR_MSG_FIELD_NUMBER = 2;
    /**
     * Uses the same result and err_msg layout (tags 8 and 18) as DelUserTagRsp and GetUserTagRsp,
     * without a third field.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "result", "err_msg" }, new Object[] { Integer.valueOf(0), "" }, SetUserTagRsp.class);
    public static final int RESULT_FIELD_NUMBER = 1;
    public final PBStringField err_msg = PBField.initString("");
    public final PBUInt32Field result = PBField.initUInt32(0);
    
    public SetUserTagRsp() {}
  }
  
  public static final class Tag
    extends MessageMicro<Tag>
  {
    /**
     * Fields 1 to 4 are uint32 varints (tags 8, 16, 24, 32) and fields 5 and 6 are strings (42,
     * and 50 which is 6 shifted left three bits plus 2).
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 42, 50 }, new String[] { "tag_id", "tag_type", "tag_tab_id", "tag_tab_subid", "tag_jump_url", "tag_tab_order" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), "", "" }, Tag.class);
    public static final int TAG_ID_FIELD_NUMBER = 1;
    public static final int TAG_JUMP_URL_FIELD_NUMBER = 5;
    public static final int TAG_TAB_ID_FIELD_NUMBER = 3;
    public static final int TAG_TAB_ORDER_FIELD_NUMBER = 6;
    public static final int TAG_TAB_SUBID_FIELD_NUMBER = 4;
    public static final int TAG_TYPE_FIELD_NUMBER = 2;
    public final PBUInt32Field tag_id = PBField.initUInt32(0);
    public final PBStringField tag_jump_url = PBField.initString("");
    public final PBUInt32Field tag_tab_id = PBField.initUInt32(0);
    public final PBUInt32Field tag_tab_subid = PBField.initUInt32(0);
    /**
     * Declared as a string field with an empty default, unlike the uint32 tag_tab_id and
     * tag_tab_subid.
     */
    public final PBStringField tag_tab_order = PBField.initString("");
    public final PBUInt32Field tag_type = PBField.initUInt32(0);
    
    public Tag() {}
  }
  
  public static final class TagInstance
    extends MessageMicro<TagInstance>
  {
    public static final int TAG_ID_FIELD_NUMBER = 1;
    /**
     * Tag 18 is field 2 with wire type 2, used for the strings in tag_tpl_values; the default
     * entry is the empty string.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "tag_id", "tag_tpl_values" }, new Object[] { Integer.valueOf(0), "" }, TagInstance.class);
    public static final int TAG_TPL_VALUES_FIELD_NUMBER = 2;
    public final PBUInt32Field tag_id = PBField.initUInt32(0);
    /**
     * Starts empty and holds the strings that go with tag_id.
     */
    public final PBRepeatField<String> tag_tpl_values = PBField.initRepeat(PBStringField.__repeatHelper__);
    
    public TagInstance() {}
  }
  
  public static final class TagItem
    extends MessageMicro<TagItem>
  {
    public static final int CREATE_TIME_FIELD_NUMBER = 5;
    public static final int LAST_USE_TIME_FIELD_NUMBER = 3;
    /**
     * Tags 8, 16, 24 and 40 are varints for fields 1, 2, 3 and 5, while 34 is field 4,
     * length-delimited, for the string list.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 34, 40 }, new String[] { "tag_id", "use_times_cnt", "last_use_time", "tag_tpl_values", "create_time" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), "", Integer.valueOf(0) }, TagItem.class);
    public static final int TAG_ID_FIELD_NUMBER = 1;
    public static final int TAG_TPL_VALUES_FIELD_NUMBER = 4;
    public static final int USE_TIMES_CNT_FIELD_NUMBER = 2;
    /**
     * The time and count fields are uint32 held in Java int, so values past Integer.MAX_VALUE read
     * back negative; this class fixes no unit for them.
     */
    public final PBUInt32Field create_time = PBField.initUInt32(0);
    public final PBUInt32Field last_use_time = PBField.initUInt32(0);
    public final PBUInt32Field tag_id = PBField.initUInt32(0);
    public final PBRepeatField<String> tag_tpl_values = PBField.initRepeat(PBStringField.__repeatHelper__);
    public final PBUInt32Field use_times_cnt = PBField.initUInt32(0);
    
    public TagItem() {}
  }
  
  public static final class UserTag
    extends MessageMicro<UserTag>
  {
    /**
     * uid is field 1 as a varint (8); tag_items is field 2, length-delimited (18), with a null
     * default because each item is an embedded TagItem.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "uid", "tag_items" }, new Object[] { Long.valueOf(0L), null }, UserTag.class);
    public static final int TAG_ITEMS_FIELD_NUMBER = 2;
    public static final int UID_FIELD_NUMBER = 1;
    public final PBRepeatMessageField<ilive_user_tag_svr.TagItem> tag_items = PBField.initRepeatMessage(ilive_user_tag_svr.TagItem.class);
    public final PBUInt64Field uid = PBField.initUInt64(0L);
    
    public UserTag() {}
  }
}
