/*
 * Protobuf nano message with no declared fields, used as an empty reply. clear only resets
 * cachedSize to -1, and with no writeTo or computeSerializedSize override the inherited
 * MessageNano versions apply. parseFrom builds a fresh instance and passes it to mergeFrom, which
 * skips every field it meets.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ExitGamePlayFriendRsp extends MessageNano {
    /**
     * Lazily created shared zero-length array, guarded by double-checked locking on the library
     * lock.
     */
    private static volatile ExitGamePlayFriendRsp[] _emptyArray;

    public static ExitGamePlayFriendRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ExitGamePlayFriendRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public ExitGamePlayFriendRsp() {
        clear();
    }

    public ExitGamePlayFriendRsp clear() {
        // -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
        return this;
    }

    /**
     * The response declares no fields, so every tag except the terminating 0 goes to WireFormatNano.parseUnknownField, and a
     * false result stops parsing early.
     */
    public ExitGamePlayFriendRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    /**
     * MessageNano.mergeFrom wraps the bytes and reports malformed input as
     * InvalidProtocolBufferNanoException.
     */
    public static ExitGamePlayFriendRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ExitGamePlayFriendRsp(), data);
    }

    public static ExitGamePlayFriendRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ExitGamePlayFriendRsp().mergeFrom(input);
    }
}
