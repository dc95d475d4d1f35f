// Stand-in for QQ's protobuf-micro runtime: a string field.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class PBStringField extends PBPrimitiveField<String> {
    public static final PBStringField __repeatHelper__ = new PBStringField("", false);

    private final String defaultValue;
    private String value;

    public PBStringField(String v, boolean has) {
        defaultValue = v;
        value = v;
        hasFlag = has;
    }

    public String get() {
        return value;
    }

    public void set(String v) {
        value = v;
        hasFlag = true;
    }

    public void set(String v, boolean has) {
        value = v;
        hasFlag = has;
    }

    @Override
    public void clear() {
        value = defaultValue;
        hasFlag = false;
    }

    @Override
    String value() {
        return value;
    }

    @Override
    void assign(String v) {
        value = v;
    }

    @Override
    String read(CodedInputStream in) throws IOException {
        return in.readString();
    }

    @Override
    void write(CodedOutputStream out, int fieldNumber, String v) throws IOException {
        out.writeString(fieldNumber, v);
    }

    @Override
    void writeNoTag(CodedOutputStream out, String v) throws IOException {
        out.writeStringNoTag(v);
    }

    @Override
    int wireType() {
        return 2;
    }
}
