package com.tencent.protobuf.commonStage.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class GetWaitingListReq extends e_2 {
    private static volatile GetWaitingListReq[] _emptyArray;
    public long roomId;

    public static GetWaitingListReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetWaitingListReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetWaitingListReq() {
        clear();
    }

    public GetWaitingListReq clear() {
        roomId = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output) throws IOException {
        if (roomId != 0) {
            output.a(1, roomId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (roomId != 0) {
            size += b_2.c(1, roomId);
        }
        return size;
    }

    @Override
    public GetWaitingListReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    roomId = input.e();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static GetWaitingListReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new GetWaitingListReq(), data);
    }

    public static GetWaitingListReq parseFrom(a_2 input) throws IOException {
        return new GetWaitingListReq().mergeFrom(input);
    }
}
