package com.tencent.protobuf.commonStage.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class StageSeatInfo extends e_2 {
    private static volatile StageSeatInfo[] _emptyArray;
    public long uid;
    public int seatNo;
    public int seatType;
    public long timestamp;

    public static StageSeatInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new StageSeatInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public StageSeatInfo() {
        clear();
    }

    public StageSeatInfo clear() {
        uid = 0L;
        seatNo = 0;
        seatType = 0;
        timestamp = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output) throws IOException {
        if (uid != 0) {
            output.a(1, uid);
        }
        if (seatNo != 0) {
            output.b(2, seatNo);
        }
        if (seatType != 0) {
            output.b(3, seatType);
        }
        if (timestamp != 0) {
            output.a(4, timestamp);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (uid != 0) {
            size += b_2.c(1, uid);
        }
        if (seatNo != 0) {
            size += b_2.d(2, seatNo);
        }
        if (seatType != 0) {
            size += b_2.d(3, seatType);
        }
        if (timestamp != 0) {
            size += b_2.c(4, timestamp);
        }
        return size;
    }

    @Override
    public StageSeatInfo mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    uid = input.e();
                    break;
                case 16:
                    seatNo = input.k();
                    break;
                case 24:
                    seatType = input.k();
                    break;
                case 32:
                    timestamp = input.e();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static StageSeatInfo parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new StageSeatInfo(), data);
    }

    public static StageSeatInfo parseFrom(a_2 input) throws IOException {
        return new StageSeatInfo().mergeFrom(input);
    }
}
