// Protocol message written from its callers' field use (field numbers in declaration order).
package m.a;

public final class s extends com.google.c.a.e_2 {
    private static volatile s[] _emptyArray;
    public int a;
    public q_2[] b;
    public int c;
    public q_2[] d;

    public static s[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new s[0];
                }
            }
        }
        return _emptyArray;
    }

    public s() {
        clear();
    }

    public s clear() {
        this.a = 0;
        this.b = q_2.emptyArray();
        this.c = 0;
        this.d = q_2.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.a != 0) output.b(1, this.a);
        if (this.b != null) for (q_2 v : this.b) if (v != null) output.a(2, v);
        if (this.c != 0) output.b(3, this.c);
        if (this.d != null) for (q_2 v : this.d) if (v != null) output.a(4, v);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.a != 0) size += com.google.c.a.b_2.d(1, this.a);
        if (this.b != null) for (q_2 v : this.b) if (v != null) size += com.google.c.a.b_2.b(2, v);
        if (this.c != 0) size += com.google.c.a.b_2.d(3, this.c);
        if (this.d != null) for (q_2 v : this.d) if (v != null) size += com.google.c.a.b_2.b(4, v);
        return size;
    }

    public s mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.a = input.k();
                    break;
                case 18:
                {
                    int len = com.google.c.a.g_2.b(input, 18);
                    int i = this.b == null ? 0 : this.b.length;
                    q_2[] arr = new q_2[i + len];
                    if (i != 0) System.arraycopy(this.b, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new q_2();
                        input.a(arr[i]);
                        if (i < arr.length - 1) input.a();
                    }
                    this.b = arr;
                }
                    break;
                case 24:
                    this.c = input.k();
                    break;
                case 34:
                {
                    int len = com.google.c.a.g_2.b(input, 34);
                    int i = this.d == null ? 0 : this.d.length;
                    q_2[] arr = new q_2[i + len];
                    if (i != 0) System.arraycopy(this.d, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new q_2();
                        input.a(arr[i]);
                        if (i < arr.length - 1) input.a();
                    }
                    this.d = arr;
                }
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static s a(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new s(), data);
    }
}
