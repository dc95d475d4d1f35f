package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class GetOfManagerInfoListReq extends e_2 {
    private static volatile GetOfManagerInfoListReq[] _emptyArray;
    public int roomId;

    public static GetOfManagerInfoListReq[] emptyArray() {
        // Double-checked locking: the field is volatile so a thread that sees it non-null also
        // sees the finished array, and the lock keeps one shared empty array.
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetOfManagerInfoListReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetOfManagerInfoListReq() {
        clear();
    }

    public GetOfManagerInfoListReq clear() {
        this.roomId = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        // A roomId of 0 is never written, so after parsing, 0 and an absent field look the same.
        if (this.roomId != 0) {
            output.b(1, this.roomId);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // This check must match the one in writeTo, or the computed size would not match the bytes
        // written.
        if (this.roomId != 0) {
            return size + b_2.d(1, this.roomId);
        }
        return size;
    }

    public GetOfManagerInfoListReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 (roomId) as a varint; anything else is skipped.
            if (tag != 8) {
                // A false result ends parsing early, keeping whatever fields were already read.
                if (!g_2.a(input, tag)) {
                    return this;
                }
            } else {
                this.roomId = input.k();
            }
        }
    }

    public static GetOfManagerInfoListReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new GetOfManagerInfoListReq(), data);
    }

    public static GetOfManagerInfoListReq parseFrom(a_2 input) throws IOException {
        return new GetOfManagerInfoListReq().mergeFrom(input);
    }
}
