/*
 * Holds a width and height pair as a protobuf nano message and converts it to and from the wire
 * format. writeTo and computeSerializedSize both skip any field equal to zero, so they must stay
 * in step or the size cached by the base class will not match the bytes written. mergeFrom reads
 * tag 8 into width and tag 16 into height and skips other fields, while the static parseFrom
 * helpers build a fresh instance and merge into it.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Resolution extends MessageNano {
    /**
     * Shared zero-length array created on first use; volatile so that the double-checked null test
     * in emptyArray sees the array once another thread has assigned it.
     */
    private static volatile Resolution[] _emptyArray;
    public int width;
    public int height;

    public static Resolution[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Resolution[0];
                }
            }
        }
        return _emptyArray;
    }

    public Resolution() {
        clear();
    }

    public Resolution clear() {
        this.width = 0;
        this.height = 0;
        // Setting cachedSize to -1 marks the serialized size as not yet computed, so it is
        // recomputed after fields change.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.width != 0) {
            output.writeUInt32(1, this.width);
        }
        if (this.height != 0) {
            output.writeUInt32(2, this.height);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.width != 0) {
            // Example: width 1280 costs one tag byte plus a two-byte varint, 3 bytes, and height
            // 720 also 3, giving 6 bytes in all.
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.width);
        }
        if (this.height != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.height);
        }
        return size;
    }

    /**
     * Fields are not cleared first, so fields absent from the input keep their current values.
     */
    public Resolution mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with varint wire type (1 << 3 | 0), and tag 16 is field 2.
                case 8:
                    this.width = input.readUInt32();
                    break;
                case 16:
                    this.height = input.readUInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static Resolution parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Resolution(), data);
    }

    public static Resolution parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Resolution().mergeFrom(input);
    }
}
