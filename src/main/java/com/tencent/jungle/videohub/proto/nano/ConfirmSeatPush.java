/*
 * A two-field protobuf nano message holding a type (uint32, field 1) and a uid (uint64, field 2).
 * Writing skips any field equal to zero, so a reader sees zero for it through clear. Each
 * parseFrom builds a fresh cleared instance and merges wire data into it.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ConfirmSeatPush extends MessageNano {
    /**
     * Volatile plus double-checked locking creates the shared zero-length array once and publishes
     * it safely across threads.
     */
    private static volatile ConfirmSeatPush[] _emptyArray;
    public int type;
    public long uid;

    public static ConfirmSeatPush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ConfirmSeatPush[0];
                }
            }
        }
        return _emptyArray;
    }

    public ConfirmSeatPush() {
        clear();
    }

    public ConfirmSeatPush clear() {
        this.type = 0;
        this.uid = 0L;
        // The value -1 marks the size as not yet computed, so it is recomputed after clearing.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int i = this.type;
        // Zero is the default and is not written, so an all-zero message serializes to no bytes.
        if (i != 0) {
            output.writeUInt32(1, i);
        }
        long j = this.uid;
        if (j != 0) {
            output.writeUInt64(2, j);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int i = this.type;
        if (i != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, i);
        }
        long j = this.uid;
        // This must follow the same skip rules as writeTo, or the size will not match the bytes
        // written.
        return j != 0 ? size + CodedOutputByteBufferNano.computeUInt64Size(2, j) : size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ConfirmSeatPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // A tag of 0 means the input is exhausted.
            if (tag == 0) {
                return this;
            }
            // A tag is the field number shifted left by 3 plus the wire type: field 1 as a varint
            // gives 8, and field 2 gives 16.
            if (tag == 8) {
                this.type = input.readUInt32();
            } else if (tag == 16) {
                this.uid = input.readUInt64();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ConfirmSeatPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConfirmSeatPush(), data);
    }

    public static ConfirmSeatPush parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ConfirmSeatPush().mergeFrom(input);
    }
}
