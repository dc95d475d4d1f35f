/*
 * Holds a request with a room id and a detail flag, and converts it to and from the protobuf wire
 * format through the nano runtime. Both fields are unsigned 32-bit varints. writeTo emits a field
 * only when it is not zero, and computeSerializedSize must mirror that test. mergeFrom overwrites
 * fields from the input until it reaches the end.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetGameInfoReq extends MessageNano {
    /**
     * Shared zero-length array for emptyArray, lazily created once; volatile for safe publication
     * across threads.
     */
    private static volatile GetGameInfoReq[] _emptyArray;
    public int roomId;
    /**
     * Field 2. It is written only when it is not zero, so 0 is the same as leaving it unset.
     */
    public int getDetail;

    public static GetGameInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetGameInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetGameInfoReq() {
        clear();
    }

    public GetGameInfoReq clear() {
        this.roomId = 0;
        this.getDetail = 0;
        // -1 marks the cached serialized size as invalid after the fields are reset.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Zero fields are omitted, so an all-default request serializes to zero bytes.
        if (this.roomId != 0) {
            output.writeUInt32(1, this.roomId);
        }
        if (this.getDetail != 0) {
            output.writeUInt32(2, this.getDetail);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must match writeTo field for field; e.g. roomId 1 adds 2 bytes, one for the tag and one
        // for the value.
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        }
        if (this.getDetail != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.getDetail);
        }
        return size;
    }

    public GetGameInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 signals end of input, which completes the parse.
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint; tag 16 below is field 2 as a varint.
                case 8:
                    this.roomId = input.readUInt32();
                    break;
                case 16:
                    this.getDetail = input.readUInt32();
                    break;
                default:
                    // Any other tag is skipped without being kept; a false return stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static GetGameInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetGameInfoReq(), data);
    }

    public static GetGameInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetGameInfoReq().mergeFrom(input);
    }
}
