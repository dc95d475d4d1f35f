package com.tencent.falco.channel.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class CommonPush extends e_2 {
    private static volatile CommonPush[] _emptyArray;
    public int cmd;
    public int body;

    public static CommonPush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new CommonPush[0];
                }
            }
        }
        return _emptyArray;
    }

    public CommonPush() {
        clear();
    }

    public CommonPush clear() {
        this.cmd = 0;
        this.body = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.cmd != 0) {
            output.b(1, this.cmd);
        }
        if (this.body != 0) {
            output.b(2, this.body);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.cmd != 0) {
            size += b_2.d(1, this.cmd);
        }
        if (this.body != 0) {
            size += b_2.d(2, this.body);
        }
        return size;
    }

    public CommonPush mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.cmd = input.k();
                    break;
                case 16:
                    this.body = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static CommonPush parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new CommonPush(), data);
    }

    public static CommonPush parseFrom(a_2 input) throws IOException {
        return new CommonPush().mergeFrom(input);
    }
}
