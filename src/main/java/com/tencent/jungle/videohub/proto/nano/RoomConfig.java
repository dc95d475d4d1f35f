package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class RoomConfig extends e_2 {
    private static volatile RoomConfig[] _emptyArray;
    public int visitLimit;
    public RoomGamePlayState roomGamePlayState;
    public int forbidAllWord;

    public static RoomConfig[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new RoomConfig[0];
                }
            }
        }
        return _emptyArray;
    }

    public RoomConfig() {
        clear();
    }

    public RoomConfig clear() {
        this.visitLimit = 0;
        this.roomGamePlayState = null;
        this.forbidAllWord = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.visitLimit != 0) {
            output.b(1, this.visitLimit);
        }
        if (this.roomGamePlayState != null) {
            output.a(2, this.roomGamePlayState);
        }
        if (this.forbidAllWord != 0) {
            output.b(3, this.forbidAllWord);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.visitLimit != 0) {
            size += b_2.d(1, this.visitLimit);
        }
        if (this.roomGamePlayState != null) {
            size += b_2.b(2, this.roomGamePlayState);
        }
        if (this.forbidAllWord != 0) {
            size += b_2.d(3, this.forbidAllWord);
        }
        return size;
    }

    public RoomConfig mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.visitLimit = input.k();
                    break;
                case 18:
                    if (this.roomGamePlayState == null) {
                        this.roomGamePlayState = new RoomGamePlayState();
                    }
                    input.a(this.roomGamePlayState);
                    break;
                case 24:
                    this.forbidAllWord = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static RoomConfig parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new RoomConfig(), data);
    }

    public static RoomConfig parseFrom(a_2 input) throws IOException {
        return new RoomConfig().mergeFrom(input);
    }
}
