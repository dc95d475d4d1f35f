package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class SeqInfo extends e_2 {
    private static volatile SeqInfo[] _emptyArray;
    public int type;
    public long seq;
    public byte[] data;
    public long id;

    public static SeqInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new SeqInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public SeqInfo() {
        clear();
    }

    public SeqInfo clear() {
        this.type = 0;
        this.seq = 0L;
        this.data = g_2.h;
        this.id = 0L;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.type != 0) {
            output.b(1, this.type);
        }
        if (this.seq != 0L) {
            output.a(2, this.seq);
        }
        if (!java.util.Arrays.equals(this.data, g_2.h)) {
            output.a(3, this.data);
        }
        if (this.id != 0L) {
            output.a(4, this.id);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            size += b_2.d(1, this.type);
        }
        if (this.seq != 0L) {
            size += b_2.c(2, this.seq);
        }
        if (!java.util.Arrays.equals(this.data, g_2.h)) {
            size += b_2.b(3, this.data);
        }
        if (this.id != 0L) {
            size += b_2.c(4, this.id);
        }
        return size;
    }

    public SeqInfo mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.type = input.k();
                    break;
                case 16:
                    this.seq = input.e();
                    break;
                case 26:
                    this.data = input.j();
                    break;
                case 32:
                    this.id = input.e();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static SeqInfo parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new SeqInfo(), data);
    }

    public static SeqInfo parseFrom(a_2 input) throws IOException {
        return new SeqInfo().mergeFrom(input);
    }
}
