package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class ExitGamePlayFriendRsp extends e_2 {
    private static volatile ExitGamePlayFriendRsp[] _emptyArray;

    /**
     * This uses the same lazy, double-checked shared empty array as the request type. The array
     * has no elements, so one instance serves every caller.
     */
    public static ExitGamePlayFriendRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new ExitGamePlayFriendRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public ExitGamePlayFriendRsp() {
        clear();
    }

    public ExitGamePlayFriendRsp clear() {
        this.cachedSize = -1;
        return this;
    }

    /**
     * The response declares no fields, so every tag except the terminating 0 goes to g_2.a, and a
     * false result stops parsing early.
     */
    public ExitGamePlayFriendRsp mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                return this;
            }
            if (!g_2.a(input, tag)) {
                return this;
            }
        }
    }

    public static ExitGamePlayFriendRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new ExitGamePlayFriendRsp(), data);
    }

    public static ExitGamePlayFriendRsp parseFrom(a_2 input) throws IOException {
        return new ExitGamePlayFriendRsp().mergeFrom(input);
    }
}
