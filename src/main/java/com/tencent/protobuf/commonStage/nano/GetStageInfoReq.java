/*
 * Encodes a room identifier (uint64 field 1) and a game identifier (uint32 field 2) in the nano
 * wire format. Both use 0 as the unset value. Each field is written only when non-zero and counted
 * in the size under the same test, so writeTo and computeSerializedSize must be kept in step
 * whenever a field is added.
 */
package com.tencent.protobuf.commonStage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetStageInfoReq extends MessageNano {
    private static volatile GetStageInfoReq[] _emptyArray;
    public long roomId;
    /**
     * Held in a signed int, so a uint32 value at or above 2^31 reads back negative.
     */
    public int gameId;

    public static GetStageInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetStageInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetStageInfoReq() {
        clear();
    }

    public GetStageInfoReq clear() {
        roomId = 0L;
        gameId = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (roomId != 0) {
            output.writeUInt64(1, roomId);
        }
        // Written after roomId so fields go out in ascending number order; the decoder accepts
        // them in either order.
        if (gameId != 0) {
            output.writeUInt32(2, gameId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, roomId);
        }
        if (gameId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, gameId);
        }
        return size;
    }

    @Override
    public GetStageInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    roomId = input.readUInt64();
                    break;
                // Tag 16 is field 2 with varint wire type (2 << 3 | 0). A later record for the
                // same field overwrites the earlier value.
                case 16:
                    gameId = input.readUInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static GetStageInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetStageInfoReq(), data);
    }

    public static GetStageInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetStageInfoReq().mergeFrom(input);
    }
}
