package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class GetFreePlayGiftRankReq extends e_2 {
    private static volatile GetFreePlayGiftRankReq[] _emptyArray;
    public int roomId;
    public int tab;
    public long startSeq;

    public static GetFreePlayGiftRankReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetFreePlayGiftRankReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetFreePlayGiftRankReq() {
        clear();
    }

    public GetFreePlayGiftRankReq clear() {
        this.roomId = 0;
        this.tab = 0;
        this.startSeq = 0L;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.roomId != 0) {
            output.b(1, this.roomId);
        }
        if (this.tab != 0) {
            output.b(2, this.tab);
        }
        if (this.startSeq != 0L) {
            output.a(3, this.startSeq);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += b_2.d(1, this.roomId);
        }
        if (this.tab != 0) {
            size += b_2.d(2, this.tab);
        }
        if (this.startSeq != 0L) {
            size += b_2.c(3, this.startSeq);
        }
        return size;
    }

    public GetFreePlayGiftRankReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.k();
                    break;
                case 16:
                    this.tab = input.k();
                    break;
                case 24:
                    this.startSeq = input.e();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static GetFreePlayGiftRankReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new GetFreePlayGiftRankReq(), data);
    }

    public static GetFreePlayGiftRankReq parseFrom(a_2 input) throws IOException {
        return new GetFreePlayGiftRankReq().mergeFrom(input);
    }
}
