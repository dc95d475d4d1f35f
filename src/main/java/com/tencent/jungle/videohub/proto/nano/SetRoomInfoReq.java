/*
 * Request carrying a raw announcement byte string (field 1) and an unsigned room id (field 2). The
 * sender fills both and serializes with writeTo, sized by computeSerializedSize using the same
 * checks. The receiver uses parseFrom, whose mergeFrom loop replaces each field as its tag
 * appears. An empty announcement and a zero room id are both left off the wire and read back as
 * those defaults.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetRoomInfoReq extends MessageNano {
    private static volatile SetRoomInfoReq[] _emptyArray;
    /**
     * Opaque bytes. Their encoding is not interpreted here. The default is the shared empty array.
     */
    public byte[] announcement;
    public int roomId;

    public static SetRoomInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SetRoomInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public SetRoomInfoReq() {
        clear();
    }

    public SetRoomInfoReq clear() {
        // Starts from the library's shared empty array rather than null, so the equality checks
        // below see a default value.
        this.announcement = WireFormatNano.EMPTY_BYTES;
        this.roomId = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Arrays.equals compares contents, so any zero-length array counts as the default and is
        // omitted, not only the shared instance. For example, 5 bytes cost 7 on the wire: a tag, a
        // one-byte length and the data.
        if (!java.util.Arrays.equals(this.announcement, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(1, this.announcement);
        }
        if (this.roomId != 0) {
            output.writeUInt32(2, this.roomId);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must use the same test as writeTo, or the cached size would disagree with the written
        // bytes.
        if (!java.util.Arrays.equals(this.announcement, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(1, this.announcement);
        }
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.roomId);
        }
        return size;
    }

    public SetRoomInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10 is field 1, length-delimited. Each occurrence replaces the whole array rather
                // than appending.
                case 10:
                    this.announcement = input.readBytes();
                    break;
                // 16 is field 2, varint.
                case 16:
                    this.roomId = input.readUInt32();
                    break;
                default:
                    // Unknown fields are skipped. False means an end-group tag, which returns the
                    // message as parsed so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a complete buffer into a new message. The library throws on malformed data.
     */
    public static SetRoomInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetRoomInfoReq(), data);
    }

    public static SetRoomInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetRoomInfoReq().mergeFrom(input);
    }
}
