// Stand-in for QQ's protobuf-micro runtime: a bool field.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class PBBoolField extends PBPrimitiveField<Boolean> {
    public static final PBBoolField __repeatHelper__ = new PBBoolField(false, false);

    private final boolean defaultValue;
    private boolean value;

    public PBBoolField(boolean v, boolean has) {
        defaultValue = v;
        value = v;
        hasFlag = has;
    }

    public boolean get() {
        return value;
    }

    public void set(boolean v) {
        value = v;
        hasFlag = true;
    }

    public void set(boolean v, boolean has) {
        value = v;
        hasFlag = has;
    }

    @Override
    public void clear() {
        value = defaultValue;
        hasFlag = false;
    }

    @Override
    Boolean value() {
        return value;
    }

    @Override
    void assign(Boolean v) {
        value = v;
    }

    @Override
    Boolean read(CodedInputStream in) throws IOException {
        return in.readBool();
    }

    @Override
    void write(CodedOutputStream out, int fieldNumber, Boolean v) throws IOException {
        out.writeBool(fieldNumber, v);
    }

    @Override
    void writeNoTag(CodedOutputStream out, Boolean v) throws IOException {
        out.writeBoolNoTag(v);
    }

    @Override
    int wireType() {
        return 0;
    }
}
