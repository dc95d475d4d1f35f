// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

public final class GetAnchorInfoRsp extends com.google.c.a.e_2 {
    private static volatile GetAnchorInfoRsp[] _emptyArray;
    public int result;
    public String[] rtmpUrl;

    public static GetAnchorInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetAnchorInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetAnchorInfoRsp() {
        clear();
    }

    public GetAnchorInfoRsp clear() {
        this.result = 0;
        this.rtmpUrl = com.google.c.a.g_2.f;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.result != 0) output.b(1, this.result);
        if (this.rtmpUrl != null) for (String v : this.rtmpUrl) if (v != null) output.a(2, v);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.result != 0) size += com.google.c.a.b_2.d(1, this.result);
        if (this.rtmpUrl != null) for (String v : this.rtmpUrl) if (v != null) size += com.google.c.a.b_2.b(2, v);
        return size;
    }

    public GetAnchorInfoRsp mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.result = input.k();
                    break;
                case 18:
                {
                    int len = com.google.c.a.g_2.b(input, 18);
                    int i = this.rtmpUrl == null ? 0 : this.rtmpUrl.length;
                    String[] arr = new String[i + len];
                    if (i != 0) System.arraycopy(this.rtmpUrl, 0, arr, 0, i);
                    for (; i < arr.length; i++) {
                        arr[i] = input.i();
                        if (i < arr.length - 1) input.a();
                    }
                    this.rtmpUrl = arr;
                }
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static GetAnchorInfoRsp parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new GetAnchorInfoRsp(), data);
    }

    public static GetAnchorInfoRsp parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new GetAnchorInfoRsp().mergeFrom(input);
    }
}
