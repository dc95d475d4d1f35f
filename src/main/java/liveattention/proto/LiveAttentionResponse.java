package liveattention.proto;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class LiveAttentionResponse extends e_2 {
    private static volatile LiveAttentionResponse[] _emptyArray;
    public AnchorInfo[] anchors;
    public int total;

    public static LiveAttentionResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new LiveAttentionResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public LiveAttentionResponse() {
        clear();
    }

    public LiveAttentionResponse clear() {
        this.anchors = AnchorInfo.emptyArray();
        this.total = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        if (this.anchors != null && this.anchors.length > 0) {
            for (int i = 0; i < this.anchors.length; i++) {
                AnchorInfo element = this.anchors[i];
                if (element != null) {
                    output.a(1, element);
                }
            }
        }
        if (this.total != 0) {
            output.b(2, this.total);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.anchors != null && this.anchors.length > 0) {
            for (int i = 0; i < this.anchors.length; i++) {
                AnchorInfo element = this.anchors[i];
                if (element != null) {
                    size += b_2.b(1, element);
                }
            }
        }
        if (this.total != 0) {
            size += b_2.d(2, this.total);
        }
        return size;
    }

    public LiveAttentionResponse mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    int arrayLength = g_2.b(input, 10);
                    int i = this.anchors == null ? 0 : this.anchors.length;
                    AnchorInfo[] newArray = new AnchorInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.anchors, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new AnchorInfo();
                        input.a(newArray[i]);
                        input.a();
                    }
                    newArray[i] = new AnchorInfo();
                    input.a(newArray[i]);
                    this.anchors = newArray;
                    break;
                }
                case 16:
                    this.total = input.k();
                    break;
                default:
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static LiveAttentionResponse parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new LiveAttentionResponse(), data);
    }

    public static LiveAttentionResponse parseFrom(a_2 input) throws IOException {
        return new LiveAttentionResponse().mergeFrom(input);
    }
}
