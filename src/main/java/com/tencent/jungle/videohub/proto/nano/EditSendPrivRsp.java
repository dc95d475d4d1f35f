package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class EditSendPrivRsp extends e_2 {
    private static volatile EditSendPrivRsp[] _emptyArray;

    /**
     * Lazily creates one shared zero-length array. The volatile field and the second null check
     * under the lock keep other threads from seeing the field before it is set.
     */
    public static EditSendPrivRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new EditSendPrivRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public EditSendPrivRsp() {
        clear();
    }

    public EditSendPrivRsp clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.c.a.e_2
    public EditSendPrivRsp mergeFrom(a_2 input) throws IOException {
        // This class declares no fields, so every tag goes to g_2.a. Reading stops on tag 0 or
        // when g_2.a returns false.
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

    public static EditSendPrivRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new EditSendPrivRsp(), data);
    }

    public static EditSendPrivRsp parseFrom(a_2 input) throws IOException {
        return new EditSendPrivRsp().mergeFrom(input);
    }
}
