// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

public final class IsLoveAnchorRsp extends com.google.c.a.e_2 {
    private static volatile IsLoveAnchorRsp[] _emptyArray;
    public int retcode;
    public boolean isAnchor;

    public static IsLoveAnchorRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new IsLoveAnchorRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public IsLoveAnchorRsp() {
        clear();
    }

    public IsLoveAnchorRsp clear() {
        this.retcode = 0;
        this.isAnchor = false;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.retcode != 0) output.b(1, this.retcode);
        if (this.isAnchor) output.b(2, 1);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.retcode != 0) size += com.google.c.a.b_2.d(1, this.retcode);
        if (this.isAnchor) size += com.google.c.a.b_2.d(2, 1);
        return size;
    }

    public IsLoveAnchorRsp mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.retcode = input.k();
                    break;
                case 16:
                    this.isAnchor = input.k() != 0;
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static IsLoveAnchorRsp parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new IsLoveAnchorRsp(), data);
    }

    public static IsLoveAnchorRsp parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new IsLoveAnchorRsp().mergeFrom(input);
    }
}
