package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class ElText extends e_2 {
    private static volatile ElText[] _emptyArray;
    public int color;
    public String text;

    public static ElText[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new ElText[0];
                }
            }
        }
        return _emptyArray;
    }

    public ElText() {
        clear();
    }

    public ElText clear() {
        this.color = 0;
        this.text = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.color != 0) {
            output.b(1, this.color);
        }
        if (!this.text.equals("")) {
            output.a(2, this.text);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.color != 0) {
            size += b_2.d(1, this.color);
        }
        if (!this.text.equals("")) {
            size += b_2.b(2, this.text);
        }
        return size;
    }

    public ElText mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.color = input.k();
                    break;
                case 18:
                    this.text = input.i();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ElText parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new ElText(), data);
    }

    public static ElText parseFrom(a_2 input) throws IOException {
        return new ElText().mergeFrom(input);
    }
}
