package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class EditStageConfigRsp extends MessageNano {
    private static volatile EditStageConfigRsp[] _emptyArray;

    /**
     * This is the same lazy zero-length array. The lock object InternalNano.LAZY_INIT_LOCK is also used by the other
     * message classes here.
     */
    public static EditStageConfigRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new EditStageConfigRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Calling clear() here means a new instance starts in exactly the state clear() restores.
     */
    public EditStageConfigRsp() {
        clear();
    }

    public EditStageConfigRsp clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public EditStageConfigRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // No field of this class is set while parsing. Each tag goes to WireFormatNano.parseUnknownField, and the loop ends
        // on tag 0 or a false result.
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

    public static EditStageConfigRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EditStageConfigRsp(), data);
    }

    public static EditStageConfigRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new EditStageConfigRsp().mergeFrom(input);
    }
}
