package protocol.freeplay;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class WaitingListReq extends e_2 {
    private static volatile WaitingListReq[] _emptyArray;
    public int roomId;
    public int listType;
    public int sortType;

    public static WaitingListReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new WaitingListReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public WaitingListReq() {
        clear();
    }

    public WaitingListReq clear() {
        this.roomId = 0;
        this.listType = 0;
        this.sortType = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.roomId != 0) {
            output.b(1, this.roomId);
        }
        if (this.listType != 0) {
            output.b(2, this.listType);
        }
        if (this.sortType != 0) {
            output.b(3, this.sortType);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += b_2.d(1, this.roomId);
        }
        if (this.listType != 0) {
            size += b_2.d(2, this.listType);
        }
        if (this.sortType != 0) {
            size += b_2.d(3, this.sortType);
        }
        return size;
    }

    public WaitingListReq mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.k();
                    break;
                case 16:
                    this.listType = input.k();
                    break;
                case 24:
                    this.sortType = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static WaitingListReq parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new WaitingListReq(), data);
    }

    public static WaitingListReq parseFrom(a_2 input) throws IOException {
        return new WaitingListReq().mergeFrom(input);
    }
}
