/*
 * Defines a protobuf-nano message with an unsigned 32-bit value at field 1 and an unsigned 64-bit
 * value at field 2. Unlike messages that skip defaults, writeTo and computeSerializedSize here
 * always include both fields, so zeros go on the wire. mergeFrom reads them back by tag into an
 * instance that clear has zeroed.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class EditHostReq extends MessageNano {
    private static volatile EditHostReq[] _emptyArray;
    public int roomId;
    public long uid;

    public static EditHostReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new EditHostReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public EditHostReq() {
        clear();
    }

    public EditHostReq clear() {
        this.roomId = 0;
        this.uid = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Both fields are written without a zero check. This must stay in step with
        // computeSerializedSize, or the cached size will not match the bytes written.
        output.writeUInt32(1, this.roomId);
        output.writeUInt64(2, this.uid);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // With both fields zero, this is the base size plus 4: each field costs one tag byte and
        // one varint byte for 0.
        return (super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId)) + CodedOutputByteBufferNano.computeUInt64Size(2, this.uid);
    }

    @Override
    public EditHostReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint and tag 16 is field 2 as a varint. Any other tag is
            // passed to parseUnknownField, and a false result ends parsing with what was read.
            if (tag == 8) {
                this.roomId = input.readUInt32();
            } else if (tag == 16) {
                this.uid = input.readUInt64();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static EditHostReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EditHostReq(), data);
    }

    public static EditHostReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new EditHostReq().mergeFrom(input);
    }
}
