/*
 * Holds a response with a single unsigned 32-bit result as field 1 and converts it to and from the
 * protobuf nano wire format. A zero result is left out of both the bytes and the size count, so an
 * all-default message encodes to nothing from this class. mergeFrom loops over tags until the
 * input ends, and the two parseFrom methods start it from a freshly cleared instance.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CheckSendGiftRsp extends MessageNano {
    private static volatile CheckSendGiftRsp[] _emptyArray;
    /**
     * Stored in a Java int, so unsigned values above 2147483647 read back negative; compare them
     * with Integer.toUnsignedLong if ordering matters.
     */
    public int result;

    public static CheckSendGiftRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CheckSendGiftRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public CheckSendGiftRsp() {
        this.clear();
    }

    public CheckSendGiftRsp clear() {
        result = 0;
        // Invalidates the cached size so a later size query cannot return a value computed before
        // this reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Example: result 1 writes tag byte 8 then value byte 1, and computeSerializedSize counts
        // the same 2 bytes.
        if (result != 0) {
            output.writeUInt32(1, result);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (result != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, result);
        }
        return size;
    }

    @Override
    public CheckSendGiftRsp mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint; if it occurs twice, the last value wins.
                case 8: {
                    result = input.readUInt32();
                    continue;
                }
                default: {
                    // Unknown tags go to WireFormatNano.parseUnknownField. A false return stops parsing and keeps what was
                    // read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }

    /**
     * Malformed input surfaces as InvalidProtocolBufferNanoException rather than a plain
     * IOException.
     */
    public static CheckSendGiftRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CheckSendGiftRsp(), data);
    }

    public static CheckSendGiftRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CheckSendGiftRsp().mergeFrom(input);
    }
}
