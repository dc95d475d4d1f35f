package com.tencent.falco.login.protobuf;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Holder for the message classes of one schema. It keeps no state and cannot be instantiated.
 */
public final class FalcoBasicUserProto {

  /**
   * Private so the holder class cannot be instantiated.
   */
  private FalcoBasicUserProto() {
  }

  /**
   * UserHobby message with a single repeated field of HobbyChain messages under field number 1.
   */
  public static final class UserHobby extends MessageMicro<UserHobby> {
    /**
     * <code>repeated HobbyChain hobbies = 1;</code>
     */
    public static final int HOBBIES_FIELD_NUMBER = 1;
    /**
     * Tag 10 is (1 << 3) | 2, meaning field 1 with wire type 2 (length-delimited). Each list
     * element is written as its own tag-10 record, so the list may hold any number of entries,
     * zero included. The default is null because a message-typed field has no scalar default.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10},
        new String[]{"hobbies"}, new Object[]{null}, UserHobby.class);
    public final PBRepeatMessageField<com.tencent.falco.login.protobuf.FalcoBasicUserProto.HobbyChain> hobbies;

    public UserHobby() {
      // The list starts empty, never null, so callers can add to it or iterate it without a null
      // check.
      this.hobbies = PBField.initRepeatMessage(com.tencent.falco.login.protobuf.FalcoBasicUserProto.HobbyChain.class);
    }
  }

  /**
   * HobbyChain message holds one parent item plus nested HobbyChain entries under field 2. A chain
   * therefore describes a tree whose depth is set only by the data.
   */
  public static final class HobbyChain extends MessageMicro<HobbyChain> {
    /**
     * <code>optional HobbyItem parent_item = 1;</code>
     */
    public static final int PARENT_ITEM_FIELD_NUMBER = 1;
    /**
     * <code>repeated HobbyChain sub_items = 2;</code>
     */
    public static final int SUB_ITEMS_FIELD_NUMBER = 2;
    /**
     * Tags are 10 = (1 << 3) | 2 and 18 = (2 << 3) | 2. Both fields are messages, so both use wire
     * type 2. The three arrays are parallel: the i-th tag, name and default describe the same
     * field, and each name equals the Java field it maps to.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18},
        new String[]{"parent_item", "sub_items"}, new Object[]{null, null}, HobbyChain.class);
    public final PBRepeatMessageField<com.tencent.falco.login.protobuf.FalcoBasicUserProto.HobbyChain> sub_items;
    /**
     * <code>optional HobbyItem parent_item = 1;</code>
     */
    public com.tencent.falco.login.protobuf.FalcoBasicUserProto.HobbyItem parent_item;

    public HobbyChain() {
      // Given an empty item at construction, so parent_item is non-null and parent_item.name can
      // be read right away.
      this.parent_item = new com.tencent.falco.login.protobuf.FalcoBasicUserProto.HobbyItem();
      // The list of nested chains starts empty.
      this.sub_items = PBField.initRepeatMessage(com.tencent.falco.login.protobuf.FalcoBasicUserProto.HobbyChain.class);
    }
  }

