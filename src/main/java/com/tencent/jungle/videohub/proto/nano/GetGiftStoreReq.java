package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class GetGiftStoreReq extends e_2 {

    private static volatile GetGiftStoreReq[] _emptyArray;
    public long uid;

    public static GetGiftStoreReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetGiftStoreReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetGiftStoreReq() {
        clear();
    }

    /**
     * The constructor calls this, so every new request starts with uid 0 and cachedSize -1.
     */
    public GetGiftStoreReq clear() {
        uid = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output) throws IOException {
        // uid is written even when it is 0L, which matches the unconditional size count below.
        output.a(1, uid);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        return super.computeSerializedSize() + b_2.c(1, uid);
    }

    @Override
    public GetGiftStoreReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tmp = input.a();
            if (tmp == 0) {
                return this;
            }
            // Tag 8 is field 1 with varint wire type (1 << 3 | 0). Unrecognised tags go to g_2.a.
            if (tmp != 8) {
                if (!g_2.a(input, tmp)) {
                    return this;
                }
            } else {
                this.uid = input.e();
            }
        }
    }

    public static GetGiftStoreReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new GetGiftStoreReq(), data);
    }

    public static GetGiftStoreReq parseFrom(a_2 input) throws IOException {
        return new GetGiftStoreReq().mergeFrom(input);
    }
}
