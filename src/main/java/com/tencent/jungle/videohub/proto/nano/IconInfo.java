package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Each field is written only when it differs from its default ("" or 0), so a zero width reads
 * back the same as an absent one.
 */
public final class IconInfo extends e_2 {
    private static volatile IconInfo[] _emptyArray;
    public int height;
    public String iconId;
    public int width;

    /**
     * Double-checked creation: the volatile field and the second null check inside the lock give
     * every caller the same zero-length array.
     */
    public static IconInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new IconInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public IconInfo() {
        clear();
    }

    public IconInfo clear() {
        this.iconId = "";
        this.width = 0;
        this.height = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.c.a.e_2
    public void writeTo(b_2 output) throws IOException {
        // These skip conditions must match computeSerializedSize exactly, or the computed size
        // will not match the bytes written.
        if (!this.iconId.equals("")) {
            output.a(1, this.iconId);
        }
        int widthValue = this.width;
        if (widthValue != 0) {
            output.b(2, widthValue);
        }
        int heightValue = this.height;
        if (heightValue != 0) {
            output.b(3, heightValue);
        }
        super.writeTo(output);
    }

    @Override // com.google.c.a.e_2
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.iconId.equals("")) {
            computeSerializedSize += b_2.b(1, this.iconId);
        }
        int widthValue = this.width;
        if (widthValue != 0) {
            computeSerializedSize += b_2.d(2, widthValue);
        }
        int heightValue = this.height;
        return heightValue != 0 ? computeSerializedSize + b_2.d(3, heightValue) : computeSerializedSize;
    }

    @Override // com.google.c.a.e_2
    public IconInfo mergeFrom(a_2 input) throws IOException {
        // Reads into this instance without clearing it, so fields absent from the input keep their
        // values and a repeated tag overwrites the earlier one.
        while (true) {
            int tag = input.a();
            if (tag != 0) {
                // A tag is (field << 3) | wire type: 10 = (1 << 3) | 2 is length-delimited field
                // 1, and 16 and 24 are fields 2 and 3 with type 0.
                if (tag != 10) {
                    if (tag != 16) {
                        if (tag != 24) {
                            if (!g_2.a(input, tag)) {
                                break;
                            }
                        } else {
                            this.height = input.k();
                        }
                    } else {
                        this.width = input.k();
                    }
                } else {
                    this.iconId = input.i();
                }
            } else {
                break;
            }
        }
        return this;
    }

    /**
     * Starts from a fresh instance, so fields missing from data stay "" or 0.
     */
    public static IconInfo parseFrom(byte[] data) throws d_2 {
        return e_2.mergeFrom(new IconInfo(), data);
    }

    public static IconInfo parseFrom(a_2 input) throws IOException {
        return new IconInfo().mergeFrom(input);
    }
}