  /**
   * HobbyItem message with a single string, name, under field number 1.
   */
  public static final class HobbyItem extends MessageMicro<HobbyItem> {
    /**
     * <code>optional string name = 1;</code>
     */
    public static final int NAME_FIELD_NUMBER = 1;
    /**
     * Tag 10 = (1 << 3) | 2, since strings are length-delimited. The default "" matches the
     * initString("") in the constructor, and the two must stay in step.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10},
        new String[]{"name"}, new Object[]{""}, HobbyItem.class);
    public final PBStringField name;

    public HobbyItem() {
      this.name = PBField.initString("");
    }
  }

  /**
   * UserBasicInfo message: the user profile record with 40 fields. Field numbers run from 1 to 40
   * without gaps. Each field has a FIELD_NUMBER constant, a tag in the field map and a Java field.
   */
  public static final class UserBasicInfo extends MessageMicro<UserBasicInfo> {
    /**
     * <code>optional uint64 tiny_id = 1;</code>
     */
    public static final int TINY_ID_FIELD_NUMBER = 1;
    /**
     * <code>optional uint64 uid = 2;</code>
     */
    public static final int UID_FIELD_NUMBER = 2;
    /**
     * <code>optional string nick = 3;</code>
     */
    public static final int NICK_FIELD_NUMBER = 3;
    /**
     * <code>optional uint32 sex = 4;</code>
     */
    public static final int SEX_FIELD_NUMBER = 4;
    /**
     * <code>optional bytes logo = 5;</code>
     */
    public static final int LOGO_FIELD_NUMBER = 5;
    /**
     * <code>optional uint64 logo_ts = 6;</code>
     */
    public static final int LOGO_TS_FIELD_NUMBER = 6;
    /**
     * <code>optional uint64 explicit_uid = 7;</code>
     */
    public static final int EXPLICIT_UID_FIELD_NUMBER = 7;
    /**
     * <code>optional bytes signature = 8;</code>
     */
    public static final int SIGNATURE_FIELD_NUMBER = 8;
    /**
     * <code>optional uint64 create_time = 9;</code>
     */
    public static final int CREATE_TIME_FIELD_NUMBER = 9;
    /**
     * <code>optional uint64 update_time = 10;</code>
     */
    public static final int UPDATE_TIME_FIELD_NUMBER = 10;
    /**
     * <code>optional uint32 data_source = 11;</code>
     */
    public static final int DATA_SOURCE_FIELD_NUMBER = 11;
    /**
     * <code>optional uint32 user_type = 12;</code>
     */
    public static final int USER_TYPE_FIELD_NUMBER = 12;
    /**
     * <code>optional bytes logo_key = 13;</code>
     */
    public static final int LOGO_KEY_FIELD_NUMBER = 13;
    /**
     * <code>optional uint32 flag = 14;</code>
     */
    public static final int FLAG_FIELD_NUMBER = 14;
    /**
     * <code>optional uint64 fan_qun = 15 [default = 0];</code>
     */
    public static final int FAN_QUN_FIELD_NUMBER = 15;
    /**
     * <code>optional uint32 id_verify_ts = 16 [default = 0];</code>
     */
    public static final int ID_VERIFY_TS_FIELD_NUMBER = 16;
    /**
     * <code>optional bytes resident_city = 17;</code>
     */
    public static final int RESIDENT_CITY_FIELD_NUMBER = 17;
    /**
     * <code>optional uint32 phone_verify_ts = 18 [default = 0];</code>
     */
    public static final int PHONE_VERIFY_TS_FIELD_NUMBER = 18;
    /**
     * <code>optional bytes user_tag = 19;</code>
     */
    public static final int USER_TAG_FIELD_NUMBER = 19;
    /**
     * <code>optional uint64 brith_ts = 20;</code>
     */
    public static final int BRITH_TS_FIELD_NUMBER = 20;
    /**
     * <code>optional uint64 experience = 21;</code>
     */
    public static final int EXPERIENCE_FIELD_NUMBER = 21;
    /**
     * <code>optional uint32 level = 22;</code>
     */
    public static final int LEVEL_FIELD_NUMBER = 22;
    /**
     * <code>optional uint32 credit_score = 23;</code>
     */
    public static final int CREDIT_SCORE_FIELD_NUMBER = 23;
    /**
     * <code>optional bytes reserved = 24;</code>
     */
    public static final int RESERVED_FIELD_NUMBER = 24;
    /**
     * <code>optional uint64 imsdk_tinyid = 25;</code>
     */
    public static final int IMSDK_TINYID_FIELD_NUMBER = 25;
    /**
     * <code>optional uint32 real_sex = 26;</code>
     */
    public static final int REAL_SEX_FIELD_NUMBER = 26;
    /**
     * <code>optional bytes last_login_info = 27;</code>
     */
    public static final int LAST_LOGIN_INFO_FIELD_NUMBER = 27;
    /**
     * <code>optional uint64 tenpay_account = 28 [default = 0];</code>
     */
    public static final int TENPAY_ACCOUNT_FIELD_NUMBER = 28;
    /**
     * <code>optional uint64 tenpay_verify_ts = 29 [default = 0];</code>
     */
    public static final int TENPAY_VERIFY_TS_FIELD_NUMBER = 29;
    /**
     * <code>optional string verify_phone = 30 [default = ""];</code>
     */
    public static final int VERIFY_PHONE_FIELD_NUMBER = 30;
    /**
     * <code>optional uint64 face_num = 31 [default = 0];</code>
     */
    public static final int FACE_NUM_FIELD_NUMBER = 31;
    /**
     * <code>optional uint64 answer_tenpay_account = 32 [default = 0];</code>
     */
    public static final int ANSWER_TENPAY_ACCOUNT_FIELD_NUMBER = 32;
    /**
     * <code>optional string account_id = 33 [default = ""];</code>
     */
    public static final int ACCOUNT_ID_FIELD_NUMBER = 33;
    /**
     * <code>optional uint32 account_type = 34 [default = 0];</code>
     */
    public static final int ACCOUNT_TYPE_FIELD_NUMBER = 34;
    /**
     * <code>optional uint64 vip_explicit_id = 35 [default = 0];</code>
     */
    public static final int VIP_EXPLICIT_ID_FIELD_NUMBER = 35;
    /**
     * <code>optional uint32 nearby_app_cert_flag = 36 [default = 0];</code>
     */
    public static final int NEARBY_APP_CERT_FLAG_FIELD_NUMBER = 36;
    /**
     * <code>optional uint32 already_login_nearby = 37 [default = 0];</code>
     */
    public static final int ALREADY_LOGIN_NEARBY_FIELD_NUMBER = 37;
    /**
     * <code>optional uint32 is_new_user = 38 [default = 0];</code>
     */
    public static final int IS_NEW_USER_FIELD_NUMBER = 38;
    /**
     * <code>optional UserHobby hobbies = 39;</code>
     */
    public static final int HOBBIES_FIELD_NUMBER = 39;
    /**
     * <code>optional uint32 regist_status = 40 [default = 0];</code>
     */
    public static final int REGIST_STATUS_FIELD_NUMBER = 40;
    /**
     * Each tag is (field number << 3) | wire type. Numeric fields use wire type 0 (varint):
     * tiny_id is 8 = (1 << 3) | 0 and regist_status is 320 = (40 << 3) | 0. Strings, bytes and the
     * hobbies message use wire type 2: nick is 26 = (3 << 3) | 2 and hobbies is 314 = (39 << 3) |
     * 2. From field 16 on, tags reach 128 or more and take two bytes as a varint. All three arrays
     * hold 40 entries in field-number order. Inserting or dropping an entry in only one array
     * shifts every later field. Each default must match its field's Java type: 0L for uint64, 0
     * for uint32, "" for string, ByteStringMicro.EMPTY for bytes, and null for the message.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
        new int[]{8, 16, 26, 32, 42, 48, 56, 66, 72, 80, 88, 96, 106, 112, 120, 128, 138, 144, 154,
            160, 168, 176, 184, 194, 200, 208, 218, 224, 232, 242, 248, 256, 266, 272, 280, 288, 296,
            304, 314, 320}, new String[]{"tiny_id", "uid", "nick", "sex", "logo", "logo_ts",
            "explicit_uid", "signature", "create_time", "update_time", "data_source", "user_type",
            "logo_key", "flag", "fan_qun", "id_verify_ts", "resident_city", "phone_verify_ts",
            "user_tag", "brith_ts", "experience", "level", "credit_score", "reserved",
            "imsdk_tinyid", "real_sex", "last_login_info", "tenpay_account", "tenpay_verify_ts",
            "verify_phone", "face_num", "answer_tenpay_account", "account_id", "account_type",
            "vip_explicit_id", "nearby_app_cert_flag", "already_login_nearby", "is_new_user",
            "hobbies", "regist_status"}, new Object[]{0L, 0L, "", 0, ByteStringMicro.EMPTY, 0L, 0L,
            ByteStringMicro.EMPTY, 0L, 0L, 0, 0, ByteStringMicro.EMPTY, 0, 0L, 0,
            ByteStringMicro.EMPTY, 0, ByteStringMicro.EMPTY, 0L, 0L, 0, 0, ByteStringMicro.EMPTY, 0L,
            0, ByteStringMicro.EMPTY, 0L, 0L, "", 0L, 0L, "", 0, 0L, 0, 0, 0, null, 0}, UserBasicInfo.class);
    /**
     * <code>optional uint64 tiny_id = 1;</code>
     */
    public final PBUInt64Field tiny_id;
    /**
     * <code>optional uint64 uid = 2;</code>
     */
    public final PBUInt64Field uid;
    /**
     * <code>optional string nick = 3;</code>
     */
    public final PBStringField nick;
    /**
     * <code>optional uint32 sex = 4;</code>
     */
    public final PBUInt32Field sex;
    /**
     * <code>optional bytes logo = 5;</code>
     */
    public final PBBytesField logo;
    /**
     * <code>optional uint64 logo_ts = 6;</code>
     */
    public final PBUInt64Field logo_ts;
    /**
     * <code>optional uint64 explicit_uid = 7;</code>
     */
    public final PBUInt64Field explicit_uid;
    /**
     * <code>optional bytes signature = 8;</code>
     */
    public final PBBytesField signature;
    /**
     * <code>optional uint64 create_time = 9;</code>
     */
    public final PBUInt64Field create_time;
    /**
     * <code>optional uint64 update_time = 10;</code>
     */
    public final PBUInt64Field update_time;
    /**
     * <code>optional uint32 data_source = 11;</code>
     */
    public final PBUInt32Field data_source;
    /**
     * <code>optional uint32 user_type = 12;</code>
     */
    public final PBUInt32Field user_type;
    /**
     * <code>optional bytes logo_key = 13;</code>
     */
    public final PBBytesField logo_key;
    /**
     * <code>optional uint32 flag = 14;</code>
     */
    public final PBUInt32Field flag;
    /**
     * <code>optional uint64 fan_qun = 15 [default = 0];</code>
     */
    public final PBUInt64Field fan_qun;
    /**
     * <code>optional uint32 id_verify_ts = 16 [default = 0];</code>
     */
    public final PBUInt32Field id_verify_ts;
    /**
     * <code>optional bytes resident_city = 17;</code>
     */
    public final PBBytesField resident_city;
    /**
     * <code>optional uint32 phone_verify_ts = 18 [default = 0];</code>
     */
    public final PBUInt32Field phone_verify_ts;
    /**
     * <code>optional bytes user_tag = 19;</code>
     */
    public final PBBytesField user_tag;
    /**
     * <code>optional uint64 brith_ts = 20;</code>
     */
    public final PBUInt64Field brith_ts;
    /**
     * <code>optional uint64 experience = 21;</code>
     */
    public final PBUInt64Field experience;
    /**
     * <code>optional uint32 level = 22;</code>
     */
    public final PBUInt32Field level;
    /**
     * <code>optional uint32 credit_score = 23;</code>
     */
    public final PBUInt32Field credit_score;
    /**
     * <code>optional bytes reserved = 24;</code>
     */
    public final PBBytesField reserved;
    /**
     * <code>optional uint64 imsdk_tinyid = 25;</code>
     */
    public final PBUInt64Field imsdk_tinyid;
    /**
     * <code>optional uint32 real_sex = 26;</code>
     */
    public final PBUInt32Field real_sex;
    /**
     * <code>optional bytes last_login_info = 27;</code>
     */
    public final PBBytesField last_login_info;
    /**
     * <code>optional uint64 tenpay_account = 28 [default = 0];</code>
     */
    public final PBUInt64Field tenpay_account;
    /**
     * <code>optional uint64 tenpay_verify_ts = 29 [default = 0];</code>
     */
    public final PBUInt64Field tenpay_verify_ts;
    /**
     * <code>optional string verify_phone = 30 [default = ""];</code>
     */
    public final PBStringField verify_phone;
    /**
     * <code>optional uint64 face_num = 31 [default = 0];</code>
     */
    public final PBUInt64Field face_num;
    /**
     * <code>optional uint64 answer_tenpay_account = 32 [default = 0];</code>
     */
    public final PBUInt64Field answer_tenpay_account;
    /**
     * <code>optional string account_id = 33 [default = ""];</code>
     */
    public final PBStringField account_id;
    /**
     * <code>optional uint32 account_type = 34 [default = 0];</code>
     */
    public final PBUInt32Field account_type;
    /**
     * <code>optional uint64 vip_explicit_id = 35 [default = 0];</code>
     */
    public final PBUInt64Field vip_explicit_id;
    /**
     * <code>optional uint32 nearby_app_cert_flag = 36 [default = 0];</code>
     */
    public final PBUInt32Field nearby_app_cert_flag;
    /**
     * <code>optional uint32 already_login_nearby = 37 [default = 0];</code>
     */
    public final PBUInt32Field already_login_nearby;
    /**
     * <code>optional uint32 is_new_user = 38 [default = 0];</code>
     */
    public final PBUInt32Field is_new_user;
    /**
     * <code>optional UserHobby hobbies = 39;</code>
     */
    public com.tencent.falco.login.protobuf.FalcoBasicUserProto.UserHobby hobbies;
    /**
     * <code>optional uint32 regist_status = 40 [default = 0];</code>
     */
    public final PBUInt32Field regist_status;

