// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

public final class GetGameInfoRsp extends com.google.c.a.e_2 {
    private static volatile GetGameInfoRsp[] _emptyArray;
    public GameInfo gameInfo;
    public int switchFlag;
    public int[] switchSupportGameid;
    public int[] supportItem;
    public int result;
    public byte[] gameDetail;

    public static GetGameInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetGameInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetGameInfoRsp() {
        clear();
    }

    public GetGameInfoRsp clear() {
        this.gameInfo = null;
        this.switchFlag = 0;
        this.switchSupportGameid = com.google.c.a.g_2.a;
        this.supportItem = com.google.c.a.g_2.a;
        this.result = 0;
        this.gameDetail = com.google.c.a.g_2.h;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.gameInfo != null) output.a(1, this.gameInfo);
        if (this.switchFlag != 0) output.b(2, this.switchFlag);
        if (this.switchSupportGameid != null) for (int v : this.switchSupportGameid) output.b(3, v);
        if (this.supportItem != null) for (int v : this.supportItem) output.b(4, v);
        if (this.result != 0) output.b(5, this.result);
        if (this.gameDetail != null && this.gameDetail.length > 0) output.a(6, this.gameDetail);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.gameInfo != null) size += com.google.c.a.b_2.b(1, this.gameInfo);
        if (this.switchFlag != 0) size += com.google.c.a.b_2.d(2, this.switchFlag);
        if (this.switchSupportGameid != null) for (int v : this.switchSupportGameid) size += com.google.c.a.b_2.d(3, v);
        if (this.supportItem != null) for (int v : this.supportItem) size += com.google.c.a.b_2.d(4, v);
        if (this.result != 0) size += com.google.c.a.b_2.d(5, this.result);
        if (this.gameDetail != null && this.gameDetail.length > 0) size += com.google.c.a.b_2.b(6, this.gameDetail);
        return size;
    }

    public GetGameInfoRsp mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.gameInfo == null) this.gameInfo = new GameInfo();
                    input.a(this.gameInfo);
                    break;
                case 16:
                    this.switchFlag = input.k();
                    break;
                case 24:
                {
                    int len = com.google.c.a.g_2.b(input, 24);
                    int i = this.switchSupportGameid == null ? 0 : this.switchSupportGameid.length;
                    int[] arr = new int[i + len];
                    if (i != 0) System.arraycopy(this.switchSupportGameid, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = input.k();
                        if (i < arr.length - 1) input.a();
                    }
                    this.switchSupportGameid = arr;
                }
                    break;
                case 32:
                {
                    int len = com.google.c.a.g_2.b(input, 32);
                    int i = this.supportItem == null ? 0 : this.supportItem.length;
                    int[] arr = new int[i + len];
                    if (i != 0) System.arraycopy(this.supportItem, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = input.k();
                        if (i < arr.length - 1) input.a();
                    }
                    this.supportItem = arr;
                }
                    break;
                case 40:
                    this.result = input.k();
                    break;
                case 50:
                    this.gameDetail = input.j();
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static GetGameInfoRsp parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new GetGameInfoRsp(), data);
    }

    public static GetGameInfoRsp parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new GetGameInfoRsp().mergeFrom(input);
    }
}
