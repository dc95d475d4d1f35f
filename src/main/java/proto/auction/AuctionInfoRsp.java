// Protocol message written from its callers' field use (field numbers in declaration order).
package proto.auction;

public final class AuctionInfoRsp extends com.google.c.a.e_2 {
    private static volatile AuctionInfoRsp[] _emptyArray;
    public AuctionInfo auctionInfo;

    public static AuctionInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new AuctionInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public AuctionInfoRsp() {
        clear();
    }

    public AuctionInfoRsp clear() {
        this.auctionInfo = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.auctionInfo != null) output.a(1, this.auctionInfo);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.auctionInfo != null) size += com.google.c.a.b_2.b(1, this.auctionInfo);
        return size;
    }

    public AuctionInfoRsp mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.auctionInfo == null) this.auctionInfo = new AuctionInfo();
                    input.a(this.auctionInfo);
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static AuctionInfoRsp parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new AuctionInfoRsp(), data);
    }

    public static AuctionInfoRsp parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new AuctionInfoRsp().mergeFrom(input);
    }
}
