/*
 * Holds one byte-string field, avAuthKey, as a protobuf nano message and converts it to and from
 * the wire format. writeTo and computeSerializedSize both skip the field when it equals the empty
 * byte array, so the computed size matches the bytes written. The parseFrom helpers build a fresh
 * instance, which clear() has reset, and merge the input into it.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class GetAvAuthKeyRsp extends MessageNano {
    private static volatile GetAvAuthKeyRsp[] _emptyArray;
    public byte[] avAuthKey;

    /**
     * Lazily creates one shared zero-length array under the library lock; the volatile field and
     * the second null check keep concurrent callers from making more than one instance.
     */
    public static GetAvAuthKeyRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetAvAuthKeyRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetAvAuthKeyRsp() {
        clear();
    }

    public GetAvAuthKeyRsp clear() {
        this.avAuthKey = WireFormatNano.EMPTY_BYTES;
        // -1 marks the serialized size as not yet computed, so the next size query recomputes it
        // after fields change.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!Arrays.equals(this.avAuthKey, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(1, this.avAuthKey);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return !Arrays.equals(this.avAuthKey, WireFormatNano.EMPTY_BYTES) ? size + CodedOutputByteBufferNano.computeBytesSize(1, this.avAuthKey) : size;
    }

    public GetAvAuthKeyRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with the length-delimited wire type; a later occurrence
                // replaces the earlier bytes rather than appending to them.
                case 10:
                    this.avAuthKey = input.readBytes();
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public static GetAvAuthKeyRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetAvAuthKeyRsp(), data);
    }

    public static GetAvAuthKeyRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetAvAuthKeyRsp().mergeFrom(input);
    }
}
