/*
 * Defines a protobuf-nano message with no fields of its own. Parsing consumes and skips every
 * field in the input, and serialization adds nothing beyond what the base class writes. Because
 * writeTo and computeSerializedSize are inherited, only the empty-array cache, the reset and the
 * parse paths are defined here.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class EditHYUserInfoRsp extends MessageNano {
    private static volatile EditHYUserInfoRsp[] _emptyArray;

    public static EditHYUserInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new EditHYUserInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public EditHYUserInfoRsp() {
        clear();
    }

    public EditHYUserInfoRsp clear() {
        // Resets the cached size to -1 so that it is recomputed; there are no fields to reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public EditHYUserInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static EditHYUserInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Any well-formed input, including an empty array, yields an instance. Bytes that cannot
        // be read throw InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new EditHYUserInfoRsp(), data);
    }

    public static EditHYUserInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new EditHYUserInfoRsp().mergeFrom(input);
    }
}
