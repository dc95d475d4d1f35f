/*
 * Stands for a message with no fields: clear resets only the cached size, and mergeFrom consumes
 * the input and keeps nothing from it. Serialization falls through to MessageNano, because neither
 * writeTo nor computeSerializedSize is overridden here.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SurvivalDetectionRsp extends MessageNano {
    /**
     * Cached zero-length array, set once under InternalNano.LAZY_INIT_LOCK; the volatile read
     * skips the lock after the first call.
     */
    private static volatile SurvivalDetectionRsp[] _emptyArray;

    public static SurvivalDetectionRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SurvivalDetectionRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public SurvivalDetectionRsp() {
        clear();
    }

    public SurvivalDetectionRsp clear() {
        // -1 forces MessageNano to recompute the size the next time it is asked for.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public SurvivalDetectionRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        do {
            // Tags are read until 0, or until WireFormatNano.parseUnknownField returns false. None is stored.
            tag = input.readTag();
            if (tag == 0) {
                return this;
            }
        } while (WireFormatNano.parseUnknownField(input, tag));
        return this;
    }

    /**
     * The result always has no data, whatever fields the bytes held.
     */
    public static SurvivalDetectionRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SurvivalDetectionRsp(), data);
    }

    public static SurvivalDetectionRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SurvivalDetectionRsp().mergeFrom(input);
    }
}
