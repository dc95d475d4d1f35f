/*
 * Defines an empty response message for the protobuf nano wire format that carries no data of its
 * own. Parsing only walks past whatever fields appear in the input, so any well-formed bytes
 * produce an equivalent instance. Both parseFrom paths build a fresh instance and delegate to
 * mergeFrom.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Has no fields. writeTo and computeSerializedSize are inherited unchanged, and every tag read is
 * handed to WireFormatNano.parseUnknownField.
 */
public final class CleanGamePlayFriendRsp extends MessageNano {
    /**
     * Cached zero-length array shared by every emptyArray caller; volatile so a value published
     * under the lock is seen by all threads.
     */
    private static volatile CleanGamePlayFriendRsp[] _emptyArray;

    /**
     * Double-checked locking: the outer test skips the lock once the array exists, and the inner
     * test stops two racing callers from both creating one.
     */
    public static CleanGamePlayFriendRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CleanGamePlayFriendRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public CleanGamePlayFriendRsp() {
        this.clear();
    }

    public CleanGamePlayFriendRsp clear() {
        // With no fields to reset, clear only marks the cached size stale.
        cachedSize = -1;
        return this;
    }

    @Override
    public CleanGamePlayFriendRsp mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // A zero tag means the input is exhausted, which ends the loop normally.
                case 0:
                    return this;
                // Any nonzero tag lands here. A false return from WireFormatNano.parseUnknownField ends parsing early.
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }

    /**
     * Malformed bytes raise InvalidProtocolBufferNanoException even though no field values are
     * kept.
     */
    public static CleanGamePlayFriendRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CleanGamePlayFriendRsp(), data);
    }

    public static CleanGamePlayFriendRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CleanGamePlayFriendRsp().mergeFrom(input);
    }
}
