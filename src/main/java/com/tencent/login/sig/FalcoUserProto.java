package com.tencent.login.sig;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Holder for the request and response message classes and a set of int constants. It cannot be
 * instantiated.
 */
public final class FalcoUserProto {
  public static final int GET_USER_INFO = 1;

  public static final int BATCH_GET_USER_INFO = 2;

  public static final int MODIFY_USER_INFO = 3;

  public static final int CHECK_AND_CREATE_USER_INFO = 4;

  public static final int CHECK_NICK_NAME_INFO = 5;

  public static final int USER_INFO = 8192;

  public static final int INTERNAL_ERROR = 1001;

  private FalcoUserProto() {
  }

  /**
   * Response to a nickname check, carrying a result code, error text, whether the nickname exists,
   * and a tiny_id.
   */
  public static final class CheckNickNameInfoRsp extends MessageMicro<CheckNickNameInfoRsp> {
    /**
     * <code>optional uint32 result = 1;</code>
     */
    public static final int RESULT_FIELD_NUMBER = 1;
    /**
     * <code>optional string err_msg = 2;</code>
     */
    public static final int ERR_MSG_FIELD_NUMBER = 2;
    /**
     * <code>optional bool is_exist = 3;</code>
     */
    public static final int IS_EXIST_FIELD_NUMBER = 3;
    /**
     * <code>optional uint64 tiny_id = 4;</code>
     */
    public static final int TINY_ID_FIELD_NUMBER = 4;
    /**
     * Tags are 8 = (1 << 3) | 0, 18 = (2 << 3) | 2, 24 = (3 << 3) | 0 and 32 = (4 << 3) | 0, so
     * the bool is sent as a varint like the integers. The defaults are boxed explicitly, and their
     * types (Integer, String, Boolean, Long) must match the field types.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
        new int[] { 8, 18, 24, 32 }, new String[] { "result", "err_msg", "is_exist", "tiny_id" },
        new Object[] { Integer.valueOf(0), "", Boolean.valueOf(false), Long.valueOf(0L) },
        CheckNickNameInfoRsp.class);
    /**
     * <code>optional uint32 result = 1;</code>
     */
    public final PBUInt32Field result = PBField.initUInt32(0);
    /**
     * <code>optional string err_msg = 2;</code>
     */
    public final PBStringField err_msg = PBField.initString("");
    /**
     * <code>optional bool is_exist = 3;</code>
     */
    public final PBBoolField is_exist = PBField.initBool(false);
    /**
     * <code>optional uint64 tiny_id = 4;</code>
     */
    public final PBUInt64Field tiny_id = PBField.initUInt64(0L);
  }

  /**
   * Request carrying only the nickname to check.
   */
  public static final class CheckNickNameInfoReq extends MessageMicro<CheckNickNameInfoReq> {
    /**
     * <code>optional string nick_name = 4;</code>
     */
    public static final int NICK_NAME_FIELD_NUMBER = 4;
    /**
     * The only field uses number 4, not 1, so its tag is 34 = (4 << 3) | 2. Numbers 1 to 3 are
     * unused here, and a peer must send the name under field 4.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{34},
        new String[]{"nick_name"}, new Object[]{""}, CheckNickNameInfoReq.class);
    /**
     * <code>optional string nick_name = 4;</code>
     */
    public final PBStringField nick_name;

    public CheckNickNameInfoReq() {
      this.nick_name = PBField.initString("");
    }
  }

