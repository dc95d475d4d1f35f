package protocol.freeplay;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class VipUserInfo extends e_2 {
    private static volatile VipUserInfo[] _emptyArray;
    public int seatNo;
    public int seatType;
    public long userId;

    public static VipUserInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new VipUserInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public VipUserInfo() {
        clear();
    }

    public VipUserInfo clear() {
        this.seatNo = 0;
        this.seatType = 0;
        this.userId = 0L;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.seatNo != 0) {
            output.b(1, this.seatNo);
        }
        if (this.seatType != 0) {
            output.b(2, this.seatType);
        }
        if (this.userId != 0L) {
            output.a(3, this.userId);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.seatNo != 0) {
            size += b_2.d(1, this.seatNo);
        }
        if (this.seatType != 0) {
            size += b_2.d(2, this.seatType);
        }
        if (this.userId != 0L) {
            size += b_2.c(3, this.userId);
        }
        return size;
    }

    public VipUserInfo mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.seatNo = input.k();
                    break;
                case 16:
                    this.seatType = input.k();
                    break;
                case 24:
                    this.userId = input.e();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static VipUserInfo parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new VipUserInfo(), data);
    }

    public static VipUserInfo parseFrom(a_2 input) throws IOException {
        return new VipUserInfo().mergeFrom(input);
    }
}
