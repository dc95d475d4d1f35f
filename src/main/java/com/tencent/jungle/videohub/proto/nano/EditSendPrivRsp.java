/*
 * Holds a protobuf-nano message that declares no fields of its own. parseFrom builds a fresh
 * instance, whose constructor runs clear, and then hands the input to mergeFrom. writeTo and
 * computeSerializedSize are not overridden, so MessageNano's versions are used.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class EditSendPrivRsp extends MessageNano {
    /**
     * Shared zero-length array, created once; volatile so the double-checked locking in emptyArray
     * publishes the finished array to other threads.
     */
    private static volatile EditSendPrivRsp[] _emptyArray;

    public static EditSendPrivRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new EditSendPrivRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public EditSendPrivRsp() {
        clear();
    }

    public EditSendPrivRsp clear() {
        // Setting cachedSize to -1 marks the cached serialized size as unknown, so it is computed
        // again on the next request.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public EditSendPrivRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // This class declares no fields, so every tag goes to WireFormatNano.parseUnknownField. Reading stops on tag 0 or
        // when WireFormatNano.parseUnknownField returns false.
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    /**
     * Parse failures in the byte array come back as InvalidProtocolBufferNanoException through
     * MessageNano.mergeFrom.
     */
    public static EditSendPrivRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EditSendPrivRsp(), data);
    }

    public static EditSendPrivRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new EditSendPrivRsp().mergeFrom(input);
    }
}
