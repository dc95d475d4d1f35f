package com.tencent.protobuf.commonStage.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class CloseLianMaiRsp extends e_2 {
    private static volatile CloseLianMaiRsp[] _emptyArray;
    public StageInfo stageInfo;

    public static CloseLianMaiRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new CloseLianMaiRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public CloseLianMaiRsp() {
        clear();
    }

    public CloseLianMaiRsp clear() {
        stageInfo = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output) throws IOException {
        if (stageInfo != null) {
            output.a(1, stageInfo);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (stageInfo != null) {
            size += b_2.b(1, stageInfo);
        }
        return size;
    }

    @Override
    public CloseLianMaiRsp mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (stageInfo == null) {
                        stageInfo = new StageInfo();
                    }
                    input.a(stageInfo);
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static CloseLianMaiRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new CloseLianMaiRsp(), data);
    }

    public static CloseLianMaiRsp parseFrom(a_2 input) throws IOException {
        return new CloseLianMaiRsp().mergeFrom(input);
    }
}
