package protocol.freeplay;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class WaitingUserInfo extends e_2 {
    private static volatile WaitingUserInfo[] _emptyArray;
    public int userId;
    public long enterTime;

    public static WaitingUserInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new WaitingUserInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public WaitingUserInfo() {
        clear();
    }

    public WaitingUserInfo clear() {
        this.userId = 0;
        this.enterTime = 0L;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.userId != 0) {
            output.b(1, this.userId);
        }
        if (this.enterTime != 0L) {
            output.a(2, this.enterTime);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.userId != 0) {
            size += b_2.d(1, this.userId);
        }
        if (this.enterTime != 0L) {
            size += b_2.c(2, this.enterTime);
        }
        return size;
    }

    public WaitingUserInfo mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.userId = input.k();
                    break;
                case 16:
                    this.enterTime = input.e();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static WaitingUserInfo parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new WaitingUserInfo(), data);
    }

    public static WaitingUserInfo parseFrom(a_2 input) throws IOException {
        return new WaitingUserInfo().mergeFrom(input);
    }
}
