/*
 * Holds one room identifier, unsigned 64-bit field 1, and serializes or parses it with the nano
 * runtime. clear() sets it back to 0, which is also the value that writeTo and
 * computeSerializedSize treat as absent.
 */
package com.tencent.protobuf.commonStage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetWaitingListReq extends MessageNano {
    private static volatile GetWaitingListReq[] _emptyArray;
    public long roomId;

    /**
     * Returns one shared zero-length array, created on first use under the library's lazy-init
     * lock, so callers can use it as an empty repeated field without allocating.
     */
    public static GetWaitingListReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetWaitingListReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetWaitingListReq() {
        clear();
    }

    public GetWaitingListReq clear() {
        roomId = 0L;
        // Resetting cachedSize to -1 forces the next size query to recompute rather than return a
        // size from before clear().
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (roomId != 0) {
            output.writeUInt64(1, roomId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, roomId);
        }
        return size;
    }

    @Override
    public GetWaitingListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Field 1 is a varint; if it appears twice in the input, the last value wins.
                case 8:
                    roomId = input.readUInt64();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static GetWaitingListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetWaitingListReq(), data);
    }

    public static GetWaitingListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetWaitingListReq().mergeFrom(input);
    }
}
