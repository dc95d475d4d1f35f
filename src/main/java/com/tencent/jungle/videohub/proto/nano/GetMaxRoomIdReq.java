package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Request with no fields. writeTo and computeSerializedSize are not overridden, so only the
 * superclass output is produced.
 */
public final class GetMaxRoomIdReq extends e_2 {
    private static volatile GetMaxRoomIdReq[] _emptyArray;

    public static GetMaxRoomIdReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetMaxRoomIdReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetMaxRoomIdReq() {
        clear();
    }

    public GetMaxRoomIdReq clear() {
        this.cachedSize = -1;
        return this;
    }

    /**
     * Every nonzero tag is passed to g_2.a, since none is recognised. Reading stops at a zero tag
     * or when g_2.a returns false.
     */
    public GetMaxRoomIdReq mergeFrom(a_2 input) throws IOException {
        int tag;
        do {
            tag = input.a();
            if (tag == 0) {
                break;
            }
        } while (g_2.a(input, tag));
        return this;
    }

    public static GetMaxRoomIdReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new GetMaxRoomIdReq(), data);
    }

    public static GetMaxRoomIdReq parseFrom(a_2 input) throws IOException {
        return new GetMaxRoomIdReq().mergeFrom(input);
    }
}
