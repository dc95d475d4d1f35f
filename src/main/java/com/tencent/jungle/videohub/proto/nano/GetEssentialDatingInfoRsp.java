// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

public final class GetEssentialDatingInfoRsp extends com.google.c.a.e_2 {
    private static volatile GetEssentialDatingInfoRsp[] _emptyArray;
    public EssentialDatingInfo essentialDatingInfo;

    public static GetEssentialDatingInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetEssentialDatingInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetEssentialDatingInfoRsp() {
        clear();
    }

    public GetEssentialDatingInfoRsp clear() {
        this.essentialDatingInfo = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.essentialDatingInfo != null) output.a(1, this.essentialDatingInfo);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.essentialDatingInfo != null) size += com.google.c.a.b_2.b(1, this.essentialDatingInfo);
        return size;
    }

    public GetEssentialDatingInfoRsp mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.essentialDatingInfo == null) this.essentialDatingInfo = new EssentialDatingInfo();
                    input.a(this.essentialDatingInfo);
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static GetEssentialDatingInfoRsp parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new GetEssentialDatingInfoRsp(), data);
    }

    public static GetEssentialDatingInfoRsp parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new GetEssentialDatingInfoRsp().mergeFrom(input);
    }
}
