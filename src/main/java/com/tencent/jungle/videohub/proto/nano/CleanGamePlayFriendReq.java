package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Unlike the other messages here, roomId is always written, even when 0, so an encoded instance is
 * never empty.
 */
public final class CleanGamePlayFriendReq extends e_2 {
    private static volatile CleanGamePlayFriendReq[] _emptyArray;
    public int roomId;

    public static CleanGamePlayFriendReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new CleanGamePlayFriendReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public CleanGamePlayFriendReq() {
        this.clear();
    }

    public CleanGamePlayFriendReq clear() {
        roomId = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output) throws IOException {
        output.b(1, roomId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Counted unconditionally to match writeTo. A zero check added to only one of the two
        // would make the size wrong.
        size += b_2.d(1, roomId);
        return size;
    }

    @Override
    public CleanGamePlayFriendReq mergeFrom(a_2 input)
            throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    roomId = input.k();
                    continue;
                }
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
     * Bytes that carry no tag 8 leave roomId at the 0 set by clear.
     */
    public static CleanGamePlayFriendReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new CleanGamePlayFriendReq(), data);
    }

    public static CleanGamePlayFriendReq parseFrom(a_2 input) throws IOException {
        return new CleanGamePlayFriendReq().mergeFrom(input);
    }
}
