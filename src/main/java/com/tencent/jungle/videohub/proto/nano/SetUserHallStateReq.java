/*
 * Holds a request pairing a 64-bit user id with an unsigned hall state and encodes it in protocol
 * buffer nano wire format. clear sets both fields to zero. writeTo and computeSerializedSize skip
 * any field still at zero, so an all-default request adds no bytes of its own. mergeFrom reads the
 * two fields back by tag, and the parseFrom methods wrap it for byte arrays and streams.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetUserHallStateReq extends MessageNano {
    private static volatile SetUserHallStateReq[] _emptyArray;
    public int hallState;
    public long uid;

    public static SetUserHallStateReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SetUserHallStateReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public SetUserHallStateReq() {
        clear();
    }

    public SetUserHallStateReq clear() {
        this.uid = 0;
        this.hallState = 0;
        // Resets the cached size to -1 so that the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.uid != 0) {
            // uid is written as an unsigned 64-bit varint, so a negative long takes the full ten
            // bytes.
            output.writeUInt64(1, this.uid);
        }
        if (this.hallState != 0) {
            output.writeUInt32(2, this.hallState);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.uid != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
        }
        if (this.hallState != 0) {
            // Uses the same zero checks as writeTo. For example, uid 300 and hallState 1 need 3
            // bytes for field 1 (one tag byte, plus two varint bytes because 300 exceeds 127) and
            // 2 bytes for field 2, 5 in all.
            return size + CodedOutputByteBufferNano.computeUInt32Size(2, this.hallState);
        }
        return size;
    }

    @Override
    public SetUserHallStateReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 and tag 16 is field 2, both varints. Unknown tags go to
            // WireFormatNano.parseUnknownField, and a false return ends reading with the fields
            // read so far.
            if (tag != 8) {
                if (tag != 16) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.hallState = input.readUInt32();
                }
            } else {
                this.uid = input.readUInt64();
            }
        }
    }

    public static SetUserHallStateReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetUserHallStateReq(), data);
    }

    public static SetUserHallStateReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetUserHallStateReq().mergeFrom(input);
    }
}
