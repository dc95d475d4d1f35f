/*
 * Encodes and decodes a protobuf nano message that carries one unsigned 32-bit room identifier as
 * field 1. The constructor calls clear. writeTo and computeSerializedSize both skip the field when
 * it is zero, so the counted size matches the bytes written. mergeFrom reads tags until the input
 * ends, and the last field-1 value it sees wins. Both static parseFrom methods start from a fresh
 * cleared instance and delegate to mergeFrom.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetRoomInfoReq extends MessageNano {
    /**
     * Volatile so the double-checked lazy initialization in emptyArray publishes the finished
     * array to other threads.
     */
    private static volatile GetRoomInfoReq[] _emptyArray;
    public int roomId;

    public static GetRoomInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetRoomInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetRoomInfoReq() {
        clear();
    }

    public GetRoomInfoReq clear() {
        this.roomId = 0;
        // -1 marks the cached serialized size as unknown, so it is recomputed rather than reused
        // after the fields change.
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
        // Must agree with writeTo. For roomId 300 this adds one tag byte plus a two-byte varint, 3
        // bytes in all. A negative int, read as unsigned, takes a five-byte varint.
        if (this.roomId != 0) {
            return size + CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        }
        return size;
    }

    public GetRoomInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 with varint wire type. Any other tag goes to WireFormatNano.parseUnknownField, and a false
            // result ends parsing with the fields read so far.
            if (tag != 8) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.roomId = input.readUInt32();
            }
        }
    }

    public static GetRoomInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetRoomInfoReq(), data);
    }

    public static GetRoomInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetRoomInfoReq().mergeFrom(input);
    }
}
