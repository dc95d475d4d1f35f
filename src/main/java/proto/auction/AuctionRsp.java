// Protocol message written from its callers' field use (field numbers in declaration order).
package proto.auction;

public final class AuctionRsp extends com.google.c.a.e_2 {
    private static volatile AuctionRsp[] _emptyArray;
    public int result;
    public AuctionInfo auctionInfo;

    public static AuctionRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new AuctionRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public AuctionRsp() {
        clear();
    }

    public AuctionRsp clear() {
        this.result = 0;
        this.auctionInfo = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.result != 0) output.b(1, this.result);
        if (this.auctionInfo != null) output.a(2, this.auctionInfo);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.result != 0) size += com.google.c.a.b_2.d(1, this.result);
        if (this.auctionInfo != null) size += com.google.c.a.b_2.b(2, this.auctionInfo);
        return size;
    }

    public AuctionRsp mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.result = input.k();
                    break;
                case 18:
                    if (this.auctionInfo == null) this.auctionInfo = new AuctionInfo();
                    input.a(this.auctionInfo);
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static AuctionRsp parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new AuctionRsp(), data);
    }

    public static AuctionRsp parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new AuctionRsp().mergeFrom(input);
    }
}
