package com.tencent.protobuf.commonStage.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class BatchGetStageInfoRsp extends e_2 {
    private static volatile BatchGetStageInfoRsp[] _emptyArray;
    public String stageInfos;

    public static BatchGetStageInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new BatchGetStageInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public BatchGetStageInfoRsp() {
        clear();
    }

    public BatchGetStageInfoRsp clear() {
        this.stageInfos = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (!this.stageInfos.equals("")) {
            output.a(1, this.stageInfos);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.stageInfos.equals("")) {
            size += b_2.b(1, this.stageInfos);
        }
        return size;
    }

    public BatchGetStageInfoRsp mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.stageInfos = input.i();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static BatchGetStageInfoRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new BatchGetStageInfoRsp(), data);
    }

    public static BatchGetStageInfoRsp parseFrom(a_2 input) throws IOException {
        return new BatchGetStageInfoRsp().mergeFrom(input);
    }
}
