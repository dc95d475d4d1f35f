package com.tencent.protobuf.commonStage.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class WaitingInfo extends e_2 {
    private static volatile WaitingInfo[] _emptyArray;
    public int seatType;
    public WaitingUser[] waitingUsers;

    public static WaitingInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new WaitingInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public WaitingInfo() {
        clear();
    }

    public WaitingInfo clear() {
        seatType = 0;
        waitingUsers = WaitingUser.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output) throws IOException {
        if (seatType != 0) {
            output.b(1, seatType);
        }
        if (waitingUsers != null) {
            for (WaitingUser element : waitingUsers) {
                if (element != null) {
                    output.a(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (seatType != 0) {
            size += b_2.d(1, seatType);
        }
        if (waitingUsers != null) {
            for (WaitingUser element : waitingUsers) {
                if (element != null) {
                    size += b_2.b(2, element);
                }
            }
        }
        return size;
    }

    @Override
    public WaitingInfo mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    seatType = input.k();
                    break;
                case 18: {
                    int arrayLength = g_2.b(input, 18);
                    int i = waitingUsers == null ? 0 : waitingUsers.length;
                    WaitingUser[] newArray = new WaitingUser[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(waitingUsers, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new WaitingUser();
                        input.a(newArray[i]);
                        input.a();
                        i++;
                    }
                    newArray[i] = new WaitingUser();
                    input.a(newArray[i]);
                    waitingUsers = newArray;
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

    public static WaitingInfo parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new WaitingInfo(), data);
    }

    public static WaitingInfo parseFrom(a_2 input) throws IOException {
        return new WaitingInfo().mergeFrom(input);
    }
}
