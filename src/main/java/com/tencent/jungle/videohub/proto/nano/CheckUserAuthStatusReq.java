package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Holds uid as a long at field 1 and roomId as an int at field 2. The long uses its own write,
 * size and read calls, and all three must change together if its type changes.
 */
public final class CheckUserAuthStatusReq extends e_2 {
    private static volatile CheckUserAuthStatusReq[] _emptyArray;
    public int roomId;
    public long uid;

    public static CheckUserAuthStatusReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new CheckUserAuthStatusReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public CheckUserAuthStatusReq() {
        this.clear();
    }

    public CheckUserAuthStatusReq clear() {
        uid = 0L;
        roomId = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output) throws IOException {
        // uid is written before roomId, in field-number order. Each one is skipped when it is
        // zero.
        if (uid != 0L) {
            output.a(1, uid);
        }
        if (roomId != 0) {
            output.b(2, roomId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (uid != 0L) {
            size += b_2.c(1, uid);
        }
        if (roomId != 0) {
            size += b_2.d(2, roomId);
        }
        return size;
    }

    @Override
    public CheckUserAuthStatusReq mergeFrom(a_2 input)
            throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                // If a tag repeats, the last value read replaces the earlier one.
                case 8: {
                    uid = input.e();
                    continue;
                }
                // Tag 16 is field 2 with varint wire type: (2 << 3) | 0.
                case 16: {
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

    public static CheckUserAuthStatusReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new CheckUserAuthStatusReq(), data);
    }

    public static CheckUserAuthStatusReq parseFrom(a_2 input) throws IOException {
        return new CheckUserAuthStatusReq().mergeFrom(input);
    }
}
