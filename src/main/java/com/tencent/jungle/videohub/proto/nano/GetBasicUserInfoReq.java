/*
 * Carries a repeated list of unsigned 64-bit user ids as a protobuf nano message. writeTo emits
 * each id as its own field-1 varint entry, and computeSerializedSize counts those same bytes.
 * mergeFrom accepts both this unpacked form (tag 8) and the packed form (tag 10). Each batch it
 * reads is appended after the ids already held, so merging twice concatenates the lists.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetBasicUserInfoReq extends MessageNano {
    private static volatile GetBasicUserInfoReq[] _emptyArray;
    public long[] uidList;

    public static GetBasicUserInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetBasicUserInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetBasicUserInfoReq() {
        clear();
    }

    public GetBasicUserInfoReq clear() {
        this.uidList = WireFormatNano.EMPTY_LONG_ARRAY;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.uidList != null && this.uidList.length > 0) {
            for (int i = 0; i < this.uidList.length; i++) {
                output.writeUInt64(1, this.uidList[i]);
            }
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.uidList == null || this.uidList.length <= 0) {
            return size;
        }
        int dataSize = 0;
        for (int i = 0; i < this.uidList.length; i++) {
            dataSize += CodedOutputByteBufferNano.computeUInt64SizeNoTag(this.uidList[i]);
        }
        // Each entry costs a one-byte tag (field 1, varint) plus its varint value; for ids {1,
        // 300} that is 2 tag bytes plus 1 + 2 value bytes, 5 in all.
        return (size + dataSize) + (this.uidList.length * 1);
    }

    public GetBasicUserInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // Counts how many consecutive tag-8 entries start here, including the one
                    // whose tag was just read, so the array is sized once for the whole run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                    int i;
                    long[] newList = new long[(arrayLength + (this.uidList == null ? 0 : this.uidList.length))];
                    if (this.uidList != null) {
                        System.arraycopy(this.uidList, 0, newList, 0, this.uidList.length);
                    }
                    // Every value but the last is followed by a readTag that consumes the next tag
                    // 8 of the run. The last value is read below without consuming a tag, so the
                    // outer loop's readTag sees whatever follows. Example: 2 existing ids and a
                    // run of 3 give length 5; the loop fills indices 2 and 3, and index 4 is read
                    // after it.
                    for (i = this.uidList == null ? 0 : this.uidList.length; i < newList.length - 1; i++) {
                        newList[i] = input.readUInt64();
                        input.readTag();
                    }
                    newList[i] = input.readUInt64();
                    this.uidList = newList;
                    break;
                case 10:
                    // Packed encoding: count the values first, then rewind and read them.
                    int length = input.pushLimit(input.readRawVarint32());
                    int pos = input.getPosition();
                    i = 0;
                    while (input.getBytesUntilLimit() > 0) {
                        input.readUInt64();
                        i++;
                    }
                    // Rewinding to pos returns to the first packed value, so the second pass reads
                    // the same values into the sized array.
                    input.rewindToPosition(pos);
                    newList = new long[(i + (this.uidList == null ? 0 : this.uidList.length))];
                    if (this.uidList != null) {
                        System.arraycopy(this.uidList, 0, newList, 0, this.uidList.length);
                    }
                    for (i = this.uidList == null ? 0 : this.uidList.length; i < newList.length; i++) {
                        newList[i] = input.readUInt64();
                    }
                    this.uidList = newList;
                    // Restores the enclosing limit saved by pushLimit, so parsing continues past
                    // the packed block within the outer message.
                    input.popLimit(length);
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public static GetBasicUserInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetBasicUserInfoReq(), data);
    }

    public static GetBasicUserInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetBasicUserInfoReq().mergeFrom(input);
    }
}
