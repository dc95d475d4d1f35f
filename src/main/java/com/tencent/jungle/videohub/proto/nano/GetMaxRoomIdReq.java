/*
 * Models a message with no fields of its own. Parsing reads past and discards every field it
 * meets, and writing and size calculation are left to MessageNano's inherited defaults. Both
 * parseFrom helpers return a new instance, so the result is the same empty request whatever the
 * input held, unless malformed bytes raise an exception.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetMaxRoomIdReq extends MessageNano {
    private static volatile GetMaxRoomIdReq[] _emptyArray;

    public static GetMaxRoomIdReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetMaxRoomIdReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetMaxRoomIdReq() {
        clear();
    }

    public GetMaxRoomIdReq clear() {
        // With no fields to reset, clear() only marks the cached size as not computed.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Every nonzero tag is passed to WireFormatNano.parseUnknownField, since none is recognised. Reading stops at a zero tag
     * or when WireFormatNano.parseUnknownField returns false.
     */
    public GetMaxRoomIdReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        do {
            tag = input.readTag();
            if (tag == 0) {
                break;
            }
        } while (WireFormatNano.parseUnknownField(input, tag));
        return this;
    }

    public static GetMaxRoomIdReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // MessageNano.mergeFrom wraps the byte array and reports malformed data as
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new GetMaxRoomIdReq(), data);
    }

    public static GetMaxRoomIdReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetMaxRoomIdReq().mergeFrom(input);
    }
}
