package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class GetRoomInfoRsp extends e_2 {
    private static volatile GetRoomInfoRsp[] _emptyArray;
    public byte[] announcement;

    public static GetRoomInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetRoomInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetRoomInfoRsp() {
        clear();
    }

    public GetRoomInfoRsp clear() {
        this.announcement = g_2.h;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (!java.util.Arrays.equals(this.announcement, g_2.h)) {
            output.a(1, this.announcement);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!java.util.Arrays.equals(this.announcement, g_2.h)) {
            size += b_2.b(1, this.announcement);
        }
        return size;
    }

    public GetRoomInfoRsp mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.announcement = input.j();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static GetRoomInfoRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new GetRoomInfoRsp(), data);
    }

    public static GetRoomInfoRsp parseFrom(a_2 input) throws IOException {
        return new GetRoomInfoRsp().mergeFrom(input);
    }
}
