// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

public final class EditWaitingRsp extends com.google.c.a.e_2 {
    private static volatile EditWaitingRsp[] _emptyArray;
    public WaitingInfo waitingInfo;

    public static EditWaitingRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new EditWaitingRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public EditWaitingRsp() {
        clear();
    }

    public EditWaitingRsp clear() {
        this.waitingInfo = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.waitingInfo != null) output.a(1, this.waitingInfo);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.waitingInfo != null) size += com.google.c.a.b_2.b(1, this.waitingInfo);
        return size;
    }

    public EditWaitingRsp mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.waitingInfo == null) this.waitingInfo = new WaitingInfo();
                    input.a(this.waitingInfo);
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static EditWaitingRsp parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new EditWaitingRsp(), data);
    }

    public static EditWaitingRsp parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new EditWaitingRsp().mergeFrom(input);
    }
}
