/*
 * Holds a request with buzId as field 1, a repeated 64-bit list qq as field 2 and type as field 3,
 * and converts it to and from protobuf wire format. Writing emits qq unpacked, one tag per
 * element, and computeSerializedSize counts it the same way. mergeFrom accepts both the unpacked
 * and the packed encodings and appends decoded values after any already in qq. Zero scalars are
 * skipped on write and an empty qq writes nothing, so clear's defaults survive a round trip.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class QueryUidByQQReq extends MessageNano {
    private static volatile QueryUidByQQReq[] _emptyArray;
    public int buzId;
    public long[] qq;
    public int type;

    public static QueryUidByQQReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new QueryUidByQQReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public QueryUidByQQReq() {
        clear();
    }

    /**
     * qq is reset to the shared empty long array rather than null, so the loops in writeTo and
     * computeSerializedSize see length 0. cachedSize -1 forces the next size query to recompute.
     */
    public QueryUidByQQReq clear() {
        buzId = 0;
        qq = WireFormatNano.EMPTY_LONG_ARRAY;
        type = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int buzIdValue = buzId;
        if (buzIdValue != 0) {
            output.writeUInt32(1, buzIdValue);
        }
        long[] qqValues = qq;
        // Each element gets its own field-2 tag, zero values included, so a list of three values
        // writes three tag-value pairs.
        if (qqValues != null && qqValues.length > 0) {
            int index = 0;
            while (true) {
                long[] current = qq;
                if (index >= current.length) {
                    break;
                }
                output.writeUInt64(2, current[index]);
                index++;
            }
        }
        int typeValue = type;
        if (typeValue != 0) {
            output.writeUInt32(3, typeValue);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int buzIdValue = buzId;
        if (buzIdValue != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(1, buzIdValue);
        }
        long[] qqValues = qq;
        if (qqValues != null && qqValues.length > 0) {
            int index = 0;
            int dataSize = 0;
            while (true) {
                long[] current = qq;
                if (index >= current.length) {
                    break;
                }
                dataSize += CodedOutputByteBufferNano.computeUInt64SizeNoTag(current[index]);
                index++;
            }
            // one tag byte per element
            computeSerializedSize = computeSerializedSize + dataSize + (qq.length * 1);
        }
        int typeValue = type;
        return typeValue != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeUInt32Size(3, typeValue) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public QueryUidByQQReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.buzId = input.readUInt32();
            } else if (tag == 16) {
                // unpacked repeated values
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                // arrayLength counts the run of consecutive tag-16 entries, starting with the one
                // just read. The loop reads all but the last value, consuming the tag after each
                // one. The last value is read after the loop, so the tag that follows the run is
                // left for readTag in the outer loop. Example: qq holds 2 values and 3 tags run in
                // a row, so newValues has 5 slots, the loop fills slots 2 and 3, and slot 4 is
                // read last.
                long[] oldValues = this.qq;
                int length = oldValues == null ? 0 : oldValues.length;
                long[] newValues = new long[(arrayLength + length)];
                if (length != 0) {
                    System.arraycopy(oldValues, 0, newValues, 0, length);
                }
                while (true) {
                    int newLength = newValues.length;
                    if (length >= newLength - 1) {
                        break;
                    }
                    newValues[length] = input.readUInt64();
                    input.readTag();
                    length++;
                }
                newValues[length] = input.readUInt64();
                this.qq = newValues;
            } else if (tag == 18) {
                // packed repeated values: count them first, then rewind and read
                int limit = input.pushLimit(input.readRawVarint32());
                int startPosition = input.getPosition();
                int count = 0;
                while (input.getBytesUntilLimit() > 0) {
                    input.readUInt64();
                    count++;
                }
                // Rewinding to the start of the payload lets a second pass decode the same values
                // into an array sized exactly for them. Example: qq holds 1 value and the payload
                // holds 3 varints, so packedValues has 4 slots and slots 1 to 3 are filled.
                input.rewindToPosition(startPosition);
                long[] oldPacked = this.qq;
                int packedIndex = oldPacked == null ? 0 : oldPacked.length;
                long[] packedValues = new long[(count + packedIndex)];
                if (packedIndex != 0) {
                    System.arraycopy(oldPacked, 0, packedValues, 0, packedIndex);
                }
                while (packedIndex < packedValues.length) {
                    packedValues[packedIndex] = input.readUInt64();
                    packedIndex++;
                }
                this.qq = packedValues;
                // Restores the limit saved by pushLimit, so reading continues after the packed
                // payload.
                input.popLimit(limit);
            } else if (tag != 24) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.type = input.readUInt32();
            }
        }
    }

    public static QueryUidByQQReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryUidByQQReq(), data);
    }

    public static QueryUidByQQReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new QueryUidByQQReq().mergeFrom(input);
    }
}
