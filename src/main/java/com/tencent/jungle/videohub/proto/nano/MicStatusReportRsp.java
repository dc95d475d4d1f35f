package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class MicStatusReportRsp extends e_2 {
    private static volatile MicStatusReportRsp[] _emptyArray;
    public long roomStageSeqInfo;

    public static MicStatusReportRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new MicStatusReportRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public MicStatusReportRsp() {
        clear();
    }

    public MicStatusReportRsp clear() {
        this.roomStageSeqInfo = 0L;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.roomStageSeqInfo != 0L) {
            output.a(1, this.roomStageSeqInfo);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomStageSeqInfo != 0L) {
            size += b_2.c(1, this.roomStageSeqInfo);
        }
        return size;
    }

    public MicStatusReportRsp mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomStageSeqInfo = input.e();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static MicStatusReportRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new MicStatusReportRsp(), data);
    }

    public static MicStatusReportRsp parseFrom(a_2 input) throws IOException {
        return new MicStatusReportRsp().mergeFrom(input);
    }
}
