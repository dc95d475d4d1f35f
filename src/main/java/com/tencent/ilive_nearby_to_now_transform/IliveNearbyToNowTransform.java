/*
 * Request and response pairs for three queries keyed by a 64-bit uid: reward info, gift tab
 * display and latency display. GetRewardsInfoRsp gathers repeated lists of the RedPacket, Coupon
 * and Coin entries declared at the bottom. Each of the three responses carries is_show, err_code
 * and err_msg, but at different field numbers in each one, so they cannot be read by a shared
 * position.
 */
package com.tencent.ilive_nearby_to_now_transform;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class IliveNearbyToNowTransform {
    private IliveNearbyToNowTransform() {
    }

    public static final class GetRewardsInfoReq extends MessageMicro<GetRewardsInfoReq> {
        /**
         * uid is a varint at field 1 (tag 8), and appid is a length-delimited string at field 2
         * (tag 18). LatencyShowReq uses the same layout.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uid", "appid"}, new Object[]{0L, ""}, GetRewardsInfoReq.class);
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBStringField appid = PBField.initString("");
    }

    public static final class GetRewardsInfoRsp extends MessageMicro<GetRewardsInfoRsp> {
        /**
         * Tags 10, 18 and 26 are fields 1 to 3. They are length-delimited because each entry of a
         * repeated message is written as its own embedded message, and their default slots are
         * null.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 32, 40, 50}, new String[]{"red_packet", "coupon", "coin", "is_show", "err_code", "err_msg"}, new Object[]{null, null, null, 0, 0, ""}, GetRewardsInfoRsp.class);
        /**
         * Holds zero or more RedPacket entries and starts as an empty list.
         */
        public final PBRepeatMessageField<RedPacket> red_packet = PBField.initRepeatMessage(RedPacket.class);
        public final PBRepeatMessageField<Coupon> coupon = PBField.initRepeatMessage(Coupon.class);
        public final PBRepeatMessageField<Coin> coin = PBField.initRepeatMessage(Coin.class);
        public final PBUInt32Field is_show = PBField.initUInt32(0);
        public final PBUInt32Field err_code = PBField.initUInt32(0);
        public final PBStringField err_msg = PBField.initString("");
    }

    public static final class GiftTabShowReq extends MessageMicro<GiftTabShowReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"uid"}, new Object[]{0L}, GiftTabShowReq.class);
        public final PBUInt64Field uid = PBField.initUInt64(0L);
    }

    public static final class GiftTabShowRsp extends MessageMicro<GiftTabShowRsp> {
        /**
         * tab_wording is a repeated string at tag 26 (field 3), so its default slot is null, while
         * recharge_wording and err_msg default to "".
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 34, 42}, new String[]{"is_show", "err_code", "tab_wording", "recharge_wording", "err_msg"}, new Object[]{0, 0, null, "", ""}, GiftTabShowRsp.class);
        public final PBUInt32Field is_show = PBField.initUInt32(0);
        public final PBUInt32Field err_code = PBField.initUInt32(0);
        /**
         * The repeat helper from PBStringField supplies the per-element string handling for this
         * generic repeated field.
         */
        public final PBRepeatField<String> tab_wording = PBField.initRepeat(PBStringField.__repeatHelper__);
        public final PBStringField recharge_wording = PBField.initString("");
        public final PBStringField err_msg = PBField.initString("");
    }

    public static final class LatencyShowReq extends MessageMicro<LatencyShowReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uid", "appid"}, new Object[]{0L, ""}, LatencyShowReq.class);
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBStringField appid = PBField.initString("");
    }

    public static final class LatencyShowRsp extends MessageMicro<LatencyShowRsp> {
        /**
         * is_show and latency_show are separate uint32 varints at fields 1 and 2. They are
         * followed by err_code at field 3 and by err_msg as a string at field 4 (tag 34).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34}, new String[]{"is_show", "latency_show", "err_code", "err_msg"}, new Object[]{0, 0, 0, ""}, LatencyShowRsp.class);
        public final PBUInt32Field is_show = PBField.initUInt32(0);
        public final PBUInt32Field latency_show = PBField.initUInt32(0);
        public final PBUInt32Field err_code = PBField.initUInt32(0);
        public final PBStringField err_msg = PBField.initString("");
    }

    public static final class Coin extends MessageMicro<Coin> {
        /**
         * expired_time is kept as a string, not a number, at field 3 (tag 26). amount is a uint32
         * varint at field 2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26}, new String[]{"name", "amount", "expired_time"}, new Object[]{"", 0, ""}, Coin.class);
        public final PBStringField name = PBField.initString("");
        public final PBUInt32Field amount = PBField.initUInt32(0);
        public final PBStringField expired_time = PBField.initString("");
    }

    public static final class Coupon extends MessageMicro<Coupon> {
        /**
         * Same shape as Coin, except that a desc string sits at field 3, which moves expired_time
         * to field 4 (tag 34).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26, 34}, new String[]{"name", "amount", "desc", "expired_time"}, new Object[]{"", 0, "", ""}, Coupon.class);
        public final PBStringField name = PBField.initString("");
        public final PBUInt32Field amount = PBField.initUInt32(0);
        public final PBStringField desc = PBField.initString("");
        public final PBStringField expired_time = PBField.initString("");
    }

    public static final class RedPacket extends MessageMicro<RedPacket> {
        /**
         * Same shape as Coin, except that the uint32 at field 2 is named money rather than amount.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26}, new String[]{"name", "money", "expired_time"}, new Object[]{"", 0, ""}, RedPacket.class);
        public final PBStringField name = PBField.initString("");
        public final PBUInt32Field money = PBField.initUInt32(0);
        public final PBStringField expired_time = PBField.initString("");
    }
}
