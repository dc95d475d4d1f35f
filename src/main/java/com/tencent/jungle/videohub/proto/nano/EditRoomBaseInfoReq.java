package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class EditRoomBaseInfoReq extends e_2 {
    private static volatile EditRoomBaseInfoReq[] _emptyArray;
    public int roomId;
    public RoomBaseInfo roomBaseInfo;

    public static EditRoomBaseInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new EditRoomBaseInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public EditRoomBaseInfoReq() {
        clear();
    }

    public EditRoomBaseInfoReq clear() {
        this.roomId = 0;
        this.roomBaseInfo = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.roomId != 0) {
            output.b(1, this.roomId);
        }
        if (this.roomBaseInfo != null) {
            output.a(2, this.roomBaseInfo);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += b_2.d(1, this.roomId);
        }
        if (this.roomBaseInfo != null) {
            size += b_2.b(2, this.roomBaseInfo);
        }
        return size;
    }

    public EditRoomBaseInfoReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.k();
                    break;
                case 18:
                    if (this.roomBaseInfo == null) {
                        this.roomBaseInfo = new RoomBaseInfo();
                    }
                    input.a(this.roomBaseInfo);
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static EditRoomBaseInfoReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new EditRoomBaseInfoReq(), data);
    }

    public static EditRoomBaseInfoReq parseFrom(a_2 input) throws IOException {
        return new EditRoomBaseInfoReq().mergeFrom(input);
    }
}
