/*
 * Holds a request with one unsigned 32-bit roomId as field 1 and converts it to and from the
 * protobuf nano wire format. Unlike the zero-skipping pattern, writeTo and computeSerializedSize
 * always include the field, so every encoded message carries roomId explicitly, even when it is
 * zero. mergeFrom reads until the input ends, and parseFrom builds a cleared instance first.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CleanGamePlayFriendReq extends MessageNano {
    private static volatile CleanGamePlayFriendReq[] _emptyArray;
    /**
     * Held in a Java int, so unsigned values above 2147483647 appear negative and cost five varint
     * bytes.
     */
    public int roomId;

    /**
     * Lazily builds one shared zero-length array under the nano lock; the volatile field makes the
     * published array visible to every thread.
     */
    public static CleanGamePlayFriendReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CleanGamePlayFriendReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public CleanGamePlayFriendReq() {
        this.clear();
    }

    public CleanGamePlayFriendReq clear() {
        roomId = 0;
        // Marks the cached size stale so it is recomputed on the next query.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Written unconditionally, so this must stay in step with computeSerializedSize below,
        // which also counts it unconditionally.
        output.writeUInt32(1, roomId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: roomId 0 still costs 2 bytes (tag 8, value 0), and roomId 200 costs 3 because
        // 200 needs two varint bytes.
        size += CodedOutputByteBufferNano.computeUInt32Size(1, roomId);
        return size;
    }

    @Override
    public CleanGamePlayFriendReq mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint; reading an explicit zero sets roomId to 0 like any
                // other value.
                case 8: {
                    roomId = input.readUInt32();
                    continue;
                }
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
     * Starts from a cleared instance, so input without field 1 yields roomId 0.
     */
    public static CleanGamePlayFriendReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CleanGamePlayFriendReq(), data);
    }

    public static CleanGamePlayFriendReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CleanGamePlayFriendReq().mergeFrom(input);
    }
}
