package auction.proto;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class AuctionInfo extends e_2 {
    private static volatile AuctionInfo[] _emptyArray;
    public int a;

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
        this.a = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.a != 0) {
            output.b(1, this.a);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.a != 0) {
            size += b_2.d(1, this.a);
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
                    this.a = input.k();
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
