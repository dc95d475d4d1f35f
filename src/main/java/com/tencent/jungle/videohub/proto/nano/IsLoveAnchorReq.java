/*
 * Carries a room id (field 1) and a user id (field 2), both unsigned 64-bit, as a protobuf nano
 * request. The encode and size methods apply the same rule of skipping zero values, which keeps
 * computeSerializedSize equal to the bytes writeTo emits. mergeFrom reads tag by tag until the
 * input ends and leaves absent fields unchanged. Merging into an instance that was not cleared
 * therefore keeps its old values for any missing fields.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class IsLoveAnchorReq extends MessageNano {
    /**
     * Shared zero-length array, built once on first use under the library's lazy-init lock.
     */
    private static volatile IsLoveAnchorReq[] _emptyArray;
    public long roomId;
    public long uid;

    public static IsLoveAnchorReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new IsLoveAnchorReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public IsLoveAnchorReq() {
        clear();
    }

    public IsLoveAnchorReq clear() {
        this.roomId = 0L;
        this.uid = 0L;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        long roomIdValue = this.roomId;
        // A zero room id is omitted rather than written, matching the default a reader assumes.
        if (roomIdValue != 0) {
            output.writeUInt64(1, roomIdValue);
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
        long roomIdValue = this.roomId;
        if (roomIdValue != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(1, roomIdValue);
        }
        long uidValue = this.uid;
        // Example: a uid of 200 adds 3 bytes, one tag byte plus a two-byte varint, because 200
        // needs more than seven bits.
        return uidValue != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeUInt64Size(2, uidValue) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public IsLoveAnchorReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag != 8) {
                    // Tag 16 is field 2 with varint wire type and tag 8 is field 1; unrecognised
                    // tags are skipped.
                    if (tag != 16) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                    } else {
                        this.uid = input.readUInt64();
                    }
                } else {
                    this.roomId = input.readUInt64();
                }
            } else {
                break;
            }
        }
        return this;
    }

    public static IsLoveAnchorReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new IsLoveAnchorReq(), data);
    }

    public static IsLoveAnchorReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        // Consumes tags until readTag returns 0, so the input should end, or be limited, where
        // this message ends.
        return new IsLoveAnchorReq().mergeFrom(input);
    }
}
