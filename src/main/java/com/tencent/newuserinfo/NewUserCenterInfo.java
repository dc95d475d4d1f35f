/*
 * Declares protobuf message types, built on the MessageMicro library, for requests and responses
 * that read, change and search a user's profile data. It also holds integer constants for a
 * command, its subcommands and a set of single-bit flags. Each nested class pairs a static
 * FieldMap with public PB field objects that carry the same names; the FieldMap lists wire tags,
 * field names and defaults as parallel arrays. Larger messages nest smaller ones:
 * GetPersonalInfoRsp gathers basic, detail, fan group, medal, charm, treasure and level parts, and
 * ChangePersonalInfoReq carries the same basic and detail types plus an A2Key. In every map, field
 * numbers run from 1 upward with no gaps, and the encoding itself is left to the library.
 */
package com.tencent.newuserinfo;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Acts as a namespace: the private constructor blocks instances, so only the static constants and
 * nested message classes are used from outside.
 */
public final class NewUserCenterInfo {
    /**
     * Command value kept as given; the four SUBCMD_ values below are the distinct numbers 1 to 4.
     */
    public static final int CMD_PERSONAL_INFO = 6002;
    /**
     * Each EC_ flag is a single bit, a power of two from 1 to 4096, so several can be ORed into
     * one int and tested apart with &. For example, EC_BASIC_INFO | EC_FOLLOW_RELATION |
     * EC_TREASURE = 1 | 8 | 128 = 137; then 137 & 8 is nonzero and 137 & 4 is zero.
     */
    public static final int EC_ACTIVITY_MEDAL = 32;
    public static final int EC_ATTCHMENT_SERVICE = 256;
    public static final int EC_BASIC_INFO = 1;
    public static final int EC_DETAIL_INFO = 2048;
    public static final int EC_FAN_GROUP_INFO = 2;
    public static final int EC_FOLLOW_RELATION = 8;
    public static final int EC_GIFT_CHARM = 64;
    public static final int EC_JOINED_FAN_GROUP = 4;
    public static final int EC_NOBEL_LEVEL = 1024;
    public static final int EC_NOBILITY_MEDAL = 16;
    public static final int EC_TREASURE = 128;
    public static final int EC_VERIFY_INFO = 4096;
    /**
     * The E_ flags repeat the EC_ values bit for bit, so a mask built from either set reads the
     * same. A change to one value has to be mirrored in its twin constant for masks from both sets
     * to keep agreeing.
     */
    public static final int E_ACTIVITY_MEDAL = 32;
    public static final int E_ATTCHMENT_SERVICE = 256;
    public static final int E_BASIC_INFO = 1;
    public static final int E_DETAIL_INFO = 2048;
    public static final int E_FAN_GROUP_INFO = 2;
    public static final int E_FOLLOW_RELATION = 8;
    public static final int E_GIFT_CHARM = 64;
    public static final int E_JOINED_FAN_GROUP = 4;
    public static final int E_NOBEL_LEVEL = 1024;
    public static final int E_NOBILITY_MEDAL = 16;
    public static final int E_TREASURE = 128;
    /**
     * 512 lies between E_ATTCHMENT_SERVICE (256) and E_NOBEL_LEVEL (1024), so every E_ value is
     * still a distinct bit and the largest mask, all thirteen ORed, is 8191.
     */
    public static final int E_USER_LEVEL = 512;
    public static final int E_VERIFY_INFO = 4096;
    /**
     * Subcommand values are plain ints; a new one needs a number not already used by the other
     * three.
     */
    public static final int SUBCMD_GET_PERSONAL_INFO = 1;
    public static final int SUBCMD_GET_PERSONAL_INFO_FROM_QQ = 3;
    public static final int SUBCMD_MODIFY_PERSONAL_INFO = 2;
    public static final int SUBCMD_SEARCH_INTEREST_TAG = 4;

    private NewUserCenterInfo() {
    }

    public static final class AttachmentService extends MessageMicro<AttachmentService> {
        /**
         * Tag 8 is field number 1 shifted left three bits with wire type 0 (varint): 1 << 3 | 0 =
         * 8. The name "sign_in_days" must match the field below, and its default 0 matches the
         * initializer.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"sign_in_days"}, new Object[]{0}, AttachmentService.class);
        public static final int SIGN_IN_DAYS_FIELD_NUMBER = 1;
        public final PBUInt32Field sign_in_days = PBField.initUInt32(0);
    }

    public static final class ActivityMedalInfo extends MessageMicro<ActivityMedalInfo> {
        /**
         * Tag 18 = 2 << 3 | 2, the length-delimited wire type used for the repeated embedded
         * MedalInfo messages. Their default is null because a repeated field starts as an empty
         * list, not as one value.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"medal_num", "medal_info"}, new Object[]{0, null}, ActivityMedalInfo.class);
        public static final int MEDAL_INFO_FIELD_NUMBER = 2;
        public static final int MEDAL_NUM_FIELD_NUMBER = 1;
        public final PBRepeatMessageField<com.tencent.newuserinfo.NewUserCenterInfo.MedalInfo> medal_info = PBField.initRepeatMessage(com.tencent.newuserinfo.NewUserCenterInfo.MedalInfo.class);
        /**
         * medal_num is stored separately from medal_info; nothing in this class keeps it equal to
         * the list's size.
         */
        public final PBUInt32Field medal_num = PBField.initUInt32(0);
    }

