/*
 * Converts a message with a single 64-bit uid, field 1, to and from the protobuf nano wire format.
 * computeSerializedSize and writeTo both leave out a zero uid. mergeFrom reads tag 8 into uid and
 * skips any other tag. The two parseFrom methods wrap mergeFrom around a freshly cleared instance.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetUserHallStateReq extends MessageNano {
    /**
     * A lazily built shared empty array, guarded by the library's lazy-init lock.
     */
    private static volatile GetUserHallStateReq[] _emptyArray;
    public long uid;

    public static GetUserHallStateReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetUserHallStateReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetUserHallStateReq() {
        
        super();
    // Calling clear sets uid to 0 and invalidates the cached size before first use.
    clear();
    }

    public GetUserHallStateReq clear() {
        uid = 0;
        // -1 means the size has not been computed yet.
        cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (uid != 0) {
            // Written as an unsigned varint. For example, uid = 1 takes 2 bytes (tag 8 and then
            // 1), and uid = 128 takes 3 bytes.
            output.writeUInt64(1, uid);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (uid != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, uid);
        }
        return size;
    }

    public GetUserHallStateReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 comes from readTag at the end of input.
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                // Tag 8 is field 1 with the varint wire type.
                case 8:
                    uid = input.readUInt64();
                    break;
                default:
                    // Skips a field this message does not define; its value is discarded.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    public static GetUserHallStateReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetUserHallStateReq(), data);
    }

    public static GetUserHallStateReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads until the end of input or until an end-group tag is seen.
        return new GetUserHallStateReq().mergeFrom(input);
    }
}
