/*
 * Fetches recent broadcast chat messages for one room. The request carries a 64-bit roomid, and
 * the response carries a repeated list of PublishChat.BroadCastMsg from the ilive_word package.
 * This class's own BroadCastMsg has no fields and is not the type the response list holds.
 */
package com.tencent.ilive_recent_room_msg;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class RecentRoomMsg {
    private RecentRoomMsg() {
    }

    public static final class GetRecentRoomMsgReq extends MessageMicro<GetRecentRoomMsgReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"roomid"}, new Object[]{0L}, GetRecentRoomMsgReq.class);
        public final PBUInt64Field roomid = PBField.initUInt64(0L);
    }

    public static final class GetRecentRoomMsgRsp extends MessageMicro<GetRecentRoomMsgRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"msg"}, new Object[]{null}, GetRecentRoomMsgRsp.class);
        /**
         * The fully qualified name is needed because the nested BroadCastMsg in this class would
         * otherwise shadow the PublishChat one.
         */
        public final PBRepeatMessageField<com.tencent.ilive_word.PublishChat.BroadCastMsg> msg = PBField.initRepeatMessage(com.tencent.ilive_word.PublishChat.BroadCastMsg.class);
    }

    public static final class BroadCastMsg extends MessageMicro<BroadCastMsg> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{}, new String[]{}, new Object[]{}, BroadCastMsg.class);
    }
}
