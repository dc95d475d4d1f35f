package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class GiftConfig extends e_2 {
    private static volatile GiftConfig[] _emptyArray;

    public static GiftConfig[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GiftConfig[0];
                }
            }
        }
        return _emptyArray;
    }

    public GiftConfig() {
        clear();
    }

    public GiftConfig clear() {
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

    public GiftConfig mergeFrom(a_2 input) throws IOException {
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

    public static GiftConfig parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new GiftConfig(), data);
    }

    public static GiftConfig parseFrom(a_2 input) throws IOException {
        return new GiftConfig().mergeFrom(input);
    }
}
