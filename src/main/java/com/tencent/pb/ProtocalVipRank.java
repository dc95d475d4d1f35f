/*
 * Protobuf messages for an anchor's VIP rank. VIPRankProto carries a query request and its
 * response as nested messages. BroadcastInfoVIPRankNoamalNew carries an anchor and a user list in
 * a message of its own.
 */
package com.tencent.pb;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class ProtocalVipRank {
    private ProtocalVipRank() {
    }

    public static final class BroadcastInfoVIPRankNoamalNew extends MessageMicro<BroadcastInfoVIPRankNoamalNew> {
        /**
         * Here anchor_uin is field 1 (tag 8) and user_vip_infos is field 2 (tag 18). That is the
         * reverse of QueryViprankNormalNewRsp, so the two messages cannot be swapped on the wire.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"anchor_uin", "user_vip_infos"}, new Object[]{0L, null}, BroadcastInfoVIPRankNoamalNew.class);
        public final PBUInt64Field anchor_uin = PBField.initUInt64(0L);
        public final PBRepeatMessageField<UserVipInfos> user_vip_infos = PBField.initRepeatMessage(UserVipInfos.class);
    }

    public static final class QueryVIPRankNormalNewReq extends MessageMicro<QueryVIPRankNormalNewReq> {
        /**
         * anchor_uin is 64-bit with a long default; room_id and subroom_id are 32-bit with int
         * defaults.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"anchor_uin", "room_id", "subroom_id"}, new Object[]{0L, 0, 0}, QueryVIPRankNormalNewReq.class);
        public final PBUInt64Field anchor_uin = PBField.initUInt64(0L);
        public final PBUInt32Field room_id = PBField.initUInt32(0);
        public final PBUInt32Field subroom_id = PBField.initUInt32(0);
    }

    public static final class VIPRankProto extends MessageMicro<VIPRankProto> {
        /**
         * Both fields are length-delimited nested messages: tag 10 for the request and tag 18 for
         * the response. Their map defaults are null, while the Java fields start as empty
         * messages.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"query_viprank_normal_new_req", "query_viprank_normal_new_rsp"}, new Object[]{null, null}, VIPRankProto.class);
        public QueryVIPRankNormalNewReq query_viprank_normal_new_req = new QueryVIPRankNormalNewReq();
        public QueryViprankNormalNewRsp query_viprank_normal_new_rsp = new QueryViprankNormalNewRsp();
    }

    public static final class UserVipInfos extends MessageMicro<UserVipInfos> {
        /**
         * qt_name, at tag 18, is the only string; user_uin, con_num and client_type are varints at
         * tags 8, 24 and 32.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 32}, new String[]{"user_uin", "qt_name", "con_num", "client_type"}, new Object[]{0L, "", 0, 0}, UserVipInfos.class);
        public final PBUInt64Field user_uin = PBField.initUInt64(0L);
        public final PBStringField qt_name = PBField.initString("");
        public final PBUInt32Field con_num = PBField.initUInt32(0);
        public final PBUInt32Field client_type = PBField.initUInt32(0);
    }

    public static final class QueryViprankNormalNewRsp extends MessageMicro<QueryViprankNormalNewRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"user_vip_infos", "anchor_uin"}, new Object[]{null, 0L}, QueryViprankNormalNewRsp.class);
        public final PBRepeatMessageField<UserVipInfos> user_vip_infos = PBField.initRepeatMessage(UserVipInfos.class);
        public final PBUInt64Field anchor_uin = PBField.initUInt64(0L);
    }
}
