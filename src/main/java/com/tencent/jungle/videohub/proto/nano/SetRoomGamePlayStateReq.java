/*
 * Request with three unsigned 32-bit fields: room id (field 1), game id (field 2) and game state
 * (field 3). writeTo emits each nonzero field in field order, and computeSerializedSize adds the
 * matching byte counts, so the two agree. mergeFrom reverses the encoding by switching on the raw
 * tag and stops when readTag returns 0. Zero values are never sent, so a receiver cannot tell an
 * explicit 0 from an absent field; both read back as 0.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetRoomGamePlayStateReq extends MessageNano {
    private static volatile SetRoomGamePlayStateReq[] _emptyArray;
    public int roomId;
    public int gameId;
    /**
     * Sent as a varint under field 3. Its meaning is left to callers.
     */
    public int gameState;

    public static SetRoomGamePlayStateReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SetRoomGamePlayStateReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public SetRoomGamePlayStateReq() {
        clear();
    }

    public SetRoomGamePlayStateReq clear() {
        this.roomId = 0;
        this.gameId = 0;
        this.gameState = 0;
        // -1 invalidates any cached size so that it is computed afresh on the next query.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Skipping zeros keeps the message small. For example, roomId 5, gameId 0 and gameState 2
        // encode in 4 bytes: two tags and two one-byte varints.
        if (this.roomId != 0) {
            output.writeUInt32(1, this.roomId);
        }
        if (this.gameId != 0) {
            output.writeUInt32(2, this.gameId);
        }
        if (this.gameState != 0) {
            // A negative int passed here is encoded as an unsigned varint of five bytes.
            output.writeUInt32(3, this.gameState);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        // Each field adds its tag byte plus its varint length, mirroring the checks in writeTo one
        // for one.
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        }
        if (this.gameId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.gameId);
        }
        if (this.gameState != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.gameState);
        }
        return size;
    }

    public SetRoomGamePlayStateReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 8 is (1 << 3) | 0, meaning field 1, varint.
                case 8:
                    this.roomId = input.readUInt32();
                    break;
                // 16 is field 2, varint. A repeated occurrence overwrites the earlier value.
                case 16:
                    this.gameId = input.readUInt32();
                    break;
                // 24 is (3 << 3) | 0, meaning field 3, varint.
                case 24:
                    this.gameState = input.readUInt32();
                    break;
                default:
                    // Other fields are skipped. False marks an end-group tag, which ends parsing
                    // of this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a complete array. A parse ending on any tag other than 0 is rejected by the library.
     */
    public static SetRoomGamePlayStateReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetRoomGamePlayStateReq(), data);
    }

    public static SetRoomGamePlayStateReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetRoomGamePlayStateReq().mergeFrom(input);
    }
}
