/*
 * Carries one maxRoomId value in field 1 as an unsigned 32-bit varint and converts it to and from
 * the protobuf nano wire format. A zero value is left off the wire entirely. Because clear() and a
 * parse of an empty message both yield 0, a zero round-trips without any bytes.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetMaxRoomIdRsp extends MessageNano {
    private static volatile GetMaxRoomIdRsp[] _emptyArray;
    public int maxRoomId;

    public static GetMaxRoomIdRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetMaxRoomIdRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetMaxRoomIdRsp() {
        clear();
    }

    public GetMaxRoomIdRsp clear() {
        this.maxRoomId = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Zero is treated as absent: maxRoomId 0 adds no bytes here and none in
        // computeSerializedSize, while 5 adds 2 bytes (tag 8 plus one varint byte).
        if (this.maxRoomId != 0) {
            output.writeUInt32(1, this.maxRoomId);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.maxRoomId != 0) {
            return size + CodedOutputByteBufferNano.computeUInt32Size(1, this.maxRoomId);
        }
        return size;
    }

    public GetMaxRoomIdRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 8) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // A repeated tag 8 overwrites the earlier value, so the last occurrence wins.
                this.maxRoomId = input.readUInt32();
            }
        }
    }

    /**
     * Starts from a cleared instance, so a message without field 1 yields maxRoomId 0.
     */
    public static GetMaxRoomIdRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetMaxRoomIdRsp(), data);
    }

    public static GetMaxRoomIdRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetMaxRoomIdRsp().mergeFrom(input);
    }
}
