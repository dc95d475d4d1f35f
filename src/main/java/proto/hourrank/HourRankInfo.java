package proto.hourrank;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class HourRankInfo extends e_2 {
    private static volatile HourRankInfo[] _emptyArray;
    public int refreshInterval;
    public int hostId;
    public int rank;
    public long score;
    public int heat;

    public static HourRankInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new HourRankInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public HourRankInfo() {
        clear();
    }

    public HourRankInfo clear() {
        this.refreshInterval = 0;
        this.hostId = 0;
        this.rank = 0;
        this.score = 0L;
        this.heat = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.refreshInterval != 0) {
            output.b(1, this.refreshInterval);
        }
        if (this.hostId != 0) {
            output.b(2, this.hostId);
        }
        if (this.rank != 0) {
            output.b(3, this.rank);
        }
        if (this.score != 0L) {
            output.a(4, this.score);
        }
        if (this.heat != 0) {
            output.b(5, this.heat);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.refreshInterval != 0) {
            size += b_2.d(1, this.refreshInterval);
        }
        if (this.hostId != 0) {
            size += b_2.d(2, this.hostId);
        }
        if (this.rank != 0) {
            size += b_2.d(3, this.rank);
        }
        if (this.score != 0L) {
            size += b_2.c(4, this.score);
        }
        if (this.heat != 0) {
            size += b_2.d(5, this.heat);
        }
        return size;
    }

    public HourRankInfo mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.refreshInterval = input.k();
                    break;
                case 16:
                    this.hostId = input.k();
                    break;
                case 24:
                    this.rank = input.k();
                    break;
                case 32:
                    this.score = input.e();
                    break;
                case 40:
                    this.heat = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static HourRankInfo parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new HourRankInfo(), data);
    }

    public static HourRankInfo parseFrom(a_2 input) throws IOException {
        return new HourRankInfo().mergeFrom(input);
    }
}
