package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class Resolution extends e_2 {
    private static volatile Resolution[] _emptyArray;
    public int height;
    public int width;

    public static Resolution[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                // Checked again under the lock so that racing threads still create only one shared
                // array; volatile makes the finished array visible to other threads.
                if (_emptyArray == null) {
                    _emptyArray = new Resolution[0];
                }
            }
        }
        return _emptyArray;
    }

    public Resolution() {
        clear();
    }

    public Resolution clear() {
        this.height = 0;
        this.width = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.c.a.e_2
    public void writeTo(b_2 output) throws IOException {
        int height = this.height;
        // Zero is skipped here and in computeSerializedSize alike; both must skip the same fields
        // or the size will not match the bytes written.
        if (height != 0) {
            output.b(1, height);
        }
        int width = this.width;
        if (width != 0) {
            output.b(2, width);
        }
        super.writeTo(output);
    }

    @Override // com.google.c.a.e_2
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int height = this.height;
        if (height != 0) {
            computeSerializedSize += b_2.d(1, height);
        }
        int width = this.width;
        return width != 0 ? computeSerializedSize + b_2.d(2, width) : computeSerializedSize;
    }

    @Override // com.google.c.a.e_2
    public Resolution mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            if (tag != 0) {
                // A tag is the field number shifted left three bits, plus wire type 0: field 1
                // gives 8 and field 2 gives 16.
                if (tag != 8) {
                    if (tag != 16) {
                        if (!g_2.a(input, tag)) {
                            break;
                        }
                    } else {
                        // If a field appears twice, the later value overwrites the earlier one.
                        this.width = input.k();
                    }
                } else {
                    this.height = input.k();
                }
            } else {
                return this;
            }
        }
        return this;
    }

    public static Resolution parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new Resolution(), data);
    }

    public static Resolution parseFrom(a_2 input) throws IOException {
        return new Resolution().mergeFrom(input);
    }
}
