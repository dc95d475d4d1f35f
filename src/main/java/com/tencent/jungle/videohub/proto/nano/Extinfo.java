package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class Extinfo extends e_2 {
    private static volatile Extinfo[] _emptyArray;
    public String netType;
    public String phoneType;
    public String clientVersion;
    public Resolution resolution;
    public int place;
    public int mode;
    public int enableVoice;
    public int enableVideo;
    public int seatType;

    public static Extinfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new Extinfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public Extinfo() {
        clear();
    }

    public Extinfo clear() {
        this.netType = "";
        this.phoneType = "";
        this.clientVersion = "";
        this.resolution = null;
        this.place = 0;
        this.mode = 0;
        this.enableVoice = 0;
        this.enableVideo = 0;
        this.seatType = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (!this.netType.equals("")) {
            output.a(1, this.netType);
        }
        if (!this.phoneType.equals("")) {
            output.a(2, this.phoneType);
        }
        if (!this.clientVersion.equals("")) {
            output.a(3, this.clientVersion);
        }
        if (this.resolution != null) {
            output.a(4, this.resolution);
        }
        if (this.place != 0) {
            output.b(5, this.place);
        }
        if (this.mode != 0) {
            output.b(6, this.mode);
        }
        if (this.enableVoice != 0) {
            output.b(7, this.enableVoice);
        }
        if (this.enableVideo != 0) {
            output.b(8, this.enableVideo);
        }
        if (this.seatType != 0) {
            output.b(9, this.seatType);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.netType.equals("")) {
            size += b_2.b(1, this.netType);
        }
        if (!this.phoneType.equals("")) {
            size += b_2.b(2, this.phoneType);
        }
        if (!this.clientVersion.equals("")) {
            size += b_2.b(3, this.clientVersion);
        }
        if (this.resolution != null) {
            size += b_2.b(4, this.resolution);
        }
        if (this.place != 0) {
            size += b_2.d(5, this.place);
        }
        if (this.mode != 0) {
            size += b_2.d(6, this.mode);
        }
        if (this.enableVoice != 0) {
            size += b_2.d(7, this.enableVoice);
        }
        if (this.enableVideo != 0) {
            size += b_2.d(8, this.enableVideo);
        }
        if (this.seatType != 0) {
            size += b_2.d(9, this.seatType);
        }
        return size;
    }

    public Extinfo mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.netType = input.i();
                    break;
                case 18:
                    this.phoneType = input.i();
                    break;
                case 26:
                    this.clientVersion = input.i();
                    break;
                case 34:
                    if (this.resolution == null) {
                        this.resolution = new Resolution();
                    }
                    input.a(this.resolution);
                    break;
                case 40:
                    this.place = input.k();
                    break;
                case 48:
                    this.mode = input.k();
                    break;
                case 56:
                    this.enableVoice = input.k();
                    break;
                case 64:
                    this.enableVideo = input.k();
                    break;
                case 72:
                    this.seatType = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static Extinfo parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new Extinfo(), data);
    }

    public static Extinfo parseFrom(a_2 input) throws IOException {
        return new Extinfo().mergeFrom(input);
    }
}
