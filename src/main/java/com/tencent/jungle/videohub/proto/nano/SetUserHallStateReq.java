package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Request with uid (a long) as field 1 and hallState as field 2. Zero values are left out when
 * writing.
 */
public final class SetUserHallStateReq extends e_2 {
    private static volatile SetUserHallStateReq[] _emptyArray;
    public int hallState;
    public long uid;

    /**
     * Lazily shares one zero-length array. The volatile field and the second null check under the
     * lock stop two threads from publishing different arrays.
     */
    public static SetUserHallStateReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new SetUserHallStateReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public SetUserHallStateReq() {
        clear();
    }

    public SetUserHallStateReq clear() {
        this.uid = 0;
        this.hallState = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output) throws IOException {
        if (this.uid != 0) {
            output.a(1, this.uid);
        }
        if (this.hallState != 0) {
            output.b(2, this.hallState);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.uid != 0) {
            size += b_2.c(1, this.uid);
        }
        // The conditions here must stay the same as in writeTo, or the size will disagree with the
        // written bytes.
        if (this.hallState != 0) {
            return size + b_2.d(2, this.hallState);
        }
        return size;
    }

    @Override
    public SetUserHallStateReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 and tag 16 is field 2 (2*8+0), both varints. Fields missing from
            // the input keep their current values, since parsing fills this instance.
            if (tag != 8) {
                if (tag != 16) {
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                } else {
                    this.hallState = input.k();
                }
            } else {
                this.uid = input.e();
            }
        }
    }

    public static SetUserHallStateReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new SetUserHallStateReq(), data);
    }

    public static SetUserHallStateReq parseFrom(a_2 input) throws IOException {
        return new SetUserHallStateReq().mergeFrom(input);
    }
}
