// Protocol message written from its callers' field use (field numbers in declaration order).
package protocol.freeplay;

public final class SeatListRsp extends com.google.c.a.e_2 {
    private static volatile SeatListRsp[] _emptyArray;
    public ChannelContext context;

    public static SeatListRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new SeatListRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public SeatListRsp() {
        clear();
    }

    public SeatListRsp clear() {
        this.context = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.context != null) output.a(1, this.context);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.context != null) size += com.google.c.a.b_2.b(1, this.context);
        return size;
    }

    public SeatListRsp mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.context == null) this.context = new ChannelContext();
                    input.a(this.context);
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static SeatListRsp parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new SeatListRsp(), data);
    }

    public static SeatListRsp parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new SeatListRsp().mergeFrom(input);
    }
}
