package proto.auction;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class AuctionRsp extends e_2 {
    private static volatile AuctionRsp[] _emptyArray;
    public int result;
    public String auctionInfo;

    public static AuctionRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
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
        this.auctionInfo = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.result != 0) {
            output.b(1, this.result);
        }
        if (!this.auctionInfo.equals("")) {
            output.a(2, this.auctionInfo);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.result != 0) {
            size += b_2.d(1, this.result);
        }
        if (!this.auctionInfo.equals("")) {
            size += b_2.b(2, this.auctionInfo);
        }
        return size;
    }

    public AuctionRsp mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.result = input.k();
                    break;
                case 18:
                    this.auctionInfo = input.i();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static AuctionRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new AuctionRsp(), data);
    }

    public static AuctionRsp parseFrom(a_2 input) throws IOException {
        return new AuctionRsp().mergeFrom(input);
    }
}
