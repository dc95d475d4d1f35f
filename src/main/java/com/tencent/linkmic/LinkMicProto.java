/*
 * Link-mic message types on the micro protobuf library, grouped as nested classes in a holder that
 * cannot be instantiated. Two request/response pairs query the apply list and the link state for a
 * room and anchor. PushClient bundles three notices, and LinkConfig wraps a Business id that
 * AnchorAllowMic and GetLinkMicInfoRsp both embed. Every class maps its fields through a static
 * FieldMap of parallel tag, name and default arrays.
 */
package com.tencent.linkmic;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class LinkMicProto {
    private LinkMicProto() {
    }

    public static final class AnchorAllowMic extends MessageMicro<AnchorAllowMic> {
        /**
         * Each tag is the field number times eight plus the wire type. 8 is uid as a varint at
         * field 1, 26 and 34 are strings at fields 3 and 4, and 50 is link_config, field 6, a
         * length-delimited sub-message whose default in the map is null.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 34, 40, 50, 58}, new String[]{"uid", "link_mic_time", "logo_url", "nick_name", "fans_roomid", "link_config", "link_mic_id"}, new Object[]{0L, 0, "", "", 0, null, ""}, AnchorAllowMic.class);
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBUInt32Field link_mic_time = PBField.initUInt32(0);
        public final PBStringField logo_url = PBField.initString("");
        public final PBStringField nick_name = PBField.initString("");
        public final PBUInt32Field fans_roomid = PBField.initUInt32(0);
        /**
         * A nested message is held as a plain object rather than a PB field wrapper, and it is
         * created up front so callers can fill it directly.
         */
        public LinkConfig link_config = new LinkConfig();
        public final PBStringField link_mic_id = PBField.initString("");
    }

    public static final class AnchorSwitchMic extends MessageMicro<AnchorSwitchMic> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"link_mic_status"}, new Object[]{0}, AnchorSwitchMic.class);
        public final PBUInt32Field link_mic_status = PBField.initUInt32(0);
    }

    public static final class FansOffMic extends MessageMicro<FansOffMic> {
        /**
         * The map's defaults use 0L for these uint64 fields, matching the initUInt64 calls below;
         * uint32 fields elsewhere use 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"op_uid", "uid"}, new Object[]{0L, 0L}, FansOffMic.class);
        public final PBUInt64Field op_uid = PBField.initUInt64(0L);
        public final PBUInt64Field uid = PBField.initUInt64(0L);
    }

    public static final class GetApplyForMicDetailReq extends MessageMicro<GetApplyForMicDetailReq> {
        /**
         * A 32-bit roomid at field 1 and a 64-bit anchor_uid at field 2, the same layout as
         * GetLinkMicInfoReq.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"roomid", "anchor_uid"}, new Object[]{0, 0L}, GetApplyForMicDetailReq.class);
        public final PBUInt32Field roomid = PBField.initUInt32(0);
        public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);
    }

    public static final class GetApplyForMicDetailRsp extends MessageMicro<GetApplyForMicDetailRsp> {
        /**
         * A 32-bit ret_code, a string err_msg, then the repeated applicant list, one LinkUserInfo
         * per entry at tag 26.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"ret_code", "err_msg", "link_user_info"}, new Object[]{0, "", null}, GetApplyForMicDetailRsp.class);
        public final PBUInt32Field ret_code = PBField.initUInt32(0);
        public final PBStringField err_msg = PBField.initString("");
        public final PBRepeatMessageField<LinkUserInfo> link_user_info = PBField.initRepeatMessage(LinkUserInfo.class);
    }

    public static final class GetLinkMicInfoReq extends MessageMicro<GetLinkMicInfoReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"roomid", "anchor_uid"}, new Object[]{0, 0L}, GetLinkMicInfoReq.class);
        public final PBUInt32Field roomid = PBField.initUInt32(0);
        public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);
    }

    public static final class GetLinkMicInfoRsp extends MessageMicro<GetLinkMicInfoRsp> {
        /**
         * ret_code and link_mic_status are varints at fields 1 and 2. link_mic_info repeats at tag
         * 26, one LinkMicInfo per entry, and link_config is a single sub-message at tag 34.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 34}, new String[]{"ret_code", "link_mic_status", "link_mic_info", "link_config"}, new Object[]{0, 0, null, null}, GetLinkMicInfoRsp.class);
        public final PBUInt32Field ret_code = PBField.initUInt32(0);
        public final PBUInt32Field link_mic_status = PBField.initUInt32(0);
        public final PBRepeatMessageField<LinkMicInfo> link_mic_info = PBField.initRepeatMessage(LinkMicInfo.class);
        public LinkConfig link_config = new LinkConfig();
    }

    public static final class LinkConfig extends MessageMicro<LinkConfig> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"business"}, new Object[]{null}, LinkConfig.class);
        public Business business = new Business();
    }

    public static final class LinkMicInfo extends MessageMicro<LinkMicInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 34}, new String[]{"uid", "roomid", "link_mic_id", "nick_name"}, new Object[]{0L, 0, "", ""}, LinkMicInfo.class);
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBUInt32Field roomid = PBField.initUInt32(0);
        public final PBStringField link_mic_id = PBField.initString("");
        public final PBStringField nick_name = PBField.initString("");
    }

    public static final class LinkUserInfo extends MessageMicro<LinkUserInfo> {
        /**
         * uid is 64-bit, nick_name, logo_url and medal are strings at fields 2 to 4, and the last
         * three are 32-bit varints at tags 40, 48 and 56.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34, 40, 48, 56}, new String[]{"uid", "nick_name", "logo_url", "medal", "apply_time", "nobility_level", "nobility_id"}, new Object[]{0L, "", "", "", 0, 0, 0}, LinkUserInfo.class);
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBStringField nick_name = PBField.initString("");
        public final PBStringField logo_url = PBField.initString("");
        public final PBStringField medal = PBField.initString("");
        public final PBUInt32Field apply_time = PBField.initUInt32(0);
        public final PBUInt32Field nobility_level = PBField.initUInt32(0);
        public final PBUInt32Field nobility_id = PBField.initUInt32(0);
    }

    public static final class PushClient extends MessageMicro<PushClient> {
        /**
         * All three notices are sub-messages at fields 1 to 3 (tags 10, 18 and 26), each preset to
         * an empty instance.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26}, new String[]{"anchor_switch_mic", "fans_off_mic", "anchor_allow_mic"}, new Object[]{null, null, null}, PushClient.class);
        public AnchorSwitchMic anchor_switch_mic = new AnchorSwitchMic();
        public FansOffMic fans_off_mic = new FansOffMic();
        public AnchorAllowMic anchor_allow_mic = new AnchorAllowMic();
    }

    public static final class Business extends MessageMicro<Business> {
        /**
         * The innermost config: one 32-bit business_id at field 1.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"business_id"}, new Object[]{0}, Business.class);
        public final PBUInt32Field business_id = PBField.initUInt32(0);
    }
}
