// Stand-in for QQ's protobuf-micro runtime: a fixed64 field.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class PBFixed64Field extends PBPrimitiveField<Long> {
    public static final PBFixed64Field __repeatHelper__ = new PBFixed64Field(0L, false);

    private final long defaultValue;
    private long value;

    public PBFixed64Field(long v, boolean has) {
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
        return in.readFixed64();
    }

    @Override
    void write(CodedOutputStream out, int fieldNumber, Long v) throws IOException {
        out.writeFixed64(fieldNumber, v);
    }

    @Override
    void writeNoTag(CodedOutputStream out, Long v) throws IOException {
        out.writeFixed64NoTag(v);
    }

    @Override
    int wireType() {
        return 1;
    }
}
