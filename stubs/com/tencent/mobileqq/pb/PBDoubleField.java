// Stand-in for QQ's protobuf-micro runtime: a double field.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class PBDoubleField extends PBPrimitiveField<Double> {
    public static final PBDoubleField __repeatHelper__ = new PBDoubleField(0d, false);

    private final double defaultValue;
    private double value;

    public PBDoubleField(double v, boolean has) {
        defaultValue = v;
        value = v;
        hasFlag = has;
    }

    public double get() {
        return value;
    }

    public void set(double v) {
        value = v;
        hasFlag = true;
    }

    public void set(double v, boolean has) {
        value = v;
        hasFlag = has;
    }

    @Override
    public void clear() {
        value = defaultValue;
        hasFlag = false;
    }

    @Override
    Double value() {
        return value;
    }

    @Override
    void assign(Double v) {
        value = v;
    }

    @Override
    Double read(CodedInputStream in) throws IOException {
        return in.readDouble();
    }

    @Override
    void write(CodedOutputStream out, int fieldNumber, Double v) throws IOException {
        out.writeDouble(fieldNumber, v);
    }

    @Override
    void writeNoTag(CodedOutputStream out, Double v) throws IOException {
        out.writeDoubleNoTag(v);
    }

    @Override
    int wireType() {
        return 1;
    }
}
