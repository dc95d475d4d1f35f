/*
 * Carries two unsigned 32-bit numbers, roomId and listId, as a nano protocol buffer message.
 * writeTo and computeSerializedSize handle field 1 then field 2 under the same nonzero tests, and
 * mergeFrom maps wire tags back onto the same fields. A zero value is never written, so zero and
 * absent read back alike.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ConfirmSeatReq extends MessageNano {
    private static volatile ConfirmSeatReq[] _emptyArray;
    public int roomId;
    public int listId;

    public static ConfirmSeatReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ConfirmSeatReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public ConfirmSeatReq() {
        clear();
    }

    public ConfirmSeatReq clear() {
        this.roomId = 0;
        this.listId = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Zero fields are skipped; a roomId of 300 writes tag byte 8 followed by the two-byte
        // varint of 300, three bytes in all.
        if (this.roomId != 0) {
            output.writeUInt32(1, this.roomId);
        }
        if (this.listId != 0) {
            output.writeUInt32(2, this.listId);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            // Must test exactly the same conditions as writeTo, since this size becomes the length
            // prefix when the message is nested in another.
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        }
        if (this.listId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.listId);
        }
        return size;
    }

    public ConfirmSeatReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with varint wire type (1 << 3 | 0) and 16 is field 2; a
                // repeated tag overwrites the earlier value.
                case 8:
                    this.roomId = input.readUInt32();
                    break;
                case 16:
                    this.listId = input.readUInt32();
                    break;
                default:
                    // Unknown fields are skipped and dropped; a false return means an end-group
                    // tag, which stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ConfirmSeatReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConfirmSeatReq(), data);
    }

    public static ConfirmSeatReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ConfirmSeatReq().mergeFrom(input);
    }
}
