// Shrunk name of protobuf-javanano's WireFormatNano.
package com.google.c.a;

import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class g_2 {
    public static final int[] a = WireFormatNano.EMPTY_INT_ARRAY;
    public static final long[] b = WireFormatNano.EMPTY_LONG_ARRAY;
    public static final String[] f = WireFormatNano.EMPTY_STRING_ARRAY;
    public static final byte[] h = WireFormatNano.EMPTY_BYTES;

    private g_2() {
    }

    public static boolean a(a_2 input, int tag) throws IOException {
        return WireFormatNano.parseUnknownField(input.in, tag);
    }

    public static int b(a_2 input, int tag) throws IOException {
        return WireFormatNano.getRepeatedFieldArrayLength(input.in, tag);
    }
}
