// Protocol message written from its callers' field use (field numbers in declaration order).
package m.a;

public final class a_2 extends com.google.c.a.e_2 {
    private static volatile a_2[] _emptyArray;
    public int a;
    public long b;

    public static a_2[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new a_2[0];
                }
            }
        }
        return _emptyArray;
    }

    public a_2() {
        clear();
    }

    public a_2 clear() {
        this.a = 0;
        this.b = 0L;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.a != 0) output.b(1, this.a);
        if (this.b != 0L) output.a(2, this.b);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.a != 0) size += com.google.c.a.b_2.d(1, this.a);
        if (this.b != 0L) size += com.google.c.a.b_2.c(2, this.b);
        return size;
    }

    public a_2 mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.a = input.k();
                    break;
                case 16:
                    this.b = input.e();
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static a_2 a(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new a_2(), data);
    }
}
