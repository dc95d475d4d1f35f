// Stand-in for QQ's protobuf-micro runtime: a scalar field. Each kind says how one value
// goes on and off the wire; the static __repeatHelper__ of a kind is used by PBRepeatField.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;

public abstract class PBPrimitiveField<T> extends PBField<T> {
    /** Reads one value. */
    abstract T read(CodedInputStream in) throws IOException;

    /** Writes one value with its tag. */
    abstract void write(CodedOutputStream out, int fieldNumber, T v) throws IOException;

    /** Writes one value without a tag (an element of a packed list). */
    abstract void writeNoTag(CodedOutputStream out, T v) throws IOException;

    /** Wire type of one value of this kind. */
    abstract int wireType();

    abstract T value();

    abstract void assign(T v);

    @Override
    void readFrom(CodedInputStream in, int wireType) throws IOException {
        assign(read(in));
        hasFlag = true;
    }

    @Override
    void writeTo(CodedOutputStream out, int tag) throws IOException {
        if (hasFlag) {
            write(out, WireFormat.getTagFieldNumber(tag), value());
        }
    }
}
