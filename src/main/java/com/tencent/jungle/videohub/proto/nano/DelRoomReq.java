package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Both fields share one form: a zero field is not written. A zero and an absent field therefore
 * read back the same way.
 */
public final class DelRoomReq extends e_2 {
    private static volatile DelRoomReq[] _emptyArray;
    public int delWay;
    public long groupCode;

    public static DelRoomReq[] emptyArray() {
        // The second check inside the lock stops two first callers from each creating an array.
        // The volatile field lets other threads see the stored array.
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new DelRoomReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public DelRoomReq() {
        clear();
    }

    public DelRoomReq clear() {
        this.delWay = 0;
        this.groupCode = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output) throws IOException {
        if (this.delWay != 0) {
            output.b(1, this.delWay);
        }
        if (this.groupCode != 0) {
            output.a(2, this.groupCode);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The size must skip zero fields exactly as writeTo does, or it will not match the bytes
        // written.
        if (this.delWay != 0) {
            size += b_2.d(1, this.delWay);
        }
        if (this.groupCode != 0) {
            return size + b_2.c(2, this.groupCode);
        }
        return size;
    }

    @Override
    public DelRoomReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                break;
            } else if (tag == 8) {
                this.delWay = input.k();
            } else if (tag == 16) {
                this.groupCode = input.e();
            } else if (!g_2.a(input, tag)) {
                return this;
            }
        }
        return this;
    }

    public static DelRoomReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new DelRoomReq(), data);
    }

    public static DelRoomReq parseFrom(a_2 input) throws IOException {
        return new DelRoomReq().mergeFrom(input);
    }
}
