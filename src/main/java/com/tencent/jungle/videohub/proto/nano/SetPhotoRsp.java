package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Carries only the repeated photoUrl field, still numbered 3, so it uses tag 26 as the request
 * does.
 */
public final class SetPhotoRsp extends e_2 {
    private static volatile SetPhotoRsp[] _emptyArray;
    public String[] photoUrl;

    /**
     * Double-checked lazy creation. Volatile makes the one shared zero-length array visible to
     * every thread.
     */
    public static SetPhotoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new SetPhotoRsp[0];
                }
            }

        }

        return _emptyArray;
    }

    public SetPhotoRsp() {
        this.clear();
    }

    public SetPhotoRsp clear() {
        this.photoUrl = g_2.f;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(b_2 output) throws IOException {
        // Null elements are skipped, so the encoded count can be smaller than the array length.
        if (this.photoUrl != null && this.photoUrl.length > 0) {
            for (int i = 0; i < this.photoUrl.length; ++i) {
                String element = this.photoUrl[i];
                if (element != null) {
                    output.a(3, element);
                }
            }
        }

        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.photoUrl != null && this.photoUrl.length > 0) {
            int dataCount = 0;
            int dataSize = 0;

            for (int i = 0; i < this.photoUrl.length; ++i) {
                String element = this.photoUrl[i];
                if (element != null) {
                    ++dataCount;
                    dataSize += b_2.b(element);
                }
            }

            // One tag byte per non-null element (26 fits in one varint byte), plus each string's
            // own encoded size.
            size = size + dataSize + 1 * dataCount;
        }

        return size;
    }

    public SetPhotoRsp mergeFrom(a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 26:
                    int pos = g_2.b(input, 26);
                    // Elements from this occurrence are appended after any already present.
                    int arrLength = this.photoUrl == null ? 0 : this.photoUrl.length;
                    String[] newArray = new String[pos + arrLength];
                    if (arrLength != 0) {
                        System.arraycopy(this.photoUrl, 0, newArray, 0, arrLength);
                    }

                    // Every element but the last is followed by the same call as at the top of the
                    // outer loop. The last is read alone, so the outer loop handles the next
                    // field.
                    while (arrLength < newArray.length - 1) {
                        newArray[arrLength] = input.i();
                        input.a();
                        ++arrLength;
                    }

                    newArray[arrLength] = input.i();
                    this.photoUrl = newArray;
                    break;
                default:
                    // A false result ends parsing with the fields read so far.
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public static SetPhotoRsp parseFrom(byte[] data) throws d_2 {
        return (SetPhotoRsp) e_2.mergeFrom(new SetPhotoRsp(), data);
    }

    public static SetPhotoRsp parseFrom(a_2 input) throws IOException {
        return (new SetPhotoRsp()).mergeFrom(input);
    }
}
