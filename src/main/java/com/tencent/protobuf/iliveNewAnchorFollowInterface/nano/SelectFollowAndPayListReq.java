/*
 * Holds a request with a 64-bit uin, a repeated list of 64-bit anchor uins and a string, and
 * converts it to and from protobuf nano wire bytes. writeTo always emits the list one tagged value
 * at a time, and computeSerializedSize must count it the same way. mergeFrom accepts the list
 * either as separate tagged values (tag 16) or as one packed block (tag 18), appending to whatever
 * is already held, so both encodings and repeated blocks merge into one array.
 */
package com.tencent.protobuf.iliveNewAnchorFollowInterface.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SelectFollowAndPayListReq extends
        MessageNano {
    private static volatile SelectFollowAndPayListReq[] _emptyArray;
    public long uin;
    /**
     * Defaults to the shared empty long array after clear(); zero entries are still written, since
     * only the list as a whole is checked for emptiness.
     */
    public long[] anchorUinList;
    /**
     * Must be non-null when serializing because equals is called on it; the empty string counts as
     * absent.
     */
    public String from;

    public SelectFollowAndPayListReq() {
        clear();
    }

    public static SelectFollowAndPayListReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SelectFollowAndPayListReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static SelectFollowAndPayListReq parseFrom(
            byte[] data) throws
            InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SelectFollowAndPayListReq(), data);
    }

    public static SelectFollowAndPayListReq parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new SelectFollowAndPayListReq().mergeFrom(input);
    }

    public SelectFollowAndPayListReq clear() {
        uin = 0;
        anchorUinList = WireFormatNano.EMPTY_LONG_ARRAY;
        from = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (uin != 0L) {
            output.writeUInt64(1, uin);
        }
        if (anchorUinList != null && anchorUinList.length > 0) {
            for (int i = 0; i < anchorUinList.length; i++) {
                // Writes each value with its own field-2 tag rather than in packed form.
                output.writeUInt64(2, anchorUinList[i]);
            }
        }
        if (!from.equals("")) {
            output.writeString(3, from);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (uin != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, uin);
        }
        if (anchorUinList != null && anchorUinList.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < anchorUinList.length; i++) {
                dataSize += CodedOutputByteBufferNano.computeUInt64SizeNoTag(anchorUinList[i]);
            }
            // Each entry costs one tag byte (tag 16 fits in a single byte) plus its varint: for
            // {5, 300}, dataSize is 1 + 2 = 3 and the total added is 3 + 2 = 5.
            size += dataSize + anchorUinList.length * 1;
        }
        if (!from.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, from);
        }
        return size;
    }

    @Override
    public SelectFollowAndPayListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // Counts consecutive tag-16 values and rewinds, so the array is sized once;
                    // existing entries are kept and new ones appended.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                    int i = anchorUinList == null ? 0 : anchorUinList.length;
                    long[] newArray = new long[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(anchorUinList, 0, newArray, 0, i);
                    }
                    // A tag is consumed between values but not after the last, leaving the next
                    // tag for the outer loop.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readUInt64();
                        input.readTag();
                    }
                    newArray[i] = input.readUInt64();
                    anchorUinList = newArray;
                    break;
                }
                case 18: {
                    // packed encoding: count the values first, then rewind and read them
                    int length = input.pushLimit(input.readRawVarint32());
                    int dataPos = input.getPosition();
                    int dataSize = 0;
                    // Reading to the limit counts values, not bytes: a 3-byte block holding 5 and
                    // 300 gives dataSize 2.
                    while (input.getBytesUntilLimit() > 0) {
                        input.readUInt64();
                        dataSize++;
                    }
                    input.rewindToPosition(dataPos);
                    int i = anchorUinList == null ? 0 : anchorUinList.length;
                    long[] newArray = new long[i + dataSize];
                    if (i != 0) {
                        System.arraycopy(anchorUinList, 0, newArray, 0, i);
                    }
                    // No tags separate packed values, so the loop reads every remaining value
                    // directly.
                    for (; i < newArray.length; i++) {
                        newArray[i] = input.readUInt64();
                    }
                    anchorUinList = newArray;
                    input.popLimit(length);
                    break;
                }
                case 26: {
                    // Like the other scalars, a later occurrence replaces an earlier value.
                    from = input.readString();
                    break;
                }
            }
        }
    }
}
