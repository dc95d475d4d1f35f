/*
 * Sends one roomId as protobuf uint32 field 1. Zero is the default and is never written, and the
 * size and write methods share one condition. Parsing fills roomId from tag 8 and skips every
 * other tag.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetFemaleScoreListReq extends MessageNano {
    private static volatile GetFemaleScoreListReq[] _emptyArray;
    /**
     * Zero is both the default and the value a reader gets when the field is missing.
     */
    public int roomId;

    public static GetFemaleScoreListReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetFemaleScoreListReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetFemaleScoreListReq() {
        clear();
    }

    public GetFemaleScoreListReq clear() {
        this.roomId = 0;
        // -1 tells getCachedSize() to recompute rather than return a size from before the reset.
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
        // Must mirror writeTo(): a size larger or smaller than the written bytes breaks callers
        // that allocate buffers from it.
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        }
        return size;
    }

    public GetFemaleScoreListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.readUInt32();
                    break;
                default:
                    // Skipping consumes the unknown field's bytes, so the next readTag() lands on
                    // a tag boundary.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static GetFemaleScoreListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetFemaleScoreListReq(), data);
    }

    /**
     * Reads from the stream's current position until readTag() returns 0 or a skip returns false.
     */
    public static GetFemaleScoreListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetFemaleScoreListReq().mergeFrom(input);
    }
}
