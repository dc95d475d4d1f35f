/*
 * Holds one type-length-value field and moves it between streams and Java values. The wire form
 * written by writeTo and read back by readFrom is one type byte, a two-byte length handled by
 * IOUtils with the caller's swap flag, then the value bytes. The to* methods decode values, and
 * each returns a fixed default when values is null or empty.
 */
package com.tencent.hy.kernel.protocol;

import android.util.Log;

import com.tencent.qt.framework.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/** TLV处理类
 */

public class TLV {

	public int typeId;
	public byte[] values; /* it's maybe signed char or not. */

	public TLV() {
	}

	public TLV(int pTypeId, byte[] pValues) {
		typeId = pTypeId;
		values = pValues;
	}

	/** 返回当前value的字节长度
	 * @return 长度
	 */
	public int length() {
		return values == null ? 0 : values.length;
	}

	/**
	 * Empty values give -1, as do toByte, toShort and toInteger; toByte's real results are 0 to
	 * 255, so its -1 cannot be mistaken for data.
	 */
	public long toLong() {
		long r = -1;
		if (values != null && values.length > 0) {
			r = IOUtils.parseNumber(values, 8, true);
		}
		return r;
	}

	@Override
	public String toString() {
		String r = null;
		if (values != null && values.length > 0) {
			try {
				r = new String(values, "utf-8");
			} catch (UnsupportedEncodingException e) {
			}
		}
		return r;
	}

	public boolean toBoolean() {
		boolean r = false;
		if (values != null && values.length > 0) {
			r = values[0] != 0;
		}
		return r;
	}

	public int toByte() {
		int r = -1;
		if (values != null && values.length > 0) {
			r = values[0] & 0xff;
		}
		return r;
	}

	public int toShort() {
		int r = -1;
		if (values != null && values.length > 0) {
			r = IOUtils.parseShort(values, true);
		}
		return r;
	}

	/**
	 * Keeps only the low 32 bits of the parsed value: a parsed -1 becomes 0x7FFFFFFF with the sign
	 * bit 0x80000000 put back, giving 4294967295 instead of -1. Empty values give 0 here, not -1
	 * like the signed readers.
	 */
	public long toUnsignedInteger() {
		long r = 0;
		if (values != null && values.length > 0) {
			long v = IOUtils.parseInteger(values, true);
			r = v;
			// 只保留低32位，按无符号数处理
			long newtemp = 0x80000000L;
			newtemp &= v;
			r &= 0x7FFFFFFF;
			r |= newtemp;
		}
		return r;
	}

	public long toInteger() {
		long r = -1;
		if (values != null && values.length > 0) {
			r = IOUtils.parseInteger(values, true);
		}
		return r;
	}

	public void writeTo(OutputStream out, boolean swap) throws IOException {
		// OutputStream.write(int) sends only the low 8 bits, so a typeId above 255 would be cut
		// down on the wire.
		out.write(typeId);
		if (values == null || values.length == 0) {
			IOUtils.writeShort(out, 0, swap);
		} else {
			IOUtils.writeShort(out, values.length, swap);
			out.write(values);
		}
	}

	public TLV readFrom(InputStream in, boolean swap) throws IOException {
		typeId = in.read();
		Log.i("tlv","readFrom: "+typeId);
		int length = IOUtils.readShort(in, swap);
		// A zero length leaves values as it was, so a TLV made by read() keeps null and every to*
		// method returns its default.
		if (length > 0) {
			values = IOUtils.readBytes(in, length);
		}
		return this;
	}

	public static TLV read(InputStream in, boolean swap) throws IOException {
		return new TLV().readFrom(in, swap);
	}

	/**
	 * One type byte plus the two-byte length: the size of a TLV that carries no value.
	 */
	public static final int MIN_TLV_LENGTH = 3;

}
