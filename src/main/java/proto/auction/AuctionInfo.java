package proto.auction;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class AuctionInfo extends e_2 {
    private static volatile AuctionInfo[] _emptyArray;
    public int theme;
    public int startPrice;
    public int priceStep;
    public long delayTime;
    public int[] bids;
    public TopBidder topBidder;
    public int curPrice;
    public int state;
    public long auctionSeq;
    public long basicInfoSeq;
    public long startTime;
    public long priceTime;

    public static AuctionInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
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
        this.theme = 0;
        this.startPrice = 0;
        this.priceStep = 0;
        this.delayTime = 0L;
        this.bids = g_2.a;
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

    public void writeTo(b_2 output) throws IOException {
        if (this.theme != 0) {
            output.b(1, this.theme);
        }
        if (this.startPrice != 0) {
            output.b(2, this.startPrice);
        }
        if (this.priceStep != 0) {
            output.b(3, this.priceStep);
        }
        if (this.delayTime != 0L) {
            output.a(4, this.delayTime);
        }
        if (this.bids != null && this.bids.length > 0) {
            for (int i = 0; i < this.bids.length; i++) {
                output.b(5, this.bids[i]);
            }
        }
        if (this.topBidder != null) {
            output.a(6, this.topBidder);
        }
        if (this.curPrice != 0) {
            output.b(7, this.curPrice);
        }
        if (this.state != 0) {
            output.b(8, this.state);
        }
        if (this.auctionSeq != 0L) {
            output.a(9, this.auctionSeq);
        }
        if (this.basicInfoSeq != 0L) {
            output.a(10, this.basicInfoSeq);
        }
        if (this.startTime != 0L) {
            output.a(11, this.startTime);
        }
        if (this.priceTime != 0L) {
            output.a(12, this.priceTime);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.theme != 0) {
            size += b_2.d(1, this.theme);
        }
        if (this.startPrice != 0) {
            size += b_2.d(2, this.startPrice);
        }
        if (this.priceStep != 0) {
            size += b_2.d(3, this.priceStep);
        }
        if (this.delayTime != 0L) {
            size += b_2.c(4, this.delayTime);
        }
        if (this.bids != null && this.bids.length > 0) {
            for (int i = 0; i < this.bids.length; i++) {
                size += b_2.d(5, this.bids[i]);
            }
        }
        if (this.topBidder != null) {
            size += b_2.b(6, this.topBidder);
        }
        if (this.curPrice != 0) {
            size += b_2.d(7, this.curPrice);
        }
        if (this.state != 0) {
            size += b_2.d(8, this.state);
        }
        if (this.auctionSeq != 0L) {
            size += b_2.c(9, this.auctionSeq);
        }
        if (this.basicInfoSeq != 0L) {
            size += b_2.c(10, this.basicInfoSeq);
        }
        if (this.startTime != 0L) {
            size += b_2.c(11, this.startTime);
        }
        if (this.priceTime != 0L) {
            size += b_2.c(12, this.priceTime);
        }
        return size;
    }

    public AuctionInfo mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.theme = input.k();
                    break;
                case 16:
                    this.startPrice = input.k();
                    break;
                case 24:
                    this.priceStep = input.k();
                    break;
                case 32:
                    this.delayTime = input.e();
                    break;
                case 40: {
                    int arrayLength = g_2.b(input, 40);
                    int i = this.bids == null ? 0 : this.bids.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.bids, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.k();
                        input.a();
                    }
                    newArray[i] = input.k();
                    this.bids = newArray;
                    break;
                }
                case 42: {
                    int limit = input.c(input.l());
                    int startPos = input.r();
                    int count = 0;
                    while (input.p() > 0) {
                        input.k();
                        count++;
                    }
                    input.e(startPos);
                    int i = this.bids == null ? 0 : this.bids.length;
                    int[] newArray = new int[i + count];
                    if (i != 0) {
                        System.arraycopy(this.bids, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length; i++) {
                        newArray[i] = input.k();
                    }
                    this.bids = newArray;
                    input.d(limit);
                    break;
                }
                case 50:
                    if (this.topBidder == null) {
                        this.topBidder = new TopBidder();
                    }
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
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static AuctionInfo parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new AuctionInfo(), data);
    }

    public static AuctionInfo parseFrom(a_2 input) throws IOException {
        return new AuctionInfo().mergeFrom(input);
    }
}
