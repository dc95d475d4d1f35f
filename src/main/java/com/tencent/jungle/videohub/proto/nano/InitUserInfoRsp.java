package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Holds uid as field 1; a uid of 0 is never written, so it reads back the same as an unset field.
 */
public final class InitUserInfoRsp extends e_2 {
    private static volatile InitUserInfoRsp[] _emptyArray;
    public long uid;

    /**
     * Double-checked creation yields one shared zero-length array, even under concurrent first
     * calls.
     */
    public static InitUserInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new InitUserInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public InitUserInfoRsp() {
        clear();
    }

    public InitUserInfoRsp clear() {
        this.uid = 0L;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.c.a.e_2
    public void writeTo(b_2 output) throws IOException {
        long uidValue = this.uid;
        // Must use the same nonzero test as computeSerializedSize so the size matches the output.
        if (uidValue != 0) {
            output.a(1, uidValue);
        }
        super.writeTo(output);
    }

    @Override // com.google.c.a.e_2
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        long uidValue = this.uid;
        return uidValue != 0 ? computeSerializedSize + b_2.c(1, uidValue) : computeSerializedSize;
    }

    @Override // com.google.c.a.e_2
    public InitUserInfoRsp mergeFrom(a_2 input) throws IOException {
        // Merges without clearing; a repeated field 1 keeps the last value.
        while (true) {
            int tag = input.a();
            if (tag != 0) {
                // 8 = (1 << 3) | 0 is field 1.
                if (tag != 8) {
                    if (!g_2.a(input, tag)) {
                        break;
                    }
                } else {
                    this.uid = input.e();
                }
            } else {
                break;
            }
        }
        return this;
    }

    public static InitUserInfoRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new InitUserInfoRsp(), data);
    }

    public static InitUserInfoRsp parseFrom(a_2 input) throws IOException {
        return new InitUserInfoRsp().mergeFrom(input);
    }
}
