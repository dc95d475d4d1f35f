package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class UserVoiceCover extends e_2 {
    private static volatile UserVoiceCover[] _emptyArray;
    public String url;
    public int offsetY;

    public static UserVoiceCover[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new UserVoiceCover[0];
                }
            }
        }
        return _emptyArray;
    }

    public UserVoiceCover() {
        clear();
    }

    public UserVoiceCover clear() {
        this.url = "";
        this.offsetY = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (!this.url.equals("")) {
            output.a(1, this.url);
        }
        if (this.offsetY != 0) {
            output.b(2, this.offsetY);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.url.equals("")) {
            size += b_2.b(1, this.url);
        }
        if (this.offsetY != 0) {
            size += b_2.d(2, this.offsetY);
        }
        return size;
    }

    public UserVoiceCover mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.url = input.i();
                    break;
                case 16:
                    this.offsetY = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static UserVoiceCover parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new UserVoiceCover(), data);
    }

    public static UserVoiceCover parseFrom(a_2 input) throws IOException {
        return new UserVoiceCover().mergeFrom(input);
    }
}
