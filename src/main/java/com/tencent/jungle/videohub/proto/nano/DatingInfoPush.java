package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class DatingInfoPush extends e_2 {
    private static volatile DatingInfoPush[] _emptyArray;
    public int roomId;
    public String essentialDatingInfo;
    public String waitingInfo;

    public static DatingInfoPush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new DatingInfoPush[0];
                }
            }
        }
        return _emptyArray;
    }

    public DatingInfoPush() {
        clear();
    }

    public DatingInfoPush clear() {
        this.roomId = 0;
        this.essentialDatingInfo = "";
        this.waitingInfo = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.roomId != 0) {
            output.b(1, this.roomId);
        }
        if (!this.essentialDatingInfo.equals("")) {
            output.a(2, this.essentialDatingInfo);
        }
        if (!this.waitingInfo.equals("")) {
            output.a(3, this.waitingInfo);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += b_2.d(1, this.roomId);
        }
        if (!this.essentialDatingInfo.equals("")) {
            size += b_2.b(2, this.essentialDatingInfo);
        }
        if (!this.waitingInfo.equals("")) {
            size += b_2.b(3, this.waitingInfo);
        }
        return size;
    }

    public DatingInfoPush mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.k();
                    break;
                case 18:
                    this.essentialDatingInfo = input.i();
                    break;
                case 26:
                    this.waitingInfo = input.i();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static DatingInfoPush parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new DatingInfoPush(), data);
    }

    public static DatingInfoPush parseFrom(a_2 input) throws IOException {
        return new DatingInfoPush().mergeFrom(input);
    }
}
