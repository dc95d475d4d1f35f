/*
 * Public chat messages for a room. NewPublicChatReq sends a MsgContent for a rootid and roomid,
 * and BroadCastMsg pairs a sender UserInfo with the same MsgContent type. MsgContent holds
 * repeated MsgElement entries, each an elem_type with a nested TextElement, plus repeated ExtData
 * id and bytes pairs. BroadCastMsg is also the element type of
 * RecentRoomMsg.GetRecentRoomMsgRsp.msg.
 */
package com.tencent.ilive_word;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class PublishChat {
    private PublishChat() {
    }

    public static final class BroadCastMsg extends MessageMicro<BroadCastMsg> {
        /**
         * Both fields are nested messages at tags 10 and 18 (fields 1 and 2, length-delimited),
         * which is why both defaults are null.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"from_user", "msg_content"}, new Object[]{null, null}, BroadCastMsg.class);
        public UserInfo from_user = new UserInfo();
        public MsgContent msg_content = new MsgContent();
    }

    public static final class ExtData extends MessageMicro<ExtData> {
        /**
         * id is a uint32 varint at field 1, and value is raw bytes at field 2 that starts as
         * ByteStringMicro.EMPTY.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"id", "value"}, new Object[]{0, ByteStringMicro.EMPTY}, ExtData.class);
        public final PBUInt32Field id = PBField.initUInt32(0);
        public final PBBytesField value = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class MsgContent extends MessageMicro<MsgContent> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"msg_elements", "ext_data"}, new Object[]{null, null}, MsgContent.class);
        public final PBRepeatMessageField<MsgElement> msg_elements = PBField.initRepeatMessage(MsgElement.class);
        public final PBRepeatMessageField<ExtData> ext_data = PBField.initRepeatMessage(ExtData.class);
    }

    public static final class MsgElement extends MessageMicro<MsgElement> {
        /**
         * text_elem is a single nested TextElement at field 2 beside elem_type, so each element
         * carries one text payload.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"elem_type", "text_elem"}, new Object[]{0, null}, MsgElement.class);
        public final PBUInt32Field elem_type = PBField.initUInt32(0);
        public TextElement text_elem = new TextElement();
    }

    public static final class NewPublicChatReq extends MessageMicro<NewPublicChatReq> {
        /**
         * rootid and roomid are 32-bit varints here, unlike the 64-bit roomid in
         * RecentRoomMsg.GetRecentRoomMsgReq. msg_content is field 3 (tag 26).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26}, new String[]{"rootid", "roomid", "msg_content"}, new Object[]{0, 0, null}, NewPublicChatReq.class);
        public final PBUInt32Field rootid = PBField.initUInt32(0);
        public final PBUInt32Field roomid = PBField.initUInt32(0);
        public MsgContent msg_content = new MsgContent();
    }

    public static final class NewPublicChatRsp extends MessageMicro<NewPublicChatRsp> {
        /**
         * resp_code is a varint at field 1. err_msg is a string and special_effects is raw bytes,
         * both length-delimited at tags 18 and 26.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"resp_code", "err_msg", "special_effects"}, new Object[]{0, "", ByteStringMicro.EMPTY}, NewPublicChatRsp.class);
        public final PBUInt32Field resp_code = PBField.initUInt32(0);
        public final PBStringField err_msg = PBField.initString("");
        public final PBBytesField special_effects = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class TextElement extends MessageMicro<TextElement> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"text"}, new Object[]{ByteStringMicro.EMPTY}, TextElement.class);
        /**
         * The text is kept as raw bytes rather than a string, so any character decoding is left to
         * the reader.
         */
        public final PBBytesField text = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class UserInfo extends MessageMicro<UserInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uid", "nick_name"}, new Object[]{0L, ""}, UserInfo.class);
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBStringField nick_name = PBField.initString("");
    }
}
