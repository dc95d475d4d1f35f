package com.tencent.hy.common.utils;

import java.nio.charset.Charset;

/** Reads big-endian fields in order from a byte array (the old binary push format). */
public class InBuffer {

    private final byte[] data;
    private int pos;

    public InBuffer(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }

    private void need(int n) {
        if (pos + n > data.length) {
            throw new IndexOutOfBoundsException("InBuffer: need " + n + " at " + pos + " of " + data.length);
        }
    }

    public int readByte() {
        need(1);
        return data[pos++] & 0xff;
    }

    public int readShort() {
        need(2);
        int v = ((data[pos] & 0xff) << 8) | (data[pos + 1] & 0xff);
        pos += 2;
        return v;
    }

    public int readInt() {
        need(4);
        int v = ((data[pos] & 0xff) << 24) | ((data[pos + 1] & 0xff) << 16)
                | ((data[pos + 2] & 0xff) << 8) | (data[pos + 3] & 0xff);
        pos += 4;
        return v;
    }

    /** Fills dest from the current position. */
    public void readBuffer(byte[] dest) {
        need(dest.length);
        System.arraycopy(data, pos, dest, 0, dest.length);
        pos += dest.length;
    }

    /** A 2-byte byte count, then that many bytes of UTF-16LE text. */
    public String readWString() {
        byte[] bytes = new byte[readShort()];
        readBuffer(bytes);
        return new String(bytes, Charset.forName("UTF-16LE"));
    }

    public void skip(int n) {
        need(n);
        pos += n;
    }
}
