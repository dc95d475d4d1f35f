package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Request with roomId as field 1.
 */
public final class GetRoomUserScoreListReq extends e_2 {
    private static volatile GetRoomUserScoreListReq[] _emptyArray;
    public int roomId;

    public static GetRoomUserScoreListReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetRoomUserScoreListReq[0];
                }

            }
        }
        return _emptyArray;
    }

    public GetRoomUserScoreListReq() {
        clear();
    }

    public GetRoomUserScoreListReq clear() {
        this.roomId = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        // Field 1 is written even when roomId is 0, and the size below always counts it, so change
        // both together.
        output.b(1, this.roomId);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size + b_2.d(1, this.roomId);
    }

    public GetRoomUserScoreListReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint. Any other tag goes to g_2.a, and a false result stops
            // parsing early.
            if (tag != 8) {
                if (!g_2.a(input, tag)) {
                    return this;
                }
            } else {
                this.roomId = input.k();
            }
        }
    }

    public static GetRoomUserScoreListReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new GetRoomUserScoreListReq(), data);
    }

    public static GetRoomUserScoreListReq parseFrom(a_2 input) throws IOException {
        return new GetRoomUserScoreListReq().mergeFrom(input);
    }
}
