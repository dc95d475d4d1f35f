// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

public final class GetFemaleScoreListRsp extends com.google.c.a.e_2 {
    private static volatile GetFemaleScoreListRsp[] _emptyArray;
    public UserScoreItem[] userFemaleItemList;

    public static GetFemaleScoreListRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetFemaleScoreListRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetFemaleScoreListRsp() {
        clear();
    }

    public GetFemaleScoreListRsp clear() {
        this.userFemaleItemList = UserScoreItem.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.userFemaleItemList != null) for (UserScoreItem v : this.userFemaleItemList) if (v != null) output.a(1, v);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.userFemaleItemList != null) for (UserScoreItem v : this.userFemaleItemList) if (v != null) size += com.google.c.a.b_2.b(1, v);
        return size;
    }

    public GetFemaleScoreListRsp mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                {
                    int len = com.google.c.a.g_2.b(input, 10);
                    int i = this.userFemaleItemList == null ? 0 : this.userFemaleItemList.length;
                    UserScoreItem[] arr = new UserScoreItem[i + len];
                    if (i != 0) System.arraycopy(this.userFemaleItemList, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new UserScoreItem();
                        input.a(arr[i]);
                        if (i < arr.length - 1) input.a();
                    }
                    this.userFemaleItemList = arr;
                }
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static GetFemaleScoreListRsp parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new GetFemaleScoreListRsp(), data);
    }

    public static GetFemaleScoreListRsp parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new GetFemaleScoreListRsp().mergeFrom(input);
    }
}
