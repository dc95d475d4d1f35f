package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class IsLoveAnchorRsp extends e_2 {
    private static volatile IsLoveAnchorRsp[] _emptyArray;
    public int retcode;
    public long isAnchor;

    public static IsLoveAnchorRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new IsLoveAnchorRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public IsLoveAnchorRsp() {
        clear();
    }

    public IsLoveAnchorRsp clear() {
        this.retcode = 0;
        this.isAnchor = 0L;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.retcode != 0) {
            output.b(1, this.retcode);
        }
        if (this.isAnchor != 0L) {
            output.a(2, this.isAnchor);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.retcode != 0) {
            size += b_2.d(1, this.retcode);
        }
        if (this.isAnchor != 0L) {
            size += b_2.c(2, this.isAnchor);
        }
        return size;
    }

    public IsLoveAnchorRsp mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.retcode = input.k();
                    break;
                case 16:
                    this.isAnchor = input.e();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static IsLoveAnchorRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new IsLoveAnchorRsp(), data);
    }

    public static IsLoveAnchorRsp parseFrom(a_2 input) throws IOException {
        return new IsLoveAnchorRsp().mergeFrom(input);
    }
}
