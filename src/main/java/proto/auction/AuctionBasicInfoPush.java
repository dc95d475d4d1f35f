package proto.auction;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class AuctionBasicInfoPush extends e_2 {
    private static volatile AuctionBasicInfoPush[] _emptyArray;
    public int roomId;
    public String auctionInfo;

    public static AuctionBasicInfoPush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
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
        this.auctionInfo = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.roomId != 0) {
            output.b(1, this.roomId);
        }
        if (!this.auctionInfo.equals("")) {
            output.a(2, this.auctionInfo);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += b_2.d(1, this.roomId);
        }
        if (!this.auctionInfo.equals("")) {
            size += b_2.b(2, this.auctionInfo);
        }
        return size;
    }

    public AuctionBasicInfoPush mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.k();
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

    public static AuctionBasicInfoPush parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new AuctionBasicInfoPush(), data);
    }

    public static AuctionBasicInfoPush parseFrom(a_2 input) throws IOException {
        return new AuctionBasicInfoPush().mergeFrom(input);
    }
}
