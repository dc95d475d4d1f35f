package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class GetRoomConfigReq extends e_2 {
    private static volatile GetRoomConfigReq[] _emptyArray;
    public int roomId;

    public static GetRoomConfigReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetRoomConfigReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetRoomConfigReq() {
        clear();
    }

    public GetRoomConfigReq clear() {
        this.roomId = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.roomId != 0) {
            output.b(1, this.roomId);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += b_2.d(1, this.roomId);
        }
        return size;
    }

    public GetRoomConfigReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static GetRoomConfigReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new GetRoomConfigReq(), data);
    }

    public static GetRoomConfigReq parseFrom(a_2 input) throws IOException {
        return new GetRoomConfigReq().mergeFrom(input);
    }
}
