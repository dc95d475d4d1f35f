/*
 * Holds a response with a 64-bit uin, follow and fan counts, a result code and an error message,
 * and converts it to and from protobuf nano wire bytes. The constructor calls clear(); writeTo
 * skips any field still at its default, computeSerializedSize counts the same fields under the
 * same conditions, and mergeFrom reads tags until end of input, letting later values overwrite
 * earlier ones.
 */
package com.tencent.protobuf.iliveNewAnchorFollowInterface.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetRelationNumberRsp extends
        MessageNano {
    private static volatile GetRelationNumberRsp[] _emptyArray;
    /**
     * Error codes declared as plain ints; none of this class's methods read them.
     */
    public static final int ERRCODE_REQ_PARAM_ERR = 1;
    public static final int ERRCODE_BACKEEND_ERR = 2;
    public long uin;
    public int followCount;
    public int fansCount;
    public int result;
    /**
     * Must be non-null when serializing because writeTo and computeSerializedSize call equals on
     * it; the empty string is treated as absent.
     */
    public String errMsg;

    public GetRelationNumberRsp() {
        clear();
    }

    public static GetRelationNumberRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetRelationNumberRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetRelationNumberRsp parseFrom(
            byte[] data) throws
            InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetRelationNumberRsp(), data);
    }

    public static GetRelationNumberRsp parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new GetRelationNumberRsp().mergeFrom(input);
    }

    public GetRelationNumberRsp clear() {
        uin = 0;
        followCount = 0;
        fansCount = 0;
        result = 0;
        errMsg = "";
        // -1 invalidates any size cached from earlier values, so the next size query recomputes
        // it.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (uin != 0L) {
            output.writeUInt64(1, uin);
        }
        // A count of 0 is not written, so an absent field and a zero count both parse back as 0.
        if (followCount != 0) {
            output.writeUInt32(2, followCount);
        }
        if (fansCount != 0) {
            output.writeUInt32(3, fansCount);
        }
        if (result != 0) {
            output.writeUInt32(4, result);
        }
        if (!errMsg.equals("")) {
            // writeString encodes the text as UTF-8 behind a length varint under field 5.
            output.writeString(5, errMsg);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each branch mirrors a branch of writeTo; for example a followCount of 300 adds 1 tag
        // byte plus 2 varint bytes, 3 in all.
        int size = super.computeSerializedSize();
        if (uin != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, uin);
        }
        if (followCount != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, followCount);
        }
        if (fansCount != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, fansCount);
        }
        if (result != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, result);
        }
        if (!errMsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, errMsg);
        }
        return size;
    }

    @Override
    public GetRelationNumberRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch(tag) {
                case 0: {
                    return this;
                }
                default: {
                    // Unknown tags are skipped; a false return, given for an end-group tag, stops
                    // the parse.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    uin = input.readUInt64();
                    break;
                }
                case 16: {
                    followCount = input.readUInt32();
                    break;
                }
                case 24: {
                    fansCount = input.readUInt32();
                    break;
                }
                case 32: {
                    result = input.readUInt32();
                    break;
                }
                // 42 is field 5 with wire type 2 (length-delimited).
                case 42: {
                    errMsg = input.readString();
                    break;
                }
            }
        }
    }
}
