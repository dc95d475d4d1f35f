package proto.auction;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class HeartBeatRsp extends e_2 {
    private static volatile HeartBeatRsp[] _emptyArray;
    public int result;
    public int interval;

    public static HeartBeatRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new HeartBeatRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public HeartBeatRsp() {
        clear();
    }

    public HeartBeatRsp clear() {
        this.result = 0;
        this.interval = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.result != 0) {
            output.b(1, this.result);
        }
        if (this.interval != 0) {
            output.b(2, this.interval);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.result != 0) {
            size += b_2.d(1, this.result);
        }
        if (this.interval != 0) {
            size += b_2.d(2, this.interval);
        }
        return size;
    }

    public HeartBeatRsp mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.result = input.k();
                    break;
                case 16:
                    this.interval = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static HeartBeatRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new HeartBeatRsp(), data);
    }

    public static HeartBeatRsp parseFrom(a_2 input) throws IOException {
        return new HeartBeatRsp().mergeFrom(input);
    }
}
