package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class GetFemaleScoreListRsp extends e_2 {
    private static volatile GetFemaleScoreListRsp[] _emptyArray;
    public int userFemaleItemList;

    public static GetFemaleScoreListRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetFemaleScoreListRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetFemaleScoreListRsp() {
        clear();
    }

    public GetFemaleScoreListRsp clear() {
        this.userFemaleItemList = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.userFemaleItemList != 0) {
            output.b(1, this.userFemaleItemList);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.userFemaleItemList != 0) {
            size += b_2.d(1, this.userFemaleItemList);
        }
        return size;
    }

    public GetFemaleScoreListRsp mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.userFemaleItemList = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static GetFemaleScoreListRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new GetFemaleScoreListRsp(), data);
    }

    public static GetFemaleScoreListRsp parseFrom(a_2 input) throws IOException {
        return new GetFemaleScoreListRsp().mergeFrom(input);
    }
}
