// Protocol message written from its callers' field use (field numbers in declaration order).
package room.enter.proto;

public final class RoomInfo extends com.google.c.a.e_2 {
    private static volatile RoomInfo[] _emptyArray;
    public byte[] basicInfo;
    public byte[] extInfo;

    public static RoomInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new RoomInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public RoomInfo() {
        clear();
    }

    public RoomInfo clear() {
        this.basicInfo = com.google.c.a.g_2.h;
        this.extInfo = com.google.c.a.g_2.h;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.basicInfo != null && this.basicInfo.length > 0) output.a(1, this.basicInfo);
        if (this.extInfo != null && this.extInfo.length > 0) output.a(2, this.extInfo);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.basicInfo != null && this.basicInfo.length > 0) size += com.google.c.a.b_2.b(1, this.basicInfo);
        if (this.extInfo != null && this.extInfo.length > 0) size += com.google.c.a.b_2.b(2, this.extInfo);
        return size;
    }

    public RoomInfo mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.basicInfo = input.j();
                    break;
                case 18:
                    this.extInfo = input.j();
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static RoomInfo parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new RoomInfo(), data);
    }

    public static RoomInfo parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new RoomInfo().mergeFrom(input);
    }
}
