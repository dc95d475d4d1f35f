package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Request whose only field is infoType, as field 1. A zero infoType writes no bytes.
 */
public final class SetUserInfoTypeReq extends e_2 {
    private static volatile SetUserInfoTypeReq[] _emptyArray;
    public int infoType;

    public static SetUserInfoTypeReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new SetUserInfoTypeReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public SetUserInfoTypeReq() {
        clear();
    }

    /**
     * Resets to defaults. The constructor calls this, so parseFrom starts from zero.
     */
    public SetUserInfoTypeReq clear() {
        this.infoType = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output) throws IOException {
        if (this.infoType != 0) {
            output.b(1, this.infoType);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // This uses the same condition as writeTo, so the size matches the bytes written.
        if (this.infoType != 0) {
            return size + b_2.d(1, this.infoType);
        }
        return size;
    }

    @Override
    public SetUserInfoTypeReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                return this;
            }
            // Only tag 8 (field 1, varint) is read. Any other tag goes to g_2.a, and a false
            // result stops parsing with infoType as read so far.
            if (tag != 8) {
                if (!g_2.a(input, tag)) {
                    return this;
                }
            } else {
                this.infoType = input.k();
            }
        }
    }

    public static SetUserInfoTypeReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new SetUserInfoTypeReq(), data);
    }

    public static SetUserInfoTypeReq parseFrom(a_2 input) throws IOException {
        return new SetUserInfoTypeReq().mergeFrom(input);
    }
}
