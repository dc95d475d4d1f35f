package com.tencent.protobuf.commonStage.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class WaitingListInfo extends e_2 {
    private static volatile WaitingListInfo[] _emptyArray;
    public WaitingInfo[] waitingInfos;

    public static WaitingListInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new WaitingListInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public WaitingListInfo() {
        clear();
    }

    public WaitingListInfo clear() {
        waitingInfos = WaitingInfo.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output) throws IOException {
        if (waitingInfos != null) {
            for (WaitingInfo element : waitingInfos) {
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
        if (waitingInfos != null) {
            for (WaitingInfo element : waitingInfos) {
                if (element != null) {
                    size += b_2.b(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public WaitingListInfo mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    int arrayLength = g_2.b(input, 10);
                    int i = waitingInfos == null ? 0 : waitingInfos.length;
                    WaitingInfo[] newArray = new WaitingInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(waitingInfos, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new WaitingInfo();
                        input.a(newArray[i]);
                        input.a();
                        i++;
                    }
                    newArray[i] = new WaitingInfo();
                    input.a(newArray[i]);
                    waitingInfos = newArray;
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

    public static WaitingListInfo parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new WaitingListInfo(), data);
    }

    public static WaitingListInfo parseFrom(a_2 input) throws IOException {
        return new WaitingListInfo().mergeFrom(input);
    }
}
