package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * A field left at 0 is neither written nor counted in the size, so it reads back as 0 from
 * clear().
 */
public final class StreamInfo extends e_2 {
    private static volatile StreamInfo[] _emptyArray;
    public int liveType;
    public long roomid;
    public long uid;

    public static StreamInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new StreamInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public StreamInfo() {
        clear();
    }

    public StreamInfo clear() {
        this.uid = 0;
        this.roomid = 0;
        this.liveType = 0;
        // -1 marks the cached size as not computed, so a stale size is not reused after clearing.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output) throws IOException {
        if (this.uid != 0) {
            output.a(1, this.uid);
        }
        if (this.roomid != 0) {
            output.a(2, this.roomid);
        }
        if (this.liveType != 0) {
            output.b(3, this.liveType);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must test the same fields as writeTo, or the size will not match the bytes written.
        if (this.uid != 0) {
            size += b_2.c(1, this.uid);
        }
        if (this.roomid != 0) {
            size += b_2.c(2, this.roomid);
        }
        if (this.liveType != 0) {
            return size + b_2.d(3, this.liveType);
        }
        return size;
    }

    @Override
    public StreamInfo mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                return this;
            }
            // Tag is field number times 8 plus wire type 0, so field 1 gives 8 and field 3 gives
            // 24.
            if (tag == 8) {
                this.uid = input.e();
            } else if (tag == 16) {
                this.roomid = input.e();
            } else if (tag == 24) {
                this.liveType = input.k();
            } else if (!g_2.a(input, tag)) {
                return this;
            }
        }
    }

    public static StreamInfo parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new StreamInfo(), data);
    }

    public static StreamInfo parseFrom(a_2 input) throws IOException {
        return new StreamInfo().mergeFrom(input);
    }
}
