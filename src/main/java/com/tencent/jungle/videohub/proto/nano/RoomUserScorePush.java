package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class RoomUserScorePush extends e_2 {
    private static volatile RoomUserScorePush[] _emptyArray;
    public int updateListType;
    public int roomId;
    public long userScoreUpdateItem;
    public long userScoreRemoveItem;

    public static RoomUserScorePush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new RoomUserScorePush[0];
                }
            }
        }
        return _emptyArray;
    }

    public RoomUserScorePush() {
        clear();
    }

    public RoomUserScorePush clear() {
        this.updateListType = 0;
        this.roomId = 0;
        this.userScoreUpdateItem = 0L;
        this.userScoreRemoveItem = 0L;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.updateListType != 0) {
            output.b(1, this.updateListType);
        }
        if (this.roomId != 0) {
            output.b(2, this.roomId);
        }
        if (this.userScoreUpdateItem != 0L) {
            output.a(3, this.userScoreUpdateItem);
        }
        if (this.userScoreRemoveItem != 0L) {
            output.a(4, this.userScoreRemoveItem);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.updateListType != 0) {
            size += b_2.d(1, this.updateListType);
        }
        if (this.roomId != 0) {
            size += b_2.d(2, this.roomId);
        }
        if (this.userScoreUpdateItem != 0L) {
            size += b_2.c(3, this.userScoreUpdateItem);
        }
        if (this.userScoreRemoveItem != 0L) {
            size += b_2.c(4, this.userScoreRemoveItem);
        }
        return size;
    }

    public RoomUserScorePush mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.updateListType = input.k();
                    break;
                case 16:
                    this.roomId = input.k();
                    break;
                case 24:
                    this.userScoreUpdateItem = input.e();
                    break;
                case 32:
                    this.userScoreRemoveItem = input.e();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static RoomUserScorePush parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new RoomUserScorePush(), data);
    }

    public static RoomUserScorePush parseFrom(a_2 input) throws IOException {
        return new RoomUserScorePush().mergeFrom(input);
    }
}
