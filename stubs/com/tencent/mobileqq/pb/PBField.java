// Stand-in for QQ's protobuf-micro runtime: base of every field; the wire work is done by
// protobuf-java's CodedInputStream/CodedOutputStream.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public abstract class PBField<T> {
    protected boolean hasFlag;

    public boolean has() {
        return hasFlag;
    }

    public void setHasFlag(boolean hasFlag) {
        this.hasFlag = hasFlag;
    }

    public abstract void clear();

    /** Reads one occurrence of this field (its tag already read) from the stream. */
    abstract void readFrom(CodedInputStream in, int wireType) throws IOException;

    /** Writes this field under the given tag if it is set. */
    abstract void writeTo(CodedOutputStream out, int tag) throws IOException;

    public static PBUInt32Field initUInt32(int v) { return new PBUInt32Field(v, false); }
    public static PBUInt64Field initUInt64(long v) { return new PBUInt64Field(v, false); }
    public static PBInt32Field initInt32(int v) { return new PBInt32Field(v, false); }
    public static PBInt64Field initInt64(long v) { return new PBInt64Field(v, false); }
    public static PBSInt32Field initSInt32(int v) { return new PBSInt32Field(v, false); }
    public static PBSInt64Field initSInt64(long v) { return new PBSInt64Field(v, false); }
    public static PBFixed32Field initFixed32(int v) { return new PBFixed32Field(v, false); }
    public static PBFixed64Field initFixed64(long v) { return new PBFixed64Field(v, false); }
    public static PBSFixed32Field initSFixed32(int v) { return new PBSFixed32Field(v, false); }
    public static PBSFixed64Field initSFixed64(long v) { return new PBSFixed64Field(v, false); }
    public static PBStringField initString(String v) { return new PBStringField(v, false); }
    public static PBBytesField initBytes(ByteStringMicro v) { return new PBBytesField(v, false); }
    public static PBBoolField initBool(boolean v) { return new PBBoolField(v, false); }
    public static PBFloatField initFloat(float v) { return new PBFloatField(v, false); }
    public static PBDoubleField initDouble(double v) { return new PBDoubleField(v, false); }
    public static PBEnumField initEnum(int v) { return new PBEnumField(v, false); }

    public static <T> PBRepeatField<T> initRepeat(PBPrimitiveField<T> helper) {
        return new PBRepeatField<T>(helper);
    }

    public static <T extends MessageMicro<T>> PBRepeatMessageField<T> initRepeatMessage(Class<T> cls) {
        return new PBRepeatMessageField<T>(cls);
    }
}
