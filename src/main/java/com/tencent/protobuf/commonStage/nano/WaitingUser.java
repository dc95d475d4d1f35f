package com.tencent.protobuf.commonStage.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class WaitingUser extends e_2 {
    private static volatile WaitingUser[] _emptyArray;
    public long uid;
    public long timestamp;

    public static WaitingUser[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new WaitingUser[0];
                }
            }
        }
        return _emptyArray;
    }

    public WaitingUser() {
        clear();
    }

    public WaitingUser clear() {
        uid = 0L;
        timestamp = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output) throws IOException {
        if (uid != 0) {
            output.a(1, uid);
        }
        if (timestamp != 0) {
            output.a(2, timestamp);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (uid != 0) {
            size += b_2.c(1, uid);
        }
        if (timestamp != 0) {
            size += b_2.c(2, timestamp);
        }
        return size;
    }

    @Override
    public WaitingUser mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    uid = input.e();
                    break;
                case 16:
                    timestamp = input.e();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static WaitingUser parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new WaitingUser(), data);
    }

    public static WaitingUser parseFrom(a_2 input) throws IOException {
        return new WaitingUser().mergeFrom(input);
    }
}
