/*
 * Encodes and decodes a protobuf nano request that carries one unsigned 32-bit room identifier as
 * field 1. writeTo emits the field even when roomId is zero, and computeSerializedSize counts it
 * unconditionally to stay in step. mergeFrom reads tags until the input ends, keeping the last
 * field-1 value. The static parseFrom methods parse into a fresh cleared instance.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetRoomUserScoreListReq extends MessageNano {
    /**
     * Volatile so emptyArray's double-checked initialization under InternalNano.LAZY_INIT_LOCK is
     * seen fully built by other threads.
     */
    private static volatile GetRoomUserScoreListReq[] _emptyArray;
    public int roomId;

    public static GetRoomUserScoreListReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetRoomUserScoreListReq[0];
                }

            }
        }
        return _emptyArray;
    }

    public GetRoomUserScoreListReq() {
        clear();
    }

    public GetRoomUserScoreListReq clear() {
        this.roomId = 0;
        // -1 forces the serialized size to be recomputed instead of reusing a stale cached value.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // There is no zero check here, so a cleared message still serializes to two bytes: tag
        // byte 8 and a one-byte varint 0.
        output.writeUInt32(1, this.roomId);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Counted unconditionally to match writeTo. roomId 0 gives 2 bytes, and 300 gives 3.
        return size + CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
    }

    public GetRoomUserScoreListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint. Any other tag goes to WireFormatNano.parseUnknownField, and a false result stops
            // parsing early.
            if (tag != 8) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.roomId = input.readUInt32();
            }
        }
    }

    public static GetRoomUserScoreListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetRoomUserScoreListReq(), data);
    }

    public static GetRoomUserScoreListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetRoomUserScoreListReq().mergeFrom(input);
    }
}
