package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class GetUserHallBlackReq extends e_2 {
    private static volatile GetUserHallBlackReq[] _emptyArray;
    public long uid;

    public static GetUserHallBlackReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetUserHallBlackReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetUserHallBlackReq() {
        
        super();
    clear();
    }

    public GetUserHallBlackReq clear() {
        uid = 0;
        cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (uid != 0) {
            output.a(1, uid);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (uid != 0) {
            size += b_2.c(1, uid);
        }
        return size;
    }

    public GetUserHallBlackReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                case 8:
                    uid = input.e();
                    break;
                default:
                    if (g_2.a(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    public static GetUserHallBlackReq parseFrom(byte[] data) throws d_2 {
        return (GetUserHallBlackReq) e_2.mergeFrom(new GetUserHallBlackReq(), data);
    }

    public static GetUserHallBlackReq parseFrom(a_2 input) throws IOException {
        return new GetUserHallBlackReq().mergeFrom(input);
    }
}
