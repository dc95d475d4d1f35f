/*
 * Defines a protobuf-nano message with a single unsigned varint field at field 1, held in an int.
 * The constructor resets it through clear. computeSerializedSize and writeTo both skip the field
 * when it is zero, and mergeFrom reads it back by tag, so a zero value sends no bytes and decodes
 * to the default.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DelRoomRsp extends MessageNano {
    private static volatile DelRoomRsp[] _emptyArray;
    public int state;

    public static DelRoomRsp[] emptyArray() {
        // Created once under the shared lock on InternalNano.LAZY_INIT_LOCK and then reused.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DelRoomRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public DelRoomRsp() {
        clear();
    }

    public DelRoomRsp clear() {
        this.state = 0;
        // The value -1 marks the cached size as stale, so it is recomputed on the next size query.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.state != 0) {
            output.writeUInt32(1, this.state);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.state != 0) {
            // Example: state 3 adds 2 bytes, one for tag 8 and one for the varint value.
            return size + CodedOutputByteBufferNano.computeUInt32Size(1, this.state);
        }
        return size;
    }

    @Override
    public DelRoomRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 ends the input. Other tags besides 8 go to WireFormatNano.parseUnknownField, and a false result stops
            // parsing with what was read.
            if (tag == 0) {
                break;
            } else if (tag == 8) {
                // A repeated tag 8 overwrites the earlier value, so the last occurrence wins.
                // mergeFrom does not clear first, so a field missing from the input keeps its
                // prior value.
                this.state = input.readUInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
        return this;
    }

    public static DelRoomRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Decodes into a fresh instance, so absent fields stay at the defaults set by clear.
        // Malformed bytes surface as InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new DelRoomRsp(), data);
    }

    public static DelRoomRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DelRoomRsp().mergeFrom(input);
    }
}
