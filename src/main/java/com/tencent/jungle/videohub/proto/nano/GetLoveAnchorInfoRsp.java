package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Response holding a repeated LoveAnchorInfo list in field 1. An empty list writes nothing for
 * that field.
 */
public final class GetLoveAnchorInfoRsp extends e_2 {
    private static volatile GetLoveAnchorInfoRsp[] _emptyArray;
    public LoveAnchorInfo[] infoList;

    /**
     * Hands out one shared zero-length array. The volatile field and the second null check under
     * the lock keep it to a single instance across threads.
     */
    public static GetLoveAnchorInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetLoveAnchorInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetLoveAnchorInfoRsp() {
        clear();
    }

    public GetLoveAnchorInfoRsp clear() {
        this.infoList = LoveAnchorInfo.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        // A null list is treated as empty, and null entries are skipped here and in
        // computeSerializedSize so the size always matches the bytes written.
        if (this.infoList != null && this.infoList.length > 0) {
            for (int i = 0; i < this.infoList.length; i++) {
                LoveAnchorInfo element = this.infoList[i];
                if (element != null) {
                    output.a(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.infoList != null && this.infoList.length > 0) {
            for (int i = 0; i < this.infoList.length; i++) {
                LoveAnchorInfo element = this.infoList[i];
                if (element != null) {
                    size += b_2.b(1, element);
                }
            }
        }
        return size;
    }

    public GetLoveAnchorInfoRsp mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            int i;
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2).
            if (tag != 10) {
                if (!g_2.a(input, tag)) {
                    return this;
                }
            } else {
                int arrayLength = g_2.b(input, 10);
                if (this.infoList == null) {
                    i = 0;
                } else {
                    i = this.infoList.length;
                }
                // Each field-1 run is appended after the entries already held. With 2 held and
                // arrayLength 3 the new array has 5 slots, and indexes 2 to 4 are filled.
                LoveAnchorInfo[] newArray = new LoveAnchorInfo[(arrayLength + i)];
                if (i != 0) {
                    System.arraycopy(this.infoList, 0, newArray, 0, i);
                }
                while (i < newArray.length - 1) {
                    newArray[i] = new LoveAnchorInfo();
                    input.a(newArray[i]);
                    input.a();
                    i++;
                }
                // The last slot is filled outside the loop, so input.a() is not called after it.
                newArray[i] = new LoveAnchorInfo();
                input.a(newArray[i]);
                this.infoList = newArray;
            }
        }
    }

    public static GetLoveAnchorInfoRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new GetLoveAnchorInfoRsp(), data);
    }

    public static GetLoveAnchorInfoRsp parseFrom(a_2 input) throws IOException {
        return new GetLoveAnchorInfoRsp().mergeFrom(input);
    }
}
