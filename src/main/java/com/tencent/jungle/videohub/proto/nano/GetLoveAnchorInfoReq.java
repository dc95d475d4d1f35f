package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class GetLoveAnchorInfoReq extends e_2 {
    private static volatile GetLoveAnchorInfoReq[] _emptyArray;
    public long[] anchorUid;

    public static GetLoveAnchorInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetLoveAnchorInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetLoveAnchorInfoReq() {
        clear();
    }

    public GetLoveAnchorInfoReq clear() {
        this.anchorUid = g_2.b;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.anchorUid != null && this.anchorUid.length > 0) {
            for (int i = 0; i < this.anchorUid.length; i++) {
                output.a(1, this.anchorUid[i]);
            }
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.anchorUid != null && this.anchorUid.length > 0) {
            for (int i = 0; i < this.anchorUid.length; i++) {
                size += b_2.c(1, this.anchorUid[i]);
            }
        }
        return size;
    }

    public GetLoveAnchorInfoReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    int arrayLength = g_2.b(input, 8);
                    int i = this.anchorUid == null ? 0 : this.anchorUid.length;
                    long[] newArray = new long[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.anchorUid, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.e();
                        input.a();
                    }
                    newArray[i] = input.e();
                    this.anchorUid = newArray;
                    break;
                }
                case 10: {
                    int limit = input.c(input.l());
                    int startPos = input.r();
                    int count = 0;
                    while (input.p() > 0) {
                        input.e();
                        count++;
                    }
                    input.e(startPos);
                    int i = this.anchorUid == null ? 0 : this.anchorUid.length;
                    long[] newArray = new long[i + count];
                    if (i != 0) {
                        System.arraycopy(this.anchorUid, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length; i++) {
                        newArray[i] = input.e();
                    }
                    this.anchorUid = newArray;
                    input.d(limit);
                    break;
                }
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static GetLoveAnchorInfoReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new GetLoveAnchorInfoReq(), data);
    }

    public static GetLoveAnchorInfoReq parseFrom(a_2 input) throws IOException {
        return new GetLoveAnchorInfoReq().mergeFrom(input);
    }
}
