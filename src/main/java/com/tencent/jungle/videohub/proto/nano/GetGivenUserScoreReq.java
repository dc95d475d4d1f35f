/*
 * Holds a request with a game id, a room id, a start sequence and a list of user ids, and converts
 * it to and from the protobuf wire format through the nano runtime. Scalar fields are sent only
 * when they are not zero. The id list is written unpacked, one tag-32 entry per id. mergeFrom
 * accepts both that unpacked form and a packed tag-34 block, and in both cases appends to ids
 * already held. writeTo and computeSerializedSize must keep the same presence tests.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetGivenUserScoreReq extends MessageNano {
    /**
     * Shared zero-length array built lazily under the library lock; volatile so the double-checked
     * read is safe.
     */
    private static volatile GetGivenUserScoreReq[] _emptyArray;
    public int gameId;
    public int roomId;
    public long startSeq;
    /**
     * Field 4, unsigned 64-bit. It defaults to the shared empty long array rather than null.
     */
    public long[] uid;

    public static GetGivenUserScoreReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetGivenUserScoreReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetGivenUserScoreReq() {
        clear();
    }

    public GetGivenUserScoreReq clear() {
        this.gameId = 0;
        this.roomId = 0;
        this.startSeq = 0L;
        this.uid = WireFormatNano.EMPTY_LONG_ARRAY;
        // -1 marks the cached wire size as stale after the reset.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.gameId != 0) {
            output.writeUInt32(1, this.gameId);
        }
        if (this.roomId != 0) {
            output.writeUInt32(2, this.roomId);
        }
        if (this.startSeq != 0L) {
            output.writeUInt64(3, this.startSeq);
        }
        // Writes one tag-32 entry per id; e.g. {1, 2} costs 2 bytes each, 4 in all.
        if (this.uid != null && this.uid.length > 0) {
            for (int i = 0; i < this.uid.length; i++) {
                output.writeUInt64(4, this.uid[i]);
            }
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.gameId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.gameId);
        }
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.roomId);
        }
        if (this.startSeq != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(3, this.startSeq);
        }
        // Mirrors the unpacked encoding used in writeTo, one tag per id.
        if (this.uid != null && this.uid.length > 0) {
            for (int i = 0; i < this.uid.length; i++) {
                size += CodedOutputByteBufferNano.computeUInt64Size(4, this.uid[i]);
            }
        }
        return size;
    }

    /**
     * Tags 8, 16 and 24 are fields 1 to 3 as varints; field 4 arrives either as varints (32) or as
     * a packed block (34).
     */
    public GetGivenUserScoreReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.gameId = input.readUInt32();
                    break;
                case 16:
                    this.roomId = input.readUInt32();
                    break;
                case 24:
                    this.startSeq = input.readUInt64();
                    break;
                case 32: {
                    // Counts the consecutive tag-32 entries, this one included, then rewinds; the
                    // count is at least 1 because the current tag is counted.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
                    int i = this.uid == null ? 0 : this.uid.length;
                    long[] newArray = new long[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.uid, 0, newArray, 0, i);
                    }
                    // Every value except the last is followed by a tag that is consumed here. The
                    // last value is read after the loop, so the outer loop reads the tag that
                    // follows.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readUInt64();
                        input.readTag();
                    }
                    newArray[i] = input.readUInt64();
                    this.uid = newArray;
                    break;
                }
                // Tag 34 is field 4 with length-delimited wire type, i.e. many ids packed into one
                // block.
                case 34: {
                    // Reads the block length and limits reading to it; the returned old limit is
                    // restored at the end.
                    int limit = input.pushLimit(input.readRawVarint32());
                    int startPos = input.getPosition();
                    int count = 0;
                    // A first pass only counts varints so the array can be sized exactly; e.g. a
                    // 4-byte block holding 1, 300 and 5 gives count 3.
                    while (input.getBytesUntilLimit() > 0) {
                        input.readUInt64();
                        count++;
                    }
                    // Rewinds to the block start so the second pass stores the values it just
                    // counted.
                    input.rewindToPosition(startPos);
                    int i = this.uid == null ? 0 : this.uid.length;
                    long[] newArray = new long[i + count];
                    if (i != 0) {
                        System.arraycopy(this.uid, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length; i++) {
                        newArray[i] = input.readUInt64();
                    }
                    this.uid = newArray;
                    // Restores the outer limit so parsing continues after the block.
                    input.popLimit(limit);
                    break;
                }
                default:
                    // Unknown fields are skipped and not kept; an end-group tag ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static GetGivenUserScoreReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetGivenUserScoreReq(), data);
    }

    public static GetGivenUserScoreReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetGivenUserScoreReq().mergeFrom(input);
    }
}
