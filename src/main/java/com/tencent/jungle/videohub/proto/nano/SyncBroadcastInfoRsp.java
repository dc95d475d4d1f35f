package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Has no fields of its own. Parsing keeps no values from the input.
 */
public final class SyncBroadcastInfoRsp extends e_2 {
    private static volatile SyncBroadcastInfoRsp[] _emptyArray;

    public static SyncBroadcastInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new SyncBroadcastInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public SyncBroadcastInfoRsp() {
        clear();
    }

    public SyncBroadcastInfoRsp clear() {
        // Only the cached size needs resetting. -1 marks it as not computed.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public SyncBroadcastInfoRsp mergeFrom(a_2 input) throws IOException {
        int tag;
        do {
            // Reading stops on tag 0, or when g_2.a returns false.
            tag = input.a();
            if (tag == 0) {
                return this;
            }
        } while (g_2.a(input, tag));
        return this;
    }

    public static SyncBroadcastInfoRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new SyncBroadcastInfoRsp(), data);
    }

    public static SyncBroadcastInfoRsp parseFrom(a_2 input) throws IOException {
        return new SyncBroadcastInfoRsp().mergeFrom(input);
    }
}
