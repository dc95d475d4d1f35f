package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class LoveAnchorInfo extends e_2 {
    private static volatile LoveAnchorInfo[] _emptyArray;
    public long anchorUid;
    public byte[] coverUrl;
    public byte[] roomTag;
    public byte[] topic;

    public static LoveAnchorInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new LoveAnchorInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public LoveAnchorInfo() {
        clear();
    }

    public LoveAnchorInfo clear() {
        this.anchorUid = 0L;
        this.coverUrl = g_2.h;
        this.roomTag = g_2.h;
        this.topic = g_2.h;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.anchorUid != 0L) {
            output.a(1, this.anchorUid);
        }
        if (!java.util.Arrays.equals(this.coverUrl, g_2.h)) {
            output.a(2, this.coverUrl);
        }
        if (!java.util.Arrays.equals(this.roomTag, g_2.h)) {
            output.a(3, this.roomTag);
        }
        if (!java.util.Arrays.equals(this.topic, g_2.h)) {
            output.a(4, this.topic);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.anchorUid != 0L) {
            size += b_2.c(1, this.anchorUid);
        }
        if (!java.util.Arrays.equals(this.coverUrl, g_2.h)) {
            size += b_2.b(2, this.coverUrl);
        }
        if (!java.util.Arrays.equals(this.roomTag, g_2.h)) {
            size += b_2.b(3, this.roomTag);
        }
        if (!java.util.Arrays.equals(this.topic, g_2.h)) {
            size += b_2.b(4, this.topic);
        }
        return size;
    }

    public LoveAnchorInfo mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.anchorUid = input.e();
                    break;
                case 18:
                    this.coverUrl = input.j();
                    break;
                case 26:
                    this.roomTag = input.j();
                    break;
                case 34:
                    this.topic = input.j();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static LoveAnchorInfo parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new LoveAnchorInfo(), data);
    }

    public static LoveAnchorInfo parseFrom(a_2 input) throws IOException {
        return new LoveAnchorInfo().mergeFrom(input);
    }
}
