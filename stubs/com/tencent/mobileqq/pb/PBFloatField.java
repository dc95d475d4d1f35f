// Stand-in for QQ's protobuf-micro runtime: a float field.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class PBFloatField extends PBPrimitiveField<Float> {
    public static final PBFloatField __repeatHelper__ = new PBFloatField(0f, false);

    private final float defaultValue;
    private float value;

    public PBFloatField(float v, boolean has) {
        defaultValue = v;
        value = v;
        hasFlag = has;
    }

    public float get() {
        return value;
    }

    public void set(float v) {
        value = v;
        hasFlag = true;
    }

    public void set(float v, boolean has) {
        value = v;
        hasFlag = has;
    }

    @Override
    public void clear() {
        value = defaultValue;
        hasFlag = false;
    }

    @Override
    Float value() {
        return value;
    }

    @Override
    void assign(Float v) {
        value = v;
    }

    @Override
    Float read(CodedInputStream in) throws IOException {
        return in.readFloat();
    }

    @Override
    void write(CodedOutputStream out, int fieldNumber, Float v) throws IOException {
        out.writeFloat(fieldNumber, v);
    }

    @Override
    void writeNoTag(CodedOutputStream out, Float v) throws IOException {
        out.writeFloatNoTag(v);
    }

    @Override
    int wireType() {
        return 5;
    }
}
