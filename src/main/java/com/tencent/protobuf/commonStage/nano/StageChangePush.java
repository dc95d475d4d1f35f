package com.tencent.protobuf.commonStage.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class StageChangePush extends e_2 {
    private static volatile StageChangePush[] _emptyArray;
    public long operatorUid;
    public long targetUid;
    public int opType;
    public StageInfo stageInfo;
    public WaitingListInfo waitingList;

    public static StageChangePush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new StageChangePush[0];
                }
            }
        }
        return _emptyArray;
    }

    public StageChangePush() {
        clear();
    }

    public StageChangePush clear() {
        operatorUid = 0L;
        targetUid = 0L;
        opType = 0;
        stageInfo = null;
        waitingList = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output) throws IOException {
        if (operatorUid != 0) {
            output.a(1, operatorUid);
        }
        if (targetUid != 0) {
            output.a(2, targetUid);
        }
        if (opType != 0) {
            output.b(3, opType);
        }
        if (stageInfo != null) {
            output.a(4, stageInfo);
        }
        if (waitingList != null) {
            output.a(5, waitingList);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (operatorUid != 0) {
            size += b_2.c(1, operatorUid);
        }
        if (targetUid != 0) {
            size += b_2.c(2, targetUid);
        }
        if (opType != 0) {
            size += b_2.d(3, opType);
        }
        if (stageInfo != null) {
            size += b_2.b(4, stageInfo);
        }
        if (waitingList != null) {
            size += b_2.b(5, waitingList);
        }
        return size;
    }

    @Override
    public StageChangePush mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    operatorUid = input.e();
                    break;
                case 16:
                    targetUid = input.e();
                    break;
                case 24:
                    opType = input.k();
                    break;
                case 34:
                    if (stageInfo == null) {
                        stageInfo = new StageInfo();
                    }
                    input.a(stageInfo);
                    break;
                case 42:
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

    public static StageChangePush parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new StageChangePush(), data);
    }

    public static StageChangePush parseFrom(a_2 input) throws IOException {
        return new StageChangePush().mergeFrom(input);
    }
}
