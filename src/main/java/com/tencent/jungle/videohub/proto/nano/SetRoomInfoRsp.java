package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Response with result as field 1 and errMsg as field 2. Zero and the empty string are defaults
 * and are never written, so they read back unchanged.
 */
public final class SetRoomInfoRsp extends e_2 {
    private static volatile SetRoomInfoRsp[] _emptyArray;
    public String errMsg;
    public int result;

    public static SetRoomInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new SetRoomInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public SetRoomInfoRsp() {
        clear();
    }

    public SetRoomInfoRsp clear() {
        this.result = 0;
        this.errMsg = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output) throws IOException {
        if (this.result != 0) {
            output.b(1, this.result);
        }
        if (!this.errMsg.equals("")) {
            output.a(2, this.errMsg);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.result != 0) {
            size += b_2.d(1, this.result);
        }
        // This tests the same conditions as writeTo, so the size matches the bytes written.
        return !this.errMsg.equals("") ? size + b_2.b(2, this.errMsg) : size;
    }

    @Override
    public SetRoomInfoRsp mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                return this;
            }
            // A tag is field number times 8 plus wire type. Tag 8 is field 1 as a varint, and 18
            // is field 2 length-delimited (2*8+2). If a field occurs twice, the last value wins.
            if (tag != 8) {
                if (tag != 18) {
                    // Any other tag goes to g_2.a. A false result ends parsing and keeps what was
                    // read so far.
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                } else {
                    this.errMsg = input.i();
                }
            } else {
                this.result = input.k();
            }
        }
    }

    public static SetRoomInfoRsp parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new SetRoomInfoRsp(), data);
    }

    public static SetRoomInfoRsp parseFrom(a_2 input) throws IOException {
        return new SetRoomInfoRsp().mergeFrom(input);
    }
}
