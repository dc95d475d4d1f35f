package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class WaitingListInfo extends e_2 {
    private static volatile WaitingListInfo[] _emptyArray;
    public int[] waitingLists;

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
        this.waitingLists = g_2.a;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.waitingLists != null && this.waitingLists.length > 0) {
            for (int i = 0; i < this.waitingLists.length; i++) {
                output.b(1, this.waitingLists[i]);
            }
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.waitingLists != null && this.waitingLists.length > 0) {
            for (int i = 0; i < this.waitingLists.length; i++) {
                size += b_2.d(1, this.waitingLists[i]);
            }
        }
        return size;
    }

    public WaitingListInfo mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    int arrayLength = g_2.b(input, 8);
                    int i = this.waitingLists == null ? 0 : this.waitingLists.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.waitingLists, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.k();
                        input.a();
                    }
                    newArray[i] = input.k();
                    this.waitingLists = newArray;
                    break;
                }
                case 10: {
                    int limit = input.c(input.l());
                    int startPos = input.r();
                    int count = 0;
                    while (input.p() > 0) {
                        input.k();
                        count++;
                    }
                    input.e(startPos);
                    int i = this.waitingLists == null ? 0 : this.waitingLists.length;
                    int[] newArray = new int[i + count];
                    if (i != 0) {
                        System.arraycopy(this.waitingLists, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length; i++) {
                        newArray[i] = input.k();
                    }
                    this.waitingLists = newArray;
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

    public static WaitingListInfo parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new WaitingListInfo(), data);
    }

    public static WaitingListInfo parseFrom(a_2 input) throws IOException {
        return new WaitingListInfo().mergeFrom(input);
    }
}
