package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Response with result as field 1. A zero result is left out, so it reads back as the default
 * zero.
 */
public final class SetUserInfoTypeRsp extends e_2 {
    private static volatile SetUserInfoTypeRsp[] _emptyArray;
    public int result;

    public static SetUserInfoTypeRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new SetUserInfoTypeRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public SetUserInfoTypeRsp() {
        clear();
    }

    public SetUserInfoTypeRsp clear() {
        this.result = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output) throws IOException {
        if (this.result != 0) {
            output.b(1, this.result);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.result != 0) {
            return size + b_2.d(1, this.result);
        }
        return size;
    }

    @Override
    public SetUserInfoTypeRsp mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint (1*8+0). If it appears more than once, the last value
            // wins.
            if (tag != 8) {
                if (!g_2.a(input, tag)) {
                    return this;
                }
            } else {
                this.result = input.k();
            }
        }
    }

    public static SetUserInfoTypeRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new SetUserInfoTypeRsp(), data);
    }

    public static SetUserInfoTypeRsp parseFrom(a_2 input) throws IOException {
        return new SetUserInfoTypeRsp().mergeFrom(input);
    }
}
