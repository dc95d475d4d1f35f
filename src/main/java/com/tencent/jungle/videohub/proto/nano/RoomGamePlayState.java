package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class RoomGamePlayState extends e_2 {
    private static volatile RoomGamePlayState[] _emptyArray;
    public int roomId;
    public RoomGamePlayStateItem[] items;

    public static RoomGamePlayState[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new RoomGamePlayState[0];
                }
            }
        }
        return _emptyArray;
    }

    public RoomGamePlayState() {
        clear();
    }

    public RoomGamePlayState clear() {
        this.roomId = 0;
        this.items = RoomGamePlayStateItem.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.roomId != 0) {
            output.b(1, this.roomId);
        }
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                RoomGamePlayStateItem element = this.items[i];
                if (element != null) {
                    output.a(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += b_2.d(1, this.roomId);
        }
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                RoomGamePlayStateItem element = this.items[i];
                if (element != null) {
                    size += b_2.b(2, element);
                }
            }
        }
        return size;
    }

    public RoomGamePlayState mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.k();
                    break;
                case 18: {
                    int arrayLength = g_2.b(input, 18);
                    int i = this.items == null ? 0 : this.items.length;
                    RoomGamePlayStateItem[] newArray = new RoomGamePlayStateItem[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.items, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new RoomGamePlayStateItem();
                        input.a(newArray[i]);
                        input.a();
                    }
                    newArray[i] = new RoomGamePlayStateItem();
                    input.a(newArray[i]);
                    this.items = newArray;
                    break;
                }
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static RoomGamePlayState parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new RoomGamePlayState(), data);
    }

    public static RoomGamePlayState parseFrom(a_2 input) throws IOException {
        return new RoomGamePlayState().mergeFrom(input);
    }
}
