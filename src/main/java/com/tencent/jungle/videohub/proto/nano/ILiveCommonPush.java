package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;
import java.util.Arrays;

public final class ILiveCommonPush extends e_2 {
    private static volatile ILiveCommonPush[] _emptyArray;
    public int roomid;
    public int clientCmd;
    public byte[] data;

    public static ILiveCommonPush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new ILiveCommonPush[0];
                }
            }
        }
        return _emptyArray;
    }

    public ILiveCommonPush() {
        clear();
    }

    public ILiveCommonPush clear() {
        this.roomid = 0;
        this.clientCmd = 0;
        this.data = g_2.h;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.roomid != 0) {
            output.b(1, this.roomid);
        }
        if (this.clientCmd != 0) {
            output.b(2, this.clientCmd);
        }
        if (!Arrays.equals(this.data, g_2.h)) {
            output.a(3, this.data);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomid != 0) {
            size += b_2.d(1, this.roomid);
        }
        if (this.clientCmd != 0) {
            size += b_2.d(2, this.clientCmd);
        }
        if (!Arrays.equals(this.data, g_2.h)) {
            size += b_2.b(3, this.data);
        }
        return size;
    }

    public ILiveCommonPush mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomid = input.k();
                    break;
                case 16:
                    this.clientCmd = input.k();
                    break;
                case 26:
                    this.data = input.j();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ILiveCommonPush parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new ILiveCommonPush(), data);
    }

    public static ILiveCommonPush parseFrom(a_2 input) throws IOException {
        return new ILiveCommonPush().mergeFrom(input);
    }
}
