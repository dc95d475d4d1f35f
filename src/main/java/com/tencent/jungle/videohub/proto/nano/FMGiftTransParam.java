/*
 * Holds two numeric fields, seatType and startSeq, and converts them to and from protobuf wire
 * bytes. The constructor calls clear() to set both to zero. writeTo() and computeSerializedSize()
 * apply the same skip-if-zero rule, so the measured size matches the written output. mergeFrom()
 * reads tags until input ends, fills field 1 or 2, and skips the rest. The two parseFrom() helpers
 * run it on a fresh instance.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FMGiftTransParam extends MessageNano {
    /**
     * Zero-length array that emptyArray() builds once; volatile so the unlocked first check never
     * sees a half-published value.
     */
    private static volatile FMGiftTransParam[] _emptyArray;
    public int seatType;
    public long startSeq;

    public static FMGiftTransParam[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // Checked again under the shared lock, so two racing threads still create only one
                // array.
                if (_emptyArray == null) {
                    _emptyArray = new FMGiftTransParam[0];
                }
            }
        }
        return _emptyArray;
    }

    public FMGiftTransParam() {
        clear();
    }

    public FMGiftTransParam clear() {
        this.seatType = 0;
        this.startSeq = 0L;
        // -1 marks the cached size as unknown, so getCachedSize() recomputes it after a reset.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Zero is the field default, so it is left out; a reader that finds no field 1 keeps 0
        // anyway.
        if (this.seatType != 0) {
            output.writeUInt32(1, this.seatType);
        }
        if (this.startSeq != 0L) {
            output.writeUInt64(2, this.startSeq);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.seatType != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.seatType);
        }
        if (this.startSeq != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(2, this.startSeq);
        }
        return size;
    }

    public FMGiftTransParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // A tag is the field number times 8 plus the wire type: 8 is field 1 and 16 is
                // field 2, both varints.
                case 8:
                    this.seatType = input.readUInt32();
                    break;
                case 16:
                    this.startSeq = input.readUInt64();
                    break;
                default:
                    // Any other tag is skipped and its data dropped; a false return stops parsing
                    // and keeps what was read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static FMGiftTransParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FMGiftTransParam(), data);
    }

    public static FMGiftTransParam parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new FMGiftTransParam().mergeFrom(input);
    }
}
