// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

public final class CommonListInfo extends com.google.c.a.e_2 {
    private static volatile CommonListInfo[] _emptyArray;
    public int listId;
    public WaitingUser[] waitingUsers;

    public static CommonListInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new CommonListInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public CommonListInfo() {
        clear();
    }

    public CommonListInfo clear() {
        this.listId = 0;
        this.waitingUsers = WaitingUser.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.listId != 0) output.b(1, this.listId);
        if (this.waitingUsers != null) for (WaitingUser v : this.waitingUsers) if (v != null) output.a(2, v);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.listId != 0) size += com.google.c.a.b_2.d(1, this.listId);
        if (this.waitingUsers != null) for (WaitingUser v : this.waitingUsers) if (v != null) size += com.google.c.a.b_2.b(2, v);
        return size;
    }

    public CommonListInfo mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.listId = input.k();
                    break;
                case 18:
                {
                    int len = com.google.c.a.g_2.b(input, 18);
                    int i = this.waitingUsers == null ? 0 : this.waitingUsers.length;
                    WaitingUser[] arr = new WaitingUser[i + len];
                    if (i != 0) System.arraycopy(this.waitingUsers, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new WaitingUser();
                        input.a(arr[i]);
                        if (i < arr.length - 1) input.a();
                    }
                    this.waitingUsers = arr;
                }
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static CommonListInfo parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new CommonListInfo(), data);
    }

    public static CommonListInfo parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new CommonListInfo().mergeFrom(input);
    }
}
