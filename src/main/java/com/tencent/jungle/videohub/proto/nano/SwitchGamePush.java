package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class SwitchGamePush extends e_2 {
    private static volatile SwitchGamePush[] _emptyArray;
    public int roomId;
    public int supportItem;
    public GameInfo dstGame;
    public String oldVersionTxt;
    public int txt;

    public static SwitchGamePush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new SwitchGamePush[0];
                }
            }
        }
        return _emptyArray;
    }

    public SwitchGamePush() {
        clear();
    }

    public SwitchGamePush clear() {
        this.roomId = 0;
        this.supportItem = 0;
        this.dstGame = null;
        this.oldVersionTxt = "";
        this.txt = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.roomId != 0) {
            output.b(1, this.roomId);
        }
        if (this.supportItem != 0) {
            output.b(2, this.supportItem);
        }
        if (this.dstGame != null) {
            output.a(3, this.dstGame);
        }
        if (!this.oldVersionTxt.equals("")) {
            output.a(4, this.oldVersionTxt);
        }
        if (this.txt != 0) {
            output.b(5, this.txt);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += b_2.d(1, this.roomId);
        }
        if (this.supportItem != 0) {
            size += b_2.d(2, this.supportItem);
        }
        if (this.dstGame != null) {
            size += b_2.b(3, this.dstGame);
        }
        if (!this.oldVersionTxt.equals("")) {
            size += b_2.b(4, this.oldVersionTxt);
        }
        if (this.txt != 0) {
            size += b_2.d(5, this.txt);
        }
        return size;
    }

    public SwitchGamePush mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.k();
                    break;
                case 16:
                    this.supportItem = input.k();
                    break;
                case 26:
                    if (this.dstGame == null) {
                        this.dstGame = new GameInfo();
                    }
                    input.a(this.dstGame);
                    break;
                case 34:
                    this.oldVersionTxt = input.i();
                    break;
                case 40:
                    this.txt = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static SwitchGamePush parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new SwitchGamePush(), data);
    }

    public static SwitchGamePush parseFrom(a_2 input) throws IOException {
        return new SwitchGamePush().mergeFrom(input);
    }
}
