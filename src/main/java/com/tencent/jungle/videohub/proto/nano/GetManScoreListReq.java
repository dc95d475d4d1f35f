package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Request carrying roomId as field 1.
 */
public final class GetManScoreListReq extends e_2 {
    private static volatile GetManScoreListReq[] _emptyArray;
    public int roomId;

    public static GetManScoreListReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetManScoreListReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetManScoreListReq() {
        clear();
    }

    public GetManScoreListReq clear() {
        this.roomId = 0;
        this.cachedSize = -1;
        return this;
    }

    /**
     * roomId is written even when 0. computeSerializedSize counts it unconditionally so the two
     * stay equal.
     */
    public void writeTo(b_2 output) throws IOException {
        output.b(1, this.roomId);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        return super.computeSerializedSize() + b_2.d(1, this.roomId);
    }

    public GetManScoreListReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 with the varint wire type (1 << 3 | 0). Other tags go to g_2.a, and
            // a false result ends parsing.
            if (tag != 8) {
                if (!g_2.a(input, tag)) {
                    return this;
                }
            } else {
                this.roomId = input.k();
            }
        }
    }

    public static GetManScoreListReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new GetManScoreListReq(), data);
    }

    public static GetManScoreListReq parseFrom(a_2 input) throws IOException {
        return new GetManScoreListReq().mergeFrom(input);
    }
}
