package protocol.freeplay;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class ChannelContext extends e_2 {
    private static volatile ChannelContext[] _emptyArray;
    public long seq;
    public long startSeq;
    public int gameStage;
    public int vipUsers;

    public static ChannelContext[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new ChannelContext[0];
                }
            }
        }
        return _emptyArray;
    }

    public ChannelContext() {
        clear();
    }

    public ChannelContext clear() {
        this.seq = 0L;
        this.startSeq = 0L;
        this.gameStage = 0;
        this.vipUsers = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.seq != 0L) {
            output.a(1, this.seq);
        }
        if (this.startSeq != 0L) {
            output.a(2, this.startSeq);
        }
        if (this.gameStage != 0) {
            output.b(3, this.gameStage);
        }
        if (this.vipUsers != 0) {
            output.b(4, this.vipUsers);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.seq != 0L) {
            size += b_2.c(1, this.seq);
        }
        if (this.startSeq != 0L) {
            size += b_2.c(2, this.startSeq);
        }
        if (this.gameStage != 0) {
            size += b_2.d(3, this.gameStage);
        }
        if (this.vipUsers != 0) {
            size += b_2.d(4, this.vipUsers);
        }
        return size;
    }

    public ChannelContext mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.seq = input.e();
                    break;
                case 16:
                    this.startSeq = input.e();
                    break;
                case 24:
                    this.gameStage = input.k();
                    break;
                case 32:
                    this.vipUsers = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ChannelContext parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new ChannelContext(), data);
    }

    public static ChannelContext parseFrom(a_2 input) throws IOException {
        return new ChannelContext().mergeFrom(input);
    }
}
