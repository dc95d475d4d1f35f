/*
 * Carries one 32-bit room id as protobuf field 1 and serializes and parses it with the protobuf
 * nano runtime. writeTo and computeSerializedSize both include the field unconditionally, so a
 * zero id still costs two bytes on the wire. mergeFrom keeps the last value seen for tag 8 and
 * skips other fields.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetRedScoreListReq extends MessageNano {
    private static volatile GetRedScoreListReq[] _emptyArray;
    public int roomId;

    public static GetRedScoreListReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetRedScoreListReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetRedScoreListReq() {
        clear();
    }

    public GetRedScoreListReq clear() {
        this.roomId = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Written even when zero. A negative id is sign-extended to a 10-byte varint, which with
        // the tag gives 11 bytes.
        output.writeInt32(1, this.roomId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        return super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.roomId);
    }

    @Override
    public GetRedScoreListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 8) {
                // parseUnknownField skips fields this message does not define and returns false on
                // an end-group tag, which ends parsing here.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.roomId = input.readInt32();
            }
        }
    }

    public static GetRedScoreListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetRedScoreListReq(), data);
    }

    public static GetRedScoreListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetRedScoreListReq().mergeFrom(input);
    }
}
