package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class EditWaitingRsp extends e_2 {
    private static volatile EditWaitingRsp[] _emptyArray;
    public String waitingInfo;

    public static EditWaitingRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new EditWaitingRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public EditWaitingRsp() {
        clear();
    }

    public EditWaitingRsp clear() {
        this.waitingInfo = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (!this.waitingInfo.equals("")) {
            output.a(1, this.waitingInfo);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.waitingInfo.equals("")) {
            size += b_2.b(1, this.waitingInfo);
        }
        return size;
    }

    public EditWaitingRsp mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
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

    public static EditWaitingRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new EditWaitingRsp(), data);
    }

    public static EditWaitingRsp parseFrom(a_2 input) throws IOException {
        return new EditWaitingRsp().mergeFrom(input);
    }
}
