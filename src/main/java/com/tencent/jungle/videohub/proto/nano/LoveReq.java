/*
 * Request message with a 32-bit room id and two unsigned 64-bit ids, serialised as protobuf fields
 * 1 to 3 through the nano runtime. The constructor calls clear() to zero every field. writeTo and
 * computeSerializedSize each skip zero values under the same conditions, and mergeFrom overwrites
 * fields as their tags arrive until the end of input. parseFrom wraps construction and merging.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class LoveReq extends MessageNano {
    private static volatile LoveReq[] _emptyArray;
    public int roomId;
    public long uid;
    public long toUid;

    public static LoveReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new LoveReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public LoveReq() {
        clear();
    }

    /**
     * Also sets cachedSize to -1, so a reused instance does not report the size of its previous
     * contents.
     */
    public LoveReq clear() {
        this.roomId = 0;
        this.uid = 0L;
        this.toUid = 0L;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Zero is the default and is never put on the wire. A reader that sees no field 1 gets 0
        // back, so 0 and absent cannot be told apart.
        if (this.roomId != 0) {
            output.writeUInt32(1, this.roomId);
        }
        if (this.uid != 0L) {
            output.writeUInt64(2, this.uid);
        }
        if (this.toUid != 0L) {
            output.writeUInt64(3, this.toUid);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        }
        if (this.uid != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(2, this.uid);
        }
        if (this.toUid != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(3, this.toUid);
        }
        return size;
    }

    public LoveReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // 8, 16 and 24 are fields 1, 2 and 3 with the varint wire type (field << 3 | 0). Tag 0
            // means the input is exhausted.
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.readUInt32();
                    break;
                case 16:
                    this.uid = input.readUInt64();
                    break;
                case 24:
                    // If a field appears twice, the last value read wins.
                    this.toUid = input.readUInt64();
                    break;
                default:
                    // Unrecognised tags are skipped without being kept, and parsing ends when this
                    // returns false.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static LoveReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new LoveReq(), data);
    }

    public static LoveReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new LoveReq().mergeFrom(input);
    }
}
