package proto.auction;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class AuctionStartReq extends e_2 {
    private static volatile AuctionStartReq[] _emptyArray;
    public int roomId;
    public String theme;
    public int startPrice;
    public int priceIncrement;
    public int duration;

    public static AuctionStartReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new AuctionStartReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public AuctionStartReq() {
        clear();
    }

    public AuctionStartReq clear() {
        this.roomId = 0;
        this.theme = "";
        this.startPrice = 0;
        this.priceIncrement = 0;
        this.duration = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.roomId != 0) {
            output.b(1, this.roomId);
        }
        if (!this.theme.equals("")) {
            output.a(2, this.theme);
        }
        if (this.startPrice != 0) {
            output.b(3, this.startPrice);
        }
        if (this.priceIncrement != 0) {
            output.b(4, this.priceIncrement);
        }
        if (this.duration != 0) {
            output.b(5, this.duration);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += b_2.d(1, this.roomId);
        }
        if (!this.theme.equals("")) {
            size += b_2.b(2, this.theme);
        }
        if (this.startPrice != 0) {
            size += b_2.d(3, this.startPrice);
        }
        if (this.priceIncrement != 0) {
            size += b_2.d(4, this.priceIncrement);
        }
        if (this.duration != 0) {
            size += b_2.d(5, this.duration);
        }
        return size;
    }

    public AuctionStartReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.k();
                    break;
                case 18:
                    this.theme = input.i();
                    break;
                case 24:
                    this.startPrice = input.k();
                    break;
                case 32:
                    this.priceIncrement = input.k();
                    break;
                case 40:
                    this.duration = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static AuctionStartReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new AuctionStartReq(), data);
    }

    public static AuctionStartReq parseFrom(a_2 input) throws IOException {
        return new AuctionStartReq().mergeFrom(input);
    }
}
