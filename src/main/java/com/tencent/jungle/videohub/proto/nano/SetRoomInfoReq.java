package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class SetRoomInfoReq extends e_2 {
    private static volatile SetRoomInfoReq[] _emptyArray;
    public byte[] announcement;
    public int roomId;

    public static SetRoomInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new SetRoomInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public SetRoomInfoReq() {
        clear();
    }

    public SetRoomInfoReq clear() {
        this.announcement = g_2.h;
        this.roomId = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (!java.util.Arrays.equals(this.announcement, g_2.h)) {
            output.a(1, this.announcement);
        }
        if (this.roomId != 0) {
            output.b(2, this.roomId);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!java.util.Arrays.equals(this.announcement, g_2.h)) {
            size += b_2.b(1, this.announcement);
        }
        if (this.roomId != 0) {
            size += b_2.d(2, this.roomId);
        }
        return size;
    }

    public SetRoomInfoReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.announcement = input.j();
                    break;
                case 16:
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

    public static SetRoomInfoReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new SetRoomInfoReq(), data);
    }

    public static SetRoomInfoReq parseFrom(a_2 input) throws IOException {
        return new SetRoomInfoReq().mergeFrom(input);
    }
}
