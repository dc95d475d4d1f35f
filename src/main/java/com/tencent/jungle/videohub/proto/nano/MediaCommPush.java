package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class MediaCommPush extends e_2 {
    private static volatile MediaCommPush[] _emptyArray;
    public int pushType;
    public byte[] pushData;

    public static MediaCommPush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new MediaCommPush[0];
                }
            }
        }
        return _emptyArray;
    }

    public MediaCommPush() {
        clear();
    }

    public MediaCommPush clear() {
        this.pushType = 0;
        this.pushData = g_2.h;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.pushType != 0) {
            output.b(1, this.pushType);
        }
        if (!java.util.Arrays.equals(this.pushData, g_2.h)) {
            output.a(2, this.pushData);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.pushType != 0) {
            size += b_2.d(1, this.pushType);
        }
        if (!java.util.Arrays.equals(this.pushData, g_2.h)) {
            size += b_2.b(2, this.pushData);
        }
        return size;
    }

    public MediaCommPush mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.pushType = input.k();
                    break;
                case 18:
                    this.pushData = input.j();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static MediaCommPush parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new MediaCommPush(), data);
    }

    public static MediaCommPush parseFrom(a_2 input) throws IOException {
        return new MediaCommPush().mergeFrom(input);
    }
}
