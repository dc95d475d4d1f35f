package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class VipUser extends e_2 {
    private static volatile VipUser[] _emptyArray;
    public int seatType;
    public int seatNo;
    public long uid;
    public long loveUid;
    public int datingLevelNew;
    public int swfId;
    public int datingLevelToNext;

    public static VipUser[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new VipUser[0];
                }
            }
        }
        return _emptyArray;
    }

    public VipUser() {
        clear();
    }

    public VipUser clear() {
        this.seatType = 0;
        this.seatNo = 0;
        this.uid = 0L;
        this.loveUid = 0L;
        this.datingLevelNew = 0;
        this.swfId = 0;
        this.datingLevelToNext = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.seatType != 0) {
            output.b(1, this.seatType);
        }
        if (this.seatNo != 0) {
            output.b(2, this.seatNo);
        }
        if (this.uid != 0L) {
            output.a(3, this.uid);
        }
        if (this.loveUid != 0L) {
            output.a(4, this.loveUid);
        }
        if (this.datingLevelNew != 0) {
            output.b(5, this.datingLevelNew);
        }
        if (this.swfId != 0) {
            output.b(6, this.swfId);
        }
        if (this.datingLevelToNext != 0) {
            output.b(7, this.datingLevelToNext);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.seatType != 0) {
            size += b_2.d(1, this.seatType);
        }
        if (this.seatNo != 0) {
            size += b_2.d(2, this.seatNo);
        }
        if (this.uid != 0L) {
            size += b_2.c(3, this.uid);
        }
        if (this.loveUid != 0L) {
            size += b_2.c(4, this.loveUid);
        }
        if (this.datingLevelNew != 0) {
            size += b_2.d(5, this.datingLevelNew);
        }
        if (this.swfId != 0) {
            size += b_2.d(6, this.swfId);
        }
        if (this.datingLevelToNext != 0) {
            size += b_2.d(7, this.datingLevelToNext);
        }
        return size;
    }

    public VipUser mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.seatType = input.k();
                    break;
                case 16:
                    this.seatNo = input.k();
                    break;
                case 24:
                    this.uid = input.e();
                    break;
                case 32:
                    this.loveUid = input.e();
                    break;
                case 40:
                    this.datingLevelNew = input.k();
                    break;
                case 48:
                    this.swfId = input.k();
                    break;
                case 56:
                    this.datingLevelToNext = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static VipUser parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new VipUser(), data);
    }

    public static VipUser parseFrom(a_2 input) throws IOException {
        return new VipUser().mergeFrom(input);
    }
}
