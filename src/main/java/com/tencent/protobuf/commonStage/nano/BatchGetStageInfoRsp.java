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
    public StageInfo[] stageInfos;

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
        stageInfos = StageInfo.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output) throws IOException {
        if (stageInfos != null) {
            for (StageInfo element : stageInfos) {
                if (element != null) {
                    output.a(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (stageInfos != null) {
            for (StageInfo element : stageInfos) {
                if (element != null) {
                    size += b_2.b(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public BatchGetStageInfoRsp mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    int arrayLength = g_2.b(input, 10);
                    int i = stageInfos == null ? 0 : stageInfos.length;
                    StageInfo[] newArray = new StageInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(stageInfos, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new StageInfo();
                        input.a(newArray[i]);
                        input.a();
                        i++;
                    }
                    newArray[i] = new StageInfo();
                    input.a(newArray[i]);
                    stageInfos = newArray;
                    break;
                }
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
