/*
 * Carries a single roomId, sent as an unsigned 32-bit varint in field 1, and converts it to and
 * from the protobuf nano wire format. writeTo and computeSerializedSize both count the field
 * unconditionally, and mergeFrom keeps the last roomId seen if the tag repeats.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetManScoreListReq extends MessageNano {
    private static volatile GetManScoreListReq[] _emptyArray;
    public int roomId;

    public static GetManScoreListReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetManScoreListReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetManScoreListReq() {
        clear();
    }

    /**
     * The constructor calls this, so a new instance and a reset one both have roomId 0 and a stale
     * cached size.
     */
    public GetManScoreListReq clear() {
        this.roomId = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Written even when roomId is 0. A zero value costs 2 bytes, one for tag 8 and one for the
        // varint 0, and computeSerializedSize counts the same 2 bytes.
        output.writeUInt32(1, this.roomId);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        return super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
    }

    public GetManScoreListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 with the varint wire type (1 << 3 | 0). Other tags go to WireFormatNano.parseUnknownField, and
            // a false result ends parsing.
            if (tag != 8) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // readUInt32 keeps the raw 32 bits in a signed int, so a wire value above
                // 2147483647 reads as a negative roomId.
                this.roomId = input.readUInt32();
            }
        }
    }

    public static GetManScoreListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetManScoreListReq(), data);
    }

    public static GetManScoreListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetManScoreListReq().mergeFrom(input);
    }
}
