/*
 * Carries a response holding a single unsigned result code in protocol buffer nano wire format.
 * clear sets result to zero, writeTo and computeSerializedSize omit it while it is zero, and
 * mergeFrom fills it from tag 8. Each parseFrom call creates and clears a new instance before
 * reading into it.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetUserInfoTypeRsp extends MessageNano {
    private static volatile SetUserInfoTypeRsp[] _emptyArray;
    public int result;

    /**
     * Returns the one shared zero-length array, created on first use under
     * InternalNano.LAZY_INIT_LOCK.
     */
    public static SetUserInfoTypeRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SetUserInfoTypeRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public SetUserInfoTypeRsp() {
        clear();
    }

    public SetUserInfoTypeRsp clear() {
        this.result = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.result != 0) {
            // Field 1 is a varint. A zero result is not written, so a reader sees the same zero
            // default.
            output.writeUInt32(1, this.result);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.result != 0) {
            // Must match writeTo. For example, result 200 adds one tag byte and two varint bytes,
            // 3 in all.
            return size + CodedOutputByteBufferNano.computeUInt32Size(1, this.result);
        }
        return size;
    }

    @Override
    public SetUserInfoTypeRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint. Any other tag is handed to
            // WireFormatNano.parseUnknownField, and a false return stops reading with result as
            // read so far.
            if (tag != 8) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.result = input.readUInt32();
            }
        }
    }

    public static SetUserInfoTypeRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetUserInfoTypeRsp(), data);
    }

    public static SetUserInfoTypeRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetUserInfoTypeRsp().mergeFrom(input);
    }
}
