/*
 * Encodes and decodes, in the protobuf wire format, a message carrying a room id, a client command
 * number and an opaque byte payload. The numbers go out as uint32 fields 1 and 2 only when
 * non-zero, and the payload goes out as length-delimited field 3 only when non-empty. clear(),
 * called from the constructor, restores these unset values. computeSerializedSize mirrors the same
 * checks so the cached size matches the written bytes. mergeFrom overwrites each recognised field
 * and discards unknown ones.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class ILiveCommonPush extends MessageNano {
    private static volatile ILiveCommonPush[] _emptyArray;
    public int roomid;
    public int clientCmd;
    /**
     * Opaque bytes stored as given, and this class never looks inside them. The field must not be
     * null when writing or sizing.
     */
    public byte[] data;

    public static ILiveCommonPush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ILiveCommonPush[0];
                }
            }
        }
        return _emptyArray;
    }

    public ILiveCommonPush() {
        clear();
    }

    public ILiveCommonPush clear() {
        this.roomid = 0;
        this.clientCmd = 0;
        // The shared empty array serves as the unset marker compared against in writeTo.
        this.data = WireFormatNano.EMPTY_BYTES;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.roomid != 0) {
            output.writeUInt32(1, this.roomid);
        }
        if (this.clientCmd != 0) {
            // A negative int is written as its unsigned 32-bit value in five bytes.
            output.writeUInt32(2, this.clientCmd);
        }
        // The comparison is by content, so any zero-length array is omitted.
        if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(3, this.data);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomid != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.roomid);
        }
        if (this.clientCmd != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.clientCmd);
        }
        if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
            // The size is key + length varint + payload: a 1000-byte payload adds 1 + 2 + 1000 =
            // 1003.
            size += CodedOutputByteBufferNano.computeBytesSize(3, this.data);
        }
        return size;
    }

    public ILiveCommonPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomid = input.readUInt32();
                    break;
                case 16:
                    this.clientCmd = input.readUInt32();
                    break;
                // Tag 26 is field 3 with wire type 2. A later copy replaces the whole array rather
                // than appending to it.
                case 26:
                    this.data = input.readBytes();
                    break;
                default:
                    // Unknown fields are skipped and not kept. False means an end-group tag ended
                    // the message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ILiveCommonPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Malformed bytes throw InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new ILiveCommonPush(), data);
    }

    public static ILiveCommonPush parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ILiveCommonPush().mergeFrom(input);
    }
}
