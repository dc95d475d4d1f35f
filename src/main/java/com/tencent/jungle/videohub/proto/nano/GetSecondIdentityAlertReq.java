package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Request with a 64-bit uid as field 1.
 */
public final class GetSecondIdentityAlertReq extends e_2 {
    private static volatile GetSecondIdentityAlertReq[] _emptyArray;
    public long uid;

    /**
     * Shared zero-length array created once. The volatile field and the second null check under
     * the lock keep concurrent callers from seeing a half-published value.
     */
    public static GetSecondIdentityAlertReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetSecondIdentityAlertReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetSecondIdentityAlertReq() {
        clear();
    }

    /**
     * Also sets cachedSize to -1 so that a size computed for earlier contents is not reused.
     */
    public GetSecondIdentityAlertReq clear() {
        this.uid = 0L;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        // A zero uid is left out here and in the size count, so it reads back as 0.
        if (this.uid != 0L) {
            output.a(1, this.uid);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.uid != 0L) {
            return size + b_2.c(1, this.uid);
        }
        return size;
    }

    public GetSecondIdentityAlertReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint. Other tags go to g_2.a, and a false result stops
            // parsing.
            if (tag != 8) {
                if (!g_2.a(input, tag)) {
                    return this;
                }
            } else {
                this.uid = input.e();
            }
        }
    }

    public static GetSecondIdentityAlertReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new GetSecondIdentityAlertReq(), data);
    }

    public static GetSecondIdentityAlertReq parseFrom(a_2 input) throws IOException {
        return new GetSecondIdentityAlertReq().mergeFrom(input);
    }
}
