// Protocol message written from its callers' field use (field numbers in declaration order).
package m.a;

public final class d_2 extends com.google.c.a.e_2 {
    private static volatile d_2[] _emptyArray;
    public s a;

    public static d_2[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new d_2[0];
                }
            }
        }
        return _emptyArray;
    }

    public d_2() {
        clear();
    }

    public d_2 clear() {
        this.a = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.a != null) output.a(1, this.a);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.a != null) size += com.google.c.a.b_2.b(1, this.a);
        return size;
    }

    public d_2 mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.a == null) this.a = new s();
                    input.a(this.a);
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static d_2 a(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new d_2(), data);
    }
}