    public static final class A2Key extends MessageMicro<A2Key> {
        /**
         * Five fields numbered 1 to 5. The bytes fields use wire type 2 (tags 10, 18) and the
         * numbers use varint (24, 32, 40). The defaults array holds the same values as the
         * initializers below, and both need to change together.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 24, 32, 40}, new String[]{"original_id", "original_key", "original_key_type", "original_id_type", "original_auth_appid"}, new Object[]{ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, 0, 0, 0L}, A2Key.class);
        public static final int ORIGINAL_AUTH_APPID_FIELD_NUMBER = 5;
        public static final int ORIGINAL_ID_FIELD_NUMBER = 1;
        public static final int ORIGINAL_ID_TYPE_FIELD_NUMBER = 4;
        public static final int ORIGINAL_KEY_FIELD_NUMBER = 2;
        public static final int ORIGINAL_KEY_TYPE_FIELD_NUMBER = 3;
        /**
         * Raw bytes, not a String: no charset is applied here, so any text inside is decoded by
         * the caller.
         */
        public final PBBytesField original_id = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField original_key = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field original_key_type = PBField.initUInt32(0);
        public final PBUInt32Field original_id_type = PBField.initUInt32(0);
        /**
         * The map gives 0L and the initializer passes int 0, which Java widens to long; both mean
         * zero.
         */
        public final PBUInt64Field original_auth_appid = PBField.initUInt64(0);
    }

    public static final class ChangePersonalInfoReq extends MessageMicro<ChangePersonalInfoReq> {
        public static final int A2_FIELD_NUMBER = 4;
        /**
         * A2_FIELD_NUMBER is declared above the map but is still field 4, tag 34 = 4 << 3 | 2. The
         * two leading message parts use tags 10 and 18, and the sync flag uses varint tag 24.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 24, 34}, new String[]{"user_basic_info", "user_detail_info", "is_sync_qq_pic", "a2"}, new Object[]{null, null, 0, null}, ChangePersonalInfoReq.class);
        public static final int IS_SYNC_QQ_PIC_FIELD_NUMBER = 3;
        public static final int USER_BASIC_INFO_FIELD_NUMBER = 1;
        public static final int USER_DETAIL_INFO_FIELD_NUMBER = 2;
        /**
         * Nested message fields are not final and start as fresh empty instances, although the map
         * lists null as their default. A caller can fill them in place without a null check or
         * replace the whole object.
         */
        public com.tencent.newuserinfo.NewUserCenterInfo.UserBasicInfo user_basic_info = new com.tencent.newuserinfo.NewUserCenterInfo.UserBasicInfo();
        public com.tencent.newuserinfo.NewUserCenterInfo.UserDetailInfo user_detail_info = new com.tencent.newuserinfo.NewUserCenterInfo.UserDetailInfo();
        /**
         * Signed int32, unlike the uint32 flags elsewhere. In standard protobuf varint encoding, a
         * negative value here takes ten bytes on the wire.
         */
        public final PBInt32Field is_sync_qq_pic = PBField.initInt32(0);
        public com.tencent.newuserinfo.NewUserCenterInfo.A2Key a2 = new com.tencent.newuserinfo.NewUserCenterInfo.A2Key();
    }

