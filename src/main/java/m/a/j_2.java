// Protocol message written from its callers' field use (field numbers in declaration order).
package m.a;

public final class j_2 extends com.google.c.a.e_2 {
    private static volatile j_2[] _emptyArray;
    public long a;
    public int b;
    public p_2[] c;
    public long d;
    public int e;
    public int g;
    public String h;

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
        this.a = 0L;
        this.b = 0;
        this.c = p_2.emptyArray();
        this.d = 0L;
        this.e = 0;
        this.g = 0;
        this.h = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.a != 0L) output.a(1, this.a);
        if (this.b != 0) output.b(2, this.b);
        if (this.c != null) for (p_2 v : this.c) if (v != null) output.a(3, v);
        if (this.d != 0L) output.a(4, this.d);
        if (this.e != 0) output.b(5, this.e);
        if (this.g != 0) output.b(6, this.g);
        if (this.h != null && !this.h.equals("")) output.a(7, this.h);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.a != 0L) size += com.google.c.a.b_2.c(1, this.a);
        if (this.b != 0) size += com.google.c.a.b_2.d(2, this.b);
        if (this.c != null) for (p_2 v : this.c) if (v != null) size += com.google.c.a.b_2.b(3, v);
        if (this.d != 0L) size += com.google.c.a.b_2.c(4, this.d);
        if (this.e != 0) size += com.google.c.a.b_2.d(5, this.e);
        if (this.g != 0) size += com.google.c.a.b_2.d(6, this.g);
        if (this.h != null && !this.h.equals("")) size += com.google.c.a.b_2.b(7, this.h);
        return size;
    }

    public j_2 mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.a = input.e();
                    break;
                case 16:
                    this.b = input.k();
                    break;
                case 26:
                {
                    int len = com.google.c.a.g_2.b(input, 26);
                    int i = this.c == null ? 0 : this.c.length;
                    p_2[] arr = new p_2[i + len];
                    if (i != 0) System.arraycopy(this.c, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new p_2();
                        input.a(arr[i]);
                        if (i < arr.length - 1) input.a();
                    }
                    this.c = arr;
                }
                    break;
                case 32:
                    this.d = input.e();
                    break;
                case 40:
                    this.e = input.k();
                    break;
                case 48:
                    this.g = input.k();
                    break;
                case 58:
                    this.h = input.i();
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static j_2 a(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new j_2(), data);
    }
}
