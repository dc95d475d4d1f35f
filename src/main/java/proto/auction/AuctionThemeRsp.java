// Protocol message written from its callers' field use (field numbers in declaration order).
package proto.auction;

public final class AuctionThemeRsp extends com.google.c.a.e_2 {
    private static volatile AuctionThemeRsp[] _emptyArray;
    public String[] themes;

    public static AuctionThemeRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new AuctionThemeRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public AuctionThemeRsp() {
        clear();
    }

    public AuctionThemeRsp clear() {
        this.themes = com.google.c.a.g_2.f;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.themes != null) for (String v : this.themes) if (v != null) output.a(1, v);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.themes != null) for (String v : this.themes) if (v != null) size += com.google.c.a.b_2.b(1, v);
        return size;
    }

    public AuctionThemeRsp mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                {
                    int len = com.google.c.a.g_2.b(input, 10);
                    int i = this.themes == null ? 0 : this.themes.length;
                    String[] arr = new String[i + len];
                    if (i != 0) System.arraycopy(this.themes, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = input.i();
                        if (i < arr.length - 1) input.a();
                    }
                    this.themes = arr;
                }
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static AuctionThemeRsp parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new AuctionThemeRsp(), data);
    }

    public static AuctionThemeRsp parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new AuctionThemeRsp().mergeFrom(input);
    }
}
