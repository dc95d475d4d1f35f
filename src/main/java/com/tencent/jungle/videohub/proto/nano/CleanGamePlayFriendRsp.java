package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Has no fields. writeTo and computeSerializedSize are inherited unchanged, and every tag read is
 * handed to g_2.a.
 */
public final class CleanGamePlayFriendRsp extends e_2 {
    private static volatile CleanGamePlayFriendRsp[] _emptyArray;

    public static CleanGamePlayFriendRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new CleanGamePlayFriendRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public CleanGamePlayFriendRsp() {
        this.clear();
    }

    public CleanGamePlayFriendRsp clear() {
        cachedSize = -1;
        return this;
    }

    @Override
    public CleanGamePlayFriendRsp mergeFrom(a_2 input)
            throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                // Any nonzero tag lands here. A false return from g_2.a ends parsing early.
                default: {
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }

    /**
     * Parsing starts from a new, cleared instance, so nothing carries over between calls.
     */
    public static CleanGamePlayFriendRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new CleanGamePlayFriendRsp(), data);
    }

    public static CleanGamePlayFriendRsp parseFrom(a_2 input) throws IOException {
        return new CleanGamePlayFriendRsp().mergeFrom(input);
    }
}
