package protocol.od;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class ChangeStageResponse extends e_2 {
    private static volatile ChangeStageResponse[] _emptyArray;
    public long serverTime;
    public int vipSeatList;

    public static ChangeStageResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new ChangeStageResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ChangeStageResponse() {
        clear();
    }

    public ChangeStageResponse clear() {
        this.serverTime = 0L;
        this.vipSeatList = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.serverTime != 0L) {
            output.a(1, this.serverTime);
        }
        if (this.vipSeatList != 0) {
            output.b(2, this.vipSeatList);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.serverTime != 0L) {
            size += b_2.c(1, this.serverTime);
        }
        if (this.vipSeatList != 0) {
            size += b_2.d(2, this.vipSeatList);
        }
        return size;
    }

    public ChangeStageResponse mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.serverTime = input.e();
                    break;
                case 16:
                    this.vipSeatList = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ChangeStageResponse parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new ChangeStageResponse(), data);
    }

    public static ChangeStageResponse parseFrom(a_2 input) throws IOException {
        return new ChangeStageResponse().mergeFrom(input);
    }
}
