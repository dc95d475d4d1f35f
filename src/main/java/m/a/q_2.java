// Protocol message written from its callers' field use (field numbers in declaration order).
package m.a;

public final class q_2 extends com.google.c.a.e_2 {
    private static volatile q_2[] _emptyArray;
    public long a;

    public static q_2[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new q_2[0];
                }
            }
        }
        return _emptyArray;
    }

    public q_2() {
        clear();
    }

    public q_2 clear() {
        this.a = 0L;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.a != 0L) output.a(1, this.a);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.a != 0L) size += com.google.c.a.b_2.c(1, this.a);
        return size;
    }

    public q_2 mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.a = input.e();
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static q_2 a(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new q_2(), data);
    }
}
