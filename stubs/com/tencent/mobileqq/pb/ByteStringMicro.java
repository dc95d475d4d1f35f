// Stand-in for QQ's protobuf-micro runtime: an immutable byte string.
package com.tencent.mobileqq.pb;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class ByteStringMicro {
    public static final ByteStringMicro EMPTY = new ByteStringMicro(new byte[0]);

    private final byte[] bytes;

    private ByteStringMicro(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteStringMicro copyFrom(byte[] b) {
        return copyFrom(b, 0, b.length);
    }

    public static ByteStringMicro copyFrom(byte[] b, int offset, int size) {
        return new ByteStringMicro(Arrays.copyOfRange(b, offset, offset + size));
    }

    public static ByteStringMicro copyFrom(String s, String charset) throws java.io.UnsupportedEncodingException {
        return new ByteStringMicro(s.getBytes(charset));
    }

    public static ByteStringMicro copyFromUtf8(String s) {
        return new ByteStringMicro(s.getBytes(StandardCharsets.UTF_8));
    }

    public byte byteAt(int i) {
        return bytes[i];
    }

    public int size() {
        return bytes.length;
    }

    public boolean isEmpty() {
        return bytes.length == 0;
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    public String toString(String charset) throws java.io.UnsupportedEncodingException {
        return new String(bytes, charset);
    }

    public String toStringUtf8() {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ByteStringMicro && Arrays.equals(bytes, ((ByteStringMicro) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
