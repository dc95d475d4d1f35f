// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

public final class GetMeleeRichListRsp extends com.google.c.a.e_2 {
    private static volatile GetMeleeRichListRsp[] _emptyArray;
    public UserMeleeRankItem[] userItemList;

    public static GetMeleeRichListRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetMeleeRichListRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetMeleeRichListRsp() {
        clear();
    }

    public GetMeleeRichListRsp clear() {
        this.userItemList = UserMeleeRankItem.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.userItemList != null) for (UserMeleeRankItem v : this.userItemList) if (v != null) output.a(1, v);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.userItemList != null) for (UserMeleeRankItem v : this.userItemList) if (v != null) size += com.google.c.a.b_2.b(1, v);
        return size;
    }

    public GetMeleeRichListRsp mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                {
                    int len = com.google.c.a.g_2.b(input, 10);
                    int i = this.userItemList == null ? 0 : this.userItemList.length;
                    UserMeleeRankItem[] arr = new UserMeleeRankItem[i + len];
                    if (i != 0) System.arraycopy(this.userItemList, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = new UserMeleeRankItem();
                        input.a(arr[i]);
                        if (i < arr.length - 1) input.a();
                    }
                    this.userItemList = arr;
                }
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static GetMeleeRichListRsp parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new GetMeleeRichListRsp(), data);
    }

    public static GetMeleeRichListRsp parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new GetMeleeRichListRsp().mergeFrom(input);
    }
}
