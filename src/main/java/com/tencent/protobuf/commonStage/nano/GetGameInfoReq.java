package com.tencent.protobuf.commonStage.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class GetGameInfoReq extends e_2 {
	private static volatile GetGameInfoReq[] _emptyArray;
	/**
	 * 房间id
	 */
	public int roomId;
	/**
	 * 是否需要请求明细
	 */
	public int getDetail;

	public static GetGameInfoReq[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (c_2.c) {
				if (_emptyArray == null) {
					_emptyArray = new GetGameInfoReq[0];
				}
			}
		}
		return _emptyArray;
	}

	public GetGameInfoReq() {
		clear();
	}

	public GetGameInfoReq clear() {
		roomId = 0;
		getDetail = 0;
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(b_2 output) throws IOException {
		// Zero fields are skipped both here and in computeSerializedSize. The two checks must
		// match, or the computed size will differ from the bytes written.
		if (roomId != 0) {
			output.b(1, roomId);
		}
		if (getDetail != 0) {
			output.b(2, getDetail);
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		if (roomId != 0) {
			size += b_2
					.d(1, roomId);
		}
		if (getDetail != 0) {
			size += b_2
					.d(2, getDetail);
		}
		return size;
	}

	@Override
	public GetGameInfoReq mergeFrom(a_2 input) throws IOException {
		// Fields missing from the input keep their current values. A later occurrence of the same
		// tag overwrites an earlier one.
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
					roomId = input.k();
					break;
				}
				// Tag 16 is field 2 as a varint (2 << 3 | 0), so getDetail must keep a varint type
				// to match this tag.
				case 16: {
					getDetail = input.k();
					break;
				}
			}
		}
	}

	public static GetGameInfoReq parseFrom(byte[] data) throws d_2 {
		return e_2
				.mergeFrom(new GetGameInfoReq(), data);
	}

	public static GetGameInfoReq parseFrom(a_2 input) throws IOException {
		return new GetGameInfoReq().mergeFrom(input);
	}
}
