/*
 * Carries a single room id as a protobuf nano request message, written as unsigned field 1 and
 * read back from tag 8. A room id of 0 is never written, so such a request serializes to zero
 * bytes and parses back as 0.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class RetrieveIMRoomReq extends MessageNano {
    private static volatile RetrieveIMRoomReq[] _emptyArray;
    /**
     * Sent as uint32 but held in a Java int, so ids above 2147483647 appear negative here; any
     * nonzero value, negative included, is still written.
     */
    public int roomId;

    public static RetrieveIMRoomReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RetrieveIMRoomReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public RetrieveIMRoomReq() {
        clear();
    }

    public RetrieveIMRoomReq clear() {
        this.roomId = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int roomId = this.roomId;
        if (roomId != 0) {
            output.writeUInt32(1, roomId);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int roomId = this.roomId;
        // Example: roomId 5 gives one tag byte plus one varint byte, 2 bytes; roomId 300 needs a
        // two-byte varint, so 3 bytes.
        return roomId != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeUInt32Size(1, roomId) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public RetrieveIMRoomReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 means the input is exhausted; tags other than 8 are skipped through
            // parseUnknownField, and the loop ends early when that returns false.
            if (tag != 0) {
                if (tag != 8) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                } else {
                    this.roomId = input.readUInt32();
                }
            } else {
                return this;
            }
        }
        return this;
    }

    public static RetrieveIMRoomReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RetrieveIMRoomReq(), data);
    }

    /**
     * Consumes the stream up to tag 0 or a tag parseUnknownField rejects, so any bytes after this
     * message in the same stream would be read as its fields.
     */
    public static RetrieveIMRoomReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RetrieveIMRoomReq().mergeFrom(input);
    }
}
