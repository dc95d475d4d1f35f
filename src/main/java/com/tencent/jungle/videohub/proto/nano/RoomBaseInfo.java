/*
 * Pairs a room id with a room name as protobuf nano fields 1 and 2, sizing, writing and parsing
 * them with the same field numbers and the same rule of omitting zero and empty values.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class RoomBaseInfo extends MessageNano {
    private static volatile RoomBaseInfo[] _emptyArray;
    public int roomId;
    public String roomName;

    public static RoomBaseInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RoomBaseInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public RoomBaseInfo() {
        clear();
    }

    public RoomBaseInfo clear() {
        this.roomId = 0;
        // roomName must stay non-null, since writeTo and computeSerializedSize test it with
        // equals.
        this.roomName = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.roomId != 0) {
            output.writeUInt32(1, this.roomId);
        }
        if (!this.roomName.equals("")) {
            output.writeString(2, this.roomName);
        }
        super.writeTo(output);
    }

    /**
     * Example: roomId 300 and roomName "ab" give 3 bytes for field 1 (tag plus a two-byte varint)
     * and 4 for field 2 (tag, length byte, two characters), 7 in all.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        }
        if (!this.roomName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.roomName);
        }
        return size;
    }

    public RoomBaseInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1, varint; wire values above 2^31 - 1 arrive as negative ints.
                case 8:
                    this.roomId = input.readUInt32();
                    break;
                // Tag 18 is field 2 with wire type 2; when either field is absent it keeps the
                // zero or empty default from clear.
                case 18:
                    this.roomName = input.readString();
                    break;
                default:
                    // Other fields are skipped; a false return stops parsing at an end-group tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static RoomBaseInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RoomBaseInfo(), data);
    }

    public static RoomBaseInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RoomBaseInfo().mergeFrom(input);
    }
}
