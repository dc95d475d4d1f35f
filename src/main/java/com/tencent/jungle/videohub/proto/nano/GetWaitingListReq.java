package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class GetWaitingListReq extends e_2 {
    private static volatile GetWaitingListReq[] _emptyArray;
    public int roomId;
    public int isGetFemale;
    public int isGetMale;

    public static GetWaitingListReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetWaitingListReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetWaitingListReq() {
        clear();
    }

    public GetWaitingListReq clear() {
        this.roomId = 0;
        this.isGetFemale = 0;
        this.isGetMale = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.roomId != 0) {
            output.b(1, this.roomId);
        }
        if (this.isGetFemale != 0) {
            output.b(2, this.isGetFemale);
        }
        if (this.isGetMale != 0) {
            output.b(3, this.isGetMale);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += b_2.d(1, this.roomId);
        }
        if (this.isGetFemale != 0) {
            size += b_2.d(2, this.isGetFemale);
        }
        if (this.isGetMale != 0) {
            size += b_2.d(3, this.isGetMale);
        }
        return size;
    }

    public GetWaitingListReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.k();
                    break;
                case 16:
                    this.isGetFemale = input.k();
                    break;
                case 24:
                    this.isGetMale = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static GetWaitingListReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new GetWaitingListReq(), data);
    }

    public static GetWaitingListReq parseFrom(a_2 input) throws IOException {
        return new GetWaitingListReq().mergeFrom(input);
    }
}
