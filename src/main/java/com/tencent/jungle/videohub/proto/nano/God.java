/*
 * Holds one ranking entry as two unsigned 32-bit protobuf fields, order (field 1) and score (field
 * 2), using the nano protobuf runtime. The constructor calls clear, so both fields start at zero.
 * writeTo and computeSerializedSize skip zero values, so default fields take no bytes. mergeFrom
 * reads tags until the end of input, and parseFrom runs it on a fresh instance.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class God extends MessageNano {

    /**
     * Zero-length array created lazily under the library lock; it is volatile so the
     * double-checked read in emptyArray sees a fully built array.
     */
    private static volatile God[] _emptyArray;
    /**
     * 排名序号
     */
    public int order;
    /**
     * 积分
     */
    public int score;

    public static God[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new God[0];
                }
            }
        }
        return _emptyArray;
    }

    public God() {
        clear();
    }

    public God clear() {
        order = 0;
        score = 0;
        // -1 marks the cached serialized size as unknown, so the next size query recomputes it.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Zero is the proto default and is left out; a reader that never sees field 1 keeps order
        // at 0.
        if (this.order != 0) {
            output.writeUInt32(1, this.order);
        }
        if (this.score != 0) {
            output.writeUInt32(2, this.score);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.order != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.order);
        }
        if (this.score != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.score);
        }
        return size;
    }

    @Override
    public God mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input is exhausted.
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped; a false return stops parsing and keeps the
                    // fields read so far.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
                }
                // Tag 8 is field 1 with varint wire type ((1 << 3) | 0); tag 16 is field 2 the
                // same way.
                case 8: {
                    this.order = input.readUInt32();
                    break;
                }
                case 16: {
                    this.score = input.readUInt32();
                    break;
                }
            }
        }
    }

    public static God parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Parses the whole array into a new instance; malformed bytes throw
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new God(), data);
    }

    public static God parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new God().mergeFrom(input);
    }
}
