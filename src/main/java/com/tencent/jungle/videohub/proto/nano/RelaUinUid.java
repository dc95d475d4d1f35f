package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Pairs uin (field 1) with uid (field 2), both 64-bit.
 */
public final class RelaUinUid extends e_2 {
    private static volatile RelaUinUid[] _emptyArray;
    public long uid;
    public long uin;

    public static RelaUinUid[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new RelaUinUid[0];
                }
            }
        }
        return _emptyArray;
    }

    public RelaUinUid() {
        clear();
    }

    public RelaUinUid clear() {
        uin = 0;
        uid = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output) throws IOException {
        // Fields are written in field-number order and zero values are skipped; reading them back
        // yields 0 from clear().
        long uinValue = uin;
        if (uinValue != 0) {
            output.a(1, uinValue);
        }
        long uidValue = uid;
        if (uidValue != 0) {
            output.a(2, uidValue);
        }
        super.writeTo(output);
    }

    @Override // com.google.c.a.e_2
    protected int computeSerializedSize() {
        // Must match writeTo's fields and zero checks, or the size won't fit the bytes written.
        int computeSerializedSize = super.computeSerializedSize();
        long uinValue = uin;
        if (uinValue != 0) {
            computeSerializedSize += b_2.c(1, uinValue);
        }
        long uidValue = uid;
        return uidValue != 0 ? computeSerializedSize + b_2.c(2, uidValue) : computeSerializedSize;
    }

    @Override // com.google.c.a.e_2
    public RelaUinUid mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 and tag 16 is field 2, both varint, and a later occurrence
            // overwrites an earlier one. Unknown tags go to the shared handler, and a false result
            // ends parsing with what has been read.
            if (tag == 8) {
                this.uin = input.e();
            } else if (tag != 16) {
                if (!g_2.a(input, tag)) {
                    return this;
                }
            } else {
                this.uid = input.e();
            }
        }
    }

    public static RelaUinUid parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new RelaUinUid(), data);
    }

    public static RelaUinUid parseFrom(a_2 input) throws IOException {
        return new RelaUinUid().mergeFrom(input);
    }
}
