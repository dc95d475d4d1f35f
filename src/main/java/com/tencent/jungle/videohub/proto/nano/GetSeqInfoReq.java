/*
 * Converts a message holding one optional nested SeqInfo message, field 1, to and from the
 * protobuf nano wire format. To serialize, callers set seqInfo; computeSerializedSize sizes the
 * message and writeTo emits it length-delimited. To parse, parseFrom creates a cleared instance
 * and passes it to mergeFrom, which reads tags until the input ends.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetSeqInfoReq extends MessageNano {
    /**
     * The shared zero-length array is created lazily. It is volatile so that a thread that sees it
     * non-null outside the lock also sees a fully built array.
     */
    private static volatile GetSeqInfoReq[] _emptyArray;
    public SeqInfo seqInfo;

    public static GetSeqInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetSeqInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetSeqInfoReq() {
        
        super();
    clear();
    }

    public GetSeqInfoReq clear() {
        seqInfo = null;
        // -1 marks the size as not yet computed, so the next size query recomputes it instead of
        // reusing a stale value.
        cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null seqInfo writes nothing, so an empty request encodes to zero bytes.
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

    public GetSeqInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // readTag returns 0 at the end of input, which ends the loop normally.
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                // Tag 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2.
                case 10:
                    // Reusing an existing instance means a repeated field 1 merges into the
                    // earlier value instead of replacing it.
                    if (seqInfo == null) {
                        seqInfo = new SeqInfo();
                    }
                    input.readMessage(seqInfo);
                    break;
                default:
                    // Unknown fields are skipped and not kept. A false return, which comes from an
                    // end-group tag, stops parsing at this point.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    public static GetSeqInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetSeqInfoReq(), data);
    }

    public static GetSeqInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetSeqInfoReq().mergeFrom(input);
    }
}
