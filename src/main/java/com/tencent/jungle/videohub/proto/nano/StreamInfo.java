/*
 * Carries three numbers, uid, roomid and liveType, and converts them to and from the protobuf wire
 * format. writeTo and computeSerializedSize skip any field equal to zero. mergeFrom fills the
 * fields from varint tags 8, 16 and 24 and hands every other tag to WireFormatNano. Both parseFrom
 * helpers start from a freshly cleared instance, so fields missing from the input read back as
 * zero.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class StreamInfo extends MessageNano {
    /**
     * Built on the first emptyArray call and shared after that; volatile lets the double-checked
     * lock publish it safely.
     */
    private static volatile StreamInfo[] _emptyArray;
    public int liveType;
    public long roomid;
    public long uid;

    public static StreamInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new StreamInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public StreamInfo() {
        clear();
    }

    public StreamInfo clear() {
        this.uid = 0;
        this.roomid = 0;
        this.liveType = 0;
        // -1 marks the size as not yet computed, so MessageNano recomputes it before it is used.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.uid != 0) {
            output.writeUInt64(1, this.uid);
        }
        if (this.roomid != 0) {
            output.writeUInt64(2, this.roomid);
        }
        if (this.liveType != 0) {
            output.writeUInt32(3, this.liveType);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each term is the tag byte plus the varint value: uid 1 costs 2 bytes and roomid 300
        // costs 3, which gives 5 in all when liveType is 0.
        if (this.uid != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
        }
        if (this.roomid != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(2, this.roomid);
        }
        if (this.liveType != 0) {
            return size + CodedOutputByteBufferNano.computeUInt32Size(3, this.liveType);
        }
        return size;
    }

    @Override
    public StreamInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Each tag is the field number times 8 plus wire type 0, so 8, 16 and 24 are fields 1,
            // 2 and 3. A repeated tag overwrites the earlier value, and a field whose tag never
            // appears keeps its current value.
            if (tag == 8) {
                this.uid = input.readUInt64();
            } else if (tag == 16) {
                this.roomid = input.readUInt64();
            } else if (tag == 24) {
                this.liveType = input.readUInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static StreamInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StreamInfo(), data);
    }

    public static StreamInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new StreamInfo().mergeFrom(input);
    }
}
