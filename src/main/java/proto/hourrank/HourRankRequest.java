package proto.hourrank;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class HourRankRequest extends e_2 {
    private static volatile HourRankRequest[] _emptyArray;
    public int roomId;
    public long hostId;

    public static HourRankRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new HourRankRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public HourRankRequest() {
        clear();
    }

    public HourRankRequest clear() {
        this.roomId = 0;
        this.hostId = 0L;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.roomId != 0) {
            output.b(1, this.roomId);
        }
        if (this.hostId != 0L) {
            output.a(2, this.hostId);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += b_2.d(1, this.roomId);
        }
        if (this.hostId != 0L) {
            size += b_2.c(2, this.hostId);
        }
        return size;
    }

    public HourRankRequest mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.k();
                    break;
                case 16:
                    this.hostId = input.e();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static HourRankRequest parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new HourRankRequest(), data);
    }

    public static HourRankRequest parseFrom(a_2 input) throws IOException {
        return new HourRankRequest().mergeFrom(input);
    }
}
