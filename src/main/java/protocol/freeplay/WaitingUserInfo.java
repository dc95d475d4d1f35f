// Protocol message written from its callers' field use (field numbers in declaration order).
package protocol.freeplay;

public final class WaitingUserInfo extends com.google.c.a.e_2 {
    private static volatile WaitingUserInfo[] _emptyArray;
    public long userId;
    public int enterTime;

    public static WaitingUserInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new WaitingUserInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public WaitingUserInfo() {
        clear();
    }

    public WaitingUserInfo clear() {
        this.userId = 0L;
        this.enterTime = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.userId != 0L) output.a(1, this.userId);
        if (this.enterTime != 0) output.b(2, this.enterTime);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.userId != 0L) size += com.google.c.a.b_2.c(1, this.userId);
        if (this.enterTime != 0) size += com.google.c.a.b_2.d(2, this.enterTime);
        return size;
    }

    public WaitingUserInfo mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.userId = input.e();
                    break;
                case 16:
                    this.enterTime = input.k();
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static WaitingUserInfo parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new WaitingUserInfo(), data);
    }

    public static WaitingUserInfo parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new WaitingUserInfo().mergeFrom(input);
    }
}
