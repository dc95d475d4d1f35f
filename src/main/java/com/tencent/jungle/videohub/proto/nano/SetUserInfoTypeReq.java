/*
 * Carries a request with one unsigned info type and encodes it in protocol buffer nano wire
 * format. A zero infoType is the default set by clear and is left out by both writeTo and
 * computeSerializedSize, so the two stay consistent. mergeFrom reads field 1 back and keeps the
 * last value if the field appears more than once. parseFrom builds a cleared instance before
 * reading.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetUserInfoTypeReq extends MessageNano {
    private static volatile SetUserInfoTypeReq[] _emptyArray;
    public int infoType;

    /**
     * Lazily creates one shared zero-length array using double-checked locking on
     * InternalNano.LAZY_INIT_LOCK; later calls return the same instance.
     */
    public static SetUserInfoTypeReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SetUserInfoTypeReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public SetUserInfoTypeReq() {
        clear();
    }

    public SetUserInfoTypeReq clear() {
        this.infoType = 0;
        // -1 tells MessageNano that the size must be recomputed after the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.infoType != 0) {
            output.writeUInt32(1, this.infoType);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.infoType != 0) {
            // For example, infoType 3 gives one tag byte plus one varint byte, so 2 bytes are
            // added; a zero infoType adds nothing.
            return size + CodedOutputByteBufferNano.computeUInt32Size(1, this.infoType);
        }
        return size;
    }

    @Override
    public SetUserInfoTypeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Only tag 8 (field 1, varint) is read. Any other tag goes to WireFormatNano.parseUnknownField, and a false
            // result stops parsing with infoType as read so far.
            if (tag != 8) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.infoType = input.readUInt32();
            }
        }
    }

    public static SetUserInfoTypeReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // MessageNano.mergeFrom reports malformed bytes as InvalidProtocolBufferNanoException,
        // while the stream overload below passes IOException through.
        return MessageNano.mergeFrom(new SetUserInfoTypeReq(), data);
    }

    public static SetUserInfoTypeReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetUserInfoTypeReq().mergeFrom(input);
    }
}
