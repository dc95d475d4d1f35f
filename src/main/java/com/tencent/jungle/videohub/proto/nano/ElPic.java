package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class ElPic extends e_2 {
    private static volatile ElPic[] _emptyArray;
    public String url;

    public static ElPic[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new ElPic[0];
                }
            }
        }
        return _emptyArray;
    }

    public ElPic() {
        clear();
    }

    public ElPic clear() {
        this.url = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (!this.url.equals("")) {
            output.a(1, this.url);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.url.equals("")) {
            size += b_2.b(1, this.url);
        }
        return size;
    }

    public ElPic mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.url = input.i();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ElPic parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new ElPic(), data);
    }

    public static ElPic parseFrom(a_2 input) throws IOException {
        return new ElPic().mergeFrom(input);
    }
}
