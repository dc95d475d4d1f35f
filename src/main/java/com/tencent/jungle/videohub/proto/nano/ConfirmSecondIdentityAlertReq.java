/*
 * Holds one 64-bit user id as a nano protobuf message with a single field, number 1, and converts
 * it to and from the wire format. A caller fills uid, then writeTo emits it, and
 * computeSerializedSize gives the matching byte count. Parsing goes through parseFrom, which
 * starts from a cleared instance and lets mergeFrom read tags until the input ends.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ConfirmSecondIdentityAlertReq extends MessageNano {
    /**
     * Marked volatile so the double-checked lazy init in emptyArray publishes a fully built array
     * to other threads.
     */
    private static volatile ConfirmSecondIdentityAlertReq[] _emptyArray;
    public long uid;

    public static ConfirmSecondIdentityAlertReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ConfirmSecondIdentityAlertReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public ConfirmSecondIdentityAlertReq() {
        clear();
    }

    public ConfirmSecondIdentityAlertReq clear() {
        this.uid = 0;
        // -1 marks the serialized size as not yet computed, so the next size query recomputes it
        // instead of reusing a stale value.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A uid of 0 is the default and is left off the wire, so a parsed message with no field 1
        // also ends up with uid 0.
        if (this.uid != 0) {
            output.writeUInt64(1, this.uid);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.uid != 0) {
            return size + CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
        }
        return size;
    }

    public ConfirmSecondIdentityAlertReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with wire type 0 (varint): (1 << 3) | 0 = 8.
                case 8:
                    this.uid = input.readUInt64();
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public static ConfirmSecondIdentityAlertReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConfirmSecondIdentityAlertReq(), data);
    }

    public static ConfirmSecondIdentityAlertReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ConfirmSecondIdentityAlertReq().mergeFrom(input);
    }
}
