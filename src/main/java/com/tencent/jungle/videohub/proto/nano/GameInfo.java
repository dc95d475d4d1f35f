/*
 * Pairs a numeric gameId (field 1) with a gameName string (field 2) for protobuf transfer. The
 * write and size methods both omit 0 and the empty string, so a default instance serializes to
 * zero bytes. mergeFrom() overwrites each field as its tag appears, so the last occurrence wins.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GameInfo extends MessageNano {
    private static volatile GameInfo[] _emptyArray;
    public int gameId;
    /**
     * Must be non-null before writeTo() or computeSerializedSize(), which call equals() on it;
     * clear() sets it to the empty string.
     */
    public String gameName;

    public static GameInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GameInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public GameInfo() {
        clear();
    }

    public GameInfo clear() {
        this.gameId = 0;
        this.gameName = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.gameId != 0) {
            output.writeUInt32(1, this.gameId);
        }
        // Example: gameId 5 and gameName "ab" give tag 8 and value 5 (2 bytes), then tag 18,
        // length 2 and the two characters (4 bytes), 6 bytes in all.
        if (!this.gameName.equals("")) {
            output.writeString(2, this.gameName);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.gameId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.gameId);
        }
        if (!this.gameName.equals("")) {
            // Counts the tag, the length prefix and the UTF-8 byte length, not the char count.
            size += CodedOutputByteBufferNano.computeStringSize(2, this.gameName);
        }
        return size;
    }

    public GameInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.gameId = input.readUInt32();
                    break;
                // 18 is field 2 with wire type 2, a length-prefixed UTF-8 string.
                case 18:
                    this.gameName = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static GameInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GameInfo(), data);
    }

    public static GameInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GameInfo().mergeFrom(input);
    }
}
