// Protocol message written from its callers' field use (field numbers in declaration order).
package proto.auction;

public final class AuctionBasicInfoPush extends com.google.c.a.e_2 {
    private static volatile AuctionBasicInfoPush[] _emptyArray;
    public int roomId;
    public AuctionInfo auctionInfo;

    public static AuctionBasicInfoPush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new AuctionBasicInfoPush[0];
                }
            }
        }
        return _emptyArray;
    }

    public AuctionBasicInfoPush() {
        clear();
    }

    public AuctionBasicInfoPush clear() {
        this.roomId = 0;
        this.auctionInfo = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.roomId != 0) output.b(1, this.roomId);
        if (this.auctionInfo != null) output.a(2, this.auctionInfo);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) size += com.google.c.a.b_2.d(1, this.roomId);
        if (this.auctionInfo != null) size += com.google.c.a.b_2.b(2, this.auctionInfo);
        return size;
    }

    public AuctionBasicInfoPush mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.k();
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

    public static AuctionBasicInfoPush parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new AuctionBasicInfoPush(), data);
    }

    public static AuctionBasicInfoPush parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new AuctionBasicInfoPush().mergeFrom(input);
    }
}
