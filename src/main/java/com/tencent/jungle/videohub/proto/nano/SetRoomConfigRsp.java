// Protocol message written from its callers' field use (field numbers in declaration order).
package com.tencent.jungle.videohub.proto.nano;

public final class SetRoomConfigRsp extends com.google.c.a.e_2 {
    private static volatile SetRoomConfigRsp[] _emptyArray;
    public int roomId;
    public RoomConfig roomConfig;

    public static SetRoomConfigRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new SetRoomConfigRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public SetRoomConfigRsp() {
        clear();
    }

    public SetRoomConfigRsp clear() {
        this.roomId = 0;
        this.roomConfig = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.roomId != 0) output.b(1, this.roomId);
        if (this.roomConfig != null) output.a(2, this.roomConfig);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) size += com.google.c.a.b_2.d(1, this.roomId);
        if (this.roomConfig != null) size += com.google.c.a.b_2.b(2, this.roomConfig);
        return size;
    }

    public SetRoomConfigRsp mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.k();
                    break;
                case 18:
                    if (this.roomConfig == null) this.roomConfig = new RoomConfig();
                    input.a(this.roomConfig);
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static SetRoomConfigRsp parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new SetRoomConfigRsp(), data);
    }

    public static SetRoomConfigRsp parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new SetRoomConfigRsp().mergeFrom(input);
    }
}
