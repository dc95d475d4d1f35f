// Protocol message written from its callers' field use (field numbers in declaration order).
package m.a;

public final class k_2 extends com.google.c.a.e_2 {
    private static volatile k_2[] _emptyArray;
    public j_2 b;
    public s c;

    public static k_2[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new k_2[0];
                }
            }
        }
        return _emptyArray;
    }

    public k_2() {
        clear();
    }

    public k_2 clear() {
        this.b = null;
        this.c = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.b != null) output.a(1, this.b);
        if (this.c != null) output.a(2, this.c);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.b != null) size += com.google.c.a.b_2.b(1, this.b);
        if (this.c != null) size += com.google.c.a.b_2.b(2, this.c);
        return size;
    }

    public k_2 mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.b == null) this.b = new j_2();
                    input.a(this.b);
                    break;
                case 18:
                    if (this.c == null) this.c = new s();
                    input.a(this.c);
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static k_2 a(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new k_2(), data);
    }
}
