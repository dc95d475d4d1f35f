/*
 * Holds a protobuf nano request message with one unsigned 32-bit room id as field 1. Serialization
 * writes the field only when it is nonzero, so on the wire a zero id looks the same as an absent
 * field. Parsing reads tags until the input ends.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetOfManagerInfoListReq extends MessageNano {
    /**
     * A shared zero-length array, created lazily with double-checked locking under the library's
     * common lock. Volatile makes the published reference visible to other threads.
     */
    private static volatile GetOfManagerInfoListReq[] _emptyArray;
    public int roomId;

    public static GetOfManagerInfoListReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetOfManagerInfoListReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetOfManagerInfoListReq() {
        clear();
    }

    public GetOfManagerInfoListReq clear() {
        this.roomId = 0;
        // -1 marks the cached size as stale, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.roomId != 0) {
            output.writeUInt32(1, this.roomId);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            // Example: roomId 5 adds one tag byte and one varint byte, two bytes in all.
            return size + CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        }
        return size;
    }

    public GetOfManagerInfoListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                // A tag of 0 means the input is used up.
                return this;
            }
            // Tag 8 is field 1 (roomId) as a varint; anything else is skipped.
            if (tag != 8) {
                // This returns false on an end-group tag, which ends the merge.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // Values above Integer.MAX_VALUE are stored as negative ints.
                this.roomId = input.readUInt32();
            }
        }
    }

    public static GetOfManagerInfoListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetOfManagerInfoListReq(), data);
    }

    public static GetOfManagerInfoListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetOfManagerInfoListReq().mergeFrom(input);
    }
}
