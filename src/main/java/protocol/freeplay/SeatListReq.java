package protocol.freeplay;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class SeatListReq extends e_2 {
    private static volatile SeatListReq[] _emptyArray;
    public int roomId;
    public int type;

    public static SeatListReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new SeatListReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public SeatListReq() {
        clear();
    }

    public SeatListReq clear() {
        this.roomId = 0;
        this.type = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.roomId != 0) {
            output.b(1, this.roomId);
        }
        if (this.type != 0) {
            output.b(2, this.type);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += b_2.d(1, this.roomId);
        }
        if (this.type != 0) {
            size += b_2.d(2, this.type);
        }
        return size;
    }

    public SeatListReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.k();
                    break;
                case 16:
                    this.type = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static SeatListReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new SeatListReq(), data);
    }

    public static SeatListReq parseFrom(a_2 input) throws IOException {
        return new SeatListReq().mergeFrom(input);
    }
}
