/*
 * Nano protobuf message with a single uint32, opType, as field 1. clear sets the default and marks
 * the cached size stale. writeTo and computeSerializedSize both skip a zero opType, so the size
 * matches the bytes written. mergeFrom reads tags until the input ends, takes tag 8 and skips
 * anything else, and each parseFrom overload builds a fresh instance and merges into it.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AdminOperationPush extends MessageNano {
    /**
     * Created lazily once under the shared nano lock; volatile lets the unlocked first check see a
     * fully built array.
     */
    private static volatile AdminOperationPush[] _emptyArray;
    public int opType;

    public static AdminOperationPush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AdminOperationPush[0];
                }
            }
        }
        return _emptyArray;
    }

    public AdminOperationPush() {
        clear();
    }

    public AdminOperationPush clear() {
        this.opType = 0;
        // -1 tells MessageNano to recompute the size on the next getSerializedSize.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A zero opType is not written, so on the wire 0 and absent mean the same.
        if (this.opType != 0) {
            output.writeUInt32(1, this.opType);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.opType != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.opType);
        }
        return size;
    }

    public AdminOperationPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 8 is field 1 as a varint; a later occurrence overwrites the earlier value.
                case 8:
                    this.opType = input.readUInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static AdminOperationPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AdminOperationPush(), data);
    }

    public static AdminOperationPush parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AdminOperationPush().mergeFrom(input);
    }
}
