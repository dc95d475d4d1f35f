package com.tencent.protobuf.iliveNewAnchorFollowInterface.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Request with a uin and a repeated list of anchor uins in field 2. The reader accepts field 2
 * both unpacked and packed, but the writer always emits the unpacked form.
 */
public final class SelectFollowAndPayListReq extends
        e_2 {
    private static volatile SelectFollowAndPayListReq[] _emptyArray;
    public long uin;
    public long[] anchorUinList;
    public String from;

    public SelectFollowAndPayListReq() {
        clear();
    }

    public static SelectFollowAndPayListReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new SelectFollowAndPayListReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static SelectFollowAndPayListReq parseFrom(
            byte[] data) throws
            d_2 {
        return e_2.mergeFrom(new SelectFollowAndPayListReq(), data);
    }

    public static SelectFollowAndPayListReq parseFrom(
            a_2 input) throws IOException {
        return new SelectFollowAndPayListReq().mergeFrom(input);
    }

    public SelectFollowAndPayListReq clear() {
        uin = 0;
        anchorUinList = g_2.b;
        from = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output) throws IOException {
        if (uin != 0L) {
            output.a(1, uin);
        }
        // Writes one tag plus one varint per entry, even for duplicate or zero values, and keeps
        // the list order.
        if (anchorUinList != null && anchorUinList.length > 0) {
            for (int i = 0; i < anchorUinList.length; i++) {
                output.a(2, anchorUinList[i]);
            }
        }
        // from must not be null; clear() sets it to "".
        if (!from.equals("")) {
            output.a(3, from);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (uin != 0L) {
            size += b_2.c(1, uin);
        }
        if (anchorUinList != null && anchorUinList.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < anchorUinList.length; i++) {
                dataSize += b_2.c(anchorUinList[i]);
            }
            // One tag byte per value, because tag 16 (field 2, varint) is below 128 and fits in a
            // single byte. For three values the size is dataSize + 3.
            size += dataSize + anchorUinList.length * 1;
        }
        if (!from.equals("")) {
            size += b_2.b(3, from);
        }
        return size;
    }

    @Override
    public SelectFollowAndPayListReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch(tag) {
                case 0: {
                    return this;
                }
                default: {
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    uin = input.e();
                    break;
                }
                // Unpacked form: each value carries its own tag 16, and new values are placed
                // after those already merged.
                case 16: {
                    int arrayLength = g_2.b(input, 16);
                    int i = anchorUinList == null ? 0 : anchorUinList.length;
                    long[] newArray = new long[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(anchorUinList, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.e();
                        input.a();
                    }
                    newArray[i] = input.e();
                    anchorUinList = newArray;
                    break;
                }
                // Packed form: tag 18 is field 2 length-delimited, holding only varints back to
                // back.
                case 18: {
                    // packed encoding: count the values first, then rewind and read them
                    int length = input.c(input.l());
                    int dataPos = input.r();
                    int dataSize = 0;
                    while (input.p() > 0) {
                        input.e();
                        dataSize++;
                    }
                    input.e(dataPos);
                    int i = anchorUinList == null ? 0 : anchorUinList.length;
                    long[] newArray = new long[i + dataSize];
                    if (i != 0) {
                        System.arraycopy(anchorUinList, 0, newArray, 0, i);
                    }
                    // The second pass fills the counted slots after the existing entries; an empty
                    // packed block adds none.
                    for (; i < newArray.length; i++) {
                        newArray[i] = input.e();
                    }
                    anchorUinList = newArray;
                    input.d(length);
                    break;
                }
                case 26: {
                    from = input.i();
                    break;
                }
            }
        }
    }
}
