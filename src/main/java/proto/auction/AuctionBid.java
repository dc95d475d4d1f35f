package proto.auction;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class AuctionBid extends e_2 {
    private static volatile AuctionBid[] _emptyArray;
    public int price;
    public long userId;
    public long uid;

    public static AuctionBid[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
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
        this.userId = 0L;
        this.uid = 0L;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.price != 0) {
            output.b(1, this.price);
        }
        if (this.userId != 0L) {
            output.a(2, this.userId);
        }
        if (this.uid != 0L) {
            output.a(3, this.uid);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.price != 0) {
            size += b_2.d(1, this.price);
        }
        if (this.userId != 0L) {
            size += b_2.c(2, this.userId);
        }
        if (this.uid != 0L) {
            size += b_2.c(3, this.uid);
        }
        return size;
    }

    public AuctionBid mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.price = input.k();
                    break;
                case 16:
                    this.userId = input.e();
                    break;
                case 24:
                    this.uid = input.e();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static AuctionBid parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new AuctionBid(), data);
    }

    public static AuctionBid parseFrom(a_2 input) throws IOException {
        return new AuctionBid().mergeFrom(input);
    }
}
