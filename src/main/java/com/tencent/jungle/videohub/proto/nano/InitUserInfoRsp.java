/*
 * Returns a single unsigned 64-bit uid as field 1 of a protobuf nano message. Serializing and size
 * computation both omit a zero uid, so an all-default message encodes to no bytes. mergeFrom reads
 * until the input ends, and parseFrom runs it on a fresh instance.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class InitUserInfoRsp extends MessageNano {
    private static volatile InitUserInfoRsp[] _emptyArray;
    public long uid;

    public static InitUserInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new InitUserInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public InitUserInfoRsp() {
        clear();
    }

    public InitUserInfoRsp clear() {
        this.uid = 0L;
        // Resetting cachedSize to -1 forces the library to recompute the size the next time it is
        // requested.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        long uidValue = this.uid;
        if (uidValue != 0) {
            output.writeUInt64(1, uidValue);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        long uidValue = this.uid;
        return uidValue != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeUInt64Size(1, uidValue) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public InitUserInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tag 8 is field 1 with varint wire type; other tags are skipped, and a false
                // result from the skip ends parsing.
                if (tag != 8) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                } else {
                    // A repeated field 1 overwrites the earlier value, so the last one in the
                    // input wins.
                    this.uid = input.readUInt64();
                }
            } else {
                // A zero tag means the input is exhausted.
                break;
            }
        }
        return this;
    }

    public static InitUserInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Bad input surfaces as the library's InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new InitUserInfoRsp(), data);
    }

    public static InitUserInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new InitUserInfoRsp().mergeFrom(input);
    }
}
