package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class GroupMemberReq extends e_2 {

    private static volatile GroupMemberReq[] _emptyArray;

    public int roomId;
    public long groupCode;
    public long[] rptUidList;

    public static GroupMemberReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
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
        rptUidList = g_2.b;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output)
            throws IOException {
        if (this.roomId != 0) {
            output.b(1, this.roomId);
        }
        if (this.groupCode != 0L) {
            output.a(2, this.groupCode);
        }
        // A null list is written like an empty one, as nothing at all.
        if (this.rptUidList != null && this.rptUidList.length > 0) {
            for (int i = 0; i < this.rptUidList.length; i++) {
                output.a(3, this.rptUidList[i]);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += b_2.d(1, this.roomId);
        }
        if (this.groupCode != 0L) {
            size += b_2.c(2, this.groupCode);
        }
        if (this.rptUidList != null && this.rptUidList.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < this.rptUidList.length; i++) {
                dataSize += b_2.c(this.rptUidList[i]);
            }
            size += dataSize;
            // Each element carries its own tag 24, which fits in one byte; three uids add 3 bytes
            // on top of their data size.
            size += 1 * this.rptUidList.length;
        }
        return size;
    }

    @Override
    public GroupMemberReq mergeFrom(a_2 input)
            throws IOException {
        // Merges into this object: scalar fields are overwritten, and rptUidList gets the new
        // elements appended after the existing ones.
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown tags go to g_2.a; a false return ends parsing and keeps what was
                    // read so far.
                    if (g_2.a(input, tag)) {
                        break;
                    }
                    return this;
                }
                case 8: {
                    this.roomId = input.k();
                    break;
                }
                case 16: {
                    this.groupCode = input.e();
                    break;
                }
                // Tag 24 is field 3 unpacked, one value per tag; tag 26 is the same field packed.
                case 24: {
                    int arrayLength = g_2.b(input, 24);
                    int i = this.rptUidList == null ? 0 : this.rptUidList.length;
                    long[] newArray = new long[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.rptUidList, 0, newArray, 0, i);
                    }
                    // The tag between consecutive elements is consumed here; the tag after the
                    // last element is left to the outer loop.
                    while (i < newArray.length - 1) {
                        newArray[i] = input.e();
                        input.a();
                        i++;
                    }
                    newArray[i] = input.e();
                    this.rptUidList = newArray;
                    break;
                }
                case 26: {
                    int length = input.c(input.l());
                    int arrayLength = 0;
                    // Counts the packed elements first, then returns to pos and reads them again,
                    // so the new array is sized exactly.
                    int pos = input.r();
                    while (input.p() > 0) {
                        input.e();
                        arrayLength++;
                    }
                    input.e(pos);
                    int i = this.rptUidList == null ? 0 : this.rptUidList.length;
                    long[] newArray = new long[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.rptUidList, 0, newArray, 0, i);
                    }
                    while (i < newArray.length) {
                        newArray[i] = input.e();
                        i++;
                    }
                    this.rptUidList = newArray;
                    input.d(length);
                    break;
                }
            }
        }
    }

    public static GroupMemberReq parseFrom(byte[] data)
            throws d_2 {
        return e_2.mergeFrom(new GroupMemberReq(), data);
    }

    public static GroupMemberReq parseFrom(a_2 input)
            throws IOException {
        return new GroupMemberReq().mergeFrom(input);
    }
}
