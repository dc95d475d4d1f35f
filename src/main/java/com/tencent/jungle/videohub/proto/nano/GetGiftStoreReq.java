/*
 * Request message carrying one unsigned 64-bit uid as field 1, read and written through the nano
 * protobuf runtime. The constructor calls clear(), and both parseFrom overloads build a new
 * instance this way before handing the input to mergeFrom. writeTo and computeSerializedSize must
 * describe the same bytes, because the base class caches the size in cachedSize.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetGiftStoreReq extends MessageNano {

    /**
     * Lazily created shared empty array; emptyArray() builds it once with a locked double null
     * check.
     */
    private static volatile GetGiftStoreReq[] _emptyArray;
    public long uid;

    public static GetGiftStoreReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetGiftStoreReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetGiftStoreReq() {
        clear();
    }

    public GetGiftStoreReq clear() {
        uid = 0L;
        // Resetting cachedSize to -1 forces the next size request to recompute rather than reuse a
        // stale value.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // uid is written even when 0, costing two bytes; a uid of 2^32 needs a five-byte varint
        // plus the tag byte, six in all.
        output.writeUInt64(1, uid);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        return super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt64Size(1, uid);
    }

    @Override
    public GetGiftStoreReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tmp = input.readTag();
            if (tmp == 0) {
                return this;
            }
            // Tag 8 is field 1 with varint wire type (1 << 3 | 0). Unrecognised tags go to WireFormatNano.parseUnknownField.
            if (tmp != 8) {
                if (!WireFormatNano.parseUnknownField(input, tmp)) {
                    return this;
                }
            } else {
                // A later field 1 overwrites an earlier one, so the last uid in the input wins.
                this.uid = input.readUInt64();
            }
        }
    }

    public static GetGiftStoreReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetGiftStoreReq(), data);
    }

    public static GetGiftStoreReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetGiftStoreReq().mergeFrom(input);
    }
}
