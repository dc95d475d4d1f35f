package com.tencent.protobuf.commonStage.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class GetStageInfoReq extends e_2 {
    private static volatile GetStageInfoReq[] _emptyArray;
    public long roomId;
    public int gameId;

    public static GetStageInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetStageInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetStageInfoReq() {
        clear();
    }

    public GetStageInfoReq clear() {
        roomId = 0L;
        gameId = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output) throws IOException {
        if (roomId != 0) {
            output.a(1, roomId);
        }
        if (gameId != 0) {
            output.b(2, gameId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (roomId != 0) {
            size += b_2.c(1, roomId);
        }
        if (gameId != 0) {
            size += b_2.d(2, gameId);
        }
        return size;
    }

    @Override
    public GetStageInfoReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    roomId = input.e();
                    break;
                case 16:
                    gameId = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static GetStageInfoReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new GetStageInfoReq(), data);
    }

    public static GetStageInfoReq parseFrom(a_2 input) throws IOException {
        return new GetStageInfoReq().mergeFrom(input);
    }
}
