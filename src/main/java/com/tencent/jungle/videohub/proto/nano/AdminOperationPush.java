package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class AdminOperationPush extends e_2 {
    private static volatile AdminOperationPush[] _emptyArray;
    public int opType;

    public static AdminOperationPush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new AdminOperationPush[0];
                }
            }
        }
        return _emptyArray;
    }

    public AdminOperationPush() {
        clear();
    }

    public AdminOperationPush clear() {
        this.opType = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.opType != 0) {
            output.b(1, this.opType);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.opType != 0) {
            size += b_2.d(1, this.opType);
        }
        return size;
    }

    public AdminOperationPush mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.opType = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static AdminOperationPush parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new AdminOperationPush(), data);
    }

    public static AdminOperationPush parseFrom(a_2 input) throws IOException {
        return new AdminOperationPush().mergeFrom(input);
    }
}
