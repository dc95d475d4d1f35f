/*
 * Carries a numeric type in field 1 and an opaque byte payload in field 2, encoded through the
 * nano protobuf runtime. The constructor calls clear() to set the defaults. writeTo and
 * computeSerializedSize leave out a zero type or an empty payload under matching conditions.
 * mergeFrom fills the fields from tags until the end of input, and parseFrom creates the instance
 * it fills.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class MediaCommPush extends MessageNano {
    private static volatile MediaCommPush[] _emptyArray;
    public int pushType;
    public byte[] pushData;

    public static MediaCommPush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new MediaCommPush[0];
                }
            }
        }
        return _emptyArray;
    }

    public MediaCommPush() {
        clear();
    }

    public MediaCommPush clear() {
        this.pushType = 0;
        // The payload defaults to the shared EMPTY_BYTES constant rather than null.
        this.pushData = WireFormatNano.EMPTY_BYTES;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.pushType != 0) {
            output.writeUInt32(1, this.pushType);
        }
        // This is a content comparison, so any zero-length payload is skipped. A receiver cannot
        // tell an empty payload from a missing one.
        if (!java.util.Arrays.equals(this.pushData, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(2, this.pushData);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.pushType != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.pushType);
        }
        if (!java.util.Arrays.equals(this.pushData, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, this.pushData);
        }
        return size;
    }

    public MediaCommPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // 8 is field 1 as a varint; 18 is field 2, length-delimited (2 << 3 | 2).
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.pushType = input.readUInt32();
                    break;
                case 18:
                    // The payload is taken as raw bytes with no interpretation here. A later
                    // field-2 record replaces this one.
                    this.pushData = input.readBytes();
                    break;
                default:
                    // Unknown fields are skipped and dropped; a false return ends parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static MediaCommPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MediaCommPush(), data);
    }

    public static MediaCommPush parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new MediaCommPush().mergeFrom(input);
    }
}
