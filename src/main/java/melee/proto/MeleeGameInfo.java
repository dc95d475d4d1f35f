package melee.proto;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class MeleeGameInfo extends e_2 {
    private static volatile MeleeGameInfo[] _emptyArray;
    public String vipSeatInfo;
    public long scoreInfo;

    public static MeleeGameInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new MeleeGameInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public MeleeGameInfo() {
        clear();
    }

    public MeleeGameInfo clear() {
        this.vipSeatInfo = "";
        this.scoreInfo = 0L;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (!this.vipSeatInfo.equals("")) {
            output.a(1, this.vipSeatInfo);
        }
        if (this.scoreInfo != 0L) {
            output.a(2, this.scoreInfo);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.vipSeatInfo.equals("")) {
            size += b_2.b(1, this.vipSeatInfo);
        }
        if (this.scoreInfo != 0L) {
            size += b_2.c(2, this.scoreInfo);
        }
        return size;
    }

    public MeleeGameInfo mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.vipSeatInfo = input.i();
                    break;
                case 16:
                    this.scoreInfo = input.e();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static MeleeGameInfo parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new MeleeGameInfo(), data);
    }

    public static MeleeGameInfo parseFrom(a_2 input) throws IOException {
        return new MeleeGameInfo().mergeFrom(input);
    }
}