  /**
   * Response to a check-and-create call: a result code, is_new as a uint32 rather than a bool, the
   * user record, and error text.
   */
  public static final class CheckAndCreateUserInfoByTinyIDRsp extends MessageMicro<CheckAndCreateUserInfoByTinyIDRsp> {
    /**
     * <code>optional uint32 result = 1;</code>
     */
    public static final int RESULT_FIELD_NUMBER = 1;
    /**
     * <code>optional uint32 is_new = 2;</code>
     */
    public static final int IS_NEW_FIELD_NUMBER = 2;
    /**
     * <code>optional UserBasicInfo userInfo = 3;</code>
     */
    public static final int USERINFO_FIELD_NUMBER = 3;
    /**
     * <code>optional string err_msg = 4;</code>
     */
    public static final int ERR_MSG_FIELD_NUMBER = 4;
    /**
     * userInfo is field 3 with tag 26 = (3 << 3) | 2 and a null default because it is a message.
     * err_msg follows as field 4 with tag 34.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8,16,26,34},new String[]{"result","is_new","userInfo","err_msg"},new Object[]{Integer.valueOf(0), Integer.valueOf(0), null, ""},CheckAndCreateUserInfoByTinyIDRsp.class);
    /**
     * <code>optional uint32 result = 1;</code>
     */
    public final PBUInt32Field result;
    /**
     * <code>optional uint32 is_new = 2;</code>
     */
    public final PBUInt32Field is_new;
    /**
     * <code>optional UserBasicInfo userInfo = 3;</code>
     */
    public com.tencent.falco.login.protobuf.FalcoBasicUserProto.UserBasicInfo userInfo;
    /**
     * <code>optional string err_msg = 4;</code>
     */
    public final PBStringField err_msg;

    public CheckAndCreateUserInfoByTinyIDRsp() {
      this.result = PBField.initUInt32(0);
      this.is_new = PBField.initUInt32(0);
      // The user record is non-null after construction, with all its fields at their defaults.
      this.userInfo = new com.tencent.falco.login.protobuf.FalcoBasicUserProto.UserBasicInfo();
      this.err_msg = PBField.initString("");
    }
  }

  /**
   * Request naming a user by tiny_id, uin and wx_id. All three fields are optional and default to
   * 0, 0 and "".
   */
  public static final class CheckAndCreateUserInfoByTinyIDReq extends MessageMicro<CheckAndCreateUserInfoByTinyIDReq> {
    /**
     * <code>optional uint64 tiny_id = 1;</code>
     */
    public static final int TINY_ID_FIELD_NUMBER = 1;
    /**
     * <code>optional uint64 uin = 2;</code>
     */
    public static final int UIN_FIELD_NUMBER = 2;
    /**
     * <code>optional string wx_id = 3;</code>
     */
    public static final int WX_ID_FIELD_NUMBER = 3;
    /**
     * Tags 8 and 16 are the varint fields 1 and 2. Tag 26 = (3 << 3) | 2 is the wx_id string.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8,16,26},new String[]{"tiny_id","uin","wx_id"},new Object[]{Long.valueOf(0L), Long.valueOf(0L), ""},CheckAndCreateUserInfoByTinyIDReq.class);
    /**
     * <code>optional uint64 tiny_id = 1;</code>
     */
    public final PBUInt64Field tiny_id;
    /**
     * <code>optional uint64 uin = 2;</code>
     */
    public final PBUInt64Field uin;
    /**
     * <code>optional string wx_id = 3;</code>
     */
    public final PBStringField wx_id;

    public CheckAndCreateUserInfoByTinyIDReq() {
      this.tiny_id = PBField.initUInt64(0L);
      this.uin = PBField.initUInt64(0L);
      this.wx_id = PBField.initString("");
    }
  }


