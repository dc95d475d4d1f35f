package liveattention.proto;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class LiveAttentionRequest extends e_2 {
    private static volatile LiveAttentionRequest[] _emptyArray;
    public long uid;
    public int useUid;
    public int notNeedKRoom;
    public int source;

    public static LiveAttentionRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new LiveAttentionRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public LiveAttentionRequest() {
        clear();
    }

    public LiveAttentionRequest clear() {
        this.uid = 0L;
        this.useUid = 0;
        this.notNeedKRoom = 0;
        this.source = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.uid != 0L) {
            output.a(1, this.uid);
        }
        if (this.useUid != 0) {
            output.b(2, this.useUid);
        }
        if (this.notNeedKRoom != 0) {
            output.b(3, this.notNeedKRoom);
        }
        if (this.source != 0) {
            output.b(4, this.source);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.uid != 0L) {
            size += b_2.c(1, this.uid);
        }
        if (this.useUid != 0) {
            size += b_2.d(2, this.useUid);
        }
        if (this.notNeedKRoom != 0) {
            size += b_2.d(3, this.notNeedKRoom);
        }
        if (this.source != 0) {
            size += b_2.d(4, this.source);
        }
        return size;
    }

    public LiveAttentionRequest mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.uid = input.e();
                    break;
                case 16:
                    this.useUid = input.k();
                    break;
                case 24:
                    this.notNeedKRoom = input.k();
                    break;
                case 32:
                    this.source = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static LiveAttentionRequest parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new LiveAttentionRequest(), data);
    }

    public static LiveAttentionRequest parseFrom(a_2 input) throws IOException {
        return new LiveAttentionRequest().mergeFrom(input);
    }
}