    public static final class ChangePersonalInfoRsp extends MessageMicro<ChangePersonalInfoRsp> {
        /**
         * result is a signed int32, so negative codes can be represented. When a field is absent,
         * error_msg reads as the empty string and uid as 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24}, new String[]{"result", "error_msg", "uid"}, new Object[]{0, "", 0L}, ChangePersonalInfoRsp.class);
        public static final int ERROR_MSG_FIELD_NUMBER = 2;
        public static final int RESULT_FIELD_NUMBER = 1;
        public static final int UID_FIELD_NUMBER = 3;
        public final PBInt32Field result = PBField.initInt32(0);
        public final PBStringField error_msg = PBField.initString("");
        public final PBUInt64Field uid = PBField.initUInt64(0);
    }

    public static final class FaceInfo extends MessageMicro<FaceInfo> {
        /**
         * All four fields are uint32 varints with tags 8, 16, 24 and 32 for fields 1 to 4. The
         * code puts no range on their values.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32}, new String[]{"gender", "age", "expression", "beauty"}, new Object[]{0, 0, 0, 0}, FaceInfo.class);
        public static final int AGE_FIELD_NUMBER = 2;
        public static final int BEAUTY_FIELD_NUMBER = 4;
        public static final int EXPRESSION_FIELD_NUMBER = 3;
        public static final int GENDER_FIELD_NUMBER = 1;
        public final PBUInt32Field gender = PBField.initUInt32(0);
        public final PBUInt32Field age = PBField.initUInt32(0);
        public final PBUInt32Field expression = PBField.initUInt32(0);
        public final PBUInt32Field beauty = PBField.initUInt32(0);
    }

    public static final class FanGroupInfo extends MessageMicro<FanGroupInfo> {
        /**
         * group_logo is a single nested message at tag 18, and members is a repeated one at tag 26
         * = 3 << 3 | 2. member_count, at varint tag 32, is independent of the members list's size.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 32}, new String[]{"group_name", "group_logo", "members", "member_count"}, new Object[]{"", null, null, 0}, FanGroupInfo.class);
        public static final int GROUP_LOGO_FIELD_NUMBER = 2;
        public static final int GROUP_NAME_FIELD_NUMBER = 1;
        public static final int MEMBERS_FIELD_NUMBER = 3;
        public static final int MEMBER_COUNT_FIELD_NUMBER = 4;
        public final PBStringField group_name = PBField.initString("");
        public com.tencent.newuserinfo.NewUserCenterInfo.FanGroupLogo group_logo = new com.tencent.newuserinfo.NewUserCenterInfo.FanGroupLogo();
        public final PBRepeatMessageField<com.tencent.newuserinfo.NewUserCenterInfo.GroupMember> members = PBField.initRepeatMessage(com.tencent.newuserinfo.NewUserCenterInfo.GroupMember.class);
        public final PBUInt32Field member_count = PBField.initUInt32(0);
    }

    public static final class FanGroupLogo extends MessageMicro<FanGroupLogo> {
        /**
         * fan_group_name is raw bytes here, while FanGroupInfo.group_name is a String, so the two
         * names need different handling before display.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 32}, new String[]{"fan_group_name", "fan_group_bg", "fan_group_frame", "fan_group_uid"}, new Object[]{ByteStringMicro.EMPTY, 0, 0, 0L}, FanGroupLogo.class);
        public static final int FAN_GROUP_BG_FIELD_NUMBER = 2;
        public static final int FAN_GROUP_FRAME_FIELD_NUMBER = 3;
        public static final int FAN_GROUP_NAME_FIELD_NUMBER = 1;
        public static final int FAN_GROUP_UID_FIELD_NUMBER = 4;
        public final PBBytesField fan_group_name = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field fan_group_bg = PBField.initUInt32(0);
        public final PBUInt32Field fan_group_frame = PBField.initUInt32(0);
        public final PBUInt64Field fan_group_uid = PBField.initUInt64(0);
    }

    public static final class FollowRelation extends MessageMicro<FollowRelation> {
        /**
         * is_followed is a uint32 varint rather than a bool, so any unsigned value can arrive; the
         * class does not limit it to 0 and 1.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"total_follows", "total_fans", "is_followed"}, new Object[]{0, 0, 0}, FollowRelation.class);
        public static final int IS_FOLLOWED_FIELD_NUMBER = 3;
        public static final int TOTAL_FANS_FIELD_NUMBER = 2;
        public static final int TOTAL_FOLLOWS_FIELD_NUMBER = 1;
        public final PBUInt32Field total_follows = PBField.initUInt32(0);
        public final PBUInt32Field total_fans = PBField.initUInt32(0);
        public final PBUInt32Field is_followed = PBField.initUInt32(0);
    }

    public static final class GetPersonalInfoReq extends MessageMicro<GetPersonalInfoReq> {
        public static final int A2_FIELD_NUMBER = 5;
        /**
         * bitmap is an unsigned 32-bit field, and any OR of the flag constants above fits in it.
         * For example, E_BASIC_INFO | E_DETAIL_INFO = 1 | 2048 = 2049. The code here does not
         * itself link bitmap to those constants. a2 sits at tag 42 = 5 << 3 | 2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 42}, new String[]{"bitmap", "to_uid", "from_uid", "refer", "a2"}, new Object[]{0, 0L, 0L, 0, null}, GetPersonalInfoReq.class);
        public static final int BITMAP_FIELD_NUMBER = 1;
        public static final int FROM_UID_FIELD_NUMBER = 3;
        public static final int REFER_FIELD_NUMBER = 4;
        public static final int TO_UID_FIELD_NUMBER = 2;
        public final PBUInt32Field bitmap = PBField.initUInt32(0);
        /**
         * to_uid and from_uid are both uint64, at varint tags 16 and 24.
         */
        public final PBUInt64Field to_uid = PBField.initUInt64(0);
        public final PBUInt64Field from_uid = PBField.initUInt64(0);
        public final PBUInt32Field refer = PBField.initUInt32(0);
        public com.tencent.newuserinfo.NewUserCenterInfo.A2Key a2 = new com.tencent.newuserinfo.NewUserCenterInfo.A2Key();
    }

