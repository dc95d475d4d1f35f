package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class SeatEditReq extends e_2 {
    private static volatile SeatEditReq[] _emptyArray;
    public int roomId;
    public int isAssignSeat;
    public int seatNo;
    public long uid;
    public int listId;

    public static SeatEditReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new SeatEditReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public SeatEditReq() {
        clear();
    }

    public SeatEditReq clear() {
        this.roomId = 0;
        this.isAssignSeat = 0;
        this.seatNo = 0;
        this.uid = 0L;
        this.listId = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.roomId != 0) {
            output.b(1, this.roomId);
        }
        if (this.isAssignSeat != 0) {
            output.b(2, this.isAssignSeat);
        }
        if (this.seatNo != 0) {
            output.b(3, this.seatNo);
        }
        if (this.uid != 0L) {
            output.a(4, this.uid);
        }
        if (this.listId != 0) {
            output.b(5, this.listId);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += b_2.d(1, this.roomId);
        }
        if (this.isAssignSeat != 0) {
            size += b_2.d(2, this.isAssignSeat);
        }
        if (this.seatNo != 0) {
            size += b_2.d(3, this.seatNo);
        }
        if (this.uid != 0L) {
            size += b_2.c(4, this.uid);
        }
        if (this.listId != 0) {
            size += b_2.d(5, this.listId);
        }
        return size;
    }

    public SeatEditReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.k();
                    break;
                case 16:
                    this.isAssignSeat = input.k();
                    break;
                case 24:
                    this.seatNo = input.k();
                    break;
                case 32:
                    this.uid = input.e();
                    break;
                case 40:
                    this.listId = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static SeatEditReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new SeatEditReq(), data);
    }

    public static SeatEditReq parseFrom(a_2 input) throws IOException {
        return new SeatEditReq().mergeFrom(input);
    }
}
