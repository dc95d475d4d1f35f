// Protocol message written from its callers' field use (field numbers in declaration order).
package protocol.od;

public final class WaitingInfoResponse extends com.google.c.a.e_2 {
    private static volatile WaitingInfoResponse[] _emptyArray;
    public protocol.freeplay.WaitingInfo info;

    public static WaitingInfoResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new WaitingInfoResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public WaitingInfoResponse() {
        clear();
    }

    public WaitingInfoResponse clear() {
        this.info = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.info != null) output.a(1, this.info);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.info != null) size += com.google.c.a.b_2.b(1, this.info);
        return size;
    }

    public WaitingInfoResponse mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.info == null) this.info = new protocol.freeplay.WaitingInfo();
                    input.a(this.info);
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static WaitingInfoResponse parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new WaitingInfoResponse(), data);
    }

    public static WaitingInfoResponse parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new WaitingInfoResponse().mergeFrom(input);
    }
}
