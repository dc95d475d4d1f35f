/*
 * Carries one opaque byte array, announcement, as length-delimited field 1. A zero-length array
 * counts as unset and is never written.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetRoomInfoRsp extends MessageNano {
    private static volatile GetRoomInfoRsp[] _emptyArray;
    /**
     * Must not be null when writing or sizing. clear() sets it to the shared empty array.
     */
    public byte[] announcement;

    public static GetRoomInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetRoomInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetRoomInfoRsp() {
        clear();
    }

    public GetRoomInfoRsp clear() {
        // The shared empty array is the unset marker that writeTo and computeSerializedSize
        // compare against.
        this.announcement = WireFormatNano.EMPTY_BYTES;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Arrays.equals compares contents, so any zero-length array is skipped, not only the
        // shared instance.
        if (!java.util.Arrays.equals(this.announcement, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(1, this.announcement);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!java.util.Arrays.equals(this.announcement, WireFormatNano.EMPTY_BYTES)) {
            // The size is key + length varint + payload: 200 bytes give 1 + 2 + 200 = 203.
            size += CodedOutputByteBufferNano.computeBytesSize(1, this.announcement);
        }
        return size;
    }

    public GetRoomInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // The whole array is replaced, not appended to, when the field appears again.
                    this.announcement = input.readBytes();
                    break;
                default:
                    // Unrecognised fields are skipped and not retained.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static GetRoomInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Malformed bytes throw InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new GetRoomInfoRsp(), data);
    }

    public static GetRoomInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetRoomInfoRsp().mergeFrom(input);
    }
}
