package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Request with buzId (field 1), repeated qq values (field 2) and type (field 3).
 */
public final class QueryUidByQQReq extends e_2 {
    private static volatile QueryUidByQQReq[] _emptyArray;
    public int buzId;
    public long[] qq;
    public int type;

    public static QueryUidByQQReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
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

    public QueryUidByQQReq clear() {
        buzId = 0;
        qq = g_2.b;
        type = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output) throws IOException {
        int buzIdValue = buzId;
        if (buzIdValue != 0) {
            output.b(1, buzIdValue);
        }
        long[] qqValues = qq;
        // A null or empty qq writes nothing. Otherwise each element is written under field 2 on
        // its own, not as one packed block.
        if (qqValues != null && qqValues.length > 0) {
            int index = 0;
            while (true) {
                long[] current = qq;
                if (index >= current.length) {
                    break;
                }
                output.a(2, current[index]);
                index++;
            }
        }
        int typeValue = type;
        if (typeValue != 0) {
            output.b(3, typeValue);
        }
        super.writeTo(output);
    }

    @Override // com.google.c.a.e_2
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int buzIdValue = buzId;
        if (buzIdValue != 0) {
            computeSerializedSize += b_2.d(1, buzIdValue);
        }
        long[] qqValues = qq;
        // Field 2 with varint type has tag 16, which is under 128, so each element's tag costs one
        // byte. For example, three elements add 3 bytes on top of their values.
        if (qqValues != null && qqValues.length > 0) {
            int index = 0;
            int dataSize = 0;
            while (true) {
                long[] current = qq;
                if (index >= current.length) {
                    break;
                }
                dataSize += b_2.c(current[index]);
                index++;
            }
            // one tag byte per element
            computeSerializedSize = computeSerializedSize + dataSize + (qq.length * 1);
        }
        int typeValue = type;
        return typeValue != 0 ? computeSerializedSize + b_2.d(3, typeValue) : computeSerializedSize;
    }

    @Override // com.google.c.a.e_2
    public QueryUidByQQReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                return this;
            }
            // Both encodings append to any existing qq, so repeated field-2 entries accumulate
            // rather than replace. A null qq counts as length 0.
            if (tag == 8) {
                this.buzId = input.k();
            } else if (tag == 16) {
                // unpacked repeated values
                int arrayLength = g_2.b(input, 16);
                long[] oldValues = this.qq;
                int length = oldValues == null ? 0 : oldValues.length;
                long[] newValues = new long[(arrayLength + length)];
                if (length != 0) {
                    System.arraycopy(oldValues, 0, newValues, 0, length);
                }
                while (true) {
                    int newLength = newValues.length;
                    // Fills all but the last new slot, and between values calls the same method
                    // the outer loop uses to fetch a tag. The last value is read without that
                    // call, so the outer loop reads the following tag itself.
                    if (length >= newLength - 1) {
                        break;
                    }
                    newValues[length] = input.e();
                    input.a();
                    length++;
                }
                newValues[length] = input.e();
                this.qq = newValues;
            } else if (tag == 18) {
                // packed repeated values: count them first, then rewind and read
                int limit = input.c(input.l());
                int startPosition = input.r();
                int count = 0;
                while (input.p() > 0) {
                    input.e();
                    count++;
                }
                // Rewinds to startPosition so the counted values can be read again into an array
                // of exact size.
                input.e(startPosition);
                long[] oldPacked = this.qq;
                int packedIndex = oldPacked == null ? 0 : oldPacked.length;
                long[] packedValues = new long[(count + packedIndex)];
                if (packedIndex != 0) {
                    System.arraycopy(oldPacked, 0, packedValues, 0, packedIndex);
                }
                while (packedIndex < packedValues.length) {
                    packedValues[packedIndex] = input.e();
                    packedIndex++;
                }
                this.qq = packedValues;
                // Passes back the value saved at the start of this block once the packed run has
                // been read.
                input.d(limit);
            } else if (tag != 24) {
                if (!g_2.a(input, tag)) {
                    return this;
                }
            } else {
                this.type = input.k();
            }
        }
    }

    public static QueryUidByQQReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new QueryUidByQQReq(), data);
    }

    public static QueryUidByQQReq parseFrom(a_2 input) throws IOException {
        return new QueryUidByQQReq().mergeFrom(input);
    }
}
