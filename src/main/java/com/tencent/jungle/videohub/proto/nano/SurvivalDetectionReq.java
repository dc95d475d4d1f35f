package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Has no fields of its own. Parsing keeps no values, so any input gives an empty message.
 */
public final class SurvivalDetectionReq extends e_2 {
    private static volatile SurvivalDetectionReq[] _emptyArray;

    public static SurvivalDetectionReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new SurvivalDetectionReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public SurvivalDetectionReq() {
        clear();
    }

    public SurvivalDetectionReq clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public SurvivalDetectionReq mergeFrom(a_2 input) throws IOException {
        int tag;
        // Every tag except 0 goes to g_2.a. Reading stops at tag 0, or when that call returns
        // false.
        do {
            tag = input.a();
            if (tag == 0) {
                return this;
            }
        } while (g_2.a(input, tag));
        return this;
    }

    public static SurvivalDetectionReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new SurvivalDetectionReq(), data);
    }

    public static SurvivalDetectionReq parseFrom(a_2 input) throws IOException {
        return new SurvivalDetectionReq().mergeFrom(input);
    }
}
