/*
 * Pairs a room number (unsigned 32-bit field 1) with a nested RoomBaseInfo message (field 2) in a
 * nano protocol buffer request. writeTo and computeSerializedSize skip a zero roomId and a null
 * roomBaseInfo under identical tests. mergeFrom reads tags until the input ends and creates the
 * nested message only when its field appears.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class EditRoomBaseInfoReq extends MessageNano {
    private static volatile EditRoomBaseInfoReq[] _emptyArray;
    public int roomId;
    public RoomBaseInfo roomBaseInfo;

    public static EditRoomBaseInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new EditRoomBaseInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public EditRoomBaseInfoReq() {
        clear();
    }

    public EditRoomBaseInfoReq clear() {
        this.roomId = 0;
        // Nulling drops the nested message, so a cleared request serializes to no field bytes.
        this.roomBaseInfo = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.roomId != 0) {
            output.writeUInt32(1, this.roomId);
        }
        if (this.roomBaseInfo != null) {
            // Written length-delimited: tag byte 18, the nested message's size as a varint, then
            // its bytes.
            output.writeMessage(2, this.roomBaseInfo);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        }
        if (this.roomBaseInfo != null) {
            // Must match the null test in writeTo, or the length written by an enclosing message
            // would disagree with the bytes produced.
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.roomBaseInfo);
        }
        return size;
    }

    public EditRoomBaseInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.readUInt32();
                    break;
                // Tag 18 is field 2 with length-delimited wire type (2 << 3 | 2); readMessage
                // limits reading to the declared length.
                case 18:
                    // Reuses an existing instance, so repeated occurrences of field 2 merge into
                    // one RoomBaseInfo instead of the last one replacing it.
                    if (this.roomBaseInfo == null) {
                        this.roomBaseInfo = new RoomBaseInfo();
                    }
                    input.readMessage(this.roomBaseInfo);
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static EditRoomBaseInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EditRoomBaseInfoReq(), data);
    }

    public static EditRoomBaseInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new EditRoomBaseInfoReq().mergeFrom(input);
    }
}
