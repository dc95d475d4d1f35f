/*
 * Request carrying a room id as field 1 (uint32) and a nested RoomConfig as field 2. writeTo and
 * computeSerializedSize walk the fields in the same order with the same default checks, so the
 * cached size always matches the emitted bytes. mergeFrom dispatches on raw tag values and loops
 * until readTag returns 0 at the end of input. parseFrom wraps that loop for byte arrays or an
 * existing input stream.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetRoomConfigReq extends MessageNano {
    private static volatile SetRoomConfigReq[] _emptyArray;
    /**
     * Written as an unsigned varint. A negative int takes five bytes, and 0 is not sent at all.
     */
    public int roomId;
    /**
     * Null means the config is absent from the wire.
     */
    public RoomConfig roomConfig;

    public static SetRoomConfigReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SetRoomConfigReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public SetRoomConfigReq() {
        clear();
    }

    public SetRoomConfigReq clear() {
        this.roomId = 0;
        this.roomConfig = null;
        // -1 makes the next size query recompute instead of returning the size of the previous
        // contents.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Skipping 0 relies on the reader defaulting to 0 after clear. For example, roomId 7 costs
        // 2 bytes: a tag and a one-byte varint.
        if (this.roomId != 0) {
            output.writeUInt32(1, this.roomId);
        }
        if (this.roomConfig != null) {
            output.writeMessage(2, this.roomConfig);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        // The base class contributes 0 bytes. It is still called so that the size stays consistent
        // with super.writeTo.
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        }
        if (this.roomConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.roomConfig);
        }
        return size;
    }

    public SetRoomConfigReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 8 is (1 << 3) | 0, meaning field 1 as a varint.
                case 8:
                    this.roomId = input.readUInt32();
                    break;
                // 18 is (2 << 3) | 2, meaning field 2, length-delimited. The config is created on
                // first sight and merged into on later ones.
                case 18:
                    if (this.roomConfig == null) {
                        this.roomConfig = new RoomConfig();
                    }
                    input.readMessage(this.roomConfig);
                    break;
                default:
                    // An unknown field is skipped. False means an end-group tag was hit, which
                    // ends this message early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a complete buffer. The library throws InvalidProtocolBufferNanoException if the data
     * is malformed.
     */
    public static SetRoomConfigReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetRoomConfigReq(), data);
    }

    public static SetRoomConfigReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetRoomConfigReq().mergeFrom(input);
    }
}
