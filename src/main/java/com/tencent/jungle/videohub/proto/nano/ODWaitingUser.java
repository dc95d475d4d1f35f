package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class ODWaitingUser extends e_2 {
    private static volatile ODWaitingUser[] _emptyArray;
    public long uid;

    public static ODWaitingUser[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new ODWaitingUser[0];
                }
            }
        }
        return _emptyArray;
    }

    public ODWaitingUser() {
        clear();
    }

    public ODWaitingUser clear() {
        this.uid = 0L;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.uid != 0L) {
            output.a(1, this.uid);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.uid != 0L) {
            size += b_2.c(1, this.uid);
        }
        return size;
    }

    public ODWaitingUser mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.uid = input.e();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ODWaitingUser parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new ODWaitingUser(), data);
    }

    public static ODWaitingUser parseFrom(a_2 input) throws IOException {
        return new ODWaitingUser().mergeFrom(input);
    }
}
