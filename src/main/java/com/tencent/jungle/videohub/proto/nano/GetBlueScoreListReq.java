/*
 * Carries one unsigned 32-bit roomId as a protobuf nano message. roomId is written on every
 * writeTo call, even when it is 0, and computeSerializedSize always counts it, so the two stay
 * consistent. mergeFrom reads varint field 1 until it reaches the end of the input.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetBlueScoreListReq extends MessageNano {
    private static volatile GetBlueScoreListReq[] _emptyArray;
    public int roomId;

    public static GetBlueScoreListReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetBlueScoreListReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetBlueScoreListReq() {
        clear();
    }

    /**
     * The 0 set here is still serialized, because writeTo has no default check.
     */
    public GetBlueScoreListReq clear() {
        this.roomId = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeUInt32(1, this.roomId);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        // Example: roomId 0 still costs 2 bytes, one tag byte and one value byte; roomId 200 costs
        // 3, since 200 needs a two-byte varint.
        return super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
    }

    public GetBlueScoreListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // A repeated field-1 entry overwrites the earlier value.
                    this.roomId = input.readUInt32();
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public static GetBlueScoreListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetBlueScoreListReq(), data);
    }

    public static GetBlueScoreListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetBlueScoreListReq().mergeFrom(input);
    }
}
