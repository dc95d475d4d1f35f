/*
 * Holds a request with a room id and a start sequence, and converts it to and from the protobuf
 * wire format through the nano runtime. The constructor and clear reset both fields to zero.
 * writeTo and computeSerializedSize emit only the fields that are not zero, so the two must stay
 * in step. mergeFrom reads tags until the input ends, overwriting each field it recognises and
 * skipping the rest.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetFreePlayRichRankReq extends MessageNano {
    /**
     * Shared zero-length array returned by emptyArray. It is volatile so the double-checked lazy
     * init publishes a fully built array to other threads.
     */
    private static volatile GetFreePlayRichRankReq[] _emptyArray;
    public int roomId;
    public long startSeq;

    public static GetFreePlayRichRankReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetFreePlayRichRankReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetFreePlayRichRankReq() {
        clear();
    }

    public GetFreePlayRichRankReq clear() {
        this.roomId = 0;
        this.startSeq = 0L;
        // -1 marks the cached wire size as stale, so the next size query calls
        // computeSerializedSize again.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A zero roomId is not written, so after a round trip a zero value and an absent field
        // look the same; startSeq below follows the same rule.
        if (this.roomId != 0) {
            output.writeUInt32(1, this.roomId);
        }
        if (this.startSeq != 0L) {
            output.writeUInt64(2, this.startSeq);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            // Each size term must match a write in writeTo; e.g. roomId 300 costs one tag byte
            // plus a two-byte varint, 3 bytes in all.
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        }
        if (this.startSeq != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(2, this.startSeq);
        }
        return size;
    }

    public GetFreePlayRichRankReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input ran out, so parsing stops and this message is returned.
                case 0:
                    return this;
                // Tag 8 is field 1 with varint wire type, (1 << 3) | 0; tag 16 below is field 2
                // built the same way.
                case 8:
                    this.roomId = input.readUInt32();
                    break;
                case 16:
                    this.startSeq = input.readUInt64();
                    break;
                default:
                    // Unrecognised fields are skipped and not kept; a false return, for an
                    // end-group tag, ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static GetFreePlayRichRankReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetFreePlayRichRankReq(), data);
    }

    public static GetFreePlayRichRankReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetFreePlayRichRankReq().mergeFrom(input);
    }
}
