package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class EditVipReq extends e_2 {
    private static volatile EditVipReq[] _emptyArray;
    public int roomId;
    public long uid;

    public static EditVipReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new EditVipReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public EditVipReq() {
        clear();
    }

    public EditVipReq clear() {
        this.roomId = 0;
        this.uid = 0L;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.c.a.e_2
    public void writeTo(b_2 output) throws IOException {
        // Both fields are written even when zero, so a default instance still emits field 1 and
        // field 2.
        output.b(1, this.roomId);
        output.a(2, this.uid);
        super.writeTo(output);
    }

    @Override // com.google.c.a.e_2
    protected int computeSerializedSize() {
        // This must count exactly what writeTo emits, field for field, or the computed size will
        // not match the written bytes.
        return super.computeSerializedSize() + b_2.d(1, this.roomId) + b_2.c(2, this.uid);
    }

    @Override // com.google.c.a.e_2
    public EditVipReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            if (tag != 0) {
                // The tags follow the protobuf wire format: 8 is field 1 as a varint (1 << 3 | 0)
                // and 16 is field 2 as a varint (2 << 3 | 0).
                if (tag != 8) {
                    if (tag != 16) {
                        if (!g_2.a(input, tag)) {
                            break;
                        }
                    } else {
                        // A repeated tag overwrites the earlier value, so the last occurrence in
                        // the input wins.
                        this.uid = input.e();
                    }
                } else {
                    this.roomId = input.k();
                }
            } else {
                break;
            }
        }
        return this;
    }

    public static EditVipReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new EditVipReq(), data);
    }

    public static EditVipReq parseFrom(a_2 input) throws IOException {
        return new EditVipReq().mergeFrom(input);
    }
}
