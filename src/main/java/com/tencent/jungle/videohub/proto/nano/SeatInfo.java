// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

public final class SeatInfo extends com.google.c.a.e_2 {
    private static volatile SeatInfo[] _emptyArray;
    public int seatType;
    public int seatNo;
    public long uid;
    public int audioRight;
    public int videoRight;
    public long timestamp;
    public int openMic;
    public int openCamera;
    public int showPre;
    public int landscapeType;
    public int listId;
    public int openScreen;
    public int openMedia;

    public static SeatInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new SeatInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public SeatInfo() {
        clear();
    }

    public SeatInfo clear() {
        this.seatType = 0;
        this.seatNo = 0;
        this.uid = 0L;
        this.audioRight = 0;
        this.videoRight = 0;
        this.timestamp = 0L;
        this.openMic = 0;
        this.openCamera = 0;
        this.showPre = 0;
        this.landscapeType = 0;
        this.listId = 0;
        this.openScreen = 0;
        this.openMedia = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.seatType != 0) output.b(1, this.seatType);
        if (this.seatNo != 0) output.b(2, this.seatNo);
        if (this.uid != 0L) output.a(3, this.uid);
        if (this.audioRight != 0) output.b(4, this.audioRight);
        if (this.videoRight != 0) output.b(5, this.videoRight);
        if (this.timestamp != 0L) output.a(6, this.timestamp);
        if (this.openMic != 0) output.b(7, this.openMic);
        if (this.openCamera != 0) output.b(8, this.openCamera);
        if (this.showPre != 0) output.b(9, this.showPre);
        if (this.landscapeType != 0) output.b(10, this.landscapeType);
        if (this.listId != 0) output.b(11, this.listId);
        if (this.openScreen != 0) output.b(12, this.openScreen);
        if (this.openMedia != 0) output.b(13, this.openMedia);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.seatType != 0) size += com.google.c.a.b_2.d(1, this.seatType);
        if (this.seatNo != 0) size += com.google.c.a.b_2.d(2, this.seatNo);
        if (this.uid != 0L) size += com.google.c.a.b_2.c(3, this.uid);
        if (this.audioRight != 0) size += com.google.c.a.b_2.d(4, this.audioRight);
        if (this.videoRight != 0) size += com.google.c.a.b_2.d(5, this.videoRight);
        if (this.timestamp != 0L) size += com.google.c.a.b_2.c(6, this.timestamp);
        if (this.openMic != 0) size += com.google.c.a.b_2.d(7, this.openMic);
        if (this.openCamera != 0) size += com.google.c.a.b_2.d(8, this.openCamera);
        if (this.showPre != 0) size += com.google.c.a.b_2.d(9, this.showPre);
        if (this.landscapeType != 0) size += com.google.c.a.b_2.d(10, this.landscapeType);
        if (this.listId != 0) size += com.google.c.a.b_2.d(11, this.listId);
        if (this.openScreen != 0) size += com.google.c.a.b_2.d(12, this.openScreen);
        if (this.openMedia != 0) size += com.google.c.a.b_2.d(13, this.openMedia);
        return size;
    }

    public SeatInfo mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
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
                    this.audioRight = input.k();
                    break;
                case 40:
                    this.videoRight = input.k();
                    break;
                case 48:
                    this.timestamp = input.e();
                    break;
                case 56:
                    this.openMic = input.k();
                    break;
                case 64:
                    this.openCamera = input.k();
                    break;
                case 72:
                    this.showPre = input.k();
                    break;
                case 80:
                    this.landscapeType = input.k();
                    break;
                case 88:
                    this.listId = input.k();
                    break;
                case 96:
                    this.openScreen = input.k();
                    break;
                case 104:
                    this.openMedia = input.k();
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static SeatInfo parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new SeatInfo(), data);
    }

    public static SeatInfo parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new SeatInfo().mergeFrom(input);
    }
}
