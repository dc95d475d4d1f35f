package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class RoomGamePlayStateItem extends e_2 {
    private static volatile RoomGamePlayStateItem[] _emptyArray;
    public int gameId;
    public int gameState;

    public static RoomGamePlayStateItem[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new RoomGamePlayStateItem[0];
                }
            }
        }
        return _emptyArray;
    }

    public RoomGamePlayStateItem() {
        clear();
    }

    public RoomGamePlayStateItem clear() {
        this.gameId = 0;
        this.gameState = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.gameId != 0) {
            output.b(1, this.gameId);
        }
        if (this.gameState != 0) {
            output.b(2, this.gameState);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.gameId != 0) {
            size += b_2.d(1, this.gameId);
        }
        if (this.gameState != 0) {
            size += b_2.d(2, this.gameState);
        }
        return size;
    }

    public RoomGamePlayStateItem mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.gameId = input.k();
                    break;
                case 16:
                    this.gameState = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static RoomGamePlayStateItem parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new RoomGamePlayStateItem(), data);
    }

    public static RoomGamePlayStateItem parseFrom(a_2 input) throws IOException {
        return new RoomGamePlayStateItem().mergeFrom(input);
    }
}
