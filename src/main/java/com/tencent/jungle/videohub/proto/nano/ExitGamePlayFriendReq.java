package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class ExitGamePlayFriendReq extends e_2 {
    private static volatile ExitGamePlayFriendReq[] _emptyArray;
    public int roomId;

    /**
     * Lazily creates one shared zero-length array. The volatile field and the second null check
     * under the lock keep threads from seeing a half-published reference.
     */
    public static ExitGamePlayFriendReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new ExitGamePlayFriendReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public ExitGamePlayFriendReq() {
        clear();
    }

    public ExitGamePlayFriendReq clear() {
        this.roomId = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        output.b(1, this.roomId);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        return super.computeSerializedSize() + b_2.d(1, this.roomId);
    }

    public ExitGamePlayFriendReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 with varint wire type, which is roomId. Any other tag goes to
            // g_2.a, and a false result ends parsing.
            if (tag != 8) {
                if (!g_2.a(input, tag)) {
                    return this;
                }
            } else {
                this.roomId = input.k();
            }
        }
    }

    public static ExitGamePlayFriendReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new ExitGamePlayFriendReq(), data);
    }

    public static ExitGamePlayFriendReq parseFrom(a_2 input) throws IOException {
        return new ExitGamePlayFriendReq().mergeFrom(input);
    }
}
