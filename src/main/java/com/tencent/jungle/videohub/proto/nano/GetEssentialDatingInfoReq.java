/*
 * Wraps a single roomId as protobuf uint32 field 1. clear(), called from the constructor, sets it
 * to 0. writeTo() and computeSerializedSize() both omit it at 0, so a default instance has size 0
 * and serializes to no bytes. mergeFrom() takes tag 8 as roomId and skips anything else until
 * input ends.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetEssentialDatingInfoReq extends MessageNano {
    private static volatile GetEssentialDatingInfoReq[] _emptyArray;
    /**
     * Stored in a signed int, so wire values of 2^31 or more appear negative.
     */
    public int roomId;

    public static GetEssentialDatingInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetEssentialDatingInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetEssentialDatingInfoReq() {
        clear();
    }

    public GetEssentialDatingInfoReq clear() {
        this.roomId = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Example: roomId 1 writes tag 8 then 1, two bytes; roomId 0 writes nothing.
        if (this.roomId != 0) {
            output.writeUInt32(1, this.roomId);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        }
        return size;
    }

    public GetEssentialDatingInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.readUInt32();
                    break;
                default:
                    // Unknown fields are consumed but not kept, so re-serializing drops them.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses the full array; unlike the stream overload, malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static GetEssentialDatingInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetEssentialDatingInfoReq(), data);
    }

    public static GetEssentialDatingInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetEssentialDatingInfoReq().mergeFrom(input);
    }
}
