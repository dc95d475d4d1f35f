package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class SystemNotification extends e_2 {
    private static volatile SystemNotification[] _emptyArray;
    public int showSec;
    public int elments;
    public String jumpurl;
    public int id;

    public static SystemNotification[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new SystemNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public SystemNotification() {
        clear();
    }

    public SystemNotification clear() {
        this.showSec = 0;
        this.elments = 0;
        this.jumpurl = "";
        this.id = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.showSec != 0) {
            output.b(1, this.showSec);
        }
        if (this.elments != 0) {
            output.b(2, this.elments);
        }
        if (!this.jumpurl.equals("")) {
            output.a(3, this.jumpurl);
        }
        if (this.id != 0) {
            output.b(4, this.id);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.showSec != 0) {
            size += b_2.d(1, this.showSec);
        }
        if (this.elments != 0) {
            size += b_2.d(2, this.elments);
        }
        if (!this.jumpurl.equals("")) {
            size += b_2.b(3, this.jumpurl);
        }
        if (this.id != 0) {
            size += b_2.d(4, this.id);
        }
        return size;
    }

    public SystemNotification mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.showSec = input.k();
                    break;
                case 16:
                    this.elments = input.k();
                    break;
                case 26:
                    this.jumpurl = input.i();
                    break;
                case 32:
                    this.id = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static SystemNotification parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new SystemNotification(), data);
    }

    public static SystemNotification parseFrom(a_2 input) throws IOException {
        return new SystemNotification().mergeFrom(input);
    }
}
