package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Holds one int, result, as field 1. A result of 0 is omitted on write, so it cannot be told apart
 * from an absent field.
 */
public final class CheckSendGiftRsp extends e_2 {
    private static volatile CheckSendGiftRsp[] _emptyArray;
    public int result;

    public static CheckSendGiftRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new CheckSendGiftRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public CheckSendGiftRsp() {
        this.clear();
    }

    public CheckSendGiftRsp clear() {
        result = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output) throws IOException {
        if (result != 0) {
            output.b(1, result);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (result != 0) {
            size += b_2.d(1, result);
        }
        return size;
    }

    @Override
    public CheckSendGiftRsp mergeFrom(a_2 input)
            throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                // Tag 0 ends the loop. Fields never seen keep their current values, so a reused
                // instance should be cleared first.
                case 0:
                    return this;
                case 8: {
                    result = input.k();
                    continue;
                }
                default: {
                    // Unknown tags go to g_2.a. A false return stops parsing and keeps what was
                    // read so far.
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }

    public static CheckSendGiftRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new CheckSendGiftRsp(), data);
    }

    public static CheckSendGiftRsp parseFrom(a_2 input) throws IOException {
        return new CheckSendGiftRsp().mergeFrom(input);
    }
}
