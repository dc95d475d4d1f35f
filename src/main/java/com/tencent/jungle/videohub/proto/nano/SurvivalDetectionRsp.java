package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class SurvivalDetectionRsp extends e_2 {
    private static volatile SurvivalDetectionRsp[] _emptyArray;

    /**
     * The second check inside the lock means concurrent first calls create only one array.
     * Volatile makes that array visible to other threads.
     */
    public static SurvivalDetectionRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new SurvivalDetectionRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public SurvivalDetectionRsp() {
        clear();
    }

    public SurvivalDetectionRsp clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public SurvivalDetectionRsp mergeFrom(a_2 input) throws IOException {
        int tag;
        do {
            // Tags are read until 0, or until g_2.a returns false. None is stored.
            tag = input.a();
            if (tag == 0) {
                return this;
            }
        } while (g_2.a(input, tag));
        return this;
    }

    public static SurvivalDetectionRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new SurvivalDetectionRsp(), data);
    }

    public static SurvivalDetectionRsp parseFrom(a_2 input) throws IOException {
        return new SurvivalDetectionRsp().mergeFrom(input);
    }
}
