package m.a;


import java.io.IOException;

public final class s extends com.google.c.a.e_2 {
    private static volatile s[] _emptyArray;
    public int a;
    public int c;
    public int[] b;
    public int[] d;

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
        this.c = 0;
        this.b = com.google.c.a.g_2.a;
        this.d = com.google.c.a.g_2.a;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws IOException {
        if (this.a != 0) {
            output.b(1, this.a);
        }
        if (this.c != 0) {
            output.b(2, this.c);
        }
        if (this.b != null && this.b.length > 0) {
            for (int i = 0; i < this.b.length; i++) {
                output.b(3, this.b[i]);
            }
        }
        if (this.d != null && this.d.length > 0) {
            for (int i = 0; i < this.d.length; i++) {
                output.b(4, this.d[i]);
            }
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.a != 0) {
            size += com.google.c.a.b_2.d(1, this.a);
        }
        if (this.c != 0) {
            size += com.google.c.a.b_2.d(2, this.c);
        }
        if (this.b != null && this.b.length > 0) {
            for (int i = 0; i < this.b.length; i++) {
                size += com.google.c.a.b_2.d(3, this.b[i]);
            }
        }
        if (this.d != null && this.d.length > 0) {
            for (int i = 0; i < this.d.length; i++) {
                size += com.google.c.a.b_2.d(4, this.d[i]);
            }
        }
        return size;
    }

    public s mergeFrom(com.google.c.a.a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.a = input.k();
                    break;
                case 16:
                    this.c = input.k();
                    break;
                case 24: {
                    int arrayLength = com.google.c.a.g_2.b(input, 24);
                    int i = this.b == null ? 0 : this.b.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.b, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.k();
                        input.a();
                    }
                    newArray[i] = input.k();
                    this.b = newArray;
                    break;
                }
                case 26: {
                    int limit = input.c(input.l());
                    int startPos = input.r();
                    int count = 0;
                    while (input.p() > 0) {
                        input.k();
                        count++;
                    }
                    input.e(startPos);
                    int i = this.b == null ? 0 : this.b.length;
                    int[] newArray = new int[i + count];
                    if (i != 0) {
                        System.arraycopy(this.b, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length; i++) {
                        newArray[i] = input.k();
                    }
                    this.b = newArray;
                    input.d(limit);
                    break;
                }
                case 32: {
                    int arrayLength = com.google.c.a.g_2.b(input, 32);
                    int i = this.d == null ? 0 : this.d.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.d, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.k();
                        input.a();
                    }
                    newArray[i] = input.k();
                    this.d = newArray;
                    break;
                }
                case 34: {
                    int limit = input.c(input.l());
                    int startPos = input.r();
                    int count = 0;
                    while (input.p() > 0) {
                        input.k();
                        count++;
                    }
                    input.e(startPos);
                    int i = this.d == null ? 0 : this.d.length;
                    int[] newArray = new int[i + count];
                    if (i != 0) {
                        System.arraycopy(this.d, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length; i++) {
                        newArray[i] = input.k();
                    }
                    this.d = newArray;
                    input.d(limit);
                    break;
                }
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static s a(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new s(), data);
    }
}
