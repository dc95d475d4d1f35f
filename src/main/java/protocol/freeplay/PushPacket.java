package protocol.freeplay;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class PushPacket extends e_2 {
    private static volatile PushPacket[] _emptyArray;
    public String context;
    public String waitingInfo;

    public static PushPacket[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new PushPacket[0];
                }
            }
        }
        return _emptyArray;
    }

    public PushPacket() {
        clear();
    }

    public PushPacket clear() {
        this.context = "";
        this.waitingInfo = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (!this.context.equals("")) {
            output.a(1, this.context);
        }
        if (!this.waitingInfo.equals("")) {
            output.a(2, this.waitingInfo);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.context.equals("")) {
            size += b_2.b(1, this.context);
        }
        if (!this.waitingInfo.equals("")) {
            size += b_2.b(2, this.waitingInfo);
        }
        return size;
    }

    public PushPacket mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.context = input.i();
                    break;
                case 18:
                    this.waitingInfo = input.i();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static PushPacket parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new PushPacket(), data);
    }

    public static PushPacket parseFrom(a_2 input) throws IOException {
        return new PushPacket().mergeFrom(input);
    }
}
