// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

public final class RoomStageInfo extends com.google.c.a.e_2 {
    private static volatile RoomStageInfo[] _emptyArray;
    public SeatInfo[] seatList;
    public int controlMic;
    public int stageMode;
    public int performExtraType;
    public int freeExtraType;
    public int liveExtraMode;
    public int waitingTime;
    public int liveTime;
    public int inviteTimeout;
    public int lineQueueFlag;
    public String rtmp;

    public static RoomStageInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new RoomStageInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public RoomStageInfo() {
        clear();
    }

    public RoomStageInfo clear() {
        this.seatList = SeatInfo.emptyArray();
        this.controlMic = 0;
        this.stageMode = 0;
        this.performExtraType = 0;
        this.freeExtraType = 0;
        this.liveExtraMode = 0;
        this.waitingTime = 0;
        this.liveTime = 0;
        this.inviteTimeout = 0;
        this.lineQueueFlag = 0;
        this.rtmp = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.seatList != null) for (SeatInfo v : this.seatList) if (v != null) output.a(1, v);
        if (this.controlMic != 0) output.b(2, this.controlMic);
        if (this.stageMode != 0) output.b(3, this.stageMode);
        if (this.performExtraType != 0) output.b(4, this.performExtraType);
        if (this.freeExtraType != 0) output.b(5, this.freeExtraType);
        if (this.liveExtraMode != 0) output.b(6, this.liveExtraMode);
        if (this.waitingTime != 0) output.b(7, this.waitingTime);
        if (this.liveTime != 0) output.b(8, this.liveTime);
        if (this.inviteTimeout != 0) output.b(9, this.inviteTimeout);
        if (this.lineQueueFlag != 0) output.b(10, this.lineQueueFlag);
        if (this.rtmp != null && !this.rtmp.equals("")) output.a(11, this.rtmp);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.seatList != null) for (SeatInfo v : this.seatList) if (v != null) size += com.google.c.a.b_2.b(1, v);
        if (this.controlMic != 0) size += com.google.c.a.b_2.d(2, this.controlMic);
        if (this.stageMode != 0) size += com.google.c.a.b_2.d(3, this.stageMode);
        if (this.performExtraType != 0) size += com.google.c.a.b_2.d(4, this.performExtraType);
        if (this.freeExtraType != 0) size += com.google.c.a.b_2.d(5, this.freeExtraType);
        if (this.liveExtraMode != 0) size += com.google.c.a.b_2.d(6, this.liveExtraMode);
        if (this.waitingTime != 0) size += com.google.c.a.b_2.d(7, this.waitingTime);
        if (this.liveTime != 0) size += com.google.c.a.b_2.d(8, this.liveTime);
        if (this.inviteTimeout != 0) size += com.google.c.a.b_2.d(9, this.inviteTimeout);
        if (this.lineQueueFlag != 0) size += com.google.c.a.b_2.d(10, this.lineQueueFlag);
        if (this.rtmp != null && !this.rtmp.equals("")) size += com.google.c.a.b_2.b(11, this.rtmp);
        return size;
    }

    public RoomStageInfo mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                {
                    int len = com.google.c.a.g_2.b(input, 10);
                    int i = this.seatList == null ? 0 : this.seatList.length;
                    SeatInfo[] arr = new SeatInfo[i + len];
                    if (i != 0) System.arraycopy(this.seatList, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new SeatInfo();
                        input.a(arr[i]);
                        if (i < arr.length - 1) input.a();
                    }
                    this.seatList = arr;
                }
                    break;
                case 16:
                    this.controlMic = input.k();
                    break;
                case 24:
                    this.stageMode = input.k();
                    break;
                case 32:
                    this.performExtraType = input.k();
                    break;
                case 40:
                    this.freeExtraType = input.k();
                    break;
                case 48:
                    this.liveExtraMode = input.k();
                    break;
                case 56:
                    this.waitingTime = input.k();
                    break;
                case 64:
                    this.liveTime = input.k();
                    break;
                case 72:
                    this.inviteTimeout = input.k();
                    break;
                case 80:
                    this.lineQueueFlag = input.k();
                    break;
                case 90:
                    this.rtmp = input.i();
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static RoomStageInfo parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new RoomStageInfo(), data);
    }

    public static RoomStageInfo parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new RoomStageInfo().mergeFrom(input);
    }
}
