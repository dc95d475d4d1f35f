/*
 * Holds a request with a 32-bit roomId as field 1 and a 64-bit uin as field 2, and converts it to
 * and from protobuf wire format through the nano runtime. writeTo and computeSerializedSize skip
 * the same zero-valued fields, so the predicted size matches the bytes written. mergeFrom reads
 * tags until the input ends. Both parseFrom overloads start from a cleared instance, so a field
 * absent on the wire reads back as zero.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class QueryRoomPreviewReq extends MessageNano {
    /**
     * Shared zero-length array created on first use; the volatile field and the lock in emptyArray
     * stop another thread from seeing a half-set reference.
     */
    private static volatile QueryRoomPreviewReq[] _emptyArray;
    public int roomId;
    public long uin;

    public static QueryRoomPreviewReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new QueryRoomPreviewReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public QueryRoomPreviewReq() {
        clear();
    }

    /**
     * Zeroes both fields, the values that are omitted on the wire, and sets cachedSize to -1 so
     * the next size query recomputes instead of reusing a stale value.
     */
    public QueryRoomPreviewReq clear() {
        roomId = 0;
        uin = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int roomIdValue = roomId;
        if (roomIdValue != 0) {
            output.writeUInt32(1, roomIdValue);
        }
        long uinValue = uin;
        if (uinValue != 0) {
            output.writeUInt64(2, uinValue);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int roomIdValue = roomId;
        if (roomIdValue != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(1, roomIdValue);
        }
        long uinValue = uin;
        return uinValue != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeUInt64Size(2, uinValue) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public QueryRoomPreviewReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.roomId = input.readUInt32();
            } else if (tag != 16) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.uin = input.readUInt64();
            }
        }
    }

    public static QueryRoomPreviewReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryRoomPreviewReq(), data);
    }

    public static QueryRoomPreviewReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new QueryRoomPreviewReq().mergeFrom(input);
    }
}
