package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * state is field 1; a state of 0 is never sent and reads back as 0.
 */
public final class DelRoomBaseInfoRsp extends e_2 {
    private static volatile DelRoomBaseInfoRsp[] _emptyArray;
    public int state;

    public static DelRoomBaseInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new DelRoomBaseInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public DelRoomBaseInfoRsp() {
        clear();
    }

    public DelRoomBaseInfoRsp clear() {
        this.state = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.state != 0) {
            output.b(1, this.state);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Keep in step with writeTo's zero test, or the size and the bytes written diverge.
        if (this.state != 0) {
            return size + b_2.d(1, this.state);
        }
        return size;
    }

    public DelRoomBaseInfoRsp mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1, wire type 0; a second field 1 replaces the first.
                case 8:
                    this.state = input.k();
                    break;
                default:
                    if (g_2.a(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    /**
     * Always parses into a fresh instance, so no earlier values carry over.
     */
    public static DelRoomBaseInfoRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new DelRoomBaseInfoRsp(), data);
    }

    public static DelRoomBaseInfoRsp parseFrom(a_2 input) throws IOException {
        return new DelRoomBaseInfoRsp().mergeFrom(input);
    }
}