  public static final class ModifyUserInfoByTinyIDRsp extends MessageMicro<ModifyUserInfoByTinyIDRsp> {
    /**
     * <code>optional uint32 result = 1;</code>
     */
    public static final int RESULT_FIELD_NUMBER = 1;
    /**
     * <code>optional string err_msg = 2;</code>
     */
    public static final int ERR_MSG_FIELD_NUMBER = 2;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8,18},new String[]{"result","err_msg"},new Object[]{Integer.valueOf(0), ""},ModifyUserInfoByTinyIDRsp.class);
    /**
     * <code>optional uint32 result = 1;</code>
     */
    public final PBUInt32Field result;
    /**
     * <code>optional string err_msg = 2;</code>
     */
    public final PBStringField err_msg;

    public ModifyUserInfoByTinyIDRsp() {
      this.result = PBField.initUInt32(0);
      this.err_msg = PBField.initString("");
    }
  }


  /**
   * Modify request holding the target tiny_id, the profile record in info, and a refer string.
   */
  public static final class ModifyUserInfoByTinyIDReq extends MessageMicro<ModifyUserInfoByTinyIDReq> {
    /**
     * <code>optional uint64 tiny_id = 1;</code>
     */
    public static final int TINY_ID_FIELD_NUMBER = 1;
    /**
     * <code>optional UserBasicInfo info = 2;</code>
     */
    public static final int INFO_FIELD_NUMBER = 2;
    /**
     * <code>optional string refer = 3;</code>
     */
    public static final int REFER_FIELD_NUMBER = 3;
    /**
     * info is a message at field 2, so its tag is 18 = (2 << 3) | 2 and its default is null.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8,18,26},new String[]{"tiny_id","info","refer"},new Object[]{Long.valueOf(0L), null, ""},ModifyUserInfoByTinyIDReq.class);
    /**
     * <code>optional uint64 tiny_id = 1;</code>
     */
    public final PBUInt64Field tiny_id;
    /**
     * <code>optional UserBasicInfo info = 2;</code>
     */
    public com.tencent.falco.login.protobuf.FalcoBasicUserProto.UserBasicInfo info;
    /**
     * <code>optional string refer = 3;</code>
     */
    public final PBStringField refer;

    public ModifyUserInfoByTinyIDReq() {
      this.tiny_id = PBField.initUInt64(0L);
      // Non-null after construction, so fields of info can be set directly.
      this.info = new com.tencent.falco.login.protobuf.FalcoBasicUserProto.UserBasicInfo();
      this.refer = PBField.initString("");
    }
  }

  /**
   * Batch response. count is a separate uint32 field, and nothing in this class ties it to the
   * size of the userInfo list.
   */
  public static final class UserInfoByTinyIDBatchRsp extends MessageMicro<UserInfoByTinyIDBatchRsp> {
    /**
     * <code>optional uint32 result = 1;</code>
     */
    public static final int RESULT_FIELD_NUMBER = 1;
    /**
     * <code>optional string err_msg = 2;</code>
     */
    public static final int ERR_MSG_FIELD_NUMBER = 2;
    /**
     * <code>optional uint32 count = 3;</code>
     */
    public static final int COUNT_FIELD_NUMBER = 3;
    /**
     * <code>repeated UserBasicInfo userInfo = 4;</code>
     */
    public static final int USERINFO_FIELD_NUMBER = 4;
    /**
     * userInfo uses tag 34 = (4 << 3) | 2. Each user record is written as its own tag-34 entry, in
     * list order.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8,18,24,34},new String[]{"result","err_msg","count","userInfo"},new Object[]{Integer.valueOf(0), "", Integer.valueOf(0), null},UserInfoByTinyIDBatchRsp.class);
    /**
     * <code>optional uint32 result = 1;</code>
     */
    public final PBUInt32Field result;
    /**
     * <code>optional string err_msg = 2;</code>
     */
    public final PBStringField err_msg;
    /**
     * <code>optional uint32 count = 3;</code>
     */
    public final PBUInt32Field count;
    /**
     * <code>repeated UserBasicInfo userInfo = 4;</code>
     */
    public final PBRepeatMessageField<com.tencent.falco.login.protobuf.FalcoBasicUserProto.UserBasicInfo> userInfo;

    public UserInfoByTinyIDBatchRsp() {
      this.result = PBField.initUInt32(0);
      this.err_msg = PBField.initString("");
      this.count = PBField.initUInt32(0);
      // The list starts empty, never null.
      this.userInfo = PBField.initRepeatMessage(com.tencent.falco.login.protobuf.FalcoBasicUserProto.UserBasicInfo.class);
    }
  }


  /**
   * Batch request listing tiny ids, plus refer and isNotForWrite.
   */
  public static final class UserInfoByTinyIDBatchReq extends MessageMicro<UserInfoByTinyIDBatchReq> {
    /**
     * <code>repeated uint64 tiny_id_list = 1;</code>
     */
    public static final int TINY_ID_LIST_FIELD_NUMBER = 1;
    /**
     * <code>optional string refer = 2;</code>
     */
    public static final int REFER_FIELD_NUMBER = 2;
    /**
     * <code>optional uint32 isNotForWrite = 3;</code>
     */
    public static final int ISNOTFORWRITE_FIELD_NUMBER = 3;
    /**
     * tiny_id_list has tag 8 = (1 << 3) | 0, so each id is written as its own varint entry rather
     * than packed. Three ids yield three tag-8 entries. The default 0L belongs to each element,
     * not to the list.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8,18,24},new String[]{"tiny_id_list","refer","isNotForWrite"},new Object[]{Long.valueOf(0L), "", Integer.valueOf(0)},UserInfoByTinyIDBatchReq.class);
    /**
     * <code>repeated uint64 tiny_id_list = 1;</code>
     */
    public final PBRepeatField<Long> tiny_id_list;
    /**
     * <code>optional string refer = 2;</code>
     */
    public final PBStringField refer;
    /**
     * <code>optional uint32 isNotForWrite = 3;</code>
     */
    public final PBUInt32Field isNotForWrite;

    public UserInfoByTinyIDBatchReq() {
      // Built from PBUInt64Field's repeat helper, so elements are Long values. The list starts
      // empty.
      this.tiny_id_list = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
      this.refer = PBField.initString("");
      this.isNotForWrite = PBField.initUInt32(0);
    }
  }

  /**
   * Single-user response: a result code, error text and one user record.
   */
  public static final class UserInfoByTinyIDRsp extends MessageMicro<UserInfoByTinyIDRsp> {
    /**
     * <code>optional uint32 result = 1;</code>
     */
    public static final int RESULT_FIELD_NUMBER = 1;
    /**
     * <code>optional string err_msg = 2;</code>
     */
    public static final int ERR_MSG_FIELD_NUMBER = 2;
    /**
     * <code>optional UserBasicInfo userInfo = 3;</code>
     */
    public static final int USERINFO_FIELD_NUMBER = 3;
    /**
     * Same leading fields as the batch response (tags 8 and 18), but userInfo here is a single
     * message at field 3 with tag 26.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8,18,26},new String[]{"result","err_msg","userInfo"},new Object[]{Integer.valueOf(0), "", null},UserInfoByTinyIDRsp.class);
    /**
     * <code>optional uint32 result = 1;</code>
     */
    public final PBUInt32Field result;
    /**
     * <code>optional string err_msg = 2;</code>
     */
    public final PBStringField err_msg;
    /**
     * <code>optional UserBasicInfo userInfo = 3;</code>
     */
    public com.tencent.falco.login.protobuf.FalcoBasicUserProto.UserBasicInfo userInfo;

    public UserInfoByTinyIDRsp() {
      this.result = PBField.initUInt32(0);
      this.err_msg = PBField.initString("");
      // Non-null after construction, with all fields at their defaults.
      this.userInfo = new com.tencent.falco.login.protobuf.FalcoBasicUserProto.UserBasicInfo();
    }
  }

  /**
   * Single-user request: the same fields as the batch request, except that field 1 is one uint64
   * instead of a list.
   */
  public static final class UserInfoByTinyIDReq extends MessageMicro<UserInfoByTinyIDReq> {
    /**
     * <code>optional uint64 tiny_id = 1;</code>
     */
    public static final int TINY_ID_FIELD_NUMBER = 1;
    /**
     * <code>optional string refer = 2;</code>
     */
    public static final int REFER_FIELD_NUMBER = 2;
    /**
     * <code>optional uint32 isNotForWrite = 3;</code>
     */
    public static final int ISNOTFORWRITE_FIELD_NUMBER = 3;
    /**
     * tiny_id tag 8 is a single varint. refer uses 18 = (2 << 3) | 2, and isNotForWrite uses 24 =
     * (3 << 3) | 0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8,18,24},new String[]{"tiny_id","refer","isNotForWrite"},new Object[]{Long.valueOf(0L), "", Integer.valueOf(0)},UserInfoByTinyIDReq.class);
    /**
     * <code>optional uint64 tiny_id = 1;</code>
     */
    public final PBUInt64Field tiny_id;
    /**
     * <code>optional string refer = 2;</code>
     */
    public final PBStringField refer;
    /**
     * <code>optional uint32 isNotForWrite = 3;</code>
     */
    public final PBUInt32Field isNotForWrite;

    public UserInfoByTinyIDReq() {
      this.tiny_id = PBField.initUInt64(0L);
      this.refer = PBField.initString("");
      this.isNotForWrite = PBField.initUInt32(0);
    }
  }
}