    /**
     * Every field starts at its schema default, the same value listed in the field map. An unset
     * scalar therefore reads as 0, "" or empty bytes rather than null.
     */
    public UserBasicInfo() {
      this.tiny_id = PBField.initUInt64(0L);
      this.uid = PBField.initUInt64(0L);
      this.nick = PBField.initString("");
      this.sex = PBField.initUInt32(0);
      this.logo = PBField.initBytes(ByteStringMicro.EMPTY);
      this.logo_ts = PBField.initUInt64(0L);
      this.explicit_uid = PBField.initUInt64(0L);
      this.signature = PBField.initBytes(ByteStringMicro.EMPTY);
      this.create_time = PBField.initUInt64(0L);
      this.update_time = PBField.initUInt64(0L);
      this.data_source = PBField.initUInt32(0);
      this.user_type = PBField.initUInt32(0);
      this.logo_key = PBField.initBytes(ByteStringMicro.EMPTY);
      this.flag = PBField.initUInt32(0);
      this.fan_qun = PBField.initUInt64(0L);
      // This is uint32, while tenpay_verify_ts below is uint64. The initializer type follows the
      // schema type of each field, not its name.
      this.id_verify_ts = PBField.initUInt32(0);
      this.resident_city = PBField.initBytes(ByteStringMicro.EMPTY);
      this.phone_verify_ts = PBField.initUInt32(0);
      this.user_tag = PBField.initBytes(ByteStringMicro.EMPTY);
      this.brith_ts = PBField.initUInt64(0L);
      this.experience = PBField.initUInt64(0L);
      this.level = PBField.initUInt32(0);
      this.credit_score = PBField.initUInt32(0);
      this.reserved = PBField.initBytes(ByteStringMicro.EMPTY);
      this.imsdk_tinyid = PBField.initUInt64(0L);
      this.real_sex = PBField.initUInt32(0);
      this.last_login_info = PBField.initBytes(ByteStringMicro.EMPTY);
      this.tenpay_account = PBField.initUInt64(0L);
      this.tenpay_verify_ts = PBField.initUInt64(0L);
      this.verify_phone = PBField.initString("");
      this.face_num = PBField.initUInt64(0L);
      this.answer_tenpay_account = PBField.initUInt64(0L);
      this.account_id = PBField.initString("");
      this.account_type = PBField.initUInt32(0);
      this.vip_explicit_id = PBField.initUInt64(0L);
      this.nearby_app_cert_flag = PBField.initUInt32(0);
      this.already_login_nearby = PBField.initUInt32(0);
      this.is_new_user = PBField.initUInt32(0);
      // This is the only message-typed field. It gets a fresh empty instance so hobbies is
      // non-null after construction, while its field-map default stays null.
      this.hobbies = new com.tencent.falco.login.protobuf.FalcoBasicUserProto.UserHobby();
      this.regist_status = PBField.initUInt32(0);
    }
  }
}
