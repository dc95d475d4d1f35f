/*
 * Defines a field-less protobuf-nano message. mergeFrom reads and discards each field it meets,
 * and writeTo and computeSerializedSize come unchanged from the base class. The type supplies only
 * a shared empty array, a reset of the cached size, and two parse entry points that each build a
 * fresh instance.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class EditLiveModeTimeRsp extends MessageNano {
    /**
     * Volatile so that a thread reading outside the lock in emptyArray sees a fully built array.
     */
    private static volatile EditLiveModeTimeRsp[] _emptyArray;

    public static EditLiveModeTimeRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new EditLiveModeTimeRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public EditLiveModeTimeRsp() {
        clear();
    }

    public EditLiveModeTimeRsp clear() {
        // The value -1 marks the size as not computed; there is no field state to reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public EditLiveModeTimeRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Every nonzero tag goes to WireFormatNano.parseUnknownField. Parsing stops at tag 0 or when that call returns
            // false.
            if (tag == 0) {
                return this;
            }
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static EditLiveModeTimeRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EditLiveModeTimeRsp(), data);
    }

    public static EditLiveModeTimeRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads from the stream's current position until tag 0 or a false result from
        // parseUnknownField.
        return new EditLiveModeTimeRsp().mergeFrom(input);
    }
}
