package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class LoveReq extends e_2 {
    private static volatile LoveReq[] _emptyArray;
    public int roomId;
    public long uid;
    public long toUid;

    public static LoveReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new LoveReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public LoveReq() {
        clear();
    }

    public LoveReq clear() {
        this.roomId = 0;
        this.uid = 0L;
        this.toUid = 0L;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.roomId != 0) {
            output.b(1, this.roomId);
        }
        if (this.uid != 0L) {
            output.a(2, this.uid);
        }
        if (this.toUid != 0L) {
            output.a(3, this.toUid);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += b_2.d(1, this.roomId);
        }
        if (this.uid != 0L) {
            size += b_2.c(2, this.uid);
        }
        if (this.toUid != 0L) {
            size += b_2.c(3, this.toUid);
        }
        return size;
    }

    public LoveReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.k();
                    break;
                case 16:
                    this.uid = input.e();
                    break;
                case 24:
                    this.toUid = input.e();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static LoveReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new LoveReq(), data);
    }

    public static LoveReq parseFrom(a_2 input) throws IOException {
        return new LoveReq().mergeFrom(input);
    }
}
