package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Request with roomId as varint field 1.
 */
public final class GetBlueScoreListReq extends e_2 {
    private static volatile GetBlueScoreListReq[] _emptyArray;
    public int roomId;

    public static GetBlueScoreListReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetBlueScoreListReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetBlueScoreListReq() {
        clear();
    }

    public GetBlueScoreListReq clear() {
        this.roomId = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        // roomId is written every time, zero included. computeSerializedSize counts it every time
        // too. The two must agree, or the bytes written will not match the computed size.
        output.b(1, this.roomId);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        return super.computeSerializedSize() + b_2.d(1, this.roomId);
    }

    public GetBlueScoreListReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with the varint wire type.
                case 8:
                    this.roomId = input.k();
                    break;
                default:
                    if (g_2.a(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public static GetBlueScoreListReq parseFrom(byte[] data) throws d_2 {
        return (GetBlueScoreListReq) e_2.mergeFrom(new GetBlueScoreListReq(), data);
    }

    public static GetBlueScoreListReq parseFrom(a_2 input) throws IOException {
        return new GetBlueScoreListReq().mergeFrom(input);
    }
}
