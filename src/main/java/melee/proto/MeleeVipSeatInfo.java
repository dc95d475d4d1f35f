package melee.proto;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class MeleeVipSeatInfo extends e_2 {
    private static volatile MeleeVipSeatInfo[] _emptyArray;

    public static MeleeVipSeatInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new MeleeVipSeatInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public MeleeVipSeatInfo() {
        clear();
    }

    public MeleeVipSeatInfo clear() {
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
    }

    public MeleeVipSeatInfo mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static MeleeVipSeatInfo parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new MeleeVipSeatInfo(), data);
    }

    public static MeleeVipSeatInfo parseFrom(a_2 input) throws IOException {
        return new MeleeVipSeatInfo().mergeFrom(input);
    }
}
