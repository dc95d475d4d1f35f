package m.a;


import java.io.IOException;

public final class WaitingListInfo extends com.google.c.a.e_2 {
    private static volatile WaitingListInfo[] _emptyArray;

    public static WaitingListInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new WaitingListInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public WaitingListInfo() {
        clear();
    }

    public WaitingListInfo clear() {
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws IOException {
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
    }

    public WaitingListInfo mergeFrom(com.google.c.a.a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static WaitingListInfo a(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new WaitingListInfo(), data);
    }
}
