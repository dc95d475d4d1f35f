package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class RichTopPush extends e_2 {
    private static volatile RichTopPush[] _emptyArray;
    public long uid;
    public int level;
    public String name;
    public int wealth;
    public String avatar;
    public int levelToNext;

    public static RichTopPush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new RichTopPush[0];
                }
            }
        }
        return _emptyArray;
    }

    public RichTopPush() {
        clear();
    }

    public RichTopPush clear() {
        this.uid = 0L;
        this.level = 0;
        this.name = "";
        this.wealth = 0;
        this.avatar = "";
        this.levelToNext = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.uid != 0L) {
            output.a(1, this.uid);
        }
        if (this.level != 0) {
            output.b(2, this.level);
        }
        if (!this.name.equals("")) {
            output.a(3, this.name);
        }
        if (this.wealth != 0) {
            output.b(4, this.wealth);
        }
        if (!this.avatar.equals("")) {
            output.a(5, this.avatar);
        }
        if (this.levelToNext != 0) {
            output.b(6, this.levelToNext);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.uid != 0L) {
            size += b_2.c(1, this.uid);
        }
        if (this.level != 0) {
            size += b_2.d(2, this.level);
        }
        if (!this.name.equals("")) {
            size += b_2.b(3, this.name);
        }
        if (this.wealth != 0) {
            size += b_2.d(4, this.wealth);
        }
        if (!this.avatar.equals("")) {
            size += b_2.b(5, this.avatar);
        }
        if (this.levelToNext != 0) {
            size += b_2.d(6, this.levelToNext);
        }
        return size;
    }

    public RichTopPush mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.uid = input.e();
                    break;
                case 16:
                    this.level = input.k();
                    break;
                case 26:
                    this.name = input.i();
                    break;
                case 32:
                    this.wealth = input.k();
                    break;
                case 42:
                    this.avatar = input.i();
                    break;
                case 48:
                    this.levelToNext = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static RichTopPush parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new RichTopPush(), data);
    }

    public static RichTopPush parseFrom(a_2 input) throws IOException {
        return new RichTopPush().mergeFrom(input);
    }
}
