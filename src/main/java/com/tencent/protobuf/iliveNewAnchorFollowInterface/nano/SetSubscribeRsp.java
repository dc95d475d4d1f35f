package com.tencent.protobuf.iliveNewAnchorFollowInterface.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Reply message with result (field 1) and msg (field 2).
 */
public final class SetSubscribeRsp extends e_2 {
	private static volatile SetSubscribeRsp[] _emptyArray;
	public String msg;
	public int result;

	public static SetSubscribeRsp[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (c_2.c) {
				if (_emptyArray == null) {
					_emptyArray = new SetSubscribeRsp[0];
				}
			}
		}
		return _emptyArray;
	}

	public SetSubscribeRsp() {
		clear();
	}

	public SetSubscribeRsp clear() {
		result = 0;
		msg = "";
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(b_2 output) throws IOException {
		if (result != 0) {
			output.b(1, result);
		}
		// msg must not be null, since equals is called on it. An empty msg is omitted.
		if (!msg.equals("")) {
			output.a(2, msg);
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int computeSerializedSize = super.computeSerializedSize();
		if (result != 0) {
			computeSerializedSize += b_2.d(1, result);
		}
		if (!msg.equals("")) {
			// This must count exactly the fields writeTo writes, under the same conditions.
			return computeSerializedSize + b_2.b(2, msg);
		}
		return computeSerializedSize;
	}

	@Override
	public SetSubscribeRsp mergeFrom(a_2 input) throws IOException {
		while (true) {
			int tag = input.a();
			if (tag == 0) {
				break;
			}
			switch (tag) {
			// Unknown tags are skipped. If skipping fails, parsing stops with the fields read so
			// far.
			default:
				if (g_2.a(input, tag)) {
					continue;
				}
				return this;
			case 8:
				result = input.k();
				break;
			case 18:
				msg = input.i();
			}
		}
		return this;
	}

	public static SetSubscribeRsp parseFrom(byte[] data) throws d_2 {
		return e_2.mergeFrom(new SetSubscribeRsp(), data);
	}

	public static SetSubscribeRsp parseFrom(a_2 input) throws IOException {
		return new SetSubscribeRsp().mergeFrom(input);
	}
}
