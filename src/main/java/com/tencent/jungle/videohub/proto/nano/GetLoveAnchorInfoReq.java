/*
 * Holds a request that carries only a list of unsigned 64-bit anchor ids, and converts it to and
 * from the protobuf wire format through the nano runtime. writeTo emits each id as its own tag-8
 * entry, and computeSerializedSize sums the same entries. mergeFrom reads ids either as separate
 * varint entries or as a packed length-delimited block, appending to any ids already held. An
 * empty list produces no bytes at all.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetLoveAnchorInfoReq extends MessageNano {
    /**
     * Shared zero-length array, built once on first use; volatile so the double-checked init
     * publishes it safely.
     */
    private static volatile GetLoveAnchorInfoReq[] _emptyArray;
    /**
     * Field 1, repeated. It defaults to the shared empty long array rather than null.
     */
    public long[] anchorUid;

    public static GetLoveAnchorInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetLoveAnchorInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetLoveAnchorInfoReq() {
        clear();
    }

    public GetLoveAnchorInfoReq clear() {
        this.anchorUid = WireFormatNano.EMPTY_LONG_ARRAY;
        // -1 invalidates any cached size after the reset.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // One tag per id, unpacked; e.g. ids {7, 300} cost 2 + 3 = 5 bytes.
        if (this.anchorUid != null && this.anchorUid.length > 0) {
            for (int i = 0; i < this.anchorUid.length; i++) {
                output.writeUInt64(1, this.anchorUid[i]);
            }
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must add exactly what writeTo emits, one tag plus varint per id.
        if (this.anchorUid != null && this.anchorUid.length > 0) {
            for (int i = 0; i < this.anchorUid.length; i++) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.anchorUid[i]);
            }
        }
        return size;
    }

    public GetLoveAnchorInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint, i.e. the unpacked form.
                case 8: {
                    // Counts the run of tag-8 entries, the current one included, then rewinds; the
                    // run has at least one entry.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                    int i = this.anchorUid == null ? 0 : this.anchorUid.length;
                    long[] newArray = new long[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.anchorUid, 0, newArray, 0, i);
                    }
                    // All but the last value are followed by a tag consumed here. The last value
                    // is read after the loop, so the outer loop reads the next tag.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readUInt64();
                        input.readTag();
                    }
                    newArray[i] = input.readUInt64();
                    this.anchorUid = newArray;
                    break;
                }
                // Tag 10 is field 1, length-delimited: the ids packed in one block.
                case 10: {
                    // Limits reading to the block's declared length and keeps the outer limit to
                    // restore later.
                    int limit = input.pushLimit(input.readRawVarint32());
                    int startPos = input.getPosition();
                    int count = 0;
                    // The first pass only counts varints to size the array; e.g. a 3-byte block
                    // holding 1 and 300 gives count 2.
                    while (input.getBytesUntilLimit() > 0) {
                        input.readUInt64();
                        count++;
                    }
                    // Rewinds so the counted values can be read again and stored.
                    input.rewindToPosition(startPos);
                    int i = this.anchorUid == null ? 0 : this.anchorUid.length;
                    long[] newArray = new long[i + count];
                    if (i != 0) {
                        System.arraycopy(this.anchorUid, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length; i++) {
                        newArray[i] = input.readUInt64();
                    }
                    this.anchorUid = newArray;
                    // Restores the outer limit so the loop resumes after the block.
                    input.popLimit(limit);
                    break;
                }
                default:
                    // Unknown fields are skipped without being kept; an end-group tag returns
                    // early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static GetLoveAnchorInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Expects the bytes of one whole message; malformed input raises
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new GetLoveAnchorInfoReq(), data);
    }

    public static GetLoveAnchorInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetLoveAnchorInfoReq().mergeFrom(input);
    }
}
