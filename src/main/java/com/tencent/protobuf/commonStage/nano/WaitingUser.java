/*
 * One waiting entry, a user id and a timestamp, as a protobuf nano message; WaitingInfo decodes
 * its repeated field 2 into instances of this class. Both fields are unsigned 64-bit varints,
 * written only when non-zero. computeSerializedSize follows the same rule, so the cached size
 * matches what writeTo produces. mergeFrom stops at the end of the input or at an end-group tag.
 */
package com.tencent.protobuf.commonStage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class WaitingUser extends MessageNano {
    private static volatile WaitingUser[] _emptyArray;
    public long uid;
    public long timestamp;

    public static WaitingUser[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new WaitingUser[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Construction goes through clear(), so the field defaults and the stale-size marker are set
     * in one place.
     */
    public WaitingUser() {
        clear();
    }

    public WaitingUser clear() {
        uid = 0L;
        timestamp = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (uid != 0) {
            output.writeUInt64(1, uid);
        }
        // Java's long is signed, so a negative timestamp is sent as its 64-bit two's-complement
        // pattern and takes the maximum of 10 varint bytes.
        if (timestamp != 0) {
            output.writeUInt64(2, timestamp);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (uid != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, uid);
        }
        if (timestamp != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(2, timestamp);
        }
        return size;
    }

    @Override
    public WaitingUser mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 and tag 16 is field 2, both varints; a later occurrence
                // overwrites an earlier one.
                case 8:
                    uid = input.readUInt64();
                    break;
                case 16:
                    timestamp = input.readUInt64();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static WaitingUser parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new WaitingUser(), data);
    }

    public static WaitingUser parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new WaitingUser().mergeFrom(input);
    }
}
