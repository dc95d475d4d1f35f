package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class WaitingListIds extends e_2 {

    /**
     * Volatile so the double-checked lazy init in emptyArray publishes a fully built array.
     */
    private static volatile WaitingListIds[] _emptyArray;

    public int[] listId;

    public static WaitingListIds[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (c_2.c) {
                if (_emptyArray == null) {
                    _emptyArray = new WaitingListIds[0];
                }
            }
        }
        return _emptyArray;
    }

    public WaitingListIds() {
        clear();
    }

    public WaitingListIds clear() {
        listId = g_2.a;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(b_2 output)
            throws IOException {
        // Each id goes out unpacked under tag 8; mergeFrom reads both this and the packed tag 10.
        if (listId != null && listId.length > 0) {
            for (int i = 0; i < listId.length; i++) {
                output.b(1, listId[i]);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (listId != null && listId.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < listId.length; i++) {
                dataSize += b_2
                        .d(listId[i]);
            }
            size += dataSize;
            // One tag byte per id, since tag 8 fits in a single byte; three ids add 3.
            size += 1 * listId.length;
        }
        return size;
    }

    @Override
    public WaitingListIds mergeFrom(
            a_2 input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown tags are skipped; a false result ends parsing with what was read so
                    // far.
                    if (!g_2.a(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Appends to any ids already present, so merged input accumulates rather than
                // replaces.
                case 8: {
                    int arrayLength = g_2.b(input, 8);
                    int i = listId == null ? 0 : listId.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(listId, 0, newArray, 0, i);
                    }
                    // input.a() consumes the tag between consecutive values; the last value is
                    // read outside the loop so the tag after it stays for the switch.
                    while (i < newArray.length - 1) {
                        newArray[i] = input.k();
                        input.a();
                        i++;
                    }
                    newArray[i] = input.k();
                    listId = newArray;
                    break;
                }
                case 10: {
                    int length = input.l();
                    int limit = input.c(length);
                    // count the packed varints first, then rewind and read them
                    int arrayLength = 0;
                    int startPos = input.r();
                    while (input.p() > 0) {
                        input.k();
                        arrayLength++;
                    }
                    input.e(startPos);
                    int i = listId == null ? 0 : listId.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(listId, 0, newArray, 0, i);
                    }
                    while (i < newArray.length) {
                        newArray[i] = input.k();
                        i++;
                    }
                    listId = newArray;
                    // Hands back the limit saved before, so fields after the packed block are read
                    // normally.
                    input.d(limit);
                    break;
                }
            }
        }
    }

    public static WaitingListIds parseFrom(byte[] data)
            throws d_2 {
        return e_2.mergeFrom(new WaitingListIds(), data);
    }

    public static WaitingListIds parseFrom(
            a_2 input)
            throws IOException {
        return new WaitingListIds().mergeFrom(input);
    }
}
