/*
 * Encodes a request carrying a room id, a group code and a list of user ids as protobuf fields 1,
 * 2 and 3 with the nano runtime. clear sets the scalars to zero and the list to the library's
 * empty long array. writeTo and computeSerializedSize must agree byte for byte: both skip zero
 * scalars and an empty list. The list is written unpacked, one tag per id, but mergeFrom accepts
 * both the unpacked (tag 24) and packed (tag 26) encodings. Either way it appends to ids already
 * present, so merging two messages concatenates their lists.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GroupMemberReq extends MessageNano {

    private static volatile GroupMemberReq[] _emptyArray;

    public int roomId;
    /**
     * Written as uint64, so the full 64-bit range round-trips.
     */
    public long groupCode;
    public long[] rptUidList;

    public static GroupMemberReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GroupMemberReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GroupMemberReq() {
        clear();
    }

    public GroupMemberReq clear() {
        roomId = 0;
        groupCode = 0L;
        rptUidList = WireFormatNano.EMPTY_LONG_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.roomId != 0) {
            output.writeUInt32(1, this.roomId);
        }
        if (this.groupCode != 0L) {
            output.writeUInt64(2, this.groupCode);
        }
        // Each id gets its own field-3 tag; the packed form is not used when writing.
        if (this.rptUidList != null && this.rptUidList.length > 0) {
            for (int i = 0; i < this.rptUidList.length; i++) {
                output.writeUInt64(3, this.rptUidList[i]);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.roomId);
        }
        if (this.groupCode != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(2, this.groupCode);
        }
        if (this.rptUidList != null && this.rptUidList.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < this.rptUidList.length; i++) {
                dataSize += CodedOutputByteBufferNano.computeUInt64SizeNoTag(this.rptUidList[i]);
            }
            size += dataSize;
            // Each element carries a one-byte tag, since 24 fits in a single varint byte. For ids
            // {1, 300} that is 1 + 2 data bytes plus 2 tag bytes, 5 in all.
            size += 1 * this.rptUidList.length;
        }
        return size;
    }

    @Override
    public GroupMemberReq mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown tags go to WireFormatNano.parseUnknownField; a false return ends parsing and keeps what was
                    // read so far.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
                }
                case 8: {
                    this.roomId = input.readUInt32();
                    break;
                }
                case 16: {
                    this.groupCode = input.readUInt64();
                    break;
                }
                case 24: {
                    // The first tag 24 has already been consumed. This counts how many consecutive
                    // field-3 values follow, the current one included, so the array grows only
                    // once.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                    // Existing ids are copied to the front, and new ones are appended after them.
                    int i = this.rptUidList == null ? 0 : this.rptUidList.length;
                    long[] newArray = new long[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.rptUidList, 0, newArray, 0, i);
                    }
                    // Every value except the last is followed by another tag 24, which is read and
                    // discarded. The last value is read after the loop, so the outer loop then
                    // reads the next field's tag. With 2 existing ids and 3 new ones, the array
                    // has length 5, the loop fills slots 2 and 3, and slot 4 is filled below.
                    while (i < newArray.length - 1) {
                        newArray[i] = input.readUInt64();
                        input.readTag();
                        i++;
                    }
                    newArray[i] = input.readUInt64();
                    this.rptUidList = newArray;
                    break;
                }
                // Tag 26 is field 3 with length-delimited wire type ((3 << 3) | 2), the packed
                // encoding.
                case 26: {
                    // The length prefix bounds the packed values; pushLimit returns the previous
                    // limit so popLimit can restore it afterwards.
                    int length = input.pushLimit(input.readRawVarint32());
                    int arrayLength = 0;
                    int pos = input.getPosition();
                    // The first pass only counts the varints inside the limit. It then rewinds so
                    // the second pass can fill an array of exact size.
                    while (input.getBytesUntilLimit() > 0) {
                        input.readUInt64();
                        arrayLength++;
                    }
                    input.rewindToPosition(pos);
                    int i = this.rptUidList == null ? 0 : this.rptUidList.length;
                    long[] newArray = new long[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.rptUidList, 0, newArray, 0, i);
                    }
                    while (i < newArray.length) {
                        newArray[i] = input.readUInt64();
                        i++;
                    }
                    this.rptUidList = newArray;
                    // Restoring the outer limit lets parsing continue past the packed block.
                    input.popLimit(length);
                    break;
                }
            }
        }
    }

    public static GroupMemberReq parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GroupMemberReq(), data);
    }

    public static GroupMemberReq parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new GroupMemberReq().mergeFrom(input);
    }
}
