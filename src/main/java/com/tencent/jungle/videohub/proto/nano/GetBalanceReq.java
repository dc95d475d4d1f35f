/*
 * Wraps a single unsigned 32-bit payFlag in a protobuf nano message. clear() sets it to 0, and
 * writeTo and computeSerializedSize both leave the field out when it is 0, so a default message
 * adds no bytes of its own. mergeFrom reads varint field 1 until it reaches the end of the input.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetBalanceReq extends MessageNano {
    private static volatile GetBalanceReq[] _emptyArray;
    public int payFlag;

    /**
     * Returns one cached zero-length array, built once with double-checked locking on the
     * library's shared lock.
     */
    public static GetBalanceReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetBalanceReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetBalanceReq() {
        clear();
    }

    public GetBalanceReq clear() {
        this.payFlag = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.payFlag != 0) {
            output.writeUInt32(1, this.payFlag);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: payFlag 5 adds computeUInt32Size(1, 5), which is 1 tag byte plus 1 value byte,
        // 2 bytes in all; payFlag 0 adds nothing, matching writeTo.
        return this.payFlag != 0 ? size + CodedOutputByteBufferNano.computeUInt32Size(1, this.payFlag) : size;
    }

    public GetBalanceReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with the varint wire type; a later occurrence overwrites the
                // earlier value.
                case 8:
                    this.payFlag = input.readUInt32();
                    break;
                default:
                    // Other tags go to WireFormatNano.parseUnknownField. If it returns false, parsing stops and the fields
                    // read so far are kept.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public static GetBalanceReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetBalanceReq(), data);
    }

    public static GetBalanceReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetBalanceReq().mergeFrom(input);
    }
}
