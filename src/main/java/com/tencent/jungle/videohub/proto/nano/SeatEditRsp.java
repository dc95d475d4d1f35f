// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

public final class SeatEditRsp extends com.google.c.a.e_2 {
    private static volatile SeatEditRsp[] _emptyArray;
    public SeqInfo roomStageSeqInfo;
    public SeqInfo waitingListSeqInfo;

    public static SeatEditRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new SeatEditRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public SeatEditRsp() {
        clear();
    }

    public SeatEditRsp clear() {
        this.roomStageSeqInfo = null;
        this.waitingListSeqInfo = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.roomStageSeqInfo != null) output.a(1, this.roomStageSeqInfo);
        if (this.waitingListSeqInfo != null) output.a(2, this.waitingListSeqInfo);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomStageSeqInfo != null) size += com.google.c.a.b_2.b(1, this.roomStageSeqInfo);
        if (this.waitingListSeqInfo != null) size += com.google.c.a.b_2.b(2, this.waitingListSeqInfo);
        return size;
    }

    public SeatEditRsp mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.roomStageSeqInfo == null) this.roomStageSeqInfo = new SeqInfo();
                    input.a(this.roomStageSeqInfo);
                    break;
                case 18:
                    if (this.waitingListSeqInfo == null) this.waitingListSeqInfo = new SeqInfo();
                    input.a(this.waitingListSeqInfo);
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static SeatEditRsp parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new SeatEditRsp(), data);
    }

    public static SeatEditRsp parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new SeatEditRsp().mergeFrom(input);
    }
}
