/*
 * Holds one seat's uid, seat number, seat type and timestamp as a protobuf nano message, and
 * converts it to and from the protobuf wire format. writeTo and computeSerializedSize visit the
 * same four fields in the same order, and both skip zero values. They must change together, or the
 * size MessageNano caches will not match the bytes written. mergeFrom reads tags until the input
 * ends, and both parseFrom helpers start from a cleared instance.
 */
package com.tencent.protobuf.commonStage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class StageSeatInfo extends MessageNano {
    /**
     * Shared zero-length array, built once under the library's lazy-init lock; volatile lets the
     * unlocked first check see a finished array.
     */
    private static volatile StageSeatInfo[] _emptyArray;
    public long uid;
    public int seatNo;
    public int seatType;
    public long timestamp;

    public static StageSeatInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new StageSeatInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public StageSeatInfo() {
        clear();
    }

    public StageSeatInfo clear() {
        uid = 0L;
        seatNo = 0;
        seatType = 0;
        timestamp = 0L;
        // -1 marks the cached size as stale, so it is recomputed before the next write.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A zero field equals the protobuf default and is left out; a reader gets 0 for it anyway.
        if (uid != 0) {
            output.writeUInt64(1, uid);
        }
        if (seatNo != 0) {
            output.writeUInt32(2, seatNo);
        }
        if (seatType != 0) {
            output.writeUInt32(3, seatType);
        }
        if (timestamp != 0) {
            output.writeUInt64(4, timestamp);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (uid != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, uid);
        }
        if (seatNo != 0) {
            // With seatNo 3 this adds 2 bytes: the tag byte 16 and the one-byte varint 3.
            size += CodedOutputByteBufferNano.computeUInt32Size(2, seatNo);
        }
        if (seatType != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, seatType);
        }
        if (timestamp != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(4, timestamp);
        }
        return size;
    }

    @Override
    public StageSeatInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 when the input is exhausted, which ends the message.
                case 0:
                    return this;
                case 8:
                    uid = input.readUInt64();
                    break;
                case 16:
                    seatNo = input.readUInt32();
                    break;
                case 24:
                    seatType = input.readUInt32();
                    break;
                case 32:
                    timestamp = input.readUInt64();
                    break;
                default:
                    // Unknown fields are skipped; a false result means an end-group tag, which
                    // stops this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static StageSeatInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StageSeatInfo(), data);
    }

    public static StageSeatInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new StageSeatInfo().mergeFrom(input);
    }
}
