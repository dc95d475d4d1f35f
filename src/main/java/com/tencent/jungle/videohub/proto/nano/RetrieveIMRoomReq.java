package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class RetrieveIMRoomReq extends e_2 {
    private static volatile RetrieveIMRoomReq[] _emptyArray;
    public int roomId;

    public static RetrieveIMRoomReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new RetrieveIMRoomReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public RetrieveIMRoomReq() {
        clear();
    }

    /**
     * Leaves roomId at 0, which writeTo omits, so a cleared message writes no field of its own.
     */
    public RetrieveIMRoomReq clear() {
        this.roomId = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.c.a.e_2
    public void writeTo(b_2 output) throws IOException {
        int roomId = this.roomId;
        // 0 is left off the wire; a reader that starts from clear() gets 0 back anyway.
        if (roomId != 0) {
            output.b(1, roomId);
        }
        super.writeTo(output);
    }

    @Override // com.google.c.a.e_2
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int roomId = this.roomId;
        return roomId != 0 ? computeSerializedSize + b_2.d(1, roomId) : computeSerializedSize;
    }

    @Override // com.google.c.a.e_2
    public RetrieveIMRoomReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            if (tag != 0) {
                // 8 is field 1 with wire type 0 (1 << 3 | 0), matching the field number passed in
                // writeTo.
                if (tag != 8) {
                    if (!g_2.a(input, tag)) {
                        break;
                    }
                } else {
                    this.roomId = input.k();
                }
            } else {
                return this;
            }
        }
        return this;
    }

    public static RetrieveIMRoomReq parseFrom(byte[] data) throws d_2 {
        // Starts from a fresh instance, so fields absent from data stay 0.
        return e_2.mergeFrom(new RetrieveIMRoomReq(), data);
    }

    public static RetrieveIMRoomReq parseFrom(a_2 input) throws IOException {
        return new RetrieveIMRoomReq().mergeFrom(input);
    }
}
