package proto.auction;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class AuctionInfoRsp extends e_2 {
    private static volatile AuctionInfoRsp[] _emptyArray;
    public String auctionInfo;

    public static AuctionInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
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
        this.auctionInfo = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (!this.auctionInfo.equals("")) {
            output.a(1, this.auctionInfo);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.auctionInfo.equals("")) {
            size += b_2.b(1, this.auctionInfo);
        }
        return size;
    }

    public AuctionInfoRsp mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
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

    public static AuctionInfoRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new AuctionInfoRsp(), data);
    }

    public static AuctionInfoRsp parseFrom(a_2 input) throws IOException {
        return new AuctionInfoRsp().mergeFrom(input);
    }
}
