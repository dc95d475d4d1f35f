// Protocol message written from its callers' field use (field numbers in declaration order).
package room.enter.proto;

public final class RoomUserInfo extends com.google.c.a.e_2 {
    private static volatile RoomUserInfo[] _emptyArray;
    public String name;
    public boolean hasSecondIdentity;

    public static RoomUserInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.c.a.c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new RoomUserInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public RoomUserInfo() {
        clear();
    }

    public RoomUserInfo clear() {
        this.name = "";
        this.hasSecondIdentity = false;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(com.google.c.a.b_2 output) throws java.io.IOException {
        if (this.name != null && !this.name.equals("")) output.a(1, this.name);
        if (this.hasSecondIdentity) output.b(2, 1);
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.name != null && !this.name.equals("")) size += com.google.c.a.b_2.b(1, this.name);
        if (this.hasSecondIdentity) size += com.google.c.a.b_2.d(2, 1);
        return size;
    }

    public RoomUserInfo mergeFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.name = input.i();
                    break;
                case 16:
                    this.hasSecondIdentity = input.k() != 0;
                    break;
                default:
                    if (!com.google.c.a.g_2.a(input, tag)) return this;
                    break;
            }
        }
    }

    public static RoomUserInfo parseFrom(byte[] data) throws com.google.c.a.d_2 {
        return com.google.c.a.e_2.mergeFrom(new RoomUserInfo(), data);
    }

    public static RoomUserInfo parseFrom(com.google.c.a.a_2 input) throws java.io.IOException {
        return new RoomUserInfo().mergeFrom(input);
    }
}
