package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class RetrieveIMRoomRsp extends e_2 {
    private static volatile RetrieveIMRoomRsp[] _emptyArray;
    public int state;

    public static RetrieveIMRoomRsp[] emptyArray() {
        if (_emptyArray == null) {
            // The lock is taken only while the array is still unset, and volatile publishes it to
            // other threads.
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new RetrieveIMRoomRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public RetrieveIMRoomRsp() {
        clear();
    }

    public RetrieveIMRoomRsp clear() {
        this.state = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.c.a.e_2
    public void writeTo(b_2 output) throws IOException {
        int state = this.state;
        if (state != 0) {
            output.b(1, state);
        }
        super.writeTo(output);
    }

    @Override // com.google.c.a.e_2
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int state = this.state;
        // Must add exactly the fields writeTo writes, so state is skipped when it is 0.
        return state != 0 ? computeSerializedSize + b_2.d(1, state) : computeSerializedSize;
    }

    @Override // com.google.c.a.e_2
    public RetrieveIMRoomRsp mergeFrom(a_2 input) throws IOException {
        while (true) {
            // Tag 0 returns at once; when g_2.a returns false the loop stops and returns what was
            // read so far.
            int tag = input.a();
            if (tag != 0) {
                if (tag != 8) {
                    if (!g_2.a(input, tag)) {
                        break;
                    }
                } else {
                    // mergeFrom does not clear first, so on an existing object, fields not in the
                    // input keep their values.
                    this.state = input.k();
                }
            } else {
                return this;
            }
        }
        return this;
    }

    public static RetrieveIMRoomRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new RetrieveIMRoomRsp(), data);
    }

    public static RetrieveIMRoomRsp parseFrom(a_2 input) throws IOException {
        return new RetrieveIMRoomRsp().mergeFrom(input);
    }
}
