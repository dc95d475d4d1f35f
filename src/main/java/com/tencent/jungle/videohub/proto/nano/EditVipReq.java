/*
 * Holds a request with two scalar fields: roomId as protobuf field 1 (uint32) and uid as field 2
 * (uint64). writeTo and computeSerializedSize cover the same two fields and must stay in step.
 * mergeFrom fills the fields from the matching tags and skips any others. parseFrom creates a
 * cleared instance first, so fields missing from the input stay 0.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class EditVipReq extends MessageNano {
    private static volatile EditVipReq[] _emptyArray;
    public int roomId;
    public long uid;

    public static EditVipReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new EditVipReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public EditVipReq() {
        clear();
    }

    public EditVipReq clear() {
        this.roomId = 0;
        this.uid = 0L;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Both fields are written even when they are zero. A cleared message therefore encodes as
        // four bytes: tag 8 and value 0, then tag 16 and value 0.
        output.writeUInt32(1, this.roomId);
        output.writeUInt64(2, this.uid);
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        // This sum must match the bytes writeTo emits; for the default values it is 2 + 2 = 4.
        return super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId) + CodedOutputByteBufferNano.computeUInt64Size(2, this.uid);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public EditVipReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Each tag is the field number shifted left by 3, OR the wire type: 8 is field 1
                // as a varint and 16 is field 2 as a varint. If a tag appears twice, the later
                // value overwrites the earlier one.
                if (tag != 8) {
                    if (tag != 16) {
                        // Tags not recognised here are skipped, and a false result ends parsing
                        // early while keeping the fields read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                    } else {
                        this.uid = input.readUInt64();
                    }
                } else {
                    this.roomId = input.readUInt32();
                }
            } else {
                break;
            }
        }
        return this;
    }

    public static EditVipReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EditVipReq(), data);
    }

    public static EditVipReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new EditVipReq().mergeFrom(input);
    }
}
