// Protocol message written from its callers' field use (field numbers in declaration order).
package proto.auction;

public final class VipBidRsp extends com.google.c.a.e_2 {
    private static volatile VipBidRsp[] _emptyArray;
    public int errorCode;
    public String errorMsg;

    public static VipBidRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new VipBidRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public VipBidRsp() {
        clear();
    }

    public VipBidRsp clear() {
        this.errorCode = 0;
        this.errorMsg = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.errorCode != 0) output.b(1, this.errorCode);
        if (this.errorMsg != null && !this.errorMsg.equals("")) output.a(2, this.errorMsg);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.errorCode != 0) size += com.google.c.a.b_2.d(1, this.errorCode);
        if (this.errorMsg != null && !this.errorMsg.equals("")) size += com.google.c.a.b_2.b(2, this.errorMsg);
        return size;
    }

    public VipBidRsp mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.errorCode = input.k();
                    break;
                case 18:
                    this.errorMsg = input.i();
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static VipBidRsp parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new VipBidRsp(), data);
    }

    public static VipBidRsp parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new VipBidRsp().mergeFrom(input);
    }
}
