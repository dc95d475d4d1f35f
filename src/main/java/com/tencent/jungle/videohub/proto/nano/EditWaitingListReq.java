package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class EditWaitingListReq extends e_2 {
    private static volatile EditWaitingListReq[] _emptyArray;
    public int roomId;
    public long editUid;
    public int fromListId;
    public int toListId;
    public int position;
    public int micStatus;
    public int videoStatus;
    public int type;
    public int landscapeType;

    public static EditWaitingListReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new EditWaitingListReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public EditWaitingListReq() {
        clear();
    }

    public EditWaitingListReq clear() {
        this.roomId = 0;
        this.editUid = 0L;
        this.fromListId = 0;
        this.toListId = 0;
        this.position = 0;
        this.micStatus = 0;
        this.videoStatus = 0;
        this.type = 0;
        this.landscapeType = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.roomId != 0) {
            output.b(1, this.roomId);
        }
        if (this.editUid != 0L) {
            output.a(2, this.editUid);
        }
        if (this.fromListId != 0) {
            output.b(3, this.fromListId);
        }
        if (this.toListId != 0) {
            output.b(4, this.toListId);
        }
        if (this.position != 0) {
            output.b(5, this.position);
        }
        if (this.micStatus != 0) {
            output.b(6, this.micStatus);
        }
        if (this.videoStatus != 0) {
            output.b(7, this.videoStatus);
        }
        if (this.type != 0) {
            output.b(8, this.type);
        }
        if (this.landscapeType != 0) {
            output.b(9, this.landscapeType);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += b_2.d(1, this.roomId);
        }
        if (this.editUid != 0L) {
            size += b_2.c(2, this.editUid);
        }
        if (this.fromListId != 0) {
            size += b_2.d(3, this.fromListId);
        }
        if (this.toListId != 0) {
            size += b_2.d(4, this.toListId);
        }
        if (this.position != 0) {
            size += b_2.d(5, this.position);
        }
        if (this.micStatus != 0) {
            size += b_2.d(6, this.micStatus);
        }
        if (this.videoStatus != 0) {
            size += b_2.d(7, this.videoStatus);
        }
        if (this.type != 0) {
            size += b_2.d(8, this.type);
        }
        if (this.landscapeType != 0) {
            size += b_2.d(9, this.landscapeType);
        }
        return size;
    }

    public EditWaitingListReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.k();
                    break;
                case 16:
                    this.editUid = input.e();
                    break;
                case 24:
                    this.fromListId = input.k();
                    break;
                case 32:
                    this.toListId = input.k();
                    break;
                case 40:
                    this.position = input.k();
                    break;
                case 48:
                    this.micStatus = input.k();
                    break;
                case 56:
                    this.videoStatus = input.k();
                    break;
                case 64:
                    this.type = input.k();
                    break;
                case 72:
                    this.landscapeType = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static EditWaitingListReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new EditWaitingListReq(), data);
    }

    public static EditWaitingListReq parseFrom(a_2 input) throws IOException {
        return new EditWaitingListReq().mergeFrom(input);
    }
}
