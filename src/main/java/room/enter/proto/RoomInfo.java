package room.enter.proto;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class RoomInfo extends e_2 {
    private static volatile RoomInfo[] _emptyArray;
    public String basicInfo;
    public String extInfo;

    public static RoomInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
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
        this.basicInfo = "";
        this.extInfo = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (!this.basicInfo.equals("")) {
            output.a(1, this.basicInfo);
        }
        if (!this.extInfo.equals("")) {
            output.a(2, this.extInfo);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.basicInfo.equals("")) {
            size += b_2.b(1, this.basicInfo);
        }
        if (!this.extInfo.equals("")) {
            size += b_2.b(2, this.extInfo);
        }
        return size;
    }

    public RoomInfo mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.basicInfo = input.i();
                    break;
                case 18:
                    this.extInfo = input.i();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static RoomInfo parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new RoomInfo(), data);
    }

    public static RoomInfo parseFrom(a_2 input) throws IOException {
        return new RoomInfo().mergeFrom(input);
    }
}
