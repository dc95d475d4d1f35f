// Protocol message written from its callers' field use (field numbers in declaration order).
package proto.auction;

public final class AuctionBid extends com.google.c.a.e_2 {
    private static volatile AuctionBid[] _emptyArray;
    public int price;
    public long uid;

    public static AuctionBid[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new AuctionBid[0];
                }
            }
        }
        return _emptyArray;
    }

    public AuctionBid() {
        clear();
    }

    public AuctionBid clear() {
        this.price = 0;
        this.uid = 0L;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.price != 0) output.b(1, this.price);
        if (this.uid != 0L) output.a(2, this.uid);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.price != 0) size += com.google.c.a.b_2.d(1, this.price);
        if (this.uid != 0L) size += com.google.c.a.b_2.c(2, this.uid);
        return size;
    }

    public AuctionBid mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.price = input.k();
                    break;
                case 16:
                    this.uid = input.e();
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static AuctionBid parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new AuctionBid(), data);
    }

    public static AuctionBid parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new AuctionBid().mergeFrom(input);
    }
}
