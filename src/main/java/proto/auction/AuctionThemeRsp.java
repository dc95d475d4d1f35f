package proto.auction;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class AuctionThemeRsp extends e_2 {
    private static volatile AuctionThemeRsp[] _emptyArray;
    public int themes;

    public static AuctionThemeRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new AuctionThemeRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public AuctionThemeRsp() {
        clear();
    }

    public AuctionThemeRsp clear() {
        this.themes = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.themes != 0) {
            output.b(1, this.themes);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.themes != 0) {
            size += b_2.d(1, this.themes);
        }
        return size;
    }

    public AuctionThemeRsp mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.themes = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static AuctionThemeRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new AuctionThemeRsp(), data);
    }

    public static AuctionThemeRsp parseFrom(a_2 input) throws IOException {
        return new AuctionThemeRsp().mergeFrom(input);
    }
}
