/*
 * Encodes values into a growing ByteBuffer in the Tars tagged format. Each value starts with a
 * head holding a type code and a field tag, followed by a payload whose size depends on the type.
 * Integer writers narrow to the smallest type that fits. Containers write a count and then their
 * elements recursively through writeObject, and structs are bracketed by open and close heads.
 * Each writer reserves space through ensureCapacity, and toByteArray returns the bytes written so
 * far.
 */
package com.renvatec.tars.codec;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 这个类实现了Tars基本数据类型到字节的编码
 */
public class TarsOutputStream {

	private ByteBuffer buffer;

	/**
	 * Charset used by writeString; changeable through setEncoding.
	 */
	protected String encoding = "GBK";

	public TarsOutputStream(int bufferSize) {
		this.buffer = ByteBuffer.allocate(bufferSize);
	}

	public TarsOutputStream() {
		this(128);
	}

	/**
	 * Returns the live buffer, which ensureCapacity may replace, so a reference kept across writes
	 * can go stale.
	 */
	public ByteBuffer getBuffer() {
		return buffer;
	}

	public byte[] toByteArray() {
		byte[] bs = new byte[buffer.position()];
		System.arraycopy(buffer.array(), 0, bs, 0, buffer.position());
		return bs;
	}

	public void ensureCapacity(int expectedRemaining) {
		if (buffer.remaining() >= expectedRemaining) {
			return;
		}
		// For example, capacity 128 with 2 bytes left and 6 needed gives (128+6)*2 = 268. If that
		// product overflows int and turns negative, allocate throws, and the listener is told
		// before the exception is rethrown.
		int newCapacity = (buffer.capacity() + expectedRemaining) * 2;
		ByteBuffer newBuffer;
		try {
			newBuffer = ByteBuffer.allocate(newCapacity);
			newBuffer.put(buffer.array(), 0, buffer.position());
		} catch (IllegalArgumentException e) {
			if (this.errorListener != null) {
				this.errorListener.onException(e, buffer, expectedRemaining, newCapacity);
			}
			throw e;
		}
		buffer = newBuffer;
	}

	public void writeHead(byte type, int tag) {
		// Tags below 15 share one byte with the type, so type 2 with tag 3 gives 0x32. Tags 15 to
		// 255 put 0xF in the tag nibble and the tag in a second byte, and larger tags throw.
		if (tag < 15) {
			buffer.put((byte) (type | (tag << 4)));
		} else if (tag < 256) {
			buffer.put((byte) (type | 0xF0));
			buffer.put((byte) tag);
		} else {
			throw new TarsEncodeException("tag is too large: " + tag);
		}
	}

	public void writeBoolean(boolean b, int tag) {
		writeByte((byte) (b ? 1 : 0), tag);
	}

	public void writeByte(byte b, int tag) {
		// 3 bytes: a head of up to 2 bytes plus one payload byte.
		ensureCapacity(3);
		if (b == 0) {
			// type 12 marks a zero value and carries no payload
			writeHead((byte) 12, tag);
		} else {
			writeHead((byte) 0, tag);
			buffer.put(b);
		}
	}

	public void writeShort(short n, int tag) {
		ensureCapacity(4);
		// Small values fall back to writeByte, so 100 is written as type 0 with one byte, and 0 as
		// type 12 with none.
		if (n >= Byte.MIN_VALUE && n <= Byte.MAX_VALUE) {
			writeByte((byte) n, tag);
		} else {
			writeHead((byte) 1, tag);
			buffer.putShort(n);
		}
	}

	public void writeInt(int n, int tag) {
		ensureCapacity(6);
		// For example, 70000 does not fit a short, so it takes type 2 with four bytes.
		if (n >= Short.MIN_VALUE && n <= Short.MAX_VALUE) {
			writeShort((short) n, tag);
		} else {
			writeHead((byte) 2, tag);
			buffer.putInt(n);
		}
	}

	public void writeLong(long n, int tag) {
		ensureCapacity(10);
		if (n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE) {
			writeInt((int) n, tag);
		} else {
			writeHead((byte) 3, tag);
			buffer.putLong(n);
		}
	}

	public void writeFloat(float n, int tag) {
		ensureCapacity(6);
		writeHead((byte) 4, tag);
		buffer.putFloat(n);
	}

	public void writeDouble(double n, int tag) {
		ensureCapacity(10);
		writeHead((byte) 5, tag);
		buffer.putDouble(n);
	}

	public void writeString(String s, int tag) {
		byte[] str;
		try {
			// Falls back to the platform default charset if the configured one is unsupported.
			str = s.getBytes(encoding);
		} catch (UnsupportedEncodingException e) {
			str = s.getBytes();
		}
		ensureCapacity(str.length + 10);
		// Lengths up to 255 use type 6 with a one-byte length; longer ones, such as 300 bytes, use
		// type 7 with a four-byte length.
		if (str.length > 255) {
			writeHead((byte) 7, tag);
			buffer.putInt(str.length);
			buffer.put(str);
		} else {
			writeHead((byte) 6, tag);
			buffer.put((byte) str.length);
			buffer.put(str);
		}
	}

	public <K, V> void writeMap(Map<K, V> m, int tag) {
		ensureCapacity(8);
		writeHead((byte) 8, tag);
		// A null map is written as an empty one; keys use tag 0 and values use tag 1.
		writeInt(m == null ? 0 : m.size(), 0);
		if (m != null) {
			for (java.util.Map.Entry<K, V> entry : m.entrySet()) {
				writeObject(entry.getKey(), 0);
				writeObject(entry.getValue(), 1);
			}
		}
	}