    public static final class GetPersonalInfoRsp extends MessageMicro<GetPersonalInfoRsp> {
        public static final int ACTIVITY_MEDAL_INFO_FIELD_NUMBER = 7;
        public static final int ATTCHMENT_SERVICE_FIELD_NUMBER = 10;
        /**
         * The response holds up to thirteen parts, with tags climbing by 8 from 8 to 106, one per
         * field number 1 to 13. Only err_code uses varint; the other twelve are embedded messages
         * with null defaults. Adding a field means growing the tag, name and default arrays by one
         * at the same index.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34, 42, 50, 58, 66, 74, 82, 90, 98, 106}, new String[]{"err_code", "user_basic_info", "fan_group_info", "joined_fan_group", "follow_relation", "nobility_medal_info", "activity_medal_info", "gift_charm", "treasure", "attchment_service", "user_level", "nobel_level", "user_detail_info"}, new Object[]{0, null, null, null, null, null, null, null, null, null, null, null, null}, GetPersonalInfoRsp.class);
        public static final int ERR_CODE_FIELD_NUMBER = 1;
        public static final int FAN_GROUP_INFO_FIELD_NUMBER = 3;
        public static final int FOLLOW_RELATION_FIELD_NUMBER = 5;
        public static final int GIFT_CHARM_FIELD_NUMBER = 8;
        public static final int JOINED_FAN_GROUP_FIELD_NUMBER = 4;
        public static final int NOBEL_LEVEL_FIELD_NUMBER = 12;
        public static final int NOBILITY_MEDAL_INFO_FIELD_NUMBER = 6;
        public static final int TREASURE_FIELD_NUMBER = 9;
        public static final int USER_BASIC_INFO_FIELD_NUMBER = 2;
        public static final int USER_DETAIL_INFO_FIELD_NUMBER = 13;
        public static final int USER_LEVEL_FIELD_NUMBER = 11;
        public final PBUInt32Field err_code = PBField.initUInt32(0);
        /**
         * On a freshly built object, each embedded part is an empty instance rather than null. So
         * reading, for example, follow_relation.total_fans before anything is set gives 0 instead
         * of throwing.
         */
        public com.tencent.newuserinfo.NewUserCenterInfo.UserBasicInfo user_basic_info = new com.tencent.newuserinfo.NewUserCenterInfo.UserBasicInfo();
        public com.tencent.newuserinfo.NewUserCenterInfo.FanGroupInfo fan_group_info = new com.tencent.newuserinfo.NewUserCenterInfo.FanGroupInfo();
        /**
         * The only repeated entry in this response: a list of JoinedFansGroup at tag 34 = 4 << 3 |
         * 2.
         */
        public final PBRepeatMessageField<com.tencent.newuserinfo.NewUserCenterInfo.JoinedFansGroup> joined_fan_group = PBField.initRepeatMessage(com.tencent.newuserinfo.NewUserCenterInfo.JoinedFansGroup.class);
        public com.tencent.newuserinfo.NewUserCenterInfo.FollowRelation follow_relation = new com.tencent.newuserinfo.NewUserCenterInfo.FollowRelation();
        /**
         * Reuses MedalInfo as one message, while activity_medal_info wraps a list of the same type
         * together with a count.
         */
        public com.tencent.newuserinfo.NewUserCenterInfo.MedalInfo nobility_medal_info = new com.tencent.newuserinfo.NewUserCenterInfo.MedalInfo();
        public com.tencent.newuserinfo.NewUserCenterInfo.ActivityMedalInfo activity_medal_info = new com.tencent.newuserinfo.NewUserCenterInfo.ActivityMedalInfo();
        public com.tencent.newuserinfo.NewUserCenterInfo.GiftCharmInfo gift_charm = new com.tencent.newuserinfo.NewUserCenterInfo.GiftCharmInfo();
        public com.tencent.newuserinfo.NewUserCenterInfo.Treasure treasure = new com.tencent.newuserinfo.NewUserCenterInfo.Treasure();
        /**
         * The field name and the map name both keep the spelling "attchment"; changing one without
         * the other would break the name pairing the map relies on.
         */
        public com.tencent.newuserinfo.NewUserCenterInfo.AttachmentService attchment_service = new com.tencent.newuserinfo.NewUserCenterInfo.AttachmentService();
        public com.tencent.newuserinfo.NewUserCenterInfo.UserLevel user_level = new com.tencent.newuserinfo.NewUserCenterInfo.UserLevel();
        public com.tencent.newuserinfo.NewUserCenterInfo.NobelLevel nobel_level = new com.tencent.newuserinfo.NewUserCenterInfo.NobelLevel();
        public com.tencent.newuserinfo.NewUserCenterInfo.UserDetailInfo user_detail_info = new com.tencent.newuserinfo.NewUserCenterInfo.UserDetailInfo();
    }

