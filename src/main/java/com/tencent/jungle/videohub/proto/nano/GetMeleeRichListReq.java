package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Request carrying roomId as field 1.
 */
public final class GetMeleeRichListReq extends e_2 {
    private static volatile GetMeleeRichListReq[] _emptyArray;
    public int roomId;

    public static GetMeleeRichListReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetMeleeRichListReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetMeleeRichListReq() {
        clear();
    }

    public GetMeleeRichListReq clear() {
        this.roomId = 0;
        this.cachedSize = -1;
        return this;
    }

    /**
     * roomId is written even when 0. computeSerializedSize adds it unconditionally to stay in
     * step.
     */
    public void writeTo(b_2 output) throws IOException {
        output.b(1, this.roomId);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        return super.computeSerializedSize() + b_2.d(1, this.roomId);
    }

    public GetMeleeRichListReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 with the varint wire type. Any other tag goes to g_2.a, and parsing
            // stops when it returns false.
            if (tag != 8) {
                if (!g_2.a(input, tag)) {
                    return this;
                }
            } else {
                this.roomId = input.k();
            }
        }
    }

    public static GetMeleeRichListReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new GetMeleeRichListReq(), data);
    }

    public static GetMeleeRichListReq parseFrom(a_2 input) throws IOException {
        return new GetMeleeRichListReq().mergeFrom(input);
    }
}
