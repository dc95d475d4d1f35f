package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Message with a single field, roomId, sent as field 1.
 */
public final class GetRoomInfoReq extends e_2 {
    private static volatile GetRoomInfoReq[] _emptyArray;
    public int roomId;

    public static GetRoomInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetRoomInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetRoomInfoReq() {
        clear();
    }

    public GetRoomInfoReq clear() {
        this.roomId = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        // A zero roomId is left out of the output, so it reads back as 0. computeSerializedSize
        // must skip it the same way.
        if (this.roomId != 0) {
            output.b(1, this.roomId);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            return size + b_2.d(1, this.roomId);
        }
        return size;
    }

    public GetRoomInfoReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 with varint wire type. Any other tag goes to g_2.a, and a false
            // result ends parsing with the fields read so far.
            if (tag != 8) {
                if (!g_2.a(input, tag)) {
                    return this;
                }
            } else {
                this.roomId = input.k();
            }
        }
    }

    public static GetRoomInfoReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new GetRoomInfoReq(), data);
    }

    public static GetRoomInfoReq parseFrom(a_2 input) throws IOException {
        return new GetRoomInfoReq().mergeFrom(input);
    }
}