    public static final class GetQQPersonalInfoReq extends MessageMicro<GetQQPersonalInfoReq> {
        /**
         * Carries a single uint64 uid at tag 8.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"uid"}, new Object[]{0L}, GetQQPersonalInfoReq.class);
        public static final int UID_FIELD_NUMBER = 1;
        public final PBUInt64Field uid = PBField.initUInt64(0);
    }

    public static final class GetQQPersonalInfoRsp extends MessageMicro<GetQQPersonalInfoRsp> {
        /**
         * Reuses the UserBasicInfo and UserDetailInfo types of the larger response, but here they
         * are fields 2 and 3 (tags 18 and 26) instead of 2 and 13.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"err_code", "user_basic_info", "user_detail_info"}, new Object[]{0, null, null}, GetQQPersonalInfoRsp.class);
        public static final int ERR_CODE_FIELD_NUMBER = 1;
        public static final int USER_BASIC_INFO_FIELD_NUMBER = 2;
        public static final int USER_DETAIL_INFO_FIELD_NUMBER = 3;
        public final PBUInt32Field err_code = PBField.initUInt32(0);
        public com.tencent.newuserinfo.NewUserCenterInfo.UserBasicInfo user_basic_info = new com.tencent.newuserinfo.NewUserCenterInfo.UserBasicInfo();
        public com.tencent.newuserinfo.NewUserCenterInfo.UserDetailInfo user_detail_info = new com.tencent.newuserinfo.NewUserCenterInfo.UserDetailInfo();
    }

    public static final class GiftCharmInfo extends MessageMicro<GiftCharmInfo> {
        public final PBUInt64Field gift_total_u64 = PBField.initUInt64(0L);
        /**
         * gift_total_u64 is declared above the map but listed third in it, with tag 24 = 3 << 3 |
         * 0. The map is static and the field is per object, so their order in the source has no
         * effect.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"gift_total", "charm", "gift_total_u64"}, new Object[]{0, 0, 0L}, GiftCharmInfo.class);
        public static final int CHARM_FIELD_NUMBER = 2;
        public static final int GIFT_TOTAL_FIELD_NUMBER = 1;
        /**
         * gift_total is the 32-bit field 1, while gift_total_u64 is a 64-bit field of similar
         * name; the class does not copy one value into the other.
         */
        public final PBUInt32Field gift_total = PBField.initUInt32(0);
        public final PBUInt32Field charm = PBField.initUInt32(0);
    }

