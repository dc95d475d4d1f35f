/*
 * Carries a single state value as a nano protobuf response message, with field 1 encoded as an
 * unsigned 32-bit varint. clear resets it to defaults, and writeTo and computeSerializedSize agree
 * on omitting a zero state. mergeFrom reads tags until the end of input, so a zero state and an
 * absent one parse the same.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DelRoomBaseInfoRsp extends MessageNano {
    private static volatile DelRoomBaseInfoRsp[] _emptyArray;
    public int state;

    public static DelRoomBaseInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DelRoomBaseInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public DelRoomBaseInfoRsp() {
        clear();
    }

    /**
     * Also called by the constructor, so a new instance starts with state 0 and no cached size;
     * calling it again readies an instance for reuse before another merge.
     */
    public DelRoomBaseInfoRsp clear() {
        this.state = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.state != 0) {
            output.writeUInt32(1, this.state);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.state != 0) {
            return size + CodedOutputByteBufferNano.computeUInt32Size(1, this.state);
        }
        return size;
    }

    public DelRoomBaseInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // If field 1 appears more than once in the input, each read overwrites the
                    // earlier value, so the last occurrence wins.
                    this.state = input.readUInt32();
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public static DelRoomBaseInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DelRoomBaseInfoRsp(), data);
    }

    /**
     * Unlike the byte-array overload, this reads from a caller-supplied stream and lets its
     * IOException pass through unwrapped.
     */
    public static DelRoomBaseInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DelRoomBaseInfoRsp().mergeFrom(input);
    }
}
