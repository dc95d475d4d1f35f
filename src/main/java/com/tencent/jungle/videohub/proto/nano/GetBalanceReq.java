package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Request message with payFlag as varint field 1.
 */
public final class GetBalanceReq extends e_2 {
    private static volatile GetBalanceReq[] _emptyArray;
    public int payFlag;

    public static GetBalanceReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetBalanceReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetBalanceReq() {
        clear();
    }

    public GetBalanceReq clear() {
        this.payFlag = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        // Zero is the default and is left off the wire. The reader keeps 0 when field 1 is absent,
        // so zero still round-trips.
        if (this.payFlag != 0) {
            output.b(1, this.payFlag);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return this.payFlag != 0 ? size + b_2.d(1, this.payFlag) : size;
    }

    public GetBalanceReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with the varint wire type.
                case 8:
                    this.payFlag = input.k();
                    break;
                default:
                    // Other tags go to g_2.a. If it returns false, parsing stops and the fields
                    // read so far are kept.
                    if (g_2.a(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public static GetBalanceReq parseFrom(byte[] data) throws d_2 {
        return (GetBalanceReq) e_2.mergeFrom(new GetBalanceReq(), data);
    }

    public static GetBalanceReq parseFrom(a_2 input) throws IOException {
        return new GetBalanceReq().mergeFrom(input);
    }
}
