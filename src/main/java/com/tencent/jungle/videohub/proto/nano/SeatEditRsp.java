package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class SeatEditRsp extends e_2 {
    private static volatile SeatEditRsp[] _emptyArray;
    public long roomStageSeqInfo;
    public long waitingListSeqInfo;

    public static SeatEditRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new SeatEditRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public SeatEditRsp() {
        clear();
    }

    public SeatEditRsp clear() {
        this.roomStageSeqInfo = 0L;
        this.waitingListSeqInfo = 0L;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.roomStageSeqInfo != 0L) {
            output.a(1, this.roomStageSeqInfo);
        }
        if (this.waitingListSeqInfo != 0L) {
            output.a(2, this.waitingListSeqInfo);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomStageSeqInfo != 0L) {
            size += b_2.c(1, this.roomStageSeqInfo);
        }
        if (this.waitingListSeqInfo != 0L) {
            size += b_2.c(2, this.waitingListSeqInfo);
        }
        return size;
    }

    public SeatEditRsp mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomStageSeqInfo = input.e();
                    break;
                case 16:
                    this.waitingListSeqInfo = input.e();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static SeatEditRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new SeatEditRsp(), data);
    }

    public static SeatEditRsp parseFrom(a_2 input) throws IOException {
        return new SeatEditRsp().mergeFrom(input);
    }
}
