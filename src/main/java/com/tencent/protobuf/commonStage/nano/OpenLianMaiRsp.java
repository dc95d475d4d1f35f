package com.tencent.protobuf.commonStage.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class OpenLianMaiRsp extends e_2 {
    private static volatile OpenLianMaiRsp[] _emptyArray;
    public StageInfo stageInfo;

    public static OpenLianMaiRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new OpenLianMaiRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public OpenLianMaiRsp() {
        clear();
    }

    public OpenLianMaiRsp clear() {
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
    public OpenLianMaiRsp mergeFrom(a_2 input) throws IOException {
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

    public static OpenLianMaiRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new OpenLianMaiRsp(), data);
    }

    public static OpenLianMaiRsp parseFrom(a_2 input) throws IOException {
        return new OpenLianMaiRsp().mergeFrom(input);
    }
}
