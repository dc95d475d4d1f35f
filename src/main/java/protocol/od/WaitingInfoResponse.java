package protocol.od;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class WaitingInfoResponse extends e_2 {
    private static volatile WaitingInfoResponse[] _emptyArray;
    public String info;

    public static WaitingInfoResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new WaitingInfoResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public WaitingInfoResponse() {
        clear();
    }

    public WaitingInfoResponse clear() {
        this.info = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (!this.info.equals("")) {
            output.a(1, this.info);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.info.equals("")) {
            size += b_2.b(1, this.info);
        }
        return size;
    }

    public WaitingInfoResponse mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.info = input.i();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static WaitingInfoResponse parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new WaitingInfoResponse(), data);
    }

    public static WaitingInfoResponse parseFrom(a_2 input) throws IOException {
        return new WaitingInfoResponse().mergeFrom(input);
    }
}