    public static final class GroupMember extends MessageMicro<GroupMember> {
        /**
         * uin is a uint64 varint at tag 8, and name and avatar are strings at tags 18 and 26, each
         * defaulting to the empty string.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"uin", "name", "avatar"}, new Object[]{0L, "", ""}, GroupMember.class);
        public static final int AVATAR_FIELD_NUMBER = 3;
        public static final int NAME_FIELD_NUMBER = 2;
        public static final int UIN_FIELD_NUMBER = 1;
        public final PBUInt64Field uin = PBField.initUInt64(0);
        public final PBStringField name = PBField.initString("");
        public final PBStringField avatar = PBField.initString("");
    }

    public static final class InterestTag extends MessageMicro<InterestTag> {
        /**
         * tag_values is a repeated string at tag 18. Its map default is "", the element default,
         * unlike the repeated message fields in this file, which use null.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"type", "tag_values"}, new Object[]{0, ""}, InterestTag.class);
        public static final int TAG_VALUES_FIELD_NUMBER = 2;
        public static final int TYPE_FIELD_NUMBER = 1;
        public final PBUInt32Field type = PBField.initUInt32(0);
        public final PBRepeatField<String> tag_values = PBField.initRepeat(PBStringField.__repeatHelper__);
    }

    public static final class JoinedFansGroup extends MessageMicro<JoinedFansGroup> {
        /**
         * Pairs a varint level with a whole FanGroupLogo message at tag 18 = 2 << 3 | 2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"fan_group_level", "fan_group_logo"}, new Object[]{0, null}, JoinedFansGroup.class);
        public static final int FAN_GROUP_LEVEL_FIELD_NUMBER = 1;
        public static final int FAN_GROUP_LOGO_FIELD_NUMBER = 2;
        public final PBUInt32Field fan_group_level = PBField.initUInt32(0);
        public com.tencent.newuserinfo.NewUserCenterInfo.FanGroupLogo fan_group_logo = new com.tencent.newuserinfo.NewUserCenterInfo.FanGroupLogo();
    }

    public static final class MedalInfo extends MessageMicro<MedalInfo> {
        /**
         * The two strings use length-delimited tags 18 and 26; id, level and version are varints
         * at 8, 32 and 40.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 32, 40}, new String[]{"medal_id", "medal_url", "medal_name", "medal_level", "medal_version"}, new Object[]{0, "", "", 0, 0}, MedalInfo.class);
        public static final int MEDAL_ID_FIELD_NUMBER = 1;
        public static final int MEDAL_LEVEL_FIELD_NUMBER = 4;
        public static final int MEDAL_NAME_FIELD_NUMBER = 3;
        public static final int MEDAL_URL_FIELD_NUMBER = 2;
        public static final int MEDAL_VERSION_FIELD_NUMBER = 5;
        public final PBUInt32Field medal_id = PBField.initUInt32(0);
        public final PBStringField medal_url = PBField.initString("");
        public final PBStringField medal_name = PBField.initString("");
        public final PBUInt32Field medal_level = PBField.initUInt32(0);
        public final PBUInt32Field medal_version = PBField.initUInt32(0);
    }

    public static final class NobelLevel extends MessageMicro<NobelLevel> {
        /**
         * Has the same shape as UserLevel, but they are separate types, so the response's
         * nobel_level and user_level fields cannot be assigned one for the other.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"level"}, new Object[]{0}, NobelLevel.class);
        public static final int LEVEL_FIELD_NUMBER = 1;
        public final PBUInt32Field level = PBField.initUInt32(0);
    }

    public static final class PhotoAlbums extends MessageMicro<PhotoAlbums> {
        /**
         * Wraps a repeated PictrueStuct list at tag 10 = 1 << 3 | 2; UserDetailInfo holds this
         * wrapper as its field 14.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"photo_albums"}, new Object[]{null}, PhotoAlbums.class);
        public static final int PHOTO_ALBUMS_FIELD_NUMBER = 1;
        public final PBRepeatMessageField<com.tencent.newuserinfo.NewUserCenterInfo.PictrueStuct> photo_albums = PBField.initRepeatMessage(com.tencent.newuserinfo.NewUserCenterInfo.PictrueStuct.class);
    }

    public static final class PictrueStuct extends MessageMicro<PictrueStuct> {
        /**
         * logo_url is a string at tag 10, and the three counters are varints at 16, 24 and 32.
         * faces is a repeated FaceInfo at tag 42 = 5 << 3 | 2, and face_num is stored apart from
         * that list's size.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 32, 42}, new String[]{"logo_url", "is_head_url", "head_id", "face_num", "faces"}, new Object[]{"", 0, 0, 0, null}, PictrueStuct.class);
        public static final int FACES_FIELD_NUMBER = 5;
        public static final int FACE_NUM_FIELD_NUMBER = 4;
        public static final int HEAD_ID_FIELD_NUMBER = 3;
        public static final int IS_HEAD_URL_FIELD_NUMBER = 2;
        public static final int LOGO_URL_FIELD_NUMBER = 1;
        public final PBStringField logo_url = PBField.initString("");
        public final PBUInt32Field is_head_url = PBField.initUInt32(0);
        public final PBUInt32Field head_id = PBField.initUInt32(0);
        public final PBUInt32Field face_num = PBField.initUInt32(0);
        public final PBRepeatMessageField<com.tencent.newuserinfo.NewUserCenterInfo.FaceInfo> faces = PBField.initRepeatMessage(com.tencent.newuserinfo.NewUserCenterInfo.FaceInfo.class);
    }

    public static final class SearchInterestTagReq extends MessageMicro<SearchInterestTagReq> {
        /**
         * keyword is a length-delimited string at tag 10, followed by two varints, type and
         * fetch_start, at tags 16 and 24.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24}, new String[]{"keyword", "type", "fetch_start"}, new Object[]{"", 0, 0}, SearchInterestTagReq.class);
        public static final int FETCH_START_FIELD_NUMBER = 3;
        public static final int KEYWORD_FIELD_NUMBER = 1;
        public static final int TYPE_FIELD_NUMBER = 2;
        public final PBStringField keyword = PBField.initString("");
        public final PBUInt32Field type = PBField.initUInt32(0);
        public final PBUInt32Field fetch_start = PBField.initUInt32(0);
    }

    public static final class SearchInterestTagRsp extends MessageMicro<SearchInterestTagRsp> {
        /**
         * tags and sel_tags are each a single InterestTag message, with its own type and list of
         * values, at tags 26 and 34. fetch_next_pos at tag 40 is a plain uint32 that this class
         * does not relate to the request's fetch_start.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 34, 40}, new String[]{"result", "type", "tags", "sel_tags", "fetch_next_pos"}, new Object[]{0, 0, null, null, 0}, SearchInterestTagRsp.class);
        public static final int FETCH_NEXT_POS_FIELD_NUMBER = 5;
        public static final int RESULT_FIELD_NUMBER = 1;
        public static final int SEL_TAGS_FIELD_NUMBER = 4;
        public static final int TAGS_FIELD_NUMBER = 3;
        public static final int TYPE_FIELD_NUMBER = 2;
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBUInt32Field type = PBField.initUInt32(0);
        public com.tencent.newuserinfo.NewUserCenterInfo.InterestTag tags = new com.tencent.newuserinfo.NewUserCenterInfo.InterestTag();
        public com.tencent.newuserinfo.NewUserCenterInfo.InterestTag sel_tags = new com.tencent.newuserinfo.NewUserCenterInfo.InterestTag();
        public final PBUInt32Field fetch_next_pos = PBField.initUInt32(0);
    }

    public static final class Treasure extends MessageMicro<Treasure> {
        public final PBUInt64Field balance_64 = PBField.initUInt64(0L);
        /**
         * balance_64 is declared above the map but listed third, with tag 24 = 3 << 3 | 0. balance
         * and usable_income are fields 1 and 2, and the class keeps balance and balance_64 apart.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"balance", "usable_income", "balance_64"}, new Object[]{0, 0, 0L}, Treasure.class);
        public static final int BALANCE_FIELD_NUMBER = 1;
        public static final int USABLE_INCOME_FIELD_NUMBER = 2;
        public final PBUInt32Field balance = PBField.initUInt32(0);
        public final PBUInt32Field usable_income = PBField.initUInt32(0);
    }

    public static final class UserBasicInfo extends MessageMicro<UserBasicInfo> {
        /**
         * Sixteen fields. Field 16, vip_explicit_id, has tag 128 = 16 << 3 | 0; in protobuf's
         * varint tag encoding, tags of 128 or more take two bytes, so fields 1 to 15 use one tag
         * byte and field 16 uses two. Defaults follow each field's kind: 0L for the four uint64s,
         * 0 for the five uint32s, "" for user_nick and ByteStringMicro.EMPTY for the six bytes
         * fields.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 34, 42, 48, 58, 64, 72, 82, 88, 98, 104, 114, 120, 128}, new String[]{"user_id", "user_nick", "user_gender", "user_logo_url", "user_logo_url_hd", "explicit_uid", "signature", "fan_qun", "authentication", "resident_city", "has_dynamics", "decorate_url", "vip_user", "v_verify_info", "nearby_tinyid", "vip_explicit_id"}, new Object[]{0L, "", 0, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, 0, ByteStringMicro.EMPTY, 0L, 0, ByteStringMicro.EMPTY, 0, ByteStringMicro.EMPTY, 0, ByteStringMicro.EMPTY, 0L, 0L}, UserBasicInfo.class);
        public static final int AUTHENTICATION_FIELD_NUMBER = 9;
        public static final int DECORATE_URL_FIELD_NUMBER = 12;
        public static final int EXPLICIT_UID_FIELD_NUMBER = 6;
        public static final int FAN_QUN_FIELD_NUMBER = 8;
        public static final int HAS_DYNAMICS_FIELD_NUMBER = 11;
        public static final int NEARBY_TINYID_FIELD_NUMBER = 15;
        public static final int RESIDENT_CITY_FIELD_NUMBER = 10;
        public static final int SIGNATURE_FIELD_NUMBER = 7;
        public static final int USER_GENDER_FIELD_NUMBER = 3;
        public static final int USER_ID_FIELD_NUMBER = 1;
        public static final int USER_LOGO_URL_FIELD_NUMBER = 4;
        public static final int USER_LOGO_URL_HD_FIELD_NUMBER = 5;
        public static final int USER_NICK_FIELD_NUMBER = 2;
        public static final int VIP_EXPLICIT_ID_FIELD_NUMBER = 16;
        public static final int VIP_USER_FIELD_NUMBER = 13;
        public static final int V_VERIFY_INFO_FIELD_NUMBER = 14;
        public final PBUInt64Field user_id = PBField.initUInt64(0);
        /**
         * user_nick is the only String field here; logo URLs, signature, city, decoration URL and
         * verify info are bytes that the caller decodes.
         */
        public final PBStringField user_nick = PBField.initString("");
        public final PBUInt32Field user_gender = PBField.initUInt32(0);
        public final PBBytesField user_logo_url = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField user_logo_url_hd = PBField.initBytes(ByteStringMicro.EMPTY);
        /**
         * explicit_uid is a uint32, while vip_explicit_id at field 16 is a uint64.
         */
        public final PBUInt32Field explicit_uid = PBField.initUInt32(0);
        public final PBBytesField signature = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt64Field fan_qun = PBField.initUInt64(0);
        public final PBUInt32Field authentication = PBField.initUInt32(0);
        public final PBBytesField resident_city = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field has_dynamics = PBField.initUInt32(0);
        public final PBBytesField decorate_url = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field vip_user = PBField.initUInt32(0);
        public final PBBytesField v_verify_info = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt64Field nearby_tinyid = PBField.initUInt64(0);
        public final PBUInt64Field vip_explicit_id = PBField.initUInt64(0);
    }

