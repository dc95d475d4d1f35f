package com.tencent.config;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class CommonConfigDataProto {
    private CommonConfigDataProto() {
    }

    public static final class CommFlagBufferReq extends MessageMicro<CommFlagBufferReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34}, new String[]{"uid", "refer", "keys", "dimensions"}, new Object[]{0L, "", null, null}, CommFlagBufferReq.class);
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBStringField refer = PBField.initString("");
        public final PBRepeatMessageField<FlagBuffer> keys = PBField.initRepeatMessage(FlagBuffer.class);
        public MatchDimension dimensions = new MatchDimension();
    }

    public static final class CommFlagBufferRsp extends MessageMicro<CommFlagBufferRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"result", "datas"}, new Object[]{null, null}, CommFlagBufferRsp.class);
        public Result result = new Result();
        public final PBRepeatMessageField<FlagBuffer> datas = PBField.initRepeatMessage(FlagBuffer.class);
    }

    public static final class CommonKV extends MessageMicro<CommonKV> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"indexId", "value"}, new Object[]{0, ""}, CommonKV.class);
        public final PBUInt32Field indexId = PBField.initUInt32(0);
        public final PBStringField value = PBField.initString("");
    }

    public static final class FlagBuffer extends MessageMicro<FlagBuffer> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"indexId", "buffer"}, new Object[]{0, ByteStringMicro.EMPTY}, FlagBuffer.class);
        public final PBUInt32Field indexId = PBField.initUInt32(0);
        public final PBBytesField buffer = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class MatchDimension extends MessageMicro<MatchDimension> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 32, 42}, new String[]{"clientType", "keyMetas", "deviceType", "version", "strVersion"}, new Object[]{0, null, "", 0, ""}, MatchDimension.class);
        public final PBUInt32Field clientType = PBField.initUInt32(0);
        public final PBRepeatMessageField<RuleKeyMeta> keyMetas = PBField.initRepeatMessage(RuleKeyMeta.class);
        public final PBStringField deviceType = PBField.initString("");
        public final PBUInt32Field version = PBField.initUInt32(0);
        public final PBStringField strVersion = PBField.initString("");
    }

    public static final class RuleKeyMeta extends MessageMicro<RuleKeyMeta> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 24}, new String[]{"key", "stringValue", "intValue"}, new Object[]{ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, 0}, RuleKeyMeta.class);
        public final PBBytesField key = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField stringValue = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field intValue = PBField.initUInt32(0);
    }

    public static final class UserConfigDataReq extends MessageMicro<UserConfigDataReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 32, 40, 50}, new String[]{"keys", "uid", "buzId", "clientType", "version", "deviceType"}, new Object[]{null, 0L, 0, 0, 0, ""}, UserConfigDataReq.class);
        public final PBRepeatMessageField<CommonKV> keys = PBField.initRepeatMessage(CommonKV.class);
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBUInt32Field buzId = PBField.initUInt32(0);
        public final PBUInt32Field clientType = PBField.initUInt32(0);
        public final PBUInt32Field version = PBField.initUInt32(0);
        public final PBStringField deviceType = PBField.initString("");
    }

    public static final class UserConfigDataRsp extends MessageMicro<UserConfigDataRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34}, new String[]{"result", "uid", "buzId", "datas"}, new Object[]{0, 0L, 0, null}, UserConfigDataRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBUInt32Field buzId = PBField.initUInt32(0);
        public final PBRepeatMessageField<CommonKV> datas = PBField.initRepeatMessage(CommonKV.class);
    }

    public static final class Result extends MessageMicro<Result> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"code", "msg"}, new Object[]{0, ""}, Result.class);
        public final PBUInt32Field code = PBField.initUInt32(0);
        public final PBStringField msg = PBField.initString("");
    }
}
