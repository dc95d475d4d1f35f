package recommend.proto;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class RecommendListRequest extends e_2 {
    private static volatile RecommendListRequest[] _emptyArray;
    public int offset;
    public int limit;

    public static RecommendListRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new RecommendListRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public RecommendListRequest() {
        clear();
    }

    public RecommendListRequest clear() {
        this.offset = 0;
        this.limit = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.offset != 0) {
            output.b(1, this.offset);
        }
        if (this.limit != 0) {
            output.b(2, this.limit);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.offset != 0) {
            size += b_2.d(1, this.offset);
        }
        if (this.limit != 0) {
            size += b_2.d(2, this.limit);
        }
        return size;
    }

    public RecommendListRequest mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.offset = input.k();
                    break;
                case 16:
                    this.limit = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static RecommendListRequest parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new RecommendListRequest(), data);
    }

    public static RecommendListRequest parseFrom(a_2 input) throws IOException {
        return new RecommendListRequest().mergeFrom(input);
    }
}
