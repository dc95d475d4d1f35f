package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class DelRoomRsp extends e_2 {
    private static volatile DelRoomRsp[] _emptyArray;
    public int state;

    public static DelRoomRsp[] emptyArray() {
        // Created once under the shared lock on c_2.c and then reused.
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new DelRoomRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public DelRoomRsp() {
        clear();
    }

    public DelRoomRsp clear() {
        this.state = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output) throws IOException {
        // A zero state is not written. A reader then sees the same 0 as for a message without the
        // field.
        if (this.state != 0) {
            output.b(1, this.state);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must mirror the zero test in writeTo so the computed size matches the output.
        if (this.state != 0) {
            return size + b_2.d(1, this.state);
        }
        return size;
    }

    @Override
    public DelRoomRsp mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            // Tag 0 ends the input. Other tags besides 8 go to g_2.a, and a false result stops
            // parsing with what was read.
            if (tag == 0) {
                break;
            } else if (tag == 8) {
                this.state = input.k();
            } else if (!g_2.a(input, tag)) {
                return this;
            }
        }
        return this;
    }

    public static DelRoomRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new DelRoomRsp(), data);
    }

    public static DelRoomRsp parseFrom(a_2 input) throws IOException {
        return new DelRoomRsp().mergeFrom(input);
    }
}
