package protocol.od;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class WaitingListRequest extends e_2 {
    private static volatile WaitingListRequest[] _emptyArray;
    public int roomId;
    public long uid;
    public int type;
    public int teamType;

    public static WaitingListRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new WaitingListRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public WaitingListRequest() {
        clear();
    }

    public WaitingListRequest clear() {
        this.roomId = 0;
        this.uid = 0L;
        this.type = 0;
        this.teamType = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.roomId != 0) {
            output.b(1, this.roomId);
        }
        if (this.uid != 0L) {
            output.a(2, this.uid);
        }
        if (this.type != 0) {
            output.b(3, this.type);
        }
        if (this.teamType != 0) {
            output.b(4, this.teamType);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += b_2.d(1, this.roomId);
        }
        if (this.uid != 0L) {
            size += b_2.c(2, this.uid);
        }
        if (this.type != 0) {
            size += b_2.d(3, this.type);
        }
        if (this.teamType != 0) {
            size += b_2.d(4, this.teamType);
        }
        return size;
    }

    public WaitingListRequest mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.k();
                    break;
                case 16:
                    this.uid = input.e();
                    break;
                case 24:
                    this.type = input.k();
                    break;
                case 32:
                    this.teamType = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static WaitingListRequest parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new WaitingListRequest(), data);
    }

    public static WaitingListRequest parseFrom(a_2 input) throws IOException {
        return new WaitingListRequest().mergeFrom(input);
    }
}
