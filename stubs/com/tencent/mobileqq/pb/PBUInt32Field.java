// Stand-in for QQ's protobuf-micro runtime: a uint32 field.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class PBUInt32Field extends PBPrimitiveField<Integer> {
    public static final PBUInt32Field __repeatHelper__ = new PBUInt32Field(0, false);

    private final int defaultValue;
    private int value;

    public PBUInt32Field(int v, boolean has) {
        defaultValue = v;
        value = v;
        hasFlag = has;
    }

    public int get() {
        return value;
    }

    public void set(int v) {
        value = v;
        hasFlag = true;
    }

    public void set(int v, boolean has) {
        value = v;
        hasFlag = has;
    }

    @Override
    public void clear() {
        value = defaultValue;
        hasFlag = false;
    }

    @Override
    Integer value() {
        return value;
    }

    @Override
    void assign(Integer v) {
        value = v;
    }

    @Override
    Integer read(CodedInputStream in) throws IOException {
        return in.readUInt32();
    }

    @Override
    void write(CodedOutputStream out, int fieldNumber, Integer v) throws IOException {
        out.writeUInt32(fieldNumber, v);
    }

    @Override
    void writeNoTag(CodedOutputStream out, Integer v) throws IOException {
        out.writeUInt32NoTag(v);
    }

    @Override
    int wireType() {
        return 0;
    }
}