	public void writeBooleanArray(boolean[] bs, int tag) {
		ensureCapacity(8);
		writeHead((byte) 9, tag);
		writeInt(bs.length, 0);
		for (boolean b : bs) {
			writeBoolean(b, 0);
		}
	}

	public void writeBytes(byte[] bs, int tag) {
		ensureCapacity(bs.length + 8);
		writeHead((byte) 13, tag);
		// An inner head with type 0 and tag 0 precedes the length.
		writeHead((byte) 0, 0);
		writeInt(bs.length, 0);
		buffer.put(bs);
	}

	public void writeShortArray(short[] ns, int tag) {
		ensureCapacity(8);
		writeHead((byte) 9, tag);
		writeInt(ns.length, 0);
		for (short n : ns) {
			writeShort(n, 0);
		}
	}

	public void writeIntArray(int[] ns, int tag) {
		// Reserves room only for the head and count; each element write reserves its own space.
		ensureCapacity(8);
		writeHead((byte) 9, tag);
		writeInt(ns.length, 0);
		for (int n : ns) {
			writeInt(n, 0);
		}
	}

	public void writeLongArray(long[] ns, int tag) {
		ensureCapacity(8);
		writeHead((byte) 9, tag);
		writeInt(ns.length, 0);
		for (long n : ns) {
			writeLong(n, 0);
		}
	}

	public void writeFloatArray(float[] ns, int tag) {
		ensureCapacity(8);
		writeHead((byte) 9, tag);
		writeInt(ns.length, 0);
		for (float n : ns) {
			writeFloat(n, 0);
		}
	}

	public void writeDoubleArray(double[] ns, int tag) {
		ensureCapacity(8);
		writeHead((byte) 9, tag);
		writeInt(ns.length, 0);
		for (double n : ns) {
			writeDouble(n, 0);
		}
	}

	private void writeArray(Object[] os, int tag) {
		ensureCapacity(8);
		writeHead((byte) 9, tag);
		writeInt(os.length, 0);
		for (Object obj : os) {
			writeObject(obj, 0);
		}
	}

	public <T> void writeCollection(Collection<T> l, int tag) {
		ensureCapacity(8);
		writeHead((byte) 9, tag);
		writeInt(l == null ? 0 : l.size(), 0);
		if (l != null) {
			for (T obj : l) {
				writeObject(obj, 0);
			}
		}
	}

	public void writeStruct(TarsStruct struct, int tag) {
		ensureCapacity(2);
		writeHead((byte) 10, tag);
		struct.writeTo(this);
		// The struct's own writes may grow or replace the buffer, so room for the closing head is
		// checked again.
		ensureCapacity(2);
		writeHead((byte) 11, 0);
	}

	public void writeObject(Object obj, int tag) {
		// Checks run in order, so a List goes through writeCollection before the general
		// Collection case at the end, and arrays of reference types reach writeArray.
		if (obj instanceof Byte) {
			writeByte(((Byte) obj).byteValue(), tag);
		} else if (obj instanceof Boolean) {
			writeBoolean(((Boolean) obj).booleanValue(), tag);
		} else if (obj instanceof Short) {
			writeShort(((Short) obj).shortValue(), tag);
		} else if (obj instanceof Integer) {
			writeInt(((Integer) obj).intValue(), tag);
		} else if (obj instanceof Long) {
			writeLong(((Long) obj).longValue(), tag);
		} else if (obj instanceof Float) {
			writeFloat(((Float) obj).floatValue(), tag);
		} else if (obj instanceof Double) {
			writeDouble(((Double) obj).doubleValue(), tag);
		} else if (obj instanceof String) {
			writeString((String) obj, tag);
		} else if (obj instanceof Map<?, ?>) {
			writeMap((Map<?, ?>) obj, tag);
		} else if (obj instanceof List<?>) {
			writeCollection((List<?>) obj, tag);
		} else if (obj instanceof TarsStruct) {
			writeStruct((TarsStruct) obj, tag);
		} else if (obj instanceof byte[]) {
			writeBytes((byte[]) obj, tag);
		} else if (obj instanceof boolean[]) {
			writeBooleanArray((boolean[]) obj, tag);
		} else if (obj instanceof short[]) {
			writeShortArray((short[]) obj, tag);
		} else if (obj instanceof int[]) {
			writeIntArray((int[]) obj, tag);
		} else if (obj instanceof long[]) {
			writeLongArray((long[]) obj, tag);
		} else if (obj instanceof float[]) {
			writeFloatArray((float[]) obj, tag);
		} else if (obj instanceof double[]) {
			writeDoubleArray((double[]) obj, tag);
		} else if (obj.getClass().isArray()) {
			writeArray((Object[]) obj, tag);
		} else if (obj instanceof Collection<?>) {
			writeCollection((Collection<?>) obj, tag);
		} else {
			throw new TarsEncodeException("write object error: unsupport type. " + obj.getClass());
		}
	}

	public int setEncoding(String encode) {
		encoding = encode;
		return 0;
	}

	private WriteErrorListener errorListener;

	/**
	 * 设置错误监听器
	 */
	public void setErrorListener(WriteErrorListener listener) {
		this.errorListener = listener;
	}

}
