/*
 * Carries one signed int32, result, as field 1 and converts it to and from the protobuf wire
 * format. writeTo and computeSerializedSize both skip the field when it is zero, so a zero result
 * is sent as no bytes and reads back as zero. parseFrom begins from a cleared instance and merges
 * the input into it.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SwitchGameRsp extends MessageNano {
    private static volatile SwitchGameRsp[] _emptyArray;
    /**
     * Encoded as a signed int32, so a negative value takes a full 10-byte varint on the wire.
     */
    public int result;

    public static SwitchGameRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SwitchGameRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public SwitchGameRsp() {
        clear();
    }

    public SwitchGameRsp clear() {
        this.result = 0;
        // -1 marks the size as stale; MessageNano recomputes it on demand.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.result != 0) {
            output.writeInt32(1, this.result);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Tag byte plus varint: a result of 1 adds 2 bytes, and a result of -1 adds 1 + 10 = 11
        // bytes.
        if (this.result != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(1, this.result);
        }
        return size;
    }

    @Override
    public SwitchGameRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 with wire type 0 (1 * 8 + 0). Other tags go to WireFormatNano.parseUnknownField, and a false
            // result ends the merge.
            if (tag == 8) {
                // A second occurrence of tag 8 overwrites the first, so the last value read wins.
                this.result = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static SwitchGameRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SwitchGameRsp(), data);
    }

    public static SwitchGameRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SwitchGameRsp().mergeFrom(input);
    }
}
