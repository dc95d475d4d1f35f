package m.a;


import java.io.IOException;

public final class j_2 extends com.google.c.a.e_2 {
    private static volatile j_2[] _emptyArray;
    public int a;
    public int d;
    public int b;
    public int e;
    public int h;
    public int g;
    public int c;

    public static j_2[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new j_2[0];
                }
            }
        }
        return _emptyArray;
    }

    public j_2() {
        clear();
    }

    public j_2 clear() {
        this.a = 0;
        this.d = 0;
        this.b = 0;
        this.e = 0;
        this.h = 0;
        this.g = 0;
        this.c = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws IOException {
        if (this.a != 0) {
            output.b(1, this.a);
        }
        if (this.d != 0) {
            output.b(2, this.d);
        }
        if (this.b != 0) {
            output.b(3, this.b);
        }
        if (this.e != 0) {
            output.b(4, this.e);
        }
        if (this.h != 0) {
            output.b(5, this.h);
        }
        if (this.g != 0) {
            output.b(6, this.g);
        }
        if (this.c != 0) {
            output.b(7, this.c);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.a != 0) {
            size += com.google.c.a.b_2.d(1, this.a);
        }
        if (this.d != 0) {
            size += com.google.c.a.b_2.d(2, this.d);
        }
        if (this.b != 0) {
            size += com.google.c.a.b_2.d(3, this.b);
        }
        if (this.e != 0) {
            size += com.google.c.a.b_2.d(4, this.e);
        }
        if (this.h != 0) {
            size += com.google.c.a.b_2.d(5, this.h);
        }
        if (this.g != 0) {
            size += com.google.c.a.b_2.d(6, this.g);
        }
        if (this.c != 0) {
            size += com.google.c.a.b_2.d(7, this.c);
        }
        return size;
    }

    public j_2 mergeFrom(com.google.c.a.a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.a = input.k();
                    break;
                case 16:
                    this.d = input.k();
                    break;
                case 24:
                    this.b = input.k();
                    break;
                case 32:
                    this.e = input.k();
                    break;
                case 40:
                    this.h = input.k();
                    break;
                case 48:
                    this.g = input.k();
                    break;
                case 56:
                    this.c = input.k();
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static j_2 a(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new j_2(), data);
    }
}
