package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * roomId is field 1; 0 is the default, so it is left off the wire.
 */
public final class DelRoomBaseInfoReq extends e_2 {
    private static volatile DelRoomBaseInfoReq[] _emptyArray;
    public int roomId;

    public static DelRoomBaseInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new DelRoomBaseInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public DelRoomBaseInfoReq() {
        clear();
    }

    public DelRoomBaseInfoReq clear() {
        this.roomId = 0;
        // -1 drops any size computed for old field values.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.roomId != 0) {
            output.b(1, this.roomId);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Same zero test as writeTo, so the size matches the bytes written.
        if (this.roomId != 0) {
            return size + b_2.d(1, this.roomId);
        }
        return size;
    }

    public DelRoomBaseInfoReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint (1 << 3 | 0); the last one read wins.
                case 8:
                    this.roomId = input.k();
                    break;
                default:
                    // When g_2.a returns false, parsing ends and keeps the fields read so far.
                    if (g_2.a(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public static DelRoomBaseInfoReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new DelRoomBaseInfoReq(), data);
    }

    public static DelRoomBaseInfoReq parseFrom(a_2 input) throws IOException {
        return new DelRoomBaseInfoReq().mergeFrom(input);
    }
}
