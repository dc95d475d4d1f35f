package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;
import java.util.Arrays;

/**
 * Response message with one bytes field, number 1.
 */
public final class GetAvAuthKeyRsp extends e_2 {
    private static volatile GetAvAuthKeyRsp[] _emptyArray;
    public byte[] avAuthKey;

    public static GetAvAuthKeyRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetAvAuthKeyRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetAvAuthKeyRsp() {
        clear();
    }

    public GetAvAuthKeyRsp clear() {
        this.avAuthKey = g_2.h;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        // Compared by content with the value set in clear. A key equal to it is not written, and a
        // reader that finds no field 1 keeps that same value, so it round-trips.
        if (!Arrays.equals(this.avAuthKey, g_2.h)) {
            output.a(1, this.avAuthKey);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return !Arrays.equals(this.avAuthKey, g_2.h) ? size + b_2.b(1, this.avAuthKey) : size;
    }

    public GetAvAuthKeyRsp mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with the length-delimited wire type. A later occurrence
                // replaces an earlier key.
                case 10:
                    this.avAuthKey = input.j();
                    break;
                default:
                    if (g_2.a(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public static GetAvAuthKeyRsp parseFrom(byte[] data) throws d_2 {
        return (GetAvAuthKeyRsp) e_2.mergeFrom(new GetAvAuthKeyRsp(), data);
    }

    public static GetAvAuthKeyRsp parseFrom(a_2 input) throws IOException {
        return new GetAvAuthKeyRsp().mergeFrom(input);
    }
}
