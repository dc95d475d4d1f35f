/*
 * Empty request message for the nano protobuf runtime: it carries no fields and writes nothing of
 * its own, so clear() only has to reset cachedSize.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * This message has no fields. Parsing passes every tag to WireFormatNano.parseUnknownField until the input ends.
 */
public final class GetGiftConfigReq extends MessageNano {

    private static volatile GetGiftConfigReq[] _emptyArray;

    /**
     * Returns one shared zero-length array, built lazily under InternalNano.LAZY_INIT_LOCK with a
     * second null check inside the lock so two concurrent callers never each build one.
     */
    public static GetGiftConfigReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetGiftConfigReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetGiftConfigReq() {
        clear();
    }

    public GetGiftConfigReq clear() {
        // -1 tells the base class that the serialized size has not been computed yet.
        cachedSize = -1;
        return this;
    }

    @Override
    public GetGiftConfigReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tmp = input.readTag();
            if (tmp == 0) {
                return this;
            }
            if (!WireFormatNano.parseUnknownField(input, tmp)) {
                return this;
            }
        }
    }

    /**
     * Malformed bytes surface as InvalidProtocolBufferNanoException from MessageNano.mergeFrom,
     * while an empty array yields a fresh message because the first readTag returns 0.
     */
    public static GetGiftConfigReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetGiftConfigReq(), data);
    }

    public static GetGiftConfigReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetGiftConfigReq().mergeFrom(input);
    }
}
