package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class Element extends e_2 {
    private static volatile Element[] _emptyArray;
    public int type;
    public ElText elText;
    public ElPic elPic;

    public static Element[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new Element[0];
                }
            }
        }
        return _emptyArray;
    }

    public Element() {
        clear();
    }

    public Element clear() {
        this.type = 0;
        this.elText = null;
        this.elPic = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.type != 0) {
            output.b(1, this.type);
        }
        if (this.elText != null) {
            output.a(2, this.elText);
        }
        if (this.elPic != null) {
            output.a(3, this.elPic);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            size += b_2.d(1, this.type);
        }
        if (this.elText != null) {
            size += b_2.b(2, this.elText);
        }
        if (this.elPic != null) {
            size += b_2.b(3, this.elPic);
        }
        return size;
    }

    public Element mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.type = input.k();
                    break;
                case 18:
                    if (this.elText == null) {
                        this.elText = new ElText();
                    }
                    input.a(this.elText);
                    break;
                case 26:
                    if (this.elPic == null) {
                        this.elPic = new ElPic();
                    }
                    input.a(this.elPic);
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static Element parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new Element(), data);
    }

    public static Element parseFrom(a_2 input) throws IOException {
        return new Element().mergeFrom(input);
    }
}
