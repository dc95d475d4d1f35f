package com.tencent.protobuf.commonStage.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class RestoreAvRightReq extends e_2 {
	private static volatile RestoreAvRightReq[] _emptyArray;
	/**
	 * 房间id
	 */
	public long roomId;

	public static RestoreAvRightReq[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (c_2.c) {
				if (_emptyArray == null) {
					_emptyArray = new RestoreAvRightReq[0];
				}
			}
		}
		return _emptyArray;
	}

	public RestoreAvRightReq() {
		clear();
	}

	public RestoreAvRightReq clear() {
		roomId = 0L;
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(b_2 output) throws IOException {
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
		public RestoreAvRightReq mergeFrom(a_2 input) throws IOException {
		// Reads until tag 0, or until g_2.a returns false for a tag other than 8. Unknown tags are
		// passed to that call, not rejected.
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
				case 8: {
					roomId = input.e();
					break;
				}
			}
		}
	}

	/**
	 * Parsing starts from a freshly cleared instance, so the result holds only values present in
	 * data.
	 */
	public static RestoreAvRightReq parseFrom(byte[] data) throws d_2 {
		return e_2
				.mergeFrom(new RestoreAvRightReq(), data);
	}

	public static RestoreAvRightReq parseFrom(a_2 input) throws IOException {
		return new RestoreAvRightReq().mergeFrom(input);
	}
}
