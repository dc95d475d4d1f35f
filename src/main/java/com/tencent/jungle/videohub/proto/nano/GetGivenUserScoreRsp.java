package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class GetGivenUserScoreRsp extends e_2 {
    private static volatile GetGivenUserScoreRsp[] _emptyArray;
    public int userItemList;

    public static GetGivenUserScoreRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetGivenUserScoreRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetGivenUserScoreRsp() {
        clear();
    }

    public GetGivenUserScoreRsp clear() {
        this.userItemList = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.userItemList != 0) {
            output.b(1, this.userItemList);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.userItemList != 0) {
            size += b_2.d(1, this.userItemList);
        }
        return size;
    }

    public GetGivenUserScoreRsp mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.userItemList = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static GetGivenUserScoreRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new GetGivenUserScoreRsp(), data);
    }

    public static GetGivenUserScoreRsp parseFrom(a_2 input) throws IOException {
        return new GetGivenUserScoreRsp().mergeFrom(input);
    }
}
