/*
 * Wraps a single room id as a nano protobuf message that can be sized, written and parsed, with
 * field 1 sent as an unsigned 32-bit varint. writeTo and computeSerializedSize both skip the field
 * when roomId is 0, so the two stay in step. mergeFrom loops over tags, storing field 1 and
 * skipping any others, and both parseFrom overloads feed a freshly cleared instance into it.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DelRoomBaseInfoReq extends MessageNano {
    private static volatile DelRoomBaseInfoReq[] _emptyArray;
    public int roomId;

    /**
     * Returns one shared zero-length array, created once under the library's lazy-init lock and
     * reused on every later call.
     */
    public static DelRoomBaseInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DelRoomBaseInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public DelRoomBaseInfoReq() {
        clear();
    }

    public DelRoomBaseInfoReq clear() {
        this.roomId = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.roomId != 0) {
            output.writeUInt32(1, this.roomId);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            // Example: roomId 5 costs one tag byte plus one varint byte, so 2 bytes are added to
            // the base size.
            return size + CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        }
        return size;
    }

    public DelRoomBaseInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // A tag of 0 means the input is exhausted, which ends the loop normally with
                // whatever was read.
                case 0:
                    return this;
                case 8:
                    this.roomId = input.readUInt32();
                    break;
                default:
                    // When WireFormatNano.parseUnknownField returns false, parsing ends and keeps the fields read so far.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public static DelRoomBaseInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DelRoomBaseInfoReq(), data);
    }

    public static DelRoomBaseInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DelRoomBaseInfoReq().mergeFrom(input);
    }
}
