package com.tencent.protobuf.commonStage.nano;

import com.google.c.a.a_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class ExitRoomRsp extends e_2 {
	private static volatile ExitRoomRsp[] _emptyArray;

	/**
	 * Returns one shared zero-length array, created on first use under a lock.
	 */
	public static ExitRoomRsp[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (c_2.c) {
				if (_emptyArray == null) {
					_emptyArray = new ExitRoomRsp[0];
				}
			}
		}
		return _emptyArray;
	}

	public ExitRoomRsp() {
		clear();
	}

	public ExitRoomRsp clear() {
		cachedSize = -1;
		return this;
	}

	@Override
	public ExitRoomRsp mergeFrom(a_2 input) throws IOException {
		// No fields are declared, so every tag goes to g_2.a. Reading stops at tag 0 or when that
		// call returns false.
		while (true) {
			int tag = input.a();
			if (tag == 0) {
				return this;
			}
			if (!g_2.a(input, tag)) {
				return this;
			}
		}
	}

	public static ExitRoomRsp parseFrom(byte[] data) throws d_2 {
		return e_2.mergeFrom(new ExitRoomRsp(), data);
	}

	public static ExitRoomRsp parseFrom(a_2 input) throws IOException {
		return new ExitRoomRsp().mergeFrom(input);
	}
}
