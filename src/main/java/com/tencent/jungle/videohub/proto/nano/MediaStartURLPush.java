package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class MediaStartURLPush extends e_2 {
    private static volatile MediaStartURLPush[] _emptyArray;
    public String rtmpUrl;

    public static MediaStartURLPush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new MediaStartURLPush[0];
                }
            }
        }
        return _emptyArray;
    }

    public MediaStartURLPush() {
        clear();
    }

    public MediaStartURLPush clear() {
        this.rtmpUrl = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (!this.rtmpUrl.equals("")) {
            output.a(1, this.rtmpUrl);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.rtmpUrl.equals("")) {
            size += b_2.b(1, this.rtmpUrl);
        }
        return size;
    }

    public MediaStartURLPush mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.rtmpUrl = input.i();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static MediaStartURLPush parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new MediaStartURLPush(), data);
    }

    public static MediaStartURLPush parseFrom(a_2 input) throws IOException {
        return new MediaStartURLPush().mergeFrom(input);
    }
}
