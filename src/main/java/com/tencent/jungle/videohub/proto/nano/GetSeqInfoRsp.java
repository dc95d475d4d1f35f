/*
 * Converts a message holding one optional nested SeqInfo message, field 1, to and from the
 * protobuf nano wire format. writeTo and computeSerializedSize both skip the field when it is
 * null, so their output stays consistent. mergeFrom fills the instance it is called on, so calling
 * it on a message that already has a value adds to that value rather than resetting it. parseFrom
 * always starts from a fresh, cleared instance.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetSeqInfoRsp extends MessageNano {
    /**
     * Lazily built and shared by every caller of emptyArray. The volatile modifier makes the
     * double-checked locking publish a complete array.
     */
    private static volatile GetSeqInfoRsp[] _emptyArray;
    public SeqInfo seqInfo;

    public static GetSeqInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetSeqInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetSeqInfoRsp() {
        
        super();
    // Calling clear here makes a new instance start with seqInfo null and its cached size invalid.
    clear();
    }

    public GetSeqInfoRsp clear() {
        seqInfo = null;
        // Any later size query will recompute the size rather than return an earlier result.
        cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (seqInfo != null) {
            output.writeMessage(1, seqInfo);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (seqInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, seqInfo);
        }
        return size;
    }

    public GetSeqInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 means there is no more input.
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                // 10 is (field 1 << 3) | wire type 2, the tag of a length-delimited nested
                // message.
                case 10:
                    if (seqInfo == null) {
                        seqInfo = new SeqInfo();
                    }
                    // Reads a length prefix and then merges exactly that many bytes into seqInfo.
                    input.readMessage(seqInfo);
                    break;
                default:
                    // Skips a field this message does not define. The field's data is discarded.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    public static GetSeqInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Malformed or truncated bytes raise InvalidProtocolBufferNanoException instead of
        // returning a partial message.
        return MessageNano.mergeFrom(new GetSeqInfoRsp(), data);
    }

    public static GetSeqInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetSeqInfoRsp().mergeFrom(input);
    }
}
