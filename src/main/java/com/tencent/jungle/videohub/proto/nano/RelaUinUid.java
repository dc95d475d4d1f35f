/*
 * Holds a pair of 64-bit values, uin as field 1 and uid as field 2, and converts it to and from
 * protobuf wire format through the nano runtime. writeTo and computeSerializedSize skip the same
 * zero-valued fields, so a zero uin or uid is absent on the wire and reads back as zero from a
 * cleared instance.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class RelaUinUid extends MessageNano {
    private static volatile RelaUinUid[] _emptyArray;
    public long uid;
    public long uin;

    /**
     * Lazily creates one shared zero-length array, using double-checked locking on the runtime's
     * shared lock.
     */
    public static RelaUinUid[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RelaUinUid[0];
                }
            }
        }
        return _emptyArray;
    }

    public RelaUinUid() {
        clear();
    }

    /**
     * Zeroes both fields and sets cachedSize to -1, so a size cached before the reset is not
     * reused.
     */
    public RelaUinUid clear() {
        uin = 0;
        uid = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        long uinValue = uin;
        if (uinValue != 0) {
            output.writeUInt64(1, uinValue);
        }
        long uidValue = uid;
        if (uidValue != 0) {
            output.writeUInt64(2, uidValue);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        long uinValue = uin;
        if (uinValue != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(1, uinValue);
        }
        long uidValue = uid;
        return uidValue != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeUInt64Size(2, uidValue) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public RelaUinUid mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.uin = input.readUInt64();
            } else if (tag != 16) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.uid = input.readUInt64();
            }
        }
    }

    public static RelaUinUid parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RelaUinUid(), data);
    }

    public static RelaUinUid parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RelaUinUid().mergeFrom(input);
    }
}
