// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

public final class WaitingUser extends com.google.c.a.e_2 {
    private static volatile WaitingUser[] _emptyArray;
    public long uid;
    public int micStatus;
    public int videoStatus;
    public int status;
    public int type;

    public static WaitingUser[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new WaitingUser[0];
                }
            }
        }
        return _emptyArray;
    }

    public WaitingUser() {
        clear();
    }

    public WaitingUser clear() {
        this.uid = 0L;
        this.micStatus = 0;
        this.videoStatus = 0;
        this.status = 0;
        this.type = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.uid != 0L) output.a(1, this.uid);
        if (this.micStatus != 0) output.b(2, this.micStatus);
        if (this.videoStatus != 0) output.b(3, this.videoStatus);
        if (this.status != 0) output.b(4, this.status);
        if (this.type != 0) output.b(5, this.type);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.uid != 0L) size += com.google.c.a.b_2.c(1, this.uid);
        if (this.micStatus != 0) size += com.google.c.a.b_2.d(2, this.micStatus);
        if (this.videoStatus != 0) size += com.google.c.a.b_2.d(3, this.videoStatus);
        if (this.status != 0) size += com.google.c.a.b_2.d(4, this.status);
        if (this.type != 0) size += com.google.c.a.b_2.d(5, this.type);
        return size;
    }

    public WaitingUser mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.uid = input.e();
                    break;
                case 16:
                    this.micStatus = input.k();
                    break;
                case 24:
                    this.videoStatus = input.k();
                    break;
                case 32:
                    this.status = input.k();
                    break;
                case 40:
                    this.type = input.k();
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static WaitingUser parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new WaitingUser(), data);
    }

    public static WaitingUser parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new WaitingUser().mergeFrom(input);
    }
}
