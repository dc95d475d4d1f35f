/*
 * Holds one unsigned 64-bit user id as a protobuf nano message and converts it to and from the
 * protobuf wire format. writeTo and computeSerializedSize must skip the same fields under the same
 * conditions, because the library reserves output space from the computed size before writing.
 * mergeFrom reads tags until the input ends, and calling it again on the same instance overwrites
 * uid.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ODWaitingUser extends MessageNano {
    /**
     * Shared zero-length array, built once under the library's lazy-init lock; volatile so the
     * double-checked null test sees a fully built array.
     */
    private static volatile ODWaitingUser[] _emptyArray;
    public long uid;

    public static ODWaitingUser[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ODWaitingUser[0];
                }
            }
        }
        return _emptyArray;
    }

    public ODWaitingUser() {
        clear();
    }

    public ODWaitingUser clear() {
        this.uid = 0L;
        // -1 marks the cached size as stale so that the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A zero uid is not written, so uid 0 and an absent field read back the same; uid 1 costs
        // two bytes, tag 8 then varint 1.
        if (this.uid != 0L) {
            output.writeUInt64(1, this.uid);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.uid != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
        }
        return size;
    }

    public ODWaitingUser mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of input, which ends the message.
                case 0:
                    return this;
                // Tag 8 is field 1 (1 << 3) with wire type 0, a varint; ids at or above 2^63 come
                // back as negative longs.
                case 8:
                    this.uid = input.readUInt64();
                    break;
                default:
                    // Unknown fields are skipped; a false return means an end-group tag, which
                    // closes this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ODWaitingUser parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ODWaitingUser(), data);
    }

    public static ODWaitingUser parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ODWaitingUser().mergeFrom(input);
    }
}
