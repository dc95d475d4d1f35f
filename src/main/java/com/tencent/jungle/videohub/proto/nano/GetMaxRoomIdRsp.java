package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Response with maxRoomId as field 1.
 */
public final class GetMaxRoomIdRsp extends e_2 {
    private static volatile GetMaxRoomIdRsp[] _emptyArray;
    public int maxRoomId;

    public static GetMaxRoomIdRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetMaxRoomIdRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetMaxRoomIdRsp() {
        clear();
    }

    public GetMaxRoomIdRsp clear() {
        this.maxRoomId = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        // A value of 0 is left out entirely. A freshly built reader then keeps the 0 set by
        // clear(), so 0 still round-trips.
        if (this.maxRoomId != 0) {
            output.b(1, this.maxRoomId);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Skips 0 exactly as writeTo does, so the computed size matches the bytes written.
        if (this.maxRoomId != 0) {
            return size + b_2.d(1, this.maxRoomId);
        }
        return size;
    }

    public GetMaxRoomIdRsp mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint. If field 1 appears more than once, the last value
            // wins.
            if (tag != 8) {
                if (!g_2.a(input, tag)) {
                    return this;
                }
            } else {
                this.maxRoomId = input.k();
            }
        }
    }

    public static GetMaxRoomIdRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new GetMaxRoomIdRsp(), data);
    }

    public static GetMaxRoomIdRsp parseFrom(a_2 input) throws IOException {
        return new GetMaxRoomIdRsp().mergeFrom(input);
    }
}
