/*
 * Models a message with no fields of its own: clear only resets the cached size, and mergeFrom
 * walks the input and discards every tag it finds. It does not override writeTo or
 * computeSerializedSize, so what it writes and its size come from MessageNano.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SurvivalDetectionReq extends MessageNano {
    /**
     * Zero-length array created lazily under the library-wide InternalNano.LAZY_INIT_LOCK and
     * published through the volatile field.
     */
    private static volatile SurvivalDetectionReq[] _emptyArray;

    public static SurvivalDetectionReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SurvivalDetectionReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public SurvivalDetectionReq() {
        clear();
    }

    public SurvivalDetectionReq clear() {
        // -1 tells MessageNano that the size must be recomputed before it is used.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public SurvivalDetectionReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        // Every tag except 0 goes to WireFormatNano.parseUnknownField. Reading stops at tag 0, or when that call returns
        // false.
        do {
            tag = input.readTag();
            if (tag == 0) {
                return this;
            }
        } while (WireFormatNano.parseUnknownField(input, tag));
        return this;
    }

    /**
     * Any well-formed bytes give an empty instance, because every field is skipped while reading.
     */
    public static SurvivalDetectionReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SurvivalDetectionReq(), data);
    }

    public static SurvivalDetectionReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SurvivalDetectionReq().mergeFrom(input);
    }
}
