package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * uin is field 1 and uid is field 2; a value of 0 is never written, so it cannot be told apart
 * from an unset field.
 */
public final class InitUserInfoReq extends e_2 {
    private static volatile InitUserInfoReq[] _emptyArray;
    public long uid;
    public long uin;

    /**
     * Double-checked creation: the volatile field and the recheck under the lock give every caller
     * one shared zero-length array.
     */
    public static InitUserInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new InitUserInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public InitUserInfoReq() {
        clear();
    }

    public InitUserInfoReq clear() {
        this.uin = 0L;
        this.uid = 0L;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.c.a.e_2
    public void writeTo(b_2 output) throws IOException {
        long uinValue = this.uin;
        // Keep these nonzero checks identical to those in computeSerializedSize, or the computed
        // size and the written bytes disagree.
        if (uinValue != 0) {
            output.a(1, uinValue);
        }
        long uidValue = this.uid;
        if (uidValue != 0) {
            output.a(2, uidValue);
        }
        super.writeTo(output);
    }

    @Override // com.google.c.a.e_2
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        long uinValue = this.uin;
        if (uinValue != 0) {
            computeSerializedSize += b_2.c(1, uinValue);
        }
        long uidValue = this.uid;
        return uidValue != 0 ? computeSerializedSize + b_2.c(2, uidValue) : computeSerializedSize;
    }

    @Override // com.google.c.a.e_2
    public InitUserInfoReq mergeFrom(a_2 input) throws IOException {
        // Merges into the current values; a field sent twice keeps the last value read.
        while (true) {
            int tag = input.a();
            if (tag != 0) {
                // 8 = (1 << 3) | 0 is field 1 (uin), and 16 = (2 << 3) | 0 is field 2 (uid).
                if (tag != 8) {
                    if (tag != 16) {
                        if (!g_2.a(input, tag)) {
                            break;
                        }
                    } else {
                        this.uid = input.e();
                    }
                } else {
                    this.uin = input.e();
                }
            } else {
                break;
            }
        }
        return this;
    }

    public static InitUserInfoReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new InitUserInfoReq(), data);
    }

    public static InitUserInfoReq parseFrom(a_2 input) throws IOException {
        return new InitUserInfoReq().mergeFrom(input);
    }
}
