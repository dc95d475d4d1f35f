package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class SetLoveAnchorInfoReq extends e_2 {
    private static volatile SetLoveAnchorInfoReq[] _emptyArray;
    public LoveAnchorInfo info;
    public int roomId;

    public static SetLoveAnchorInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new SetLoveAnchorInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public SetLoveAnchorInfoReq() {
        clear();
    }

    public SetLoveAnchorInfoReq clear() {
        this.info = null;
        this.roomId = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.info != null) {
            output.a(1, this.info);
        }
        if (this.roomId != 0) {
            output.b(2, this.roomId);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.info != null) {
            size += b_2.b(1, this.info);
        }
        if (this.roomId != 0) {
            size += b_2.d(2, this.roomId);
        }
        return size;
    }

    public SetLoveAnchorInfoReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.info == null) {
                        this.info = new LoveAnchorInfo();
                    }
                    input.a(this.info);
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

    public static SetLoveAnchorInfoReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new SetLoveAnchorInfoReq(), data);
    }

    public static SetLoveAnchorInfoReq parseFrom(a_2 input) throws IOException {
        return new SetLoveAnchorInfoReq().mergeFrom(input);
    }
}
