package com.tencent.protobuf.commonStage.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class OpenLianMaiReq extends e_2 {
	private static volatile OpenLianMaiReq[] _emptyArray;
	/**
	 * 房间id
	 */
	public long roomId;

	/**
	 * The volatile field plus the second null check under the lock make every caller get the same
	 * zero-length array.
	 */
	public static OpenLianMaiReq[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (c_2.c) {
				if (_emptyArray == null) {
					_emptyArray = new OpenLianMaiReq[0];
				}
			}
		}
		return _emptyArray;
	}

	public OpenLianMaiReq() {
		clear();
	}

	public OpenLianMaiReq clear() {
		roomId = 0L;
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(b_2 output) throws IOException {
		// A roomId of 0 is not written, so a parsed message cannot tell an explicit 0 from an
		// absent field.
		if (roomId != 0L) {
			output.a(1, roomId);
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		if (roomId != 0L) {
			size += b_2.c(1, roomId);
		}
		return size;
	}

		@Override
		public OpenLianMaiReq mergeFrom(a_2 input) throws IOException {
		while (true) {
			int tag = input.a();
			switch (tag) {
				case 0:
					return this;
				default: {
					if (!g_2.a(input, tag)) {
						return this;
					}
					break;
				}
				// Tag 8 is field 1 as a varint (1 << 3 | 0).
				case 8: {
					roomId = input.e();
					break;
				}
			}
		}
	}

	public static OpenLianMaiReq parseFrom(byte[] data) throws d_2 {
		return e_2
				.mergeFrom(new OpenLianMaiReq(), data);
	}

	public static OpenLianMaiReq parseFrom(a_2 input) throws IOException {
		return new OpenLianMaiReq().mergeFrom(input);
	}
}
