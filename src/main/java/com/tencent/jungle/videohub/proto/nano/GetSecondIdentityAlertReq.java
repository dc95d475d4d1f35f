/*
 * Encodes and decodes a protobuf nano request that carries one unsigned 64-bit user id as field 1.
 * The constructor calls clear. writeTo and computeSerializedSize both omit the field when uid is
 * zero, so size and output agree. mergeFrom reads tags until the input ends, overwriting uid with
 * each field-1 value it meets. The static parseFrom methods build a fresh instance and delegate
 * parsing to mergeFrom.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetSecondIdentityAlertReq extends MessageNano {
    private static volatile GetSecondIdentityAlertReq[] _emptyArray;
    /**
     * Stored in a signed long. Values at or above 2^63 as unsigned appear negative here, and
     * writeUInt64 encodes them as ten varint bytes.
     */
    public long uid;

    public static GetSecondIdentityAlertReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetSecondIdentityAlertReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetSecondIdentityAlertReq() {
        clear();
    }

    public GetSecondIdentityAlertReq clear() {
        this.uid = 0L;
        // -1 marks the cached size as stale so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.uid != 0L) {
            output.writeUInt64(1, this.uid);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must mirror writeTo. uid 1 adds 2 bytes, and a negative uid adds 11: one tag byte plus a
        // ten-byte varint.
        if (this.uid != 0L) {
            return size + CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
        }
        return size;
    }

    public GetSecondIdentityAlertReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint. Other tags go to WireFormatNano.parseUnknownField, and a false result stops
            // parsing.
            if (tag != 8) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.uid = input.readUInt64();
            }
        }
    }

    public static GetSecondIdentityAlertReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetSecondIdentityAlertReq(), data);
    }

    public static GetSecondIdentityAlertReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetSecondIdentityAlertReq().mergeFrom(input);
    }
}
