// Protocol message written from its callers' field use (field numbers in declaration order).
package m.a;

public final class n_2 extends com.google.c.a.e_2 {
    private static volatile n_2[] _emptyArray;
    public a_2 a;
    public a_2 b;
    public long c;
    public int d;
    public int f;

    public static n_2[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new n_2[0];
                }
            }
        }
        return _emptyArray;
    }

    public n_2() {
        clear();
    }

    public n_2 clear() {
        this.a = null;
        this.b = null;
        this.c = 0L;
        this.d = 0;
        this.f = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.a != null) output.a(1, this.a);
        if (this.b != null) output.a(2, this.b);
        if (this.c != 0L) output.a(3, this.c);
        if (this.d != 0) output.b(4, this.d);
        if (this.f != 0) output.b(5, this.f);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.a != null) size += com.google.c.a.b_2.b(1, this.a);
        if (this.b != null) size += com.google.c.a.b_2.b(2, this.b);
        if (this.c != 0L) size += com.google.c.a.b_2.c(3, this.c);
        if (this.d != 0) size += com.google.c.a.b_2.d(4, this.d);
        if (this.f != 0) size += com.google.c.a.b_2.d(5, this.f);
        return size;
    }

    public n_2 mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.a == null) this.a = new a_2();
                    input.a(this.a);
                    break;
                case 18:
                    if (this.b == null) this.b = new a_2();
                    input.a(this.b);
                    break;
                case 24:
                    this.c = input.e();
                    break;
                case 32:
                    this.d = input.k();
                    break;
                case 40:
                    this.f = input.k();
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static n_2 a(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new n_2(), data);
    }

    public static final class a_2 extends com.google.c.a.e_2 {
        private static volatile a_2[] _emptyArray;
        public int a;
        public int b;
        public int c;
        public int d;
        public long e;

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
            this.b = 0;
            this.c = 0;
            this.d = 0;
            this.e = 0L;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
            if (this.a != 0) output.b(1, this.a);
            if (this.b != 0) output.b(2, this.b);
            if (this.c != 0) output.b(3, this.c);
            if (this.d != 0) output.b(4, this.d);
            if (this.e != 0L) output.a(5, this.e);
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.a != 0) size += com.google.c.a.b_2.d(1, this.a);
            if (this.b != 0) size += com.google.c.a.b_2.d(2, this.b);
            if (this.c != 0) size += com.google.c.a.b_2.d(3, this.c);
            if (this.d != 0) size += com.google.c.a.b_2.d(4, this.d);
            if (this.e != 0L) size += com.google.c.a.b_2.c(5, this.e);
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
                        this.b = input.k();
                        break;
                    case 24:
                        this.c = input.k();
                        break;
                    case 32:
                        this.d = input.k();
                        break;
                    case 40:
                        this.e = input.e();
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
}
