package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class SeqInfoPushReq extends e_2 {
    private static volatile SeqInfoPushReq[] _emptyArray;
    public long seqInfo;

    public static SeqInfoPushReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new SeqInfoPushReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public SeqInfoPushReq() {
        clear();
    }

    public SeqInfoPushReq clear() {
        this.seqInfo = 0L;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.seqInfo != 0L) {
            output.a(1, this.seqInfo);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.seqInfo != 0L) {
            size += b_2.c(1, this.seqInfo);
        }
        return size;
    }

    public SeqInfoPushReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.seqInfo = input.e();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static SeqInfoPushReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new SeqInfoPushReq(), data);
    }

    public static SeqInfoPushReq parseFrom(a_2 input) throws IOException {
        return new SeqInfoPushReq().mergeFrom(input);
    }
}
