package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class WaitingInfo extends e_2 {
    private static volatile WaitingInfo[] _emptyArray;
    public int femaleWaitingSeq;
    public int maleWaitingSeq;
    public int[] femaleWaitingUsers;
    public int[] maleWaitingUsers;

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
        this.femaleWaitingSeq = 0;
        this.maleWaitingSeq = 0;
        this.femaleWaitingUsers = g_2.a;
        this.maleWaitingUsers = g_2.a;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.femaleWaitingSeq != 0) {
            output.b(1, this.femaleWaitingSeq);
        }
        if (this.maleWaitingSeq != 0) {
            output.b(2, this.maleWaitingSeq);
        }
        if (this.femaleWaitingUsers != null && this.femaleWaitingUsers.length > 0) {
            for (int i = 0; i < this.femaleWaitingUsers.length; i++) {
                output.b(3, this.femaleWaitingUsers[i]);
            }
        }
        if (this.maleWaitingUsers != null && this.maleWaitingUsers.length > 0) {
            for (int i = 0; i < this.maleWaitingUsers.length; i++) {
                output.b(4, this.maleWaitingUsers[i]);
            }
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.femaleWaitingSeq != 0) {
            size += b_2.d(1, this.femaleWaitingSeq);
        }
        if (this.maleWaitingSeq != 0) {
            size += b_2.d(2, this.maleWaitingSeq);
        }
        if (this.femaleWaitingUsers != null && this.femaleWaitingUsers.length > 0) {
            for (int i = 0; i < this.femaleWaitingUsers.length; i++) {
                size += b_2.d(3, this.femaleWaitingUsers[i]);
            }
        }
        if (this.maleWaitingUsers != null && this.maleWaitingUsers.length > 0) {
            for (int i = 0; i < this.maleWaitingUsers.length; i++) {
                size += b_2.d(4, this.maleWaitingUsers[i]);
            }
        }
        return size;
    }

    public WaitingInfo mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.femaleWaitingSeq = input.k();
                    break;
                case 16:
                    this.maleWaitingSeq = input.k();
                    break;
                case 24: {
                    int arrayLength = g_2.b(input, 24);
                    int i = this.femaleWaitingUsers == null ? 0 : this.femaleWaitingUsers.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.femaleWaitingUsers, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.k();
                        input.a();
                    }
                    newArray[i] = input.k();
                    this.femaleWaitingUsers = newArray;
                    break;
                }
                case 26: {
                    int limit = input.c(input.l());
                    int startPos = input.r();
                    int count = 0;
                    while (input.p() > 0) {
                        input.k();
                        count++;
                    }
                    input.e(startPos);
                    int i = this.femaleWaitingUsers == null ? 0 : this.femaleWaitingUsers.length;
                    int[] newArray = new int[i + count];
                    if (i != 0) {
                        System.arraycopy(this.femaleWaitingUsers, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length; i++) {
                        newArray[i] = input.k();
                    }
                    this.femaleWaitingUsers = newArray;
                    input.d(limit);
                    break;
                }
                case 32: {
                    int arrayLength = g_2.b(input, 32);
                    int i = this.maleWaitingUsers == null ? 0 : this.maleWaitingUsers.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.maleWaitingUsers, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.k();
                        input.a();
                    }
                    newArray[i] = input.k();
                    this.maleWaitingUsers = newArray;
                    break;
                }
                case 34: {
                    int limit = input.c(input.l());
                    int startPos = input.r();
                    int count = 0;
                    while (input.p() > 0) {
                        input.k();
                        count++;
                    }
                    input.e(startPos);
                    int i = this.maleWaitingUsers == null ? 0 : this.maleWaitingUsers.length;
                    int[] newArray = new int[i + count];
                    if (i != 0) {
                        System.arraycopy(this.maleWaitingUsers, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length; i++) {
                        newArray[i] = input.k();
                    }
                    this.maleWaitingUsers = newArray;
                    input.d(limit);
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
