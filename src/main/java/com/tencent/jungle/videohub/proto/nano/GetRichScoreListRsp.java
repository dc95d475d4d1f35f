package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class GetRichScoreListRsp extends e_2 {
    private static volatile GetRichScoreListRsp[] _emptyArray;
    public String userRichItemList;

    public static GetRichScoreListRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetRichScoreListRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetRichScoreListRsp() {
        clear();
    }

    public GetRichScoreListRsp clear() {
        this.userRichItemList = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (!this.userRichItemList.equals("")) {
            output.a(1, this.userRichItemList);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.userRichItemList.equals("")) {
            size += b_2.b(1, this.userRichItemList);
        }
        return size;
    }

    public GetRichScoreListRsp mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.userRichItemList = input.i();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static GetRichScoreListRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new GetRichScoreListRsp(), data);
    }

    public static GetRichScoreListRsp parseFrom(a_2 input) throws IOException {
        return new GetRichScoreListRsp().mergeFrom(input);
    }
}
