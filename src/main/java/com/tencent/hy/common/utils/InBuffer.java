package com.tencent.hy.common.utils;

import com.tencent.hy.kernel.protocol.TLV;

import java.io.IOException;
import java.nio.charset.Charset;

/** Reads big-endian fields in order from a byte array (the old binary push format). */
public class InBuffer {

    private final byte[] data;
    private int pos;

    public InBuffer(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }

    private void need(int n) throws IOException {
        if (n < 0 || pos + n > data.length) {
            throw new IOException("InBuffer: need " + n + " at " + pos + " of " + data.length);
        }
    }

    public byte readByte() throws IOException {
        need(1);
        return data[pos++];
    }

    public int readShort() throws IOException {
        need(2);
        int v = ((data[pos] & 0xff) << 8) | (data[pos + 1] & 0xff);
        pos += 2;
        return v;
    }

    public int readInt() throws IOException {
        need(4);
        int v = ((data[pos] & 0xff) << 24) | ((data[pos + 1] & 0xff) << 16)
                | ((data[pos + 2] & 0xff) << 8) | (data[pos + 3] & 0xff);
        pos += 4;
        return v;
    }

    /** Fills dest from the current position. */
    public void readBuffer(byte[] dest) throws IOException {
        need(dest.length);
        System.arraycopy(data, pos, dest, 0, dest.length);
        pos += dest.length;
    }

    /** A 2-byte byte count, then that many bytes of UTF-16LE text. */
    public String readWString() throws IOException {
        byte[] bytes = new byte[readShort()];
        readBuffer(bytes);
        return new String(bytes, Charset.forName("UTF-16LE"));
    }

    public void skip(int n) throws IOException {
        need(n);
        pos += n;
    }

    /** A 2-byte byte count, then that many bytes of UTF-8 text. */
    public String readString() throws IOException {
        byte[] bytes = new byte[readShort()];
        readBuffer(bytes);
        return new String(bytes, Charset.forName("UTF-8"));
    }

    /** A 2-byte byte count, then a C string of that many bytes; a closing NUL is dropped. */
    public byte[] readCStrBuffer() throws IOException {
        int len = readShort();
        need(len);
        byte[] bytes = new byte[len > 0 && data[pos + len - 1] == 0 ? len - 1 : len];
        System.arraycopy(data, pos, bytes, 0, bytes.length);
        pos += len;
        return bytes;
    }

    /** A one-byte type, a 2-byte length, then the value bytes (see TLV.readFrom). */
    public TLV readTLV() throws IOException {
        int type = readByte() & 0xff;
        int len = readShort();
        byte[] values = null;
        if (len > 0) {
            values = new byte[len];
            readBuffer(values);
        }
        return new TLV(type, values);
    }
}
