package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class ConfirmSeatPush extends e_2 {
    private static volatile ConfirmSeatPush[] _emptyArray;
    public int type;
    public long uid;

    public static ConfirmSeatPush[] emptyArray() {
        // Double-checked locking on a volatile field, so one shared empty array is created once.
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new ConfirmSeatPush[0];
                }
            }
        }
        return _emptyArray;
    }

    public ConfirmSeatPush() {
        clear();
    }

    public ConfirmSeatPush clear() {
        this.type = 0;
        this.uid = 0L;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.c.a.e_2
    public void writeTo(b_2 output) throws IOException {
        // Zero values are not written, and computeSerializedSize skips exactly the same cases, so
        // the two must stay in step.
        int i = this.type;
        if (i != 0) {
            output.b(1, i);
        }
        long j = this.uid;
        if (j != 0) {
            output.a(2, j);
        }
        super.writeTo(output);
    }

    @Override // com.google.c.a.e_2
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int i = this.type;
        if (i != 0) {
            size += b_2.d(1, i);
        }
        long j = this.uid;
        return j != 0 ? size + b_2.c(2, j) : size;
    }

    @Override // com.google.c.a.e_2
    public ConfirmSeatPush mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            // A tag of 0 ends the loop and returns the message as read so far.
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 with wire type 0 (1 << 3 | 0), and tag 16 is field 2.
            if (tag == 8) {
                this.type = input.k();
            } else if (tag == 16) {
                this.uid = input.e();
            } else if (!g_2.a(input, tag)) {
                return this;
            }
        }
    }

    public static ConfirmSeatPush parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new ConfirmSeatPush(), data);
    }

    public static ConfirmSeatPush parseFrom(a_2 input) throws IOException {
        return new ConfirmSeatPush().mergeFrom(input);
    }
}
