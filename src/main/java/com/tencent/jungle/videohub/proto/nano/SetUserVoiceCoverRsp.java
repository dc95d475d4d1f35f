package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Response with no fields of its own. Writing and sizing come from e_2, since neither is
 * overridden.
 */
public final class SetUserVoiceCoverRsp extends e_2 {
    private static volatile SetUserVoiceCoverRsp[] _emptyArray;

    public static SetUserVoiceCoverRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new SetUserVoiceCoverRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public SetUserVoiceCoverRsp() {
        clear();
    }

    public SetUserVoiceCoverRsp clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public SetUserVoiceCoverRsp mergeFrom(a_2 input) throws IOException {
        int tag;
        // No tag is a known field, so every tag goes to g_2.a. Reading stops at tag 0 or when
        // g_2.a returns false.
        do {
            tag = input.a();
            if (tag == 0) {
                return this;
            }
        } while (g_2.a(input, tag));
        return this;
    }

    public static SetUserVoiceCoverRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new SetUserVoiceCoverRsp(), data);
    }

    public static SetUserVoiceCoverRsp parseFrom(a_2 input) throws IOException {
        return new SetUserVoiceCoverRsp().mergeFrom(input);
    }
}
