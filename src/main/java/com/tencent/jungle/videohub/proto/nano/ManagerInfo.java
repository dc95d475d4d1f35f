/*
 * Message type with no declared fields. It writes nothing of its own, its size is whatever the
 * base class reports, and parsing only skips over any input it is given. emptyArray supplies a
 * shared zero-length array, and the constructor and clear() only reset the cached size.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ManagerInfo extends MessageNano {
    private static volatile ManagerInfo[] _emptyArray;

    public static ManagerInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ManagerInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public ManagerInfo() {
        clear();
    }

    public ManagerInfo clear() {
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        return super.computeSerializedSize();
    }

    /**
     * Every nonzero tag goes to the default branch, so all input fields are skipped and discarded.
     * Reading stops at the end of input (tag 0) or when parseUnknownField returns false.
     */
    public ManagerInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Well-formed protobuf bytes of any message parse into this type, and the result serialises to
     * an empty payload.
     */
    public static ManagerInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ManagerInfo(), data);
    }

    public static ManagerInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ManagerInfo().mergeFrom(input);
    }
}
