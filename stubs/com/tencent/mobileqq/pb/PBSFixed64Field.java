// Stand-in for QQ's protobuf-micro runtime: a sfixed64 field.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class PBSFixed64Field extends PBPrimitiveField<Long> {
    public static final PBSFixed64Field __repeatHelper__ = new PBSFixed64Field(0L, false);

    private final long defaultValue;
    private long value;

    public PBSFixed64Field(long v, boolean has) {
        defaultValue = v;
        value = v;
        hasFlag = has;
    }

    public long get() {
        return value;
    }

    public void set(long v) {
        value = v;
        hasFlag = true;
    }

    public void set(long v, boolean has) {
        value = v;
        hasFlag = has;
    }

    @Override
    public void clear() {
        value = defaultValue;
        hasFlag = false;
    }

    @Override
    Long value() {
        return value;
    }

    @Override
    void assign(Long v) {
        value = v;
    }

    @Override
    Long read(CodedInputStream in) throws IOException {
        return in.readSFixed64();
    }

    @Override
    void write(CodedOutputStream out, int fieldNumber, Long v) throws IOException {
        out.writeSFixed64(fieldNumber, v);
    }

    @Override
    void writeNoTag(CodedOutputStream out, Long v) throws IOException {
        out.writeSFixed64NoTag(v);
    }

    @Override
    int wireType() {
        return 1;
    }
}
