// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

public final class EssentialDatingInfo extends com.google.c.a.e_2 {
    private static volatile EssentialDatingInfo[] _emptyArray;
    public long startSeq;
    public int datingStage;
    public VipUser[] vipUsers;
    public long essentialDatingInfoSeq;

    public static EssentialDatingInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new EssentialDatingInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public EssentialDatingInfo() {
        clear();
    }

    public EssentialDatingInfo clear() {
        this.startSeq = 0L;
        this.datingStage = 0;
        this.vipUsers = VipUser.emptyArray();
        this.essentialDatingInfoSeq = 0L;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.startSeq != 0L) output.a(1, this.startSeq);
        if (this.datingStage != 0) output.b(2, this.datingStage);
        if (this.vipUsers != null) for (VipUser v : this.vipUsers) if (v != null) output.a(3, v);
        if (this.essentialDatingInfoSeq != 0L) output.a(4, this.essentialDatingInfoSeq);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.startSeq != 0L) size += com.google.c.a.b_2.c(1, this.startSeq);
        if (this.datingStage != 0) size += com.google.c.a.b_2.d(2, this.datingStage);
        if (this.vipUsers != null) for (VipUser v : this.vipUsers) if (v != null) size += com.google.c.a.b_2.b(3, v);
        if (this.essentialDatingInfoSeq != 0L) size += com.google.c.a.b_2.c(4, this.essentialDatingInfoSeq);
        return size;
    }

    public EssentialDatingInfo mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.startSeq = input.e();
                    break;
                case 16:
                    this.datingStage = input.k();
                    break;
                case 26:
                {
                    int len = com.google.c.a.g_2.b(input, 26);
                    int i = this.vipUsers == null ? 0 : this.vipUsers.length;
                    VipUser[] arr = new VipUser[i + len];
                    if (i != 0) System.arraycopy(this.vipUsers, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new VipUser();
                        input.a(arr[i]);
                        if (i < arr.length - 1) input.a();
                    }
                    this.vipUsers = arr;
                }
                    break;
                case 32:
                    this.essentialDatingInfoSeq = input.e();
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static EssentialDatingInfo parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new EssentialDatingInfo(), data);
    }

    public static EssentialDatingInfo parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new EssentialDatingInfo().mergeFrom(input);
    }
}
