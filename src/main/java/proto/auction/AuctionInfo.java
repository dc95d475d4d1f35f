// Protocol message written from its callers' field use (field numbers in declaration order).
package proto.auction;

public final class AuctionInfo extends com.google.c.a.e_2 {
    private static volatile AuctionInfo[] _emptyArray;
    public String theme;
    public int startPrice;
    public int priceStep;
    public int delayTime;
    public AuctionBid[] bids;
    public TopBidder topBidder;
    public int curPrice;
    public int state;
    public long auctionSeq;
    public long basicInfoSeq;
    public long startTime;
    public long priceTime;

    public static AuctionInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new AuctionInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public AuctionInfo() {
        clear();
    }

    public AuctionInfo clear() {
        this.theme = "";
        this.startPrice = 0;
        this.priceStep = 0;
        this.delayTime = 0;
        this.bids = AuctionBid.emptyArray();
        this.topBidder = null;
        this.curPrice = 0;
        this.state = 0;
        this.auctionSeq = 0L;
        this.basicInfoSeq = 0L;
        this.startTime = 0L;
        this.priceTime = 0L;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.theme != null && !this.theme.equals("")) output.a(1, this.theme);
        if (this.startPrice != 0) output.b(2, this.startPrice);
        if (this.priceStep != 0) output.b(3, this.priceStep);
        if (this.delayTime != 0) output.b(4, this.delayTime);
        if (this.bids != null) for (AuctionBid v : this.bids) if (v != null) output.a(5, v);
        if (this.topBidder != null) output.a(6, this.topBidder);
        if (this.curPrice != 0) output.b(7, this.curPrice);
        if (this.state != 0) output.b(8, this.state);
        if (this.auctionSeq != 0L) output.a(9, this.auctionSeq);
        if (this.basicInfoSeq != 0L) output.a(10, this.basicInfoSeq);
        if (this.startTime != 0L) output.a(11, this.startTime);
        if (this.priceTime != 0L) output.a(12, this.priceTime);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.theme != null && !this.theme.equals("")) size += com.google.c.a.b_2.b(1, this.theme);
        if (this.startPrice != 0) size += com.google.c.a.b_2.d(2, this.startPrice);
        if (this.priceStep != 0) size += com.google.c.a.b_2.d(3, this.priceStep);
        if (this.delayTime != 0) size += com.google.c.a.b_2.d(4, this.delayTime);
        if (this.bids != null) for (AuctionBid v : this.bids) if (v != null) size += com.google.c.a.b_2.b(5, v);
        if (this.topBidder != null) size += com.google.c.a.b_2.b(6, this.topBidder);
        if (this.curPrice != 0) size += com.google.c.a.b_2.d(7, this.curPrice);
        if (this.state != 0) size += com.google.c.a.b_2.d(8, this.state);
        if (this.auctionSeq != 0L) size += com.google.c.a.b_2.c(9, this.auctionSeq);
        if (this.basicInfoSeq != 0L) size += com.google.c.a.b_2.c(10, this.basicInfoSeq);
        if (this.startTime != 0L) size += com.google.c.a.b_2.c(11, this.startTime);
        if (this.priceTime != 0L) size += com.google.c.a.b_2.c(12, this.priceTime);
        return size;
    }

    public AuctionInfo mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.theme = input.i();
                    break;
                case 16:
                    this.startPrice = input.k();
                    break;
                case 24:
                    this.priceStep = input.k();
                    break;
                case 32:
                    this.delayTime = input.k();
                    break;
                case 42:
                {
                    int len = com.google.c.a.g_2.b(input, 42);
                    int i = this.bids == null ? 0 : this.bids.length;
                    AuctionBid[] arr = new AuctionBid[i + len];
                    if (i != 0) System.arraycopy(this.bids, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new AuctionBid();
                        input.a(arr[i]);
                        if (i < arr.length - 1) input.a();
                    }
                    this.bids = arr;
                }
                    break;
                case 50:
                    if (this.topBidder == null) this.topBidder = new TopBidder();
                    input.a(this.topBidder);
                    break;
                case 56:
                    this.curPrice = input.k();
                    break;
                case 64:
                    this.state = input.k();
                    break;
                case 72:
                    this.auctionSeq = input.e();
                    break;
                case 80:
                    this.basicInfoSeq = input.e();
                    break;
                case 88:
                    this.startTime = input.e();
                    break;
                case 96:
                    this.priceTime = input.e();
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static AuctionInfo parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new AuctionInfo(), data);
    }

    public static AuctionInfo parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new AuctionInfo().mergeFrom(input);
    }
}
