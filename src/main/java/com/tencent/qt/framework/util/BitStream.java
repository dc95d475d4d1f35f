package com.tencent.qt.framework.util;

import java.util.Arrays;

/**
 * A growing receive buffer read from the front in bits (big-endian, most significant bit first).
 * Written in whole bytes; compact() drops what has been read.
 */
public class BitStream {
    private byte[] data = new byte[1024];
    /** Bytes written. */
    private int size;
    /** Bits read. */
    private int readBits;

    /** Appends len bytes of buf from off (the flag asks for a byte-aligned append, the only kind here). */
    public synchronized void write(byte[] buf, int off, int len, boolean byteAligned) {
        if (size + len > data.length) {
            data = Arrays.copyOf(data, Math.max(data.length * 2, size + len));
        }
        System.arraycopy(buf, off, data, size, len);
        size += len;
    }

    /** Bits not yet read. */
    public synchronized int available() {
        return size * 8 - readBits;
    }

    /** The next count bits (at most 64) as a number, without reading them. */
    public synchronized long preReadBits(int count) {
        long v = 0;
        for (int i = 0; i < count; i++) {
            int bit = readBits + i;
            v = (v << 1) | ((data[bit >> 3] >> (7 - (bit & 7))) & 1);
        }
        return v;
    }

    public synchronized void skip(int bits) {
        readBits += bits;
    }

    /** Reads buf.length bytes. */
    public synchronized void read(byte[] buf) {
        for (int i = 0; i < buf.length; i++) {
            buf[i] = (byte) preReadBits(8);
            readBits += 8;
        }
    }

    /** Drops the whole bytes already read. */
    public synchronized void compact() {
        int bytes = readBits >> 3;
        System.arraycopy(data, bytes, data, 0, size - bytes);
        size -= bytes;
        readBits -= bytes * 8;
    }

    /** The unread bytes (from the current byte). */
    public synchronized byte[] toByteArray() {
        return Arrays.copyOfRange(data, readBits >> 3, size);
    }
}
