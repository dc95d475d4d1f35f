package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class EssentialDatingInfo extends e_2 {
    private static volatile EssentialDatingInfo[] _emptyArray;
    public long startSeq;
    public int datingStage;
    public int vipUsers;
    public long essentialDatingInfoSeq;

    public static EssentialDatingInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new EssentialDatingInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public EssentialDatingInfo() {
        clear();
    }

    public EssentialDatingInfo clear() {
        this.startSeq = 0L;
        this.datingStage = 0;
        this.vipUsers = 0;
        this.essentialDatingInfoSeq = 0L;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.startSeq != 0L) {
            output.a(1, this.startSeq);
        }
        if (this.datingStage != 0) {
            output.b(2, this.datingStage);
        }
        if (this.vipUsers != 0) {
            output.b(3, this.vipUsers);
        }
        if (this.essentialDatingInfoSeq != 0L) {
            output.a(4, this.essentialDatingInfoSeq);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.startSeq != 0L) {
            size += b_2.c(1, this.startSeq);
        }
        if (this.datingStage != 0) {
            size += b_2.d(2, this.datingStage);
        }
        if (this.vipUsers != 0) {
            size += b_2.d(3, this.vipUsers);
        }
        if (this.essentialDatingInfoSeq != 0L) {
            size += b_2.c(4, this.essentialDatingInfoSeq);
        }
        return size;
    }

    public EssentialDatingInfo mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.startSeq = input.e();
                    break;
                case 16:
                    this.datingStage = input.k();
                    break;
                case 24:
                    this.vipUsers = input.k();
                    break;
                case 32:
                    this.essentialDatingInfoSeq = input.e();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static EssentialDatingInfo parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new EssentialDatingInfo(), data);
    }

    public static EssentialDatingInfo parseFrom(a_2 input) throws IOException {
        return new EssentialDatingInfo().mergeFrom(input);
    }
}
