// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

public final class SeqInfoPushReq extends com.google.c.a.e_2 {
    private static volatile SeqInfoPushReq[] _emptyArray;
    public SeqInfo seqInfo;

    public static SeqInfoPushReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new SeqInfoPushReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public SeqInfoPushReq() {
        clear();
    }

    public SeqInfoPushReq clear() {
        this.seqInfo = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.seqInfo != null) output.a(1, this.seqInfo);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.seqInfo != null) size += com.google.c.a.b_2.b(1, this.seqInfo);
        return size;
    }

    public SeqInfoPushReq mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.seqInfo == null) this.seqInfo = new SeqInfo();
                    input.a(this.seqInfo);
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static SeqInfoPushReq parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new SeqInfoPushReq(), data);
    }

    public static SeqInfoPushReq parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new SeqInfoPushReq().mergeFrom(input);
    }
}
