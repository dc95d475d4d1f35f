/*
 * Static helpers for the Tars codec: primitive and object equality, copying the written part of a
 * ByteBuffer, and upper-case hex encoding through two lookup tables built once.
 */
package com.renvatec.tars.codec;

import java.nio.ByteBuffer;

public final class HexUtil {

	public static boolean equalsBoolean(boolean a, boolean b) {
		return a == b;
	}
	
	public static boolean equalsShort(short a, short b) {
		return a == b;
	}
	
	public static boolean equalsInt(int a, int b) {
		return a == b;
	}
	
	public static boolean equalsLong(long a, long b) {
		return a == b;
	}
	
	public static boolean equalsByte(byte a, byte b) {
		return a == b;
	}
	
	public static boolean equalsObject(Object a, Object b) {
		// Delegates to a.equals, so a must be non-null.
		return a.equals(b);
	}
	
	public static byte[] toBytes(ByteBuffer buffer) {
		// Copies from index 0 up to position, the bytes written so far; the buffer must be
		// array-backed.
		byte[] bytes = new byte[buffer.position()];
		System.arraycopy(buffer.array(), 0, bytes, 0, bytes.length);
		return bytes;
	}

	private static final byte[] HEX_HIGH_CHARS;
	private static final byte[] HEX_LOW_CHARS;

	static {
		final byte num0 = '0';
		final byte a = 'A';
		byte[] hexChars = new byte[] { //
		num0, num0 + 1, num0 + 2, num0 + 3, // 0,1,2,3
		num0 + 4, num0 + 5, num0 + 6, num0 + 7, // 4,5,6,7
		num0 + 8, num0 + 9, a, a + 1, // 8,9,10(a),11(b)
		a + 2, a + 3, a + 4, a + 5 // 12(c),13(d),14(e),15(f)
		};
		byte[] high = new byte[256];
		byte[] low = new byte[256];
		// Index i is a byte value from 0 to 255; for example 171 (0xAB) maps to 'A' in the high
		// table and 'B' in the low table.
		for (int i = 0; i < 256; i++) {
			high[i] = hexChars[i >>> 4];
			low[i] = hexChars[i & 0x0F];
		}
		HEX_HIGH_CHARS = high;
		HEX_LOW_CHARS = low;
	}

	/** Upper-case hex of the bytes, two digits a byte; null for null. */
	public static String bytes2HexStr(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		char[] out = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xFF turns a negative byte such as -1 into index 255, giving "FF".
			out[2 * i] = (char) HEX_HIGH_CHARS[bytes[i] & 0xFF];
			out[2 * i + 1] = (char) HEX_LOW_CHARS[bytes[i] & 0xFF];
		}
		return new String(out);
	}
}
