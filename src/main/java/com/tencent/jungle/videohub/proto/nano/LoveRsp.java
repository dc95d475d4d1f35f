package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class LoveRsp extends e_2 {
    private static volatile LoveRsp[] _emptyArray;
    public String essentialDatingInfo;

    public static LoveRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new LoveRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public LoveRsp() {
        clear();
    }

    public LoveRsp clear() {
        this.essentialDatingInfo = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (!this.essentialDatingInfo.equals("")) {
            output.a(1, this.essentialDatingInfo);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.essentialDatingInfo.equals("")) {
            size += b_2.b(1, this.essentialDatingInfo);
        }
        return size;
    }

    public LoveRsp mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.essentialDatingInfo = input.i();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static LoveRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new LoveRsp(), data);
    }

    public static LoveRsp parseFrom(a_2 input) throws IOException {
        return new LoveRsp().mergeFrom(input);
    }
}
