package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class EditStageConfigRsp extends e_2 {
    private static volatile EditStageConfigRsp[] _emptyArray;

    /**
     * This is the same lazy zero-length array. The lock object c_2.c is also used by the other
     * message classes here.
     */
    public static EditStageConfigRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new EditStageConfigRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Calling clear() here means a new instance starts in exactly the state clear() restores.
     */
    public EditStageConfigRsp() {
        clear();
    }

    public EditStageConfigRsp clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.c.a.e_2
    public EditStageConfigRsp mergeFrom(a_2 input) throws IOException {
        // No field of this class is set while parsing. Each tag goes to g_2.a, and the loop ends
        // on tag 0 or a false result.
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                return this;
            }
            if (!g_2.a(input, tag)) {
                return this;
            }
        }
    }

    public static EditStageConfigRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new EditStageConfigRsp(), data);
    }

    public static EditStageConfigRsp parseFrom(a_2 input) throws IOException {
        return new EditStageConfigRsp().mergeFrom(input);
    }
}
