/*
 * Reads and writes fixed-width unsigned numbers, length-prefixed blocks and zero-terminated
 * strings on streams, and compares byte-array prefixes and suffixes. Every stream reader goes
 * through readBytes, which fills the exact count or throws EOFException. Every number reader
 * decodes through parseNumber. writeNumber is the inverse of parseNumber for the same byte count
 * and byte order.
 */
package com.tencent.qt.framework.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Stream helpers for the binary protocol formats. The boolean of the number methods says
 * big-endian (network order, true) or little-endian (false); the overloads without it read
 * big-endian.
 */
public class IOUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static byte[] readBytes(InputStream in, int count) throws IOException {
        byte[] bytes = new byte[count];
        int off = 0;
        // InputStream.read may return fewer bytes than asked, so this loops until count bytes are
        // in; a negative result means the stream ended early.
        while (off < count) {
            int n = in.read(bytes, off, count - off);
            if (n < 0) {
                throw new EOFException();
            }
            off += n;
        }
        return bytes;
    }

    public static void skip(InputStream in, long count) throws IOException {
        // Reads and discards the bytes, so a short stream raises EOFException instead of skipping
        // fewer bytes.
        readBytes(in, (int) count);
    }

    public static long readNumber(InputStream in, int byteCount, boolean bigEndian) throws IOException {
        return parseNumber(readBytes(in, byteCount), byteCount, bigEndian);
    }

    public static long readInt(InputStream in, boolean bigEndian) throws IOException {
        // Returned as a long so all 32 bits stay unsigned: bytes FF FF FF FF give 4294967295, not
        // -1.
        return readNumber(in, 4, bigEndian);
    }

    public static long readInt(InputStream in) throws IOException {
        return readInt(in, true);
    }

    public static int readShort(InputStream in, boolean bigEndian) throws IOException {
        return (int) readNumber(in, 2, bigEndian);
    }

    public static int readShort(InputStream in) throws IOException {
        return readShort(in, true);
    }

    /** A 2-byte length, then that many bytes. */
    public static byte[] readWLenData(InputStream in, boolean bigEndian) throws IOException {
        // The two bytes 00 05, read big-endian, give a length of 5, so the next 5 bytes are
        // returned.
        return readBytes(in, readShort(in, bigEndian));
    }

    /** Bytes up to a 0 byte (or the end of the stream), decoded with the charset. */
    public static String readCString(InputStream in, String charset) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int b;
        // read() gives 0 to 255, or -1 at the end, so the loop stops on the terminator or at the
        // end of the stream; the terminator is consumed but not kept.
        while ((b = in.read()) > 0) {
            bytes.write(b);
        }
        try {
            return new String(bytes.toByteArray(), charset);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform default charset.
            return new String(bytes.toByteArray());
        }
    }

    public static void writeNumber(OutputStream out, long value, int byteCount, boolean bigEndian) throws IOException {
        for (int i = 0; i < byteCount; i++) {
            // Example: value 0x1234 with 2 bytes uses shifts 8 then 0 big-endian (bytes 12 34),
            // and 0 then 8 little-endian (bytes 34 12); bits beyond byteCount are dropped.
            int shift = bigEndian ? (byteCount - 1 - i) * 8 : i * 8;
            out.write((int) (value >>> shift) & 0xff);
        }
    }

    public static void writeShort(OutputStream out, int value, boolean bigEndian) throws IOException {
        writeNumber(out, value, 2, bigEndian);
    }

    public static void writeInt(OutputStream out, long value, boolean bigEndian) throws IOException {
        writeNumber(out, value, 4, bigEndian);
    }

    public static void writeShort(OutputStream out, int value) throws IOException {
        writeShort(out, value, true);
    }

    public static void writeInt(OutputStream out, long value) throws IOException {
        writeInt(out, value, true);
    }

    public static long parseNumber(byte[] bytes, int byteCount, boolean bigEndian) {
        long v = 0;
        for (int i = 0; i < byteCount; i++) {
            // Little-endian input is walked from its last byte to its first, so in both orders the
            // most significant byte is shifted in first: bytes 34 12 read little-endian give
            // 0x1234.
            int b = bytes[bigEndian ? i : byteCount - 1 - i] & 0xff;
            v = (v << 8) | b;
        }
        return v;
    }

    public static int parseShort(byte[] bytes, boolean bigEndian) {
        return (int) parseNumber(bytes, 2, bigEndian);
    }

    public static long parseInteger(byte[] bytes, boolean bigEndian) {
        return parseNumber(bytes, 4, bigEndian);
    }

    public static boolean startWiths(byte[] data, byte[] prefix) {
        if (data == null || prefix == null || data.length < prefix.length) {
            return false;
        }
        // An empty prefix matches any non-null array.
        for (int i = 0; i < prefix.length; i++) {
            if (data[i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }

    public static boolean endWiths(byte[] data, byte[] suffix) {
        if (data == null || suffix == null || data.length < suffix.length) {
            return false;
        }
        // off is where the suffix would start: a 5-byte array and a 2-byte suffix compare
        // positions 3 and 4.
        int off = data.length - suffix.length;
        for (int i = 0; i < suffix.length; i++) {
            if (data[off + i] != suffix[i]) {
                return false;
            }
        }
        return true;
    }
}
