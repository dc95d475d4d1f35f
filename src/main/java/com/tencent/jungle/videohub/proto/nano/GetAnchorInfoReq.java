package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class GetAnchorInfoReq extends e_2 {
    private static volatile GetAnchorInfoReq[] _emptyArray;
    public long anchorUin;
    public int specRoomId;

    public static GetAnchorInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetAnchorInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetAnchorInfoReq() {
        clear();
    }

    public GetAnchorInfoReq clear() {
        this.anchorUin = 0L;
        this.specRoomId = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.anchorUin != 0L) {
            output.a(1, this.anchorUin);
        }
        if (this.specRoomId != 0) {
            output.b(2, this.specRoomId);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.anchorUin != 0L) {
            size += b_2.c(1, this.anchorUin);
        }
        if (this.specRoomId != 0) {
            size += b_2.d(2, this.specRoomId);
        }
        return size;
    }

    public GetAnchorInfoReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.anchorUin = input.e();
                    break;
                case 16:
                    this.specRoomId = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static GetAnchorInfoReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new GetAnchorInfoReq(), data);
    }

    public static GetAnchorInfoReq parseFrom(a_2 input) throws IOException {
        return new GetAnchorInfoReq().mergeFrom(input);
    }
}