    public static final class UserDetailInfo extends MessageMicro<UserDetailInfo> {
        public static final int AGE_FIELD_NUMBER = 1;
        public static final int BYTES_BIRTHDAY_FIELD_NUMBER = 19;
        public static final int CHECK_STATUS_FIELD_NUMBER = 16;
        public static final int COMPANY_FIELD_NUMBER = 17;
        /**
         * Nineteen fields. Tags 138, 146 and 154 for fields 17 to 19 each take two bytes.
         * personal_tags and pic_urls are repeated strings with default "", interest_tags is a
         * repeated message with null, and photo_albums is a single message, also with null.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 32, 42, 50, 58, 66, 74, 82, 90, 98, 106, 114, 120, 128, 138, 146, 154}, new String[]{"age", "make_friend_mood", "constellation", "make_friend_career", "hometown", "school", "personal_tags", "interest_tags", "pic_urls", "longitude", "latitude", "who_is_spy", "personal_tags_1v1", "photo_albums", "now_status", "check_status", "company", "qq_home_town", "bytes_birthday"}, new Object[]{"", 0, 0, 0, "", "", "", null, "", "", "", ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, null, 0, 0, "", "", ByteStringMicro.EMPTY}, UserDetailInfo.class);
        public static final int CONSTELLATION_FIELD_NUMBER = 3;
        public static final int HOMETOWN_FIELD_NUMBER = 5;
        public static final int INTEREST_TAGS_FIELD_NUMBER = 8;
        public static final int LATITUDE_FIELD_NUMBER = 11;
        public static final int LONGITUDE_FIELD_NUMBER = 10;
        public static final int MAKE_FRIEND_CAREER_FIELD_NUMBER = 4;
        public static final int MAKE_FRIEND_MOOD_FIELD_NUMBER = 2;
        public static final int NOW_STATUS_FIELD_NUMBER = 15;
        public static final int PERSONAL_TAGS_1V1_FIELD_NUMBER = 13;
        public static final int PERSONAL_TAGS_FIELD_NUMBER = 7;
        public static final int PHOTO_ALBUMS_FIELD_NUMBER = 14;
        public static final int PIC_URLS_FIELD_NUMBER = 9;
        public static final int QQ_HOME_TOWN_FIELD_NUMBER = 18;
        public static final int SCHOOL_FIELD_NUMBER = 6;
        public static final int WHO_IS_SPY_FIELD_NUMBER = 12;
        /**
         * age is a string at tag 10 = 1 << 3 | 2, not a number, so any parsing is up to the
         * caller.
         */
        public final PBStringField age = PBField.initString("");
        public final PBUInt32Field make_friend_mood = PBField.initUInt32(0);
        public final PBUInt32Field constellation = PBField.initUInt32(0);
        public final PBUInt32Field make_friend_career = PBField.initUInt32(0);
        public final PBStringField hometown = PBField.initString("");
        public final PBStringField school = PBField.initString("");
        public final PBRepeatField<String> personal_tags = PBField.initRepeat(PBStringField.__repeatHelper__);
        public final PBRepeatMessageField<com.tencent.newuserinfo.NewUserCenterInfo.InterestTag> interest_tags = PBField.initRepeatMessage(com.tencent.newuserinfo.NewUserCenterInfo.InterestTag.class);
        public final PBRepeatField<String> pic_urls = PBField.initRepeat(PBStringField.__repeatHelper__);
        /**
         * longitude and latitude are strings; no numeric format is checked here.
         */
        public final PBStringField longitude = PBField.initString("");
        public final PBStringField latitude = PBField.initString("");
        /**
         * who_is_spy and personal_tags_1v1 are raw bytes at tags 98 and 106, and their contents
         * are not interpreted in this class.
         */
        public final PBBytesField who_is_spy = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField personal_tags_1v1 = PBField.initBytes(ByteStringMicro.EMPTY);
        /**
         * Not final, and it starts as an empty PhotoAlbums instance even though the map default is
         * null; it is encoded at tag 114 = 14 << 3 | 2.
         */
        public com.tencent.newuserinfo.NewUserCenterInfo.PhotoAlbums photo_albums = new com.tencent.newuserinfo.NewUserCenterInfo.PhotoAlbums();
        public final PBUInt32Field now_status = PBField.initUInt32(0);
        public final PBUInt32Field check_status = PBField.initUInt32(0);
        public final PBStringField company = PBField.initString("");
        public final PBStringField qq_home_town = PBField.initString("");
        /**
         * Raw bytes at tag 154 = 19 << 3 | 2; the code applies no date format to them.
         */
        public final PBBytesField bytes_birthday = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class UserGameStatInfo extends MessageMicro<UserGameStatInfo> {
        /**
         * Three uint32 varint counters at tags 8, 16 and 24. The class does not enforce any
         * relation between them, such as succ not exceeding total.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"who_is_spy_total", "who_is_spy_succ", "who_is_spy_excape"}, new Object[]{0, 0, 0}, UserGameStatInfo.class);
        public static final int WHO_IS_SPY_EXCAPE_FIELD_NUMBER = 3;
        public static final int WHO_IS_SPY_SUCC_FIELD_NUMBER = 2;
        public static final int WHO_IS_SPY_TOTAL_FIELD_NUMBER = 1;
        public final PBUInt32Field who_is_spy_total = PBField.initUInt32(0);
        public final PBUInt32Field who_is_spy_succ = PBField.initUInt32(0);
        public final PBUInt32Field who_is_spy_excape = PBField.initUInt32(0);
    }

    public static final class UserLevel extends MessageMicro<UserLevel> {
        /**
         * A single uint32 level at tag 8. GetPersonalInfoRsp holds it as field 11 at tag 90 = 11
         * << 3 | 2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"level"}, new Object[]{0}, UserLevel.class);
        public static final int LEVEL_FIELD_NUMBER = 1;
        public final PBUInt32Field level = PBField.initUInt32(0);
    }
}
