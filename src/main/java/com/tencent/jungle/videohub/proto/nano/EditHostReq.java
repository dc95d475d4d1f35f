package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class EditHostReq extends e_2 {
    private static volatile EditHostReq[] _emptyArray;
    public int roomId;
    public long uid;

    public static EditHostReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new EditHostReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public EditHostReq() {
        clear();
    }

    public EditHostReq clear() {
        this.roomId = 0;
        this.uid = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output) throws IOException {
        // Unlike DelRoomReq, both fields are written even when zero. A zero roomId or uid still
        // appears in the output.
        output.b(1, this.roomId);
        output.a(2, this.uid);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Counts both fields unconditionally so the size matches writeTo.
        return (super.computeSerializedSize() + b_2.d(1, this.roomId)) + b_2.c(2, this.uid);
    }

    @Override
    public EditHostReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint and tag 16 is field 2. This loop does not clear first,
            // so fields missing from the input keep earlier values.
            if (tag == 8) {
                this.roomId = input.k();
            } else if (tag == 16) {
                this.uid = input.e();
            } else if (!g_2.a(input, tag)) {
                return this;
            }
        }
    }

    public static EditHostReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new EditHostReq(), data);
    }

    public static EditHostReq parseFrom(a_2 input) throws IOException {
        return new EditHostReq().mergeFrom(input);
    }
}
