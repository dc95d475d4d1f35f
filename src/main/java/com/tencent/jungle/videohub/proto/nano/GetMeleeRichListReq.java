/*
 * Carries a single roomId as field 1 and converts it to and from the protobuf nano wire format.
 * writeTo always emits the field, even for 0, and computeSerializedSize adds its size
 * unconditionally, so the two stay in step. mergeFrom keeps the last roomId read.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetMeleeRichListReq extends MessageNano {
    private static volatile GetMeleeRichListReq[] _emptyArray;
    public int roomId;

    public static GetMeleeRichListReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetMeleeRichListReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetMeleeRichListReq() {
        clear();
    }

    /**
     * The constructor relies on this to start roomId at 0 and the cached size at -1, meaning not
     * yet computed.
     */
    public GetMeleeRichListReq clear() {
        this.roomId = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // With roomId 130 the field takes 3 bytes: one for tag 8 and two for the varint, since 130
        // exceeds the 127 that fits in one varint byte.
        output.writeUInt32(1, this.roomId);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        return super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
    }

    public GetMeleeRichListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 with the varint wire type. Any other tag goes to WireFormatNano.parseUnknownField, and parsing
            // stops when it returns false.
            if (tag != 8) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // A wire value over 2147483647 ends up negative, because readUInt32 stores the raw
                // 32 bits in a signed int.
                this.roomId = input.readUInt32();
            }
        }
    }

    public static GetMeleeRichListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetMeleeRichListReq(), data);
    }

    public static GetMeleeRichListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetMeleeRichListReq().mergeFrom(input);
    }
}
