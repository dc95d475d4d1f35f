// Protocol message written from its callers' field use (field numbers in declaration order).
package protocol.od;

public final class VipSeatListResponse extends com.google.c.a.e_2 {
    private static volatile VipSeatListResponse[] _emptyArray;
    public protocol.freeplay.ChannelContext vipSeatList;
    public protocol.freeplay.WaitingInfo waitingInfo;

    public static VipSeatListResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new VipSeatListResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public VipSeatListResponse() {
        clear();
    }

    public VipSeatListResponse clear() {
        this.vipSeatList = null;
        this.waitingInfo = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.vipSeatList != null) output.a(1, this.vipSeatList);
        if (this.waitingInfo != null) output.a(2, this.waitingInfo);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.vipSeatList != null) size += com.google.c.a.b_2.b(1, this.vipSeatList);
        if (this.waitingInfo != null) size += com.google.c.a.b_2.b(2, this.waitingInfo);
        return size;
    }

    public VipSeatListResponse mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.vipSeatList == null) this.vipSeatList = new protocol.freeplay.ChannelContext();
                    input.a(this.vipSeatList);
                    break;
                case 18:
                    if (this.waitingInfo == null) this.waitingInfo = new protocol.freeplay.WaitingInfo();
                    input.a(this.waitingInfo);
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static VipSeatListResponse parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new VipSeatListResponse(), data);
    }

    public static VipSeatListResponse parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new VipSeatListResponse().mergeFrom(input);
    }
}
