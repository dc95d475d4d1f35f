package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class Resolution extends e_2 {
    private static volatile Resolution[] _emptyArray;
    public int width;
    public int height;

    public static Resolution[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new Resolution[0];
                }
            }
        }
        return _emptyArray;
    }

    public Resolution() {
        clear();
    }

    public Resolution clear() {
        this.width = 0;
        this.height = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.width != 0) {
            output.b(1, this.width);
        }
        if (this.height != 0) {
            output.b(2, this.height);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.width != 0) {
            size += b_2.d(1, this.width);
        }
        if (this.height != 0) {
            size += b_2.d(2, this.height);
        }
        return size;
    }

    public Resolution mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.width = input.k();
                    break;
                case 16:
                    this.height = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static Resolution parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new Resolution(), data);
    }

    public static Resolution parseFrom(a_2 input) throws IOException {
        return new Resolution().mergeFrom(input);
    }
}
