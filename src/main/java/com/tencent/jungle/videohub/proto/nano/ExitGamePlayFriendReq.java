/*
 * Protobuf nano message carrying one unsigned 32-bit roomId as field 1. The constructor calls
 * clear, which zeroes roomId and sets cachedSize to -1 so the size is recomputed on demand.
 * writeTo and computeSerializedSize both encode field 1 as a uint32. mergeFrom reads tags until
 * input ends, and both parseFrom overloads start from a fresh, cleared instance.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ExitGamePlayFriendReq extends MessageNano {
    /**
     * Shared zero-length array, created lazily with double-checked locking on the library lock;
     * volatile ensures other threads see the fully built array.
     */
    private static volatile ExitGamePlayFriendReq[] _emptyArray;
    public int roomId;

    public static ExitGamePlayFriendReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ExitGamePlayFriendReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public ExitGamePlayFriendReq() {
        clear();
    }

    public ExitGamePlayFriendReq clear() {
        this.roomId = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Field 1 is written even when roomId is 0, and computeSerializedSize counts it the same
        // way, so the two always agree.
        output.writeUInt32(1, this.roomId);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        return super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
    }

    public ExitGamePlayFriendReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 with varint wire type, which is roomId. Any other tag goes to
            // WireFormatNano.parseUnknownField, and a false result ends parsing.
            if (tag != 8) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // If field 1 appears more than once, each read overwrites the last, so the final
                // value on the wire wins.
                this.roomId = input.readUInt32();
            }
        }
    }

    public static ExitGamePlayFriendReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ExitGamePlayFriendReq(), data);
    }

    public static ExitGamePlayFriendReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ExitGamePlayFriendReq().mergeFrom(input);
    }
}
