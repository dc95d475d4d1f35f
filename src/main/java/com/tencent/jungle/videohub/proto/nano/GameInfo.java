package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class GameInfo extends e_2 {
    private static volatile GameInfo[] _emptyArray;
    public int gameId;
    public String gameName;

    public static GameInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GameInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public GameInfo() {
        clear();
    }

    public GameInfo clear() {
        this.gameId = 0;
        this.gameName = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.gameId != 0) {
            output.b(1, this.gameId);
        }
        if (!this.gameName.equals("")) {
            output.a(2, this.gameName);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.gameId != 0) {
            size += b_2.d(1, this.gameId);
        }
        if (!this.gameName.equals("")) {
            size += b_2.b(2, this.gameName);
        }
        return size;
    }

    public GameInfo mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.gameId = input.k();
                    break;
                case 18:
                    this.gameName = input.i();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static GameInfo parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new GameInfo(), data);
    }

    public static GameInfo parseFrom(a_2 input) throws IOException {
        return new GameInfo().mergeFrom(input);
    }
}
