/*
 * Declares protobuf message types for profile calls: a response listing fans-house owner entries,
 * and a request/response pair that sends one FriendUserInfo and gets back a result with an error
 * message. Each nested class pairs its public field objects with a static field map made of three
 * parallel arrays: wire tags, field names and default values. Each tag is the field number times
 * eight plus the protobuf wire type, so 8 is field 1 as a varint and 18 is field 2 as a
 * length-delimited value. BtFetchFansHouseInfoRsp holds a repeated list of FansHouseOwnerInfo, and
 * SetFriendUserProfileReq wraps a single FriendUserInfo.
 */
package com.tencent.pb;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class ProtocolProfileSvr {
    private ProtocolProfileSvr() {
    }

    public static final class BtFetchFansHouseInfoRsp extends MessageMicro<BtFetchFansHouseInfoRsp> {
        /**
         * The repeated list has a null default in the map. Its tag 18 (2*8+2) marks every list
         * entry as a length-delimited nested message under field 2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"result", "fans_house_info_list"}, new Object[]{0, null}, BtFetchFansHouseInfoRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBRepeatMessageField<FansHouseOwnerInfo> fans_house_info_list = PBField.initRepeatMessage(FansHouseOwnerInfo.class);
    }

    public static final class FansHouseOwnerInfo extends MessageMicro<FansHouseOwnerInfo> {
        /**
         * The five defaults line up by index with the uint64, string, uint32, uint32 and string
         * fields below. For example, user_log_url gets tag 42 = 5*8+2, a length-delimited string.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 32, 42}, new String[]{"uin", "user_nick", "gender", "user_log_timestamp", "user_log_url"}, new Object[]{0L, "", 0, 0, ""}, FansHouseOwnerInfo.class);
        public final PBUInt64Field uin = PBField.initUInt64(0L);
        public final PBStringField user_nick = PBField.initString("");
        public final PBUInt32Field gender = PBField.initUInt32(0);
        public final PBUInt32Field user_log_timestamp = PBField.initUInt32(0);
        public final PBStringField user_log_url = PBField.initString("");
    }

    public static final class FriendUserInfo extends MessageMicro<FriendUserInfo> {
        /**
         * The nick, resident_city and signature fields are raw bytes rather than strings, so
         * callers convert text themselves. fan_qun gets tag 48 = 6*8+0, a varint carrying a
         * uint64.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34, 40, 48}, new String[]{"user_id", "resident_city", "nick", "signature", "gender", "fan_qun"}, new Object[]{0L, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, 0, 0L}, FriendUserInfo.class);
        public final PBUInt64Field user_id = PBField.initUInt64(0L);
        public final PBBytesField resident_city = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField nick = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField signature = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field gender = PBField.initUInt32(0);
        public final PBUInt64Field fan_qun = PBField.initUInt64(0L);
    }

    public static final class SetFriendUserProfileReq extends MessageMicro<SetFriendUserProfileReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"user_info"}, new Object[]{null}, SetFriendUserProfileReq.class);
        /**
         * Unlike the scalar fields, this nested message field is not final and starts as an empty
         * FriendUserInfo, while its map default is null. Tag 10 = 1*8+2 makes it length-delimited.
         */
        public FriendUserInfo user_info = new FriendUserInfo();
    }

    public static final class SetFriendUserProfileRsp extends MessageMicro<SetFriendUserProfileRsp> {
        /**
         * error_msg is carried as bytes, not as a string, and defaults to the empty byte string.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"result", "error_msg"}, new Object[]{0, ByteStringMicro.EMPTY}, SetFriendUserProfileRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBBytesField error_msg = PBField.initBytes(ByteStringMicro.EMPTY);
    }
}
