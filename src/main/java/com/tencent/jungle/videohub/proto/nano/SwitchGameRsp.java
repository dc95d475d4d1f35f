package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * A result of 0 is never written, so a missing field and an explicit 0 read back the same.
 */
public final class SwitchGameRsp extends e_2 {
    private static volatile SwitchGameRsp[] _emptyArray;
    public int result;

    public static SwitchGameRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new SwitchGameRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public SwitchGameRsp() {
        clear();
    }

    public SwitchGameRsp clear() {
        this.result = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output) throws IOException {
        if (this.result != 0) {
            output.a(1, this.result);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Uses the same condition as writeTo, so the counted size matches the bytes written.
        if (this.result != 0) {
            return size + b_2.c(1, this.result);
        }
        return size;
    }

    @Override
    public SwitchGameRsp mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 with wire type 0 (1 * 8 + 0). Other tags go to g_2.a, and a false
            // result ends the merge.
            if (tag == 8) {
                this.result = input.g();
            } else if (!g_2.a(input, tag)) {
                return this;
            }
        }
    }

    public static SwitchGameRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new SwitchGameRsp(), data);
    }

    public static SwitchGameRsp parseFrom(a_2 input) throws IOException {
        return new SwitchGameRsp().mergeFrom(input);
    }
}
