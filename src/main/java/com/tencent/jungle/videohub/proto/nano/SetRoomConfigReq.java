package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class SetRoomConfigReq extends e_2 {
    private static volatile SetRoomConfigReq[] _emptyArray;
    public int roomId;
    public RoomConfig roomConfig;

    public static SetRoomConfigReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new SetRoomConfigReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public SetRoomConfigReq() {
        clear();
    }

    public SetRoomConfigReq clear() {
        this.roomId = 0;
        this.roomConfig = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.roomId != 0) {
            output.b(1, this.roomId);
        }
        if (this.roomConfig != null) {
            output.a(2, this.roomConfig);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += b_2.d(1, this.roomId);
        }
        if (this.roomConfig != null) {
            size += b_2.b(2, this.roomConfig);
        }
        return size;
    }

    public SetRoomConfigReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.k();
                    break;
                case 18:
                    if (this.roomConfig == null) {
                        this.roomConfig = new RoomConfig();
                    }
                    input.a(this.roomConfig);
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static SetRoomConfigReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new SetRoomConfigReq(), data);
    }

    public static SetRoomConfigReq parseFrom(a_2 input) throws IOException {
        return new SetRoomConfigReq().mergeFrom(input);
    }
}
