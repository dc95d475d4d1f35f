package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * This message has no fields. Parsing passes every tag to g_2.a until the input ends.
 */
public final class GetGiftConfigReq extends e_2 {

    private static volatile GetGiftConfigReq[] _emptyArray;

    /**
     * Builds the shared zero-length array lazily. The double null check keeps it to one instance
     * across threads.
     */
    public static GetGiftConfigReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetGiftConfigReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetGiftConfigReq() {
        clear();
    }

    public GetGiftConfigReq clear() {
        cachedSize = -1;
        return this;
    }

    @Override
    public GetGiftConfigReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            // Tag 0 never names a real field, so it marks the end of the input.
            int tmp = input.a();
            if (tmp == 0) {
                return this;
            }
            if (!g_2.a(input, tmp)) {
                return this;
            }
        }
    }

    public static GetGiftConfigReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new GetGiftConfigReq(), data);
    }

    public static GetGiftConfigReq parseFrom(a_2 input) throws IOException {
        return new GetGiftConfigReq().mergeFrom(input);
    }
}
