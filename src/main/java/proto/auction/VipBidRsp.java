package proto.auction;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class VipBidRsp extends e_2 {
    private static volatile VipBidRsp[] _emptyArray;
    public String errorCode;
    public String errorMsg;

    public static VipBidRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new VipBidRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public VipBidRsp() {
        clear();
    }

    public VipBidRsp clear() {
        this.errorCode = "";
        this.errorMsg = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (!this.errorCode.equals("")) {
            output.a(1, this.errorCode);
        }
        if (!this.errorMsg.equals("")) {
            output.a(2, this.errorMsg);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.errorCode.equals("")) {
            size += b_2.b(1, this.errorCode);
        }
        if (!this.errorMsg.equals("")) {
            size += b_2.b(2, this.errorMsg);
        }
        return size;
    }

    public VipBidRsp mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.errorCode = input.i();
                    break;
                case 18:
                    this.errorMsg = input.i();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static VipBidRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new VipBidRsp(), data);
    }

    public static VipBidRsp parseFrom(a_2 input) throws IOException {
        return new VipBidRsp().mergeFrom(input);
    }
}
