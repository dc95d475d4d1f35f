/*
 * Defines a protobuf-nano message with two unsigned varint fields: an int at field 1 and a long at
 * field 2. The constructor resets both through clear. computeSerializedSize and writeTo skip a
 * field whose value is zero, and mergeFrom reads the fields back by tag, so a zero field costs no
 * bytes and decodes to the same default.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DelRoomReq extends MessageNano {
    /**
     * Shared zero-length array built lazily by emptyArray. It is volatile so that the
     * double-checked read outside the lock sees the finished array.
     */
    private static volatile DelRoomReq[] _emptyArray;
    public int delWay;
    public long groupCode;

    public static DelRoomReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DelRoomReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public DelRoomReq() {
        clear();
    }

    public DelRoomReq clear() {
        this.delWay = 0;
        this.groupCode = 0;
        // The value -1 marks the cached size as not computed, so the next size query recomputes it
        // after a reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.delWay != 0) {
            output.writeUInt32(1, this.delWay);
        }
        if (this.groupCode != 0) {
            output.writeUInt64(2, this.groupCode);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.delWay != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.delWay);
        }
        if (this.groupCode != 0) {
            // Example: with delWay 3 and groupCode 0, only field 1 is counted, giving one tag byte
            // plus one varint byte, or 2 bytes on top of the base size.
            return size + CodedOutputByteBufferNano.computeUInt64Size(2, this.groupCode);
        }
        return size;
    }

    @Override
    public DelRoomReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            } else if (tag == 8) {
                this.delWay = input.readUInt32();
            } else if (tag == 16) {
                this.groupCode = input.readUInt64();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
        return this;
    }

    public static DelRoomReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DelRoomReq(), data);
    }

    public static DelRoomReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DelRoomReq().mergeFrom(input);
    }
}
