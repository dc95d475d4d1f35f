// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

public final class DatingInfoPush extends com.google.c.a.e_2 {
    private static volatile DatingInfoPush[] _emptyArray;
    public int roomId;
    public EssentialDatingInfo essentialDatingInfo;
    public WaitingInfo waitingInfo;

    public static DatingInfoPush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new DatingInfoPush[0];
                }
            }
        }
        return _emptyArray;
    }

    public DatingInfoPush() {
        clear();
    }

    public DatingInfoPush clear() {
        this.roomId = 0;
        this.essentialDatingInfo = null;
        this.waitingInfo = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.roomId != 0) output.b(1, this.roomId);
        if (this.essentialDatingInfo != null) output.a(2, this.essentialDatingInfo);
        if (this.waitingInfo != null) output.a(3, this.waitingInfo);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) size += com.google.c.a.b_2.d(1, this.roomId);
        if (this.essentialDatingInfo != null) size += com.google.c.a.b_2.b(2, this.essentialDatingInfo);
        if (this.waitingInfo != null) size += com.google.c.a.b_2.b(3, this.waitingInfo);
        return size;
    }

    public DatingInfoPush mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.k();
                    break;
                case 18:
                    if (this.essentialDatingInfo == null) this.essentialDatingInfo = new EssentialDatingInfo();
                    input.a(this.essentialDatingInfo);
                    break;
                case 26:
                    if (this.waitingInfo == null) this.waitingInfo = new WaitingInfo();
                    input.a(this.waitingInfo);
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static DatingInfoPush parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new DatingInfoPush(), data);
    }

    public static DatingInfoPush parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new DatingInfoPush().mergeFrom(input);
    }
}
