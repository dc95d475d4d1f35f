/*
 * Holds a repeated list of 64-bit ids as protobuf field 1 and converts it to and from protobuf
 * wire bytes. Writing always emits one varint entry per id, each with its own tag, while reading
 * accepts both that form and the packed form. Parsed ids are appended to whatever the array
 * already holds. computeSerializedSize has to match writeTo byte for byte, and clear resets the
 * list to a shared empty array.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetPopularityCharmValueReq extends MessageNano {
    /**
     * Zero-length array created at most once and shared. It is volatile so the double-checked lock
     * in emptyArray publishes it fully to other threads.
     */
    private static volatile GetPopularityCharmValueReq[] _emptyArray;
    public long[] uidlist;

    public static GetPopularityCharmValueReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetPopularityCharmValueReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetPopularityCharmValueReq() {
        clear();
    }

    public GetPopularityCharmValueReq clear() {
        this.uidlist = WireFormatNano.EMPTY_LONG_ARRAY;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.uidlist != null && this.uidlist.length > 0) {
            for (int i = 0; i < this.uidlist.length; i++) {
                output.writeInt64(1, this.uidlist[i]);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int dataSize;
        int size = super.computeSerializedSize();
        if (this.uidlist != null && this.uidlist.length > 0) {
            dataSize = 0;
            for (long element : this.uidlist) {
                dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(element);
            }
            // Adds one tag byte per element to the varint payload. For example, ids {1, 300} give
            // 1 + 2 payload bytes plus 2 tag bytes, 5 in all, while a negative id takes a 10-byte
            // varint.
            size = (size + dataSize) + (this.uidlist.length * 1);
        }
        return size;
    }

    @Override
    public GetPopularityCharmValueReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a single varint, and tag 10 is field 1 packed into one
            // length-delimited run. Other tags are skipped, and an end-group tag stops parsing.
            if (tag != 8) {
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // packed encoding: count the values first, then rewind and read them
                    int length = input.pushLimit(input.readRawVarint32());
                    int bytes = input.getPosition();
                    int arrayLength = 0;
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt64();
                        arrayLength++;
                    }
                    input.rewindToPosition(bytes);
                    // New ids go after the ones already present, so merging twice concatenates the
                    // lists instead of replacing them.
                    int i = this.uidlist == null ? 0 : this.uidlist.length;
                    long[] newArray = new long[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.uidlist, 0, newArray, 0, i);
                    }
                    while (i < newArray.length) {
                        newArray[i] = input.readInt64();
                        i++;
                    }
                    this.uidlist = newArray;
                    input.popLimit(length);
                }
            } else {
                int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                int i2 = this.uidlist == null ? 0 : this.uidlist.length;
                long[] newArray2 = new long[(i2 + arrayLength2)];
                if (i2 != 0) {
                    System.arraycopy(this.uidlist, 0, newArray2, 0, i2);
                }
                // The array was sized from the count of consecutive tag-8 entries. Each pass reads
                // a value and then the next entry's tag, and the last value is read without taking
                // a tag, so the outer readTag sees whatever follows.
                while (i2 < newArray2.length - 1) {
                    newArray2[i2] = input.readInt64();
                    input.readTag();
                    i2++;
                }
                newArray2[i2] = input.readInt64();
                this.uidlist = newArray2;
            }
        }
    }

    public static GetPopularityCharmValueReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetPopularityCharmValueReq(), data);
    }

    public static GetPopularityCharmValueReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetPopularityCharmValueReq().mergeFrom(input);
    }
}
