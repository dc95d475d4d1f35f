/*
 * Represents a message that carries no fields: clear resets only the cached size, and mergeFrom
 * skips past everything in the input. Writing and size calculation are inherited from MessageNano
 * unchanged.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SyncBroadcastInfoRsp extends MessageNano {
    /**
     * Shared empty array, built on first use under InternalNano.LAZY_INIT_LOCK; volatile makes the
     * check outside the lock valid.
     */
    private static volatile SyncBroadcastInfoRsp[] _emptyArray;

    public static SyncBroadcastInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SyncBroadcastInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public SyncBroadcastInfoRsp() {
        clear();
    }

    public SyncBroadcastInfoRsp clear() {
        // -1 is the MessageNano marker for a size that has not yet been computed.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public SyncBroadcastInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        do {
            // Reading stops on tag 0, or when WireFormatNano.parseUnknownField returns false.
            tag = input.readTag();
            if (tag == 0) {
                return this;
            }
        } while (WireFormatNano.parseUnknownField(input, tag));
        return this;
    }

    /**
     * Any well-formed input parses to an instance with no data.
     */
    public static SyncBroadcastInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SyncBroadcastInfoRsp(), data);
    }

    public static SyncBroadcastInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SyncBroadcastInfoRsp().mergeFrom(input);
    }
}
