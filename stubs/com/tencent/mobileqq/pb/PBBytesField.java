// Stand-in for QQ's protobuf-micro runtime: a bytes field.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class PBBytesField extends PBPrimitiveField<ByteStringMicro> {
    public static final PBBytesField __repeatHelper__ = new PBBytesField(ByteStringMicro.EMPTY, false);

    private final ByteStringMicro defaultValue;
    private ByteStringMicro value;

    public PBBytesField(ByteStringMicro v, boolean has) {
        defaultValue = v;
        value = v;
        hasFlag = has;
    }

    public ByteStringMicro get() {
        return value;
    }

    public void set(ByteStringMicro v) {
        value = v;
        hasFlag = true;
    }

    public void set(ByteStringMicro v, boolean has) {
        value = v;
        hasFlag = has;
    }

    @Override
    public void clear() {
        value = defaultValue;
        hasFlag = false;
    }

    @Override
    ByteStringMicro value() {
        return value;
    }

    @Override
    void assign(ByteStringMicro v) {
        value = v;
    }

    @Override
    ByteStringMicro read(CodedInputStream in) throws IOException {
        return ByteStringMicro.copyFrom(in.readByteArray());
    }

    @Override
    void write(CodedOutputStream out, int fieldNumber, ByteStringMicro v) throws IOException {
        out.writeByteArray(fieldNumber, v.toByteArray());
    }

    @Override
    void writeNoTag(CodedOutputStream out, ByteStringMicro v) throws IOException {
        out.writeByteArrayNoTag(v.toByteArray());
    }

    @Override
    int wireType() {
        return 2;
    }
}
