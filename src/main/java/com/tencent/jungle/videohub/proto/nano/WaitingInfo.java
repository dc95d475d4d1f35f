// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

public final class WaitingInfo extends com.google.c.a.e_2 {
    private static volatile WaitingInfo[] _emptyArray;
    public int femaleWaitingSeq;
    public int maleWaitingSeq;
    public ODWaitingUser[] femaleWaitingUsers;
    public ODWaitingUser[] maleWaitingUsers;

    public static WaitingInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new WaitingInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public WaitingInfo() {
        clear();
    }

    public WaitingInfo clear() {
        this.femaleWaitingSeq = 0;
        this.maleWaitingSeq = 0;
        this.femaleWaitingUsers = ODWaitingUser.emptyArray();
        this.maleWaitingUsers = ODWaitingUser.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.femaleWaitingSeq != 0) output.b(1, this.femaleWaitingSeq);
        if (this.maleWaitingSeq != 0) output.b(2, this.maleWaitingSeq);
        if (this.femaleWaitingUsers != null) for (ODWaitingUser v : this.femaleWaitingUsers) if (v != null) output.a(3, v);
        if (this.maleWaitingUsers != null) for (ODWaitingUser v : this.maleWaitingUsers) if (v != null) output.a(4, v);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.femaleWaitingSeq != 0) size += com.google.c.a.b_2.d(1, this.femaleWaitingSeq);
        if (this.maleWaitingSeq != 0) size += com.google.c.a.b_2.d(2, this.maleWaitingSeq);
        if (this.femaleWaitingUsers != null) for (ODWaitingUser v : this.femaleWaitingUsers) if (v != null) size += com.google.c.a.b_2.b(3, v);
        if (this.maleWaitingUsers != null) for (ODWaitingUser v : this.maleWaitingUsers) if (v != null) size += com.google.c.a.b_2.b(4, v);
        return size;
    }

    public WaitingInfo mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.femaleWaitingSeq = input.k();
                    break;
                case 16:
                    this.maleWaitingSeq = input.k();
                    break;
                case 26:
                {
                    int len = com.google.c.a.g_2.b(input, 26);
                    int i = this.femaleWaitingUsers == null ? 0 : this.femaleWaitingUsers.length;
                    ODWaitingUser[] arr = new ODWaitingUser[i + len];
                    if (i != 0) System.arraycopy(this.femaleWaitingUsers, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new ODWaitingUser();
                        input.a(arr[i]);
                        if (i < arr.length - 1) input.a();
                    }
                    this.femaleWaitingUsers = arr;
                }
                    break;
                case 34:
                {
                    int len = com.google.c.a.g_2.b(input, 34);
                    int i = this.maleWaitingUsers == null ? 0 : this.maleWaitingUsers.length;
                    ODWaitingUser[] arr = new ODWaitingUser[i + len];
                    if (i != 0) System.arraycopy(this.maleWaitingUsers, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new ODWaitingUser();
                        input.a(arr[i]);
                        if (i < arr.length - 1) input.a();
                    }
                    this.maleWaitingUsers = arr;
                }
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static WaitingInfo parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new WaitingInfo(), data);
    }

    public static WaitingInfo parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new WaitingInfo().mergeFrom(input);
    }
}
