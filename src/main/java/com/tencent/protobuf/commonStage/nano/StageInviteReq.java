package com.tencent.protobuf.commonStage.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class StageInviteReq extends e_2 {
    private static volatile StageInviteReq[] _emptyArray;
    public long roomId;
    public long uid;
    public int seatType;

    public static StageInviteReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new StageInviteReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public StageInviteReq() {
        clear();
    }

    public StageInviteReq clear() {
        roomId = 0L;
        uid = 0L;
        seatType = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output) throws IOException {
        if (roomId != 0) {
            output.a(1, roomId);
        }
        if (uid != 0) {
            output.a(2, uid);
        }
        if (seatType != 0) {
            output.b(3, seatType);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (roomId != 0) {
            size += b_2.c(1, roomId);
        }
        if (uid != 0) {
            size += b_2.c(2, uid);
        }
        if (seatType != 0) {
            size += b_2.d(3, seatType);
        }
        return size;
    }

    @Override
    public StageInviteReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    roomId = input.e();
                    break;
                case 16:
                    uid = input.e();
                    break;
                case 24:
                    seatType = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static StageInviteReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new StageInviteReq(), data);
    }

    public static StageInviteReq parseFrom(a_2 input) throws IOException {
        return new StageInviteReq().mergeFrom(input);
    }
}
