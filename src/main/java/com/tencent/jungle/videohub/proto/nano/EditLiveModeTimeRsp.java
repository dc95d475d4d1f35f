package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * This message has no fields of its own, so writeTo and computeSerializedSize are inherited
 * unchanged.
 */
public final class EditLiveModeTimeRsp extends e_2 {
    private static volatile EditLiveModeTimeRsp[] _emptyArray;

    public static EditLiveModeTimeRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new EditLiveModeTimeRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public EditLiveModeTimeRsp() {
        clear();
    }

    public EditLiveModeTimeRsp clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public EditLiveModeTimeRsp mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            // Every nonzero tag goes to g_2.a. Parsing stops at tag 0 or when that call returns
            // false.
            if (tag == 0) {
                return this;
            }
            if (!g_2.a(input, tag)) {
                return this;
            }
        }
    }

    /**
     * A new instance is filled, so no earlier values carry over.
     */
    public static EditLiveModeTimeRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new EditLiveModeTimeRsp(), data);
    }

    public static EditLiveModeTimeRsp parseFrom(a_2 input) throws IOException {
        return new EditLiveModeTimeRsp().mergeFrom(input);
    }
}
