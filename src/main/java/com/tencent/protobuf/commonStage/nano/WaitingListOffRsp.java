package com.tencent.protobuf.commonStage.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class WaitingListOffRsp extends e_2 {
    private static volatile WaitingListOffRsp[] _emptyArray;
    public WaitingListInfo waitingList;

    public static WaitingListOffRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new WaitingListOffRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public WaitingListOffRsp() {
        clear();
    }

    public WaitingListOffRsp clear() {
        waitingList = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output) throws IOException {
        if (waitingList != null) {
            output.a(1, waitingList);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (waitingList != null) {
            size += b_2.b(1, waitingList);
        }
        return size;
    }

    @Override
    public WaitingListOffRsp mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (waitingList == null) {
                        waitingList = new WaitingListInfo();
                    }
                    input.a(waitingList);
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static WaitingListOffRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new WaitingListOffRsp(), data);
    }

    public static WaitingListOffRsp parseFrom(a_2 input) throws IOException {
        return new WaitingListOffRsp().mergeFrom(input);
    }
}
