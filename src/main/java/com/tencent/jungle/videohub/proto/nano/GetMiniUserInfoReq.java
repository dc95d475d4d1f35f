package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Request with uid (field 1), roomId (field 2) and groupCode (field 3). Each is omitted from the
 * output when it equals 0.
 */
public final class GetMiniUserInfoReq extends e_2 {
    private static volatile GetMiniUserInfoReq[] _emptyArray;
    public long groupCode;
    public int roomId;
    public long uid;

    public static GetMiniUserInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetMiniUserInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetMiniUserInfoReq() {
        clear();
    }

    public GetMiniUserInfoReq clear() {
        this.uid = 0;
        this.roomId = 0;
        this.groupCode = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.uid != 0) {
            output.a(1, this.uid);
        }
        if (this.roomId != 0) {
            output.b(2, this.roomId);
        }
        if (this.groupCode != 0) {
            output.a(3, this.groupCode);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // These zero checks mirror writeTo one for one, so the size matches the bytes written.
        if (this.uid != 0) {
            size += b_2.c(1, this.uid);
        }
        if (this.roomId != 0) {
            size += b_2.d(2, this.roomId);
        }
        if (this.groupCode != 0) {
            return size + b_2.c(3, this.groupCode);
        }
        return size;
    }

    /**
     * Merging into an existing instance keeps fields absent from the input and overwrites those
     * present.
     */
    public GetMiniUserInfoReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                return this;
            }
            // Tags 8, 16 and 24 are fields 1, 2 and 3 as varints (field << 3). uid and groupCode
            // are read with input.e() into longs, and roomId with input.k() into an int.
            if (tag == 8) {
                this.uid = input.e();
            } else if (tag == 16) {
                this.roomId = input.k();
            } else if (tag != 24) {
                if (!g_2.a(input, tag)) {
                    return this;
                }
            } else {
                this.groupCode = input.e();
            }
        }
    }

    public static GetMiniUserInfoReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new GetMiniUserInfoReq(), data);
    }

    public static GetMiniUserInfoReq parseFrom(a_2 input) throws IOException {
        return new GetMiniUserInfoReq().mergeFrom(input);
    }
}
