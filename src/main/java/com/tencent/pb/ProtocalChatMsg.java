/*
 * Protobuf messages for chat text. MsgInfo holds a MsgHead and a MsgBody, MsgBody holds a MsgText,
 * and MsgText holds a TextHead of display settings plus the flags and the text bytes.
 * PublicChatMsgBroadcast is separate and flat, carrying Nick_Name, Uin, UserType and Msg as fields
 * of its own.
 */
package com.tencent.pb;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class ProtocalChatMsg {
    private ProtocalChatMsg() {
    }

    public static final class MsgBody extends MessageMicro<MsgBody> {
        /**
         * Tag 10 is field 1, length-delimited, as every nested message here is. Its map default is
         * null, while the Java field starts as an empty MsgText.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"Text"}, new Object[]{null}, MsgBody.class);
        public MsgText Text = new MsgText();
    }

    public static final class MsgHead extends MessageMicro<MsgHead> {
        /**
         * Has no fields, so its three arrays are empty.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{}, new String[]{}, new Object[]{}, MsgHead.class);
    }

    public static final class MsgInfo extends MessageMicro<MsgInfo> {
        /**
         * Head is field 1 and NewMsgBody is field 2, both nested messages.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"Head", "NewMsgBody"}, new Object[]{null, null}, MsgInfo.class);
        public MsgHead Head = new MsgHead();
        public MsgBody NewMsgBody = new MsgBody();
    }

    public static final class MsgText extends MessageMicro<MsgText> {
        /**
         * Tag 10 is the nested TextHead, 16 is the uFlags varint and 26 is the str bytes.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26}, new String[]{"Head", "uFlags", "str"}, new Object[]{null, 0, ByteStringMicro.EMPTY}, MsgText.class);
        public TextHead Head = new TextHead();
        public final PBUInt32Field uFlags = PBField.initUInt32(0);
        public final PBBytesField str = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class PublicChatMsgBroadcast extends MessageMicro<PublicChatMsgBroadcast> {
        /**
         * Nick_Name and Msg are bytes at tags 10 and 34; Uin and UserType are varints at tags 16
         * and 24.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 34}, new String[]{"Nick_Name", "Uin", "UserType", "Msg"}, new Object[]{ByteStringMicro.EMPTY, 0L, 0, ByteStringMicro.EMPTY}, PublicChatMsgBroadcast.class);
        public final PBBytesField Nick_Name = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt64Field Uin = PBField.initUInt64(0L);
        public final PBUInt32Field UserType = PBField.initUInt32(0);
        public final PBBytesField Msg = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class TextHead extends MessageMicro<TextHead> {
        /**
         * Only font_name, at tag 26, is length-delimited; the other four fields are varints.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32, 40}, new String[]{"color", "size", "font_name", "char_set", "effect"}, new Object[]{0, 0, "", 0, 0}, TextHead.class);
        public final PBUInt32Field color = PBField.initUInt32(0);
        public final PBUInt32Field size = PBField.initUInt32(0);
        public final PBStringField font_name = PBField.initString("");
        public final PBUInt32Field char_set = PBField.initUInt32(0);
        public final PBUInt32Field effect = PBField.initUInt32(0);
    }
}
