package protocol.od;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class VipSeatListResponse extends e_2 {
    private static volatile VipSeatListResponse[] _emptyArray;
    public int vipSeatList;
    public String waitingInfo;

    public static VipSeatListResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new VipSeatListResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public VipSeatListResponse() {
        clear();
    }

    public VipSeatListResponse clear() {
        this.vipSeatList = 0;
        this.waitingInfo = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.vipSeatList != 0) {
            output.b(1, this.vipSeatList);
        }
        if (!this.waitingInfo.equals("")) {
            output.a(2, this.waitingInfo);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.vipSeatList != 0) {
            size += b_2.d(1, this.vipSeatList);
        }
        if (!this.waitingInfo.equals("")) {
            size += b_2.b(2, this.waitingInfo);
        }
        return size;
    }

    public VipSeatListResponse mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.vipSeatList = input.k();
                    break;
                case 18:
                    this.waitingInfo = input.i();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static VipSeatListResponse parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new VipSeatListResponse(), data);
    }

    public static VipSeatListResponse parseFrom(a_2 input) throws IOException {
        return new VipSeatListResponse().mergeFrom(input);
    }
}
