/*
 * Defines a protobuf-nano message that carries no fields. mergeFrom skips every field in the
 * input, while writeTo and computeSerializedSize are inherited unchanged. Callers get a lazily
 * shared empty array, clear to mark the cached size stale, and parse methods that construct a new
 * instance and merge input into it.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class EditManagerInfoRsp extends MessageNano {
    /**
     * Zero-length array created lazily by emptyArray and shared by all callers once set.
     */
    private static volatile EditManagerInfoRsp[] _emptyArray;

    public static EditManagerInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new EditManagerInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public EditManagerInfoRsp() {
        clear();
    }

    public EditManagerInfoRsp clear() {
        // Only the cached size needs resetting, since the message has no fields.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public EditManagerInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Every nonzero tag goes to WireFormatNano.parseUnknownField. Parsing stops at tag 0 or when that call returns
            // false.
            if (tag == 0) {
                return this;
            }
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static EditManagerInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // An empty byte array parses to an instance in its cleared state, because the first tag
        // read is 0.
        return MessageNano.mergeFrom(new EditManagerInfoRsp(), data);
    }

    public static EditManagerInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new EditManagerInfoRsp().mergeFrom(input);
    }
}
