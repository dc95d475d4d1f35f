// Protocol message written from its callers' field use (field numbers in declaration order).
package protocol.od;

public final class ChangeStageResponse extends com.google.c.a.e_2 {
    private static volatile ChangeStageResponse[] _emptyArray;
    public long serverTime;
    public protocol.freeplay.ChannelContext vipSeatList;

    public static ChangeStageResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new ChangeStageResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ChangeStageResponse() {
        clear();
    }

    public ChangeStageResponse clear() {
        this.serverTime = 0L;
        this.vipSeatList = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.serverTime != 0L) output.a(1, this.serverTime);
        if (this.vipSeatList != null) output.a(2, this.vipSeatList);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.serverTime != 0L) size += com.google.c.a.b_2.c(1, this.serverTime);
        if (this.vipSeatList != null) size += com.google.c.a.b_2.b(2, this.vipSeatList);
        return size;
    }

    public ChangeStageResponse mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.serverTime = input.e();
                    break;
                case 18:
                    if (this.vipSeatList == null) this.vipSeatList = new protocol.freeplay.ChannelContext();
                    input.a(this.vipSeatList);
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static ChangeStageResponse parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new ChangeStageResponse(), data);
    }

    public static ChangeStageResponse parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new ChangeStageResponse().mergeFrom(input);
    }
}
