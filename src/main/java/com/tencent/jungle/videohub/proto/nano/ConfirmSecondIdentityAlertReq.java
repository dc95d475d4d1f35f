package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * One uid as field 1; 0 is never written and reads back as 0 via clear().
 */
public final class ConfirmSecondIdentityAlertReq extends e_2 {
    private static volatile ConfirmSecondIdentityAlertReq[] _emptyArray;
    public long uid;

    public static ConfirmSecondIdentityAlertReq[] emptyArray() {
        if (_emptyArray == null) {
            // The second null check under the lock, together with volatile, means only one shared
            // array is ever published.
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new ConfirmSecondIdentityAlertReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public ConfirmSecondIdentityAlertReq() {
        clear();
    }

    public ConfirmSecondIdentityAlertReq clear() {
        this.uid = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.uid != 0) {
            output.a(1, this.uid);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must skip zero exactly as writeTo does, or the size won't match the bytes written.
        if (this.uid != 0) {
            return size + b_2.c(1, this.uid);
        }
        return size;
    }

    public ConfirmSecondIdentityAlertReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1, wire type 0 (1 << 3 | 0); a repeated field 1 overwrites, so
                // the last one wins.
                case 8:
                    this.uid = input.e();
                    break;
                default:
                    if (g_2.a(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public static ConfirmSecondIdentityAlertReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new ConfirmSecondIdentityAlertReq(), data);
    }

    public static ConfirmSecondIdentityAlertReq parseFrom(a_2 input) throws IOException {
        return new ConfirmSecondIdentityAlertReq().mergeFrom(input);
    }
}
