package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class MeleeGiftTransParam extends e_2 {
    private static volatile MeleeGiftTransParam[] _emptyArray;
    public int seatType;
    public long startSeq;

    public static MeleeGiftTransParam[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new MeleeGiftTransParam[0];
                }
            }
        }
        return _emptyArray;
    }

    public MeleeGiftTransParam() {
        clear();
    }

    public MeleeGiftTransParam clear() {
        this.seatType = 0;
        this.startSeq = 0L;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.seatType != 0) {
            output.b(1, this.seatType);
        }
        if (this.startSeq != 0L) {
            output.a(2, this.startSeq);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.seatType != 0) {
            size += b_2.d(1, this.seatType);
        }
        if (this.startSeq != 0L) {
            size += b_2.c(2, this.startSeq);
        }
        return size;
    }

    public MeleeGiftTransParam mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.seatType = input.k();
                    break;
                case 16:
                    this.startSeq = input.e();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static MeleeGiftTransParam parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new MeleeGiftTransParam(), data);
    }

    public static MeleeGiftTransParam parseFrom(a_2 input) throws IOException {
        return new MeleeGiftTransParam().mergeFrom(input);
    }
}
