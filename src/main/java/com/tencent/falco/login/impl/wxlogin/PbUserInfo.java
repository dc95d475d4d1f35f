/*
 * Declares protobuf message classes on the MessageMicro runtime for a login service: requests and
 * responses for WeChat code or refresh-token login, phone login, and user-info lookup, plus a
 * max-number config response. Each nested class exposes one public PBField per wire field. A
 * static block builds __fieldMap__ from three parallel arrays of wire tags, names and default
 * values, matched by index, so the i-th tag, name and default describe the same field. Every
 * request and response class here except RspMaxNumberConfig carries a pbmsghead head message as
 * field 1. The outer class only groups these types and cannot be instantiated.
 */
package com.tencent.falco.login.impl.wxlogin;

import com.tencent.account.pbmsghead;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class PbUserInfo {
    /**
     * Private so the outer class serves only as a namespace for the nested message types.
     */
    private PbUserInfo() {
    }

    /**
     * Response with two varint fields numbered 1 and 3. Field number 2 has no entry in this map.
     */
    public static final class RspMaxNumberConfig
            extends MessageMicro<RspMaxNumberConfig> {
        public static final int MAX_QQ_NUMBER_FIELD_NUMBER = 1;
        public static final int UPDATE_INTERVAL_FIELD_NUMBER = 3;
        static final MessageMicro.FieldMap __fieldMap__;
        /**
         * The uint64 field must be paired with a Long default in the static block, and the uint32
         * field with an Integer default.
         */
        public final PBUInt64Field max_qq_number = PBField.initUInt64(0L);
        public final PBUInt32Field update_interval = PBField.initUInt32(0);

        static {
            String[] arrayOfString = new String[2];
            arrayOfString[0] = "max_qq_number";
            arrayOfString[1] = "update_interval";
            Object[] arrayOfObject = new Object[2];
            arrayOfObject[0] = Long.valueOf(0L);
            arrayOfObject[1] = Integer.valueOf(0);
            // Tags follow protobuf's field_number * 8 + wire_type, where wire type 0 is varint. So
            // max_qq_number is 1*8+0 = 8 and update_interval is 3*8+0 = 24, matching the
            // FIELD_NUMBER constants above.
            __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 24}, arrayOfString, arrayOfObject, RspMaxNumberConfig.class);
        }
    }

    /**
     * Response to a WeChat login: a response head, access and refresh tokens with expires_in,
     * openid, scope, and an errcode/errmsg pair.
     */
    public static final class WeChatLoginRsp
            extends MessageMicro<WeChatLoginRsp> {
        public static final int ACCESS_TOKEN_FIELD_NUMBER = 2;
        public static final int ERRCODE_FIELD_NUMBER = 7;
        public static final int ERRMSG_FIELD_NUMBER = 8;
        public static final int EXPIRES_IN_FIELD_NUMBER = 3;
        public static final int HEAD_FIELD_NUMBER = 1;
        public static final int OPENID_FIELD_NUMBER = 5;
        public static final int REFRESH_TOKEN_FIELD_NUMBER = 4;
        public static final int SCOPE_FIELD_NUMBER = 6;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBStringField access_token = PBField.initString("");
        public final PBUInt32Field errcode = PBField.initUInt32(0);
        public final PBStringField errmsg = PBField.initString("");
        public final PBUInt32Field expires_in = PBField.initUInt32(0);
        /**
         * Unlike the scalar fields, head is a nested message object rather than a PBField, and it
         * is not final, so it can be replaced. Its map default is null because a nested message
         * has no scalar default.
         */
        public pbmsghead.PbRspMsgHead head = new pbmsghead.PbRspMsgHead();
        public final PBStringField openid = PBField.initString("");
        public final PBStringField refresh_token = PBField.initString("");
        public final PBStringField scope = PBField.initString("");

        static {
            // String and message fields use wire type 2 (length-delimited), and numbers use wire
            // type 0. For example, head is 1*8+2 = 10, access_token is 2*8+2 = 18, expires_in is
            // 3*8+0 = 24, errcode is 7*8+0 = 56 and errmsg is 8*8+2 = 66. The Java fields are
            // declared alphabetically, but these arrays go in field-number order. The three arrays
            // must stay aligned with each other, not with the declarations.
            int[] arrayOfInt = new int[8];
            arrayOfInt[0] = 10;
            arrayOfInt[1] = 18;
            arrayOfInt[2] = 24;
            arrayOfInt[3] = 34;
            arrayOfInt[4] = 42;
            arrayOfInt[5] = 50;
            arrayOfInt[6] = 56;
            arrayOfInt[7] = 66;
            String[] arrayOfString = new String[8];
            arrayOfString[0] = "head";
            arrayOfString[1] = "access_token";
            arrayOfString[2] = "expires_in";
            arrayOfString[3] = "refresh_token";
            arrayOfString[4] = "openid";
            arrayOfString[5] = "scope";
            arrayOfString[6] = "errcode";
            arrayOfString[7] = "errmsg";
            Object[] arrayOfObject = new Object[8];
            arrayOfObject[0] = null;
            arrayOfObject[1] = "";
            arrayOfObject[2] = Integer.valueOf(0);
            arrayOfObject[3] = "";
            arrayOfObject[4] = "";
            arrayOfObject[5] = "";
            arrayOfObject[6] = Integer.valueOf(0);
            arrayOfObject[7] = "";
            __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, WeChatLoginRsp.class);
        }
    }

    /**
     * Request carrying a code (field 2) and a refresh_token (field 3), with wx_appid as a string
     * and appid as a uint32.
     */
    public static final class WeChatLoginReq
            extends MessageMicro<WeChatLoginReq> {
        public static final int APPID_FIELD_NUMBER = 5;
        public static final int CODE_FIELD_NUMBER = 2;
        public static final int HEAD_FIELD_NUMBER = 1;
        public static final int REFRESH_TOKEN_FIELD_NUMBER = 3;
        public static final int WX_APPID_FIELD_NUMBER = 4;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBUInt32Field appid = PBField.initUInt32(0);
        public final PBStringField code = PBField.initString("");
        public pbmsghead.PbReqMsgHead head = new pbmsghead.PbReqMsgHead();
        public final PBStringField refresh_token = PBField.initString("");
        public final PBStringField wx_appid = PBField.initString("");

        static {
            // appid is the only varint here, at 5*8+0 = 40. wx_appid is length-delimited, at 4*8+2
            // = 34.
            int[] arrayOfInt = new int[5];
            arrayOfInt[0] = 10;
            arrayOfInt[1] = 18;
            arrayOfInt[2] = 26;
            arrayOfInt[3] = 34;
            arrayOfInt[4] = 40;
            String[] arrayOfString = new String[5];
            arrayOfString[0] = "head";
            arrayOfString[1] = "code";
            arrayOfString[2] = "refresh_token";
            arrayOfString[3] = "wx_appid";
            arrayOfString[4] = "appid";
            Object[] arrayOfObject = new Object[5];
            arrayOfObject[0] = null;
            arrayOfObject[1] = "";
            arrayOfObject[2] = "";
            arrayOfObject[3] = "";
            // The Integer default matches the PBUInt32Field appid. Swapping it with a string
            // default would misalign the field's type.
            arrayOfObject[4] = Integer.valueOf(0);
            __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, WeChatLoginReq.class);
        }
    }

    /**
     * Phone login request with head, phone and pwd, all length-delimited. Their tags are 10, 18
     * and 26 for fields 1 to 3.
     */
    public static final class UidLoginByPhone
            extends MessageMicro<UidLoginByPhone> {
        public static final int HEAD_FIELD_NUMBER = 1;
        public static final int PHONE_FIELD_NUMBER = 2;
        public static final int PWD_FIELD_NUMBER = 3;
        static final MessageMicro.FieldMap __fieldMap__;
        public pbmsghead.PbReqMsgHead head = new pbmsghead.PbReqMsgHead();
        public final PBStringField phone = PBField.initString("");
        public final PBStringField pwd = PBField.initString("");

        static {
            int[] arrayOfInt = new int[3];
            arrayOfInt[0] = 10;
            arrayOfInt[1] = 18;
            arrayOfInt[2] = 26;
            String[] arrayOfString = new String[3];
            arrayOfString[0] = "head";
            arrayOfString[1] = "phone";
            arrayOfString[2] = "pwd";
            Object[] arrayOfObject = new Object[3];
            arrayOfObject[0] = null;
            arrayOfObject[1] = "";
            arrayOfObject[2] = "";
            __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, UidLoginByPhone.class);
        }
    }

    /**
     * User-info response with nineteen fields. It mixes strings such as string_st and string_a2,
     * profile strings, uint32 and uint64 numbers, and two bool flags.
     */
    public static final class UidInfoRsp
            extends MessageMicro<UidInfoRsp> {
        public static final int A2_APPID_FIELD_NUMBER = 14;
        public static final int EXCHANGED_UID_FIELD_NUMBER = 19;
        public static final int EXPIRE_TIME_FIELD_NUMBER = 16;
        public static final int HEAD_FIELD_NUMBER = 1;
        public static final int IS_NEW_USER_FIELD_NUMBER = 15;
        public static final int STRING_A2_FIELD_NUMBER = 17;
        public static final int STRING_AVATAR_URL_FIELD_NUMBER = 5;
        public static final int STRING_CITY_FIELD_NUMBER = 7;
        public static final int STRING_COUNTRY_FIELD_NUMBER = 8;
        public static final int STRING_NICKNAME_FIELD_NUMBER = 9;
        public static final int STRING_PROVINCE_FIELD_NUMBER = 6;
        public static final int STRING_SDK_UID_FIELD_NUMBER = 11;
        public static final int STRING_SDK_UID_KEY_FIELD_NUMBER = 12;
        public static final int STRING_ST_FIELD_NUMBER = 2;
        public static final int STRING_ST_KEY_FIELD_NUMBER = 3;
        public static final int TYPE_FIELD_NUMBER = 13;
        public static final int UINT32_SEX_FIELD_NUMBER = 10;
        public static final int UINT32_UID_FIELD_NUMBER = 4;
        public static final int UINT64_TINYID_FIELD_NUMBER = 18;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBUInt32Field a2_appid = PBField.initUInt32(0);
        public final PBBoolField exchanged_uid = PBField.initBool(false);
        public final PBUInt32Field expire_time = PBField.initUInt32(0);
        public pbmsghead.PbRspMsgHead head = new pbmsghead.PbRspMsgHead();
        public final PBBoolField is_new_user = PBField.initBool(false);
        public final PBStringField string_a2 = PBField.initString("");
        public final PBStringField string_avatar_url = PBField.initString("");
        public final PBStringField string_city = PBField.initString("");
        public final PBStringField string_country = PBField.initString("");
        public final PBStringField string_nickname = PBField.initString("");
        public final PBStringField string_province = PBField.initString("");
        public final PBStringField string_sdk_uid = PBField.initString("");
        public final PBStringField string_sdk_uid_key = PBField.initString("");
        public final PBStringField string_st = PBField.initString("");
        public final PBStringField string_st_key = PBField.initString("");
        public final PBUInt32Field type = PBField.initUInt32(0);
        public final PBUInt32Field uint32_sex = PBField.initUInt32(0);
        public final PBUInt32Field uint32_uid = PBField.initUInt32(0);
        public final PBUInt64Field uint64_tinyid = PBField.initUInt64(0L);

        static {
            // Tags above 15 follow the same formula: expire_time is 16*8+0 = 128, string_a2 is
            // 17*8+2 = 138, uint64_tinyid is 18*8+0 = 144 and exchanged_uid is 19*8+0 = 152. Tags
            // of 128 and above take two bytes as varints on the wire, though the int values listed
            // here are unchanged.
            int[] arrayOfInt = new int[19];
            arrayOfInt[0] = 10;
            arrayOfInt[1] = 18;
            arrayOfInt[2] = 26;
            arrayOfInt[3] = 32;
            arrayOfInt[4] = 42;
            arrayOfInt[5] = 50;
            arrayOfInt[6] = 58;
            arrayOfInt[7] = 66;
            arrayOfInt[8] = 74;
            arrayOfInt[9] = 80;
            arrayOfInt[10] = 90;
            arrayOfInt[11] = 98;
            arrayOfInt[12] = 104;
            arrayOfInt[13] = 112;
            arrayOfInt[14] = 120;
            arrayOfInt[15] = 128;
            arrayOfInt[16] = 138;
            arrayOfInt[17] = 144;
            arrayOfInt[18] = 152;
            String[] arrayOfString = new String[19];
            arrayOfString[0] = "head";
            arrayOfString[1] = "string_st";
            arrayOfString[2] = "string_st_key";
            arrayOfString[3] = "uint32_uid";
            arrayOfString[4] = "string_avatar_url";
            arrayOfString[5] = "string_province";
            arrayOfString[6] = "string_city";
            arrayOfString[7] = "string_country";
            arrayOfString[8] = "string_nickname";
            arrayOfString[9] = "uint32_sex";
            arrayOfString[10] = "string_sdk_uid";
            arrayOfString[11] = "string_sdk_uid_key";
            arrayOfString[12] = "type";
            arrayOfString[13] = "a2_appid";
            arrayOfString[14] = "is_new_user";
            arrayOfString[15] = "expire_time";
            arrayOfString[16] = "string_a2";
            arrayOfString[17] = "uint64_tinyid";
            arrayOfString[18] = "exchanged_uid";
            Object[] arrayOfObject = new Object[19];
            arrayOfObject[0] = null;
            arrayOfObject[1] = "";
            arrayOfObject[2] = "";
            arrayOfObject[3] = Integer.valueOf(0);
            arrayOfObject[4] = "";
            arrayOfObject[5] = "";
            arrayOfObject[6] = "";
            arrayOfObject[7] = "";
            arrayOfObject[8] = "";
            arrayOfObject[9] = Integer.valueOf(0);
            arrayOfObject[10] = "";
            arrayOfObject[11] = "";
            arrayOfObject[12] = Integer.valueOf(0);
            arrayOfObject[13] = Integer.valueOf(0);
            // Bools are varints, so is_new_user (field 15) has tag 15*8+0 = 120, and its default
            // must be a Boolean.
            arrayOfObject[14] = Boolean.valueOf(false);
            arrayOfObject[15] = Integer.valueOf(0);
            arrayOfObject[16] = "";
            // uint64_tinyid is a PBUInt64Field, so its default is boxed as a Long rather than an
            // Integer.
            arrayOfObject[17] = Long.valueOf(0L);
            arrayOfObject[18] = Boolean.valueOf(false);
            __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, UidInfoRsp.class);
        }
    }

    /**
     * Request with head, a uint64 qq_uin, wx_openid, device_id, token and a uint32 appid.
     */
    public static final class UidInfoReq
            extends MessageMicro<UidInfoReq> {
        public static final int APPID_FIELD_NUMBER = 6;
        public static final int DEVICE_ID_FIELD_NUMBER = 4;
        public static final int HEAD_FIELD_NUMBER = 1;
        public static final int QQ_UIN_FIELD_NUMBER = 2;
        public static final int TOKEN_FIELD_NUMBER = 5;
        public static final int WX_OPENID_FIELD_NUMBER = 3;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBUInt32Field appid = PBField.initUInt32(0);
        public final PBStringField device_id = PBField.initString("");
        public pbmsghead.PbReqMsgHead head = new pbmsghead.PbReqMsgHead();
        public final PBUInt64Field qq_uin = PBField.initUInt64(0L);
        public final PBStringField token = PBField.initString("");
        public final PBStringField wx_openid = PBField.initString("");

        static {
            // qq_uin is a varint at 2*8+0 = 16, and appid is a varint at 6*8+0 = 48. The middle
            // three fields are strings at 26, 34 and 42.
            int[] arrayOfInt = new int[6];
            arrayOfInt[0] = 10;
            arrayOfInt[1] = 16;
            arrayOfInt[2] = 26;
            arrayOfInt[3] = 34;
            arrayOfInt[4] = 42;
            arrayOfInt[5] = 48;
            String[] arrayOfString = new String[6];
            arrayOfString[0] = "head";
            arrayOfString[1] = "qq_uin";
            arrayOfString[2] = "wx_openid";
            arrayOfString[3] = "device_id";
            arrayOfString[4] = "token";
            arrayOfString[5] = "appid";
            Object[] arrayOfObject = new Object[6];
            arrayOfObject[0] = null;
            // Long default to match the PBUInt64Field declared for qq_uin.
            arrayOfObject[1] = Long.valueOf(0L);
            arrayOfObject[2] = "";
            arrayOfObject[3] = "";
            arrayOfObject[4] = "";
            arrayOfObject[5] = Integer.valueOf(0);
            __fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, UidInfoReq.class);
        }
    }
}
