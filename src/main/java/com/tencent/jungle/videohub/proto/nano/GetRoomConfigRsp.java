// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

public final class GetRoomConfigRsp extends com.google.c.a.e_2 {
    private static volatile GetRoomConfigRsp[] _emptyArray;
    public RoomConfig roomConfig;

    public static GetRoomConfigRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new GetRoomConfigRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetRoomConfigRsp() {
        clear();
    }

    public GetRoomConfigRsp clear() {
        this.roomConfig = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.roomConfig != null) output.a(1, this.roomConfig);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomConfig != null) size += com.google.c.a.b_2.b(1, this.roomConfig);
        return size;
    }

    public GetRoomConfigRsp mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.roomConfig == null) this.roomConfig = new RoomConfig();
                    input.a(this.roomConfig);
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static GetRoomConfigRsp parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new GetRoomConfigRsp(), data);
    }

    public static GetRoomConfigRsp parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new GetRoomConfigRsp().mergeFrom(input);
    }
}
