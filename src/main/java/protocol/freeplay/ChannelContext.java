// Protocol message written from its callers' field use (field numbers in declaration order).
package protocol.freeplay;

public final class ChannelContext extends com.google.c.a.e_2 {
    private static volatile ChannelContext[] _emptyArray;
    public long seq;
    public long startSeq;
    public int gameStage;
    public VipUserInfo[] vipUsers;

    public static ChannelContext[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new ChannelContext[0];
                }
            }
        }
        return _emptyArray;
    }

    public ChannelContext() {
        clear();
    }

    public ChannelContext clear() {
        this.seq = 0L;
        this.startSeq = 0L;
        this.gameStage = 0;
        this.vipUsers = VipUserInfo.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.seq != 0L) output.a(1, this.seq);
        if (this.startSeq != 0L) output.a(2, this.startSeq);
        if (this.gameStage != 0) output.b(3, this.gameStage);
        if (this.vipUsers != null) for (VipUserInfo v : this.vipUsers) if (v != null) output.a(4, v);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.seq != 0L) size += com.google.c.a.b_2.c(1, this.seq);
        if (this.startSeq != 0L) size += com.google.c.a.b_2.c(2, this.startSeq);
        if (this.gameStage != 0) size += com.google.c.a.b_2.d(3, this.gameStage);
        if (this.vipUsers != null) for (VipUserInfo v : this.vipUsers) if (v != null) size += com.google.c.a.b_2.b(4, v);
        return size;
    }

    public ChannelContext mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.seq = input.e();
                    break;
                case 16:
                    this.startSeq = input.e();
                    break;
                case 24:
                    this.gameStage = input.k();
                    break;
                case 34:
                {
                    int len = com.google.c.a.g_2.b(input, 34);
                    int i = this.vipUsers == null ? 0 : this.vipUsers.length;
                    VipUserInfo[] arr = new VipUserInfo[i + len];
                    if (i != 0) System.arraycopy(this.vipUsers, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new VipUserInfo();
                        input.a(arr[i]);
                        if (i < arr.length - 1) input.a();
                    }
                    this.vipUsers = arr;
                }
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static ChannelContext parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new ChannelContext(), data);
    }

    public static ChannelContext parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new ChannelContext().mergeFrom(input);
    }
}
