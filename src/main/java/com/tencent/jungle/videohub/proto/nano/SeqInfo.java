/*
 * Carries a 32-bit number, two 64-bit numbers and an opaque byte payload to and from the protocol
 * buffer nano wire format. writeTo and computeSerializedSize apply the same skip rules, leaving
 * out zero numbers and an empty payload. mergeFrom reads the fields back by tag until the input
 * ends.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SeqInfo extends MessageNano {
    private static volatile SeqInfo[] _emptyArray;
    public int type;
    public long seq;
    public byte[] data;
    public long id;

    public static SeqInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SeqInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public SeqInfo() {
        clear();
    }

    public SeqInfo clear() {
        this.type = 0;
        this.seq = 0L;
        // The library's shared empty array stands for no payload, so data is never null after
        // clear.
        this.data = WireFormatNano.EMPTY_BYTES;
        this.id = 0L;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.type != 0) {
            output.writeUInt32(1, this.type);
        }
        if (this.seq != 0L) {
            output.writeUInt64(2, this.seq);
        }
        // Arrays.equals compares contents, so a zero-length array allocated elsewhere is skipped
        // just like EMPTY_BYTES.
        if (!java.util.Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(3, this.data);
        }
        if (this.id != 0L) {
            output.writeUInt64(4, this.id);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.type);
        }
        if (this.seq != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(2, this.seq);
        }
        if (!java.util.Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
            // A bytes field costs a tag, a varint length and the payload: 5 bytes of data give 1 +
            // 1 + 5 = 7.
            size += CodedOutputByteBufferNano.computeBytesSize(3, this.data);
        }
        if (this.id != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(4, this.id);
        }
        return size;
    }

    public SeqInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.type = input.readUInt32();
                    break;
                case 16:
                    this.seq = input.readUInt64();
                    break;
                // Tag 26 is field 3 with wire type 2 (length-delimited); the bytes read replace
                // any earlier payload.
                case 26:
                    this.data = input.readBytes();
                    break;
                case 32:
                    this.id = input.readUInt64();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a complete byte array into a new instance; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static SeqInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SeqInfo(), data);
    }

    public static SeqInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SeqInfo().mergeFrom(input);
    }
}
