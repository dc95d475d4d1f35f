package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class SetDatingStageRsp extends e_2 {
    private static volatile SetDatingStageRsp[] _emptyArray;
    public String essentialDatingInfo;

    public static SetDatingStageRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new SetDatingStageRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public SetDatingStageRsp() {
        clear();
    }

    public SetDatingStageRsp clear() {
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

    public SetDatingStageRsp mergeFrom(a_2 input) throws IOException {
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

    public static SetDatingStageRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new SetDatingStageRsp(), data);
    }

    public static SetDatingStageRsp parseFrom(a_2 input) throws IOException {
        return new SetDatingStageRsp().mergeFrom(input);
    }
}
