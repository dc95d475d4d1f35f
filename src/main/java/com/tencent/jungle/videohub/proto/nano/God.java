package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class God extends e_2 {

    private static volatile God[] _emptyArray;
    /**
     * 排名序号
     */
    public int order;
    /**
     * 积分
     */
    public int score;

    /**
     * Lazily creates one shared zero-length array; the volatile field and the second null check
     * under the lock keep it to a single instance.
     */
    public static God[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new God[0];
                }
            }
        }
        return _emptyArray;
    }

    public God() {
        clear();
    }

    public God clear() {
        order = 0;
        score = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output)
            throws IOException {
        // Zero values are skipped, so a zero order or score is never written and parses back as
        // the default 0.
        if (this.order != 0) {
            output.b(1, this.order);
        }
        if (this.score != 0) {
            output.b(2, this.score);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // These conditions must match writeTo exactly, or the computed size disagrees with the
        // bytes written.
        if (this.order != 0) {
            size += b_2.d(1, this.order);
        }
        if (this.score != 0) {
            size += b_2.d(2, this.score);
        }
        return size;
    }

    @Override
    public God mergeFrom(a_2 input)
            throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (g_2.a(input, tag)) {
                        break;
                    }
                    return this;
                }
                // Tag 8 is field 1 and tag 16 is field 2, each with wire type 0.
                case 8: {
                    this.order = input.k();
                    break;
                }
                case 16: {
                    this.score = input.k();
                    break;
                }
            }
        }
    }

    public static God parseFrom(byte[] data)
            throws d_2 {
        return e_2.mergeFrom(new God(), data);
    }

    public static God parseFrom(a_2 input)
            throws IOException {
        return new God().mergeFrom(input);
    }
}
