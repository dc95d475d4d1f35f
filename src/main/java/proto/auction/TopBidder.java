package proto.auction;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class TopBidder extends e_2 {
    private static volatile TopBidder[] _emptyArray;
    public long uid;
    public int price;

    public static TopBidder[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new TopBidder[0];
                }
            }
        }
        return _emptyArray;
    }

    public TopBidder() {
        clear();
    }

    public TopBidder clear() {
        this.uid = 0L;
        this.price = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.uid != 0L) {
            output.a(1, this.uid);
        }
        if (this.price != 0) {
            output.b(2, this.price);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.uid != 0L) {
            size += b_2.c(1, this.uid);
        }
        if (this.price != 0) {
            size += b_2.d(2, this.price);
        }
        return size;
    }

    public TopBidder mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.uid = input.e();
                    break;
                case 16:
                    this.price = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static TopBidder parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new TopBidder(), data);
    }

    public static TopBidder parseFrom(a_2 input) throws IOException {
        return new TopBidder().mergeFrom(input);
    }
}
