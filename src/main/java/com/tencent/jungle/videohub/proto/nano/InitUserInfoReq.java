/*
 * Carries two unsigned 64-bit identifiers, uin as field 1 and uid as field 2, as a protobuf nano
 * request. writeTo and computeSerializedSize both skip zero values, so the size matches the bytes
 * written. mergeFrom reads tags until the input ends and overwrites only the fields it finds.
 * parseFrom builds a fresh cleared instance and merges into it.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class InitUserInfoReq extends MessageNano {
    /**
     * Lazily created zero-length array shared by all callers; the volatile field and the second
     * null check under the lock stop two threads from publishing different instances.
     */
    private static volatile InitUserInfoReq[] _emptyArray;
    public long uid;
    public long uin;

    public static InitUserInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new InitUserInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public InitUserInfoReq() {
        clear();
    }

    public InitUserInfoReq clear() {
        this.uin = 0L;
        this.uid = 0L;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        long uinValue = this.uin;
        // Zero is the default and is not sent. A nonzero value is still written when, read as
        // unsigned, it exceeds Long.MAX_VALUE and so shows as negative in Java.
        if (uinValue != 0) {
            output.writeUInt64(1, uinValue);
        }
        long uidValue = this.uid;
        if (uidValue != 0) {
            output.writeUInt64(2, uidValue);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        long uinValue = this.uin;
        if (uinValue != 0) {
            // A uin of 1 adds 2 bytes: one tag byte and a one-byte varint.
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(1, uinValue);
        }
        long uidValue = this.uid;
        return uidValue != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeUInt64Size(2, uidValue) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public InitUserInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tag 8 is field 1 as a varint and tag 16 is field 2 as a varint; any other tag is
                // skipped.
                if (tag != 8) {
                    if (tag != 16) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                    } else {
                        this.uid = input.readUInt64();
                    }
                } else {
                    this.uin = input.readUInt64();
                }
            } else {
                break;
            }
        }
        return this;
    }

    public static InitUserInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new InitUserInfoReq(), data);
    }

    public static InitUserInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new InitUserInfoReq().mergeFrom(input);
    }
}
