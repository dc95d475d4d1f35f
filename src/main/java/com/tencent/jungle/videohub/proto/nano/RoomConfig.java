/*
 * Holds a visit limit, a nested RoomGamePlayState message and a forbidAllWord value as protobuf
 * nano fields 1 to 3. The nested message is written inside this one as a length-prefixed block, so
 * its own computeSerializedSize feeds into the size computed here. Parsing merges into an existing
 * nested instance when one is present, instead of replacing it.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class RoomConfig extends MessageNano {
    private static volatile RoomConfig[] _emptyArray;
    public int visitLimit;
    /**
     * Null means the nested message is absent.
     */
    public RoomGamePlayState roomGamePlayState;
    public int forbidAllWord;

    public static RoomConfig[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RoomConfig[0];
                }
            }
        }
        return _emptyArray;
    }

    public RoomConfig() {
        clear();
    }

    public RoomConfig clear() {
        this.visitLimit = 0;
        // clear drops any previous nested instance instead of clearing it in place.
        this.roomGamePlayState = null;
        this.forbidAllWord = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.visitLimit != 0) {
            output.writeUInt32(1, this.visitLimit);
        }
        // Any non-null instance is written, even one whose fields are all defaults. That costs two
        // bytes, the tag and a zero length, and reads back as a non-null empty instance.
        if (this.roomGamePlayState != null) {
            output.writeMessage(2, this.roomGamePlayState);
        }
        if (this.forbidAllWord != 0) {
            output.writeUInt32(3, this.forbidAllWord);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.visitLimit != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.visitLimit);
        }
        // computeMessageSize counts the tag, the length varint and the nested message's own size,
        // matching what writeMessage emits.
        if (this.roomGamePlayState != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.roomGamePlayState);
        }
        if (this.forbidAllWord != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.forbidAllWord);
        }
        return size;
    }

    public RoomConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.visitLimit = input.readUInt32();
                    break;
                case 18:
                    // A second field-2 occurrence merges into the instance already present: its
                    // set fields override the earlier ones and its items are appended.
                    if (this.roomGamePlayState == null) {
                        this.roomGamePlayState = new RoomGamePlayState();
                    }
                    // readMessage limits the nested parse to the length prefix and then restores
                    // the outer limit, so the nested mergeFrom stops at the end of its block.
                    input.readMessage(this.roomGamePlayState);
                    break;
                // Tag 24 is field 3, a varint.
                case 24:
                    this.forbidAllWord = input.readUInt32();
                    break;
                default:
                    // Unknown fields are skipped; a false result means an end-group tag and ends
                    // this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static RoomConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RoomConfig(), data);
    }

    public static RoomConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RoomConfig().mergeFrom(input);
    }
}
