/*
 * Carries anchorUin as protobuf uint64 field 1 and specRoomId as uint32 field 2. The constructor's
 * clear() zeroes both, and zero fields are not written, so only nonzero values reach the wire.
 * writeTo() and computeSerializedSize() must keep the same conditions. mergeFrom() maps tags 8 and
 * 16 back to these fields and skips others until end of input.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetAnchorInfoReq extends MessageNano {
    private static volatile GetAnchorInfoReq[] _emptyArray;
    /**
     * Held as a signed long, so uint64 values above Long.MAX_VALUE read back negative.
     */
    public long anchorUin;
    public int specRoomId;

    public static GetAnchorInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetAnchorInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetAnchorInfoReq() {
        clear();
    }

    public GetAnchorInfoReq clear() {
        this.anchorUin = 0L;
        this.specRoomId = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Example: anchorUin 300 encodes as tag byte 8 plus varint 0xAC 0x02, 3 bytes, matching
        // computeUInt64Size(1, 300).
        if (this.anchorUin != 0L) {
            output.writeUInt64(1, this.anchorUin);
        }
        if (this.specRoomId != 0) {
            output.writeUInt32(2, this.specRoomId);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.anchorUin != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, this.anchorUin);
        }
        if (this.specRoomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.specRoomId);
        }
        return size;
    }

    public GetAnchorInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // Repeated field 1 entries overwrite each other, so the last value in the
                    // input is kept.
                    this.anchorUin = input.readUInt64();
                    break;
                case 16:
                    this.specRoomId = input.readUInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Whole-buffer parse: a fresh instance is filled, and malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static GetAnchorInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetAnchorInfoReq(), data);
    }

    public static GetAnchorInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetAnchorInfoReq().mergeFrom(input);
    }
}
