package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Holds clientIp as field 1 and roomId as field 2. A field equal to 0 is never written, so it
 * reads back as 0.
 */
public final class CheckAreaReq extends e_2 {
    private static volatile CheckAreaReq[] _emptyArray;
    public int clientIp;
    public int roomId;

    /**
     * Creates one shared empty array on first use. The volatile field and the second null check
     * stop racing callers from seeing a half-built array or creating two.
     */
    public static CheckAreaReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new CheckAreaReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public CheckAreaReq() {
        this.clear();
    }

    public CheckAreaReq clear() {
        clientIp = 0;
        roomId = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output) throws IOException {
        if (clientIp != 0) {
            output.b(1, clientIp);
        }
        if (roomId != 0) {
            output.b(2, roomId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must test the same zero conditions as writeTo, or the counted size will not match the
        // bytes written.
        if (clientIp != 0) {
            size += b_2.d(1, clientIp);
        }
        if (roomId != 0) {
            size += b_2.d(2, roomId);
        }
        return size;
    }

    @Override
    public CheckAreaReq mergeFrom(a_2 input)
            throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with varint wire type: (1 << 3) | 0.
                case 8: {
                    clientIp = input.k();
                    continue;
                }
                case 16: {
                    roomId = input.k();
                    continue;
                }
                default: {
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }

    public static CheckAreaReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new CheckAreaReq(), data);
    }

    public static CheckAreaReq parseFrom(a_2 input) throws IOException {
        return new CheckAreaReq().mergeFrom(input);
    }
}
