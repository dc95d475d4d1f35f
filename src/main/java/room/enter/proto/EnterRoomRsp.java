// Protocol message written from its callers' field use (field numbers in declaration order).
package room.enter.proto;

public final class EnterRoomRsp extends com.google.c.a.e_2 {
    private static volatile EnterRoomRsp[] _emptyArray;
    public RoomUserInfo userInfo;
    public byte[] data;
    public RoomInfo roomInfo;

    public static EnterRoomRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new EnterRoomRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public EnterRoomRsp() {
        clear();
    }

    public EnterRoomRsp clear() {
        this.userInfo = null;
        this.data = com.google.c.a.g_2.h;
        this.roomInfo = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.userInfo != null) output.a(1, this.userInfo);
        if (this.data != null && this.data.length > 0) output.a(2, this.data);
        if (this.roomInfo != null) output.a(3, this.roomInfo);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.userInfo != null) size += com.google.c.a.b_2.b(1, this.userInfo);
        if (this.data != null && this.data.length > 0) size += com.google.c.a.b_2.b(2, this.data);
        if (this.roomInfo != null) size += com.google.c.a.b_2.b(3, this.roomInfo);
        return size;
    }

    public EnterRoomRsp mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.userInfo == null) this.userInfo = new RoomUserInfo();
                    input.a(this.userInfo);
                    break;
                case 18:
                    this.data = input.j();
                    break;
                case 26:
                    if (this.roomInfo == null) this.roomInfo = new RoomInfo();
                    input.a(this.roomInfo);
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static EnterRoomRsp parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new EnterRoomRsp(), data);
    }

    public static EnterRoomRsp parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new EnterRoomRsp().mergeFrom(input);
    }
}
