/*
 * Carries a request with two 64-bit identifiers and an int type code, and converts it to and from
 * protobuf nano wire bytes. writeTo and computeSerializedSize handle the same three fields under
 * the same non-zero conditions, and mergeFrom maps the tags back to fields until end of input.
 */
package com.tencent.protobuf.iliveNewAnchorFollowInterface.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetRelationNumberReq extends
        MessageNano {
    private static volatile GetRelationNumberReq[] _emptyArray;
    /**
     * Encoded as field 2, after uin, although declared first; the wire numbers, not declaration
     * order, fix the layout.
     */
    public long anchorId;
    public long uin;
    public int idType;

    public GetRelationNumberReq() {
        clear();
    }

    public static GetRelationNumberReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetRelationNumberReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetRelationNumberReq parseFrom(
            byte[] data) throws
            InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetRelationNumberReq(), data);
    }

    public static GetRelationNumberReq parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new GetRelationNumberReq().mergeFrom(input);
    }

    /**
     * Resets all three fields and drops the cached size so a reused instance serializes from
     * scratch.
     */
    public GetRelationNumberReq clear() {
        anchorId = 0;
        uin = 0;
        idType = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Zero means absent and is not written; as a uint64, a negative long goes out as its
        // unsigned two's-complement value and takes the full 10 varint bytes.
        if (uin != 0L) {
            output.writeUInt64(1, uin);
        }
        if (anchorId != 0L) {
            output.writeUInt64(2, anchorId);
        }
        if (idType != 0) {
            output.writeUInt32(3, idType);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Mirrors writeTo field for field; both must change together.
        int size = super.computeSerializedSize();
        if (uin != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, uin);
        }
        if (anchorId != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(2, anchorId);
        }
        if (idType != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, idType);
        }
        return size;
    }

    @Override
    public GetRelationNumberReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch(tag) {
                case 0: {
                    return this;
                }
                default: {
                    // Unknown tags are skipped; a false return, given for an end-group tag, ends
                    // the parse early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    // Tag 8 is field 1 as a varint, 16 is field 2 and 24 is field 3.
                    uin = input.readUInt64();
                    break;
                }
                case 16: {
                    anchorId = input.readUInt64();
                    break;
                }
                case 24: {
                    idType = input.readUInt32();
                    break;
                }
            }
        }
    }
}
