package com.tencent.protobuf.commonStage.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class PreStageKickReq extends e_2 {
	private static volatile PreStageKickReq[] _emptyArray;
	/**
	 * 房间id
	 */
	public long roomId;
	/**
	 * 被踢的用户id
	 */
	public long uid;
	/**
	 * 咖位类型
	 */
	public int seatType;

	public static PreStageKickReq[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (c_2.c) {
				if (_emptyArray == null) {
					_emptyArray = new PreStageKickReq[0];
				}
			}
		}
		return _emptyArray;
	}

	public PreStageKickReq() {
		clear();
	}

	/**
	 * Resets every field to its default, so a reused instance carries nothing over from an earlier
	 * message.
	 */
	public PreStageKickReq clear() {
		roomId = 0L;
		uid = 0L;
		seatType = 0;
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(b_2 output) throws IOException {
		// Each field is written only when nonzero, in field-number order. computeSerializedSize
		// skips the same fields and must agree with this.
		if (roomId != 0L) {
			output.a(1, roomId);
		}
		if (uid != 0L) {
			output.a(2, uid);
		}
		if (seatType != 0) {
			output.b(3, seatType);
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		if (roomId != 0L) {
			size += b_2.c(1, roomId);
		}
		if (uid != 0L) {
			size += b_2.c(2, uid);
		}
		if (seatType != 0) {
			size += b_2.d(3, seatType);
		}
		return size;
	}

		@Override
		public PreStageKickReq mergeFrom(a_2 input) throws IOException {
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
				case 16: {
					uid = input.e();
					break;
				}
				// Tags 8, 16 and 24 are fields 1, 2 and 3, all varints (for example 3 << 3 | 0 =
				// 24).
				case 24: {
					seatType = input.k();
					break;
				}
			}
		}
	}

	public static PreStageKickReq parseFrom(byte[] data) throws d_2 {
		return e_2
				.mergeFrom(new PreStageKickReq(), data);
	}

	public static PreStageKickReq parseFrom(a_2 input) throws IOException {
		return new PreStageKickReq().mergeFrom(input);
	}
}
