package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * roomId is field 1 and uid is field 2; zero values are left out when writing, so 0 and unset read
 * back alike.
 */
public final class IsLoveAnchorReq extends e_2 {
    private static volatile IsLoveAnchorReq[] _emptyArray;
    public long roomId;
    public long uid;

    /**
     * Double-checked creation: the volatile field plus the recheck under the lock give every
     * caller the same zero-length array.
     */
    public static IsLoveAnchorReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new IsLoveAnchorReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public IsLoveAnchorReq() {
        clear();
    }

    public IsLoveAnchorReq clear() {
        this.roomId = 0L;
        this.uid = 0L;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.c.a.e_2
    public void writeTo(b_2 output) throws IOException {
        long roomIdValue = this.roomId;
        // These nonzero checks must stay in step with computeSerializedSize, or the size and the
        // bytes written differ.
        if (roomIdValue != 0) {
            output.a(1, roomIdValue);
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
        long roomIdValue = this.roomId;
        if (roomIdValue != 0) {
            computeSerializedSize += b_2.c(1, roomIdValue);
        }
        long uidValue = this.uid;
        return uidValue != 0 ? computeSerializedSize + b_2.c(2, uidValue) : computeSerializedSize;
    }

    @Override // com.google.c.a.e_2
    public IsLoveAnchorReq mergeFrom(a_2 input) throws IOException {
        // Merges into existing values; a field that appears twice keeps the later value.
        while (true) {
            int tag = input.a();
            if (tag != 0) {
                // 8 = (1 << 3) | 0 is field 1 (roomId), and 16 = (2 << 3) | 0 is field 2 (uid).
                if (tag != 8) {
                    if (tag != 16) {
                        if (!g_2.a(input, tag)) {
                            break;
                        }
                    } else {
                        this.uid = input.e();
                    }
                } else {
                    this.roomId = input.e();
                }
            } else {
                break;
            }
        }
        return this;
    }

    /**
     * A fresh instance means fields missing from data stay 0.
     */
    public static IsLoveAnchorReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new IsLoveAnchorReq(), data);
    }

    public static IsLoveAnchorReq parseFrom(a_2 input) throws IOException {
        return new IsLoveAnchorReq().mergeFrom(input);
    }
}
