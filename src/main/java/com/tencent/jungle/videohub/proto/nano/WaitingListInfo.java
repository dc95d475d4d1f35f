// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

public final class WaitingListInfo extends com.google.c.a.e_2 {
    private static volatile WaitingListInfo[] _emptyArray;
    public CommonListInfo[] waitingLists;

    public static WaitingListInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new WaitingListInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public WaitingListInfo() {
        clear();
    }

    public WaitingListInfo clear() {
        this.waitingLists = CommonListInfo.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.waitingLists != null) for (CommonListInfo v : this.waitingLists) if (v != null) output.a(1, v);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.waitingLists != null) for (CommonListInfo v : this.waitingLists) if (v != null) size += com.google.c.a.b_2.b(1, v);
        return size;
    }

    public WaitingListInfo mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                {
                    int len = com.google.c.a.g_2.b(input, 10);
                    int i = this.waitingLists == null ? 0 : this.waitingLists.length;
                    CommonListInfo[] arr = new CommonListInfo[i + len];
                    if (i != 0) System.arraycopy(this.waitingLists, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new CommonListInfo();
                        input.a(arr[i]);
                        if (i < arr.length - 1) input.a();
                    }
                    this.waitingLists = arr;
                }
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static WaitingListInfo parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new WaitingListInfo(), data);
    }

    public static WaitingListInfo parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new WaitingListInfo().mergeFrom(input);
    }
}
