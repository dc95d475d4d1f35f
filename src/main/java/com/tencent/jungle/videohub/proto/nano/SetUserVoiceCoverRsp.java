package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Response with no fields of its own. Writing and sizing come from MessageNano, since neither is
 * overridden.
 */
public final class SetUserVoiceCoverRsp extends MessageNano {
    private static volatile SetUserVoiceCoverRsp[] _emptyArray;

    public static SetUserVoiceCoverRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SetUserVoiceCoverRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public SetUserVoiceCoverRsp() {
        clear();
    }

    public SetUserVoiceCoverRsp clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public SetUserVoiceCoverRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        // No tag is a known field, so every tag goes to WireFormatNano.parseUnknownField. Reading stops at tag 0 or when
        // WireFormatNano.parseUnknownField returns false.
        do {
            tag = input.readTag();
            if (tag == 0) {
                return this;
            }
        } while (WireFormatNano.parseUnknownField(input, tag));
        return this;
    }

    public static SetUserVoiceCoverRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetUserVoiceCoverRsp(), data);
    }

    public static SetUserVoiceCoverRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetUserVoiceCoverRsp().mergeFrom(input);
    }
}
