package com.tencent.protobuf.iliveNewAnchorFollowInterface.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Request message with fields 1 to 7: uin, flag1, flag2, anchorUinList and three notification
 * flags.
 */
public final class SetSubscribeReq extends e_2 {
	private static volatile SetSubscribeReq[] _emptyArray;
	public long[] anchorUinList;
	public int flag1;
	public int flag2;
	public int flagIosPush;
	public int flagOpenSound;
	public int flagOpenVibration;
	public long uin;

	public static SetSubscribeReq[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (c_2.c) {
				if (_emptyArray == null) {
					_emptyArray = new SetSubscribeReq[0];
				}
			}
		}
		return _emptyArray;
	}

	public SetSubscribeReq() {
		clear();
	}

	public SetSubscribeReq clear() {
		uin = 0L;
		flag1 = 0;
		flag2 = 0;
		anchorUinList = g_2.b;
		flagOpenSound = 0;
		flagOpenVibration = 0;
		flagIosPush = 0;
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(b_2 output) throws IOException {
		// Zero or empty fields are left out. A reader then gets the clear() default, so zero
		// cannot be told apart from unset.
		if (uin != 0L) {
			output.a(1, uin);
		}
		if (flag1 != 0) {
			output.b(2, flag1);
		}
		if (flag2 != 0) {
			output.b(3, flag2);
		}
		if ((anchorUinList != null) && (anchorUinList.length > 0)) {
			for (int i = 0; i < anchorUinList.length; i++) {
				output.a(4, anchorUinList[i]);
			}
		}
		if (flagOpenSound != 0) {
			output.b(5, flagOpenSound);
		}
		if (flagOpenVibration != 0) {
			output.b(6, flagOpenVibration);
		}
		if (flagIosPush != 0) {
			output.b(7, flagIosPush);
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int computeSerializedSize = super.computeSerializedSize();
		if (uin != 0L) {
			computeSerializedSize += b_2.c(1, uin);
		}
		if (flag1 != 0) {
			computeSerializedSize += b_2.d(2, flag1);
		}
		if (flag2 != 0) {
			computeSerializedSize += b_2.d(3, flag2);
		}
		if ((anchorUinList != null) && (anchorUinList.length > 0)) {
			int dataSize = 0;
			for (int i = 0; i < anchorUinList.length; i++) {
				dataSize += b_2.c(anchorUinList[i]);
			}
			// One tag byte is added per element, so three anchor ids cost 3 bytes plus their value
			// sizes. This must match what writeTo emits.
			computeSerializedSize = computeSerializedSize + dataSize + 1 * anchorUinList.length;
		}
		if (flagOpenSound != 0) {
			computeSerializedSize += b_2.d(5, flagOpenSound);
		}
		if (flagOpenVibration != 0) {
			computeSerializedSize += b_2.d(6, flagOpenVibration);
		}
		if (flagIosPush != 0) {
			return computeSerializedSize + b_2.d(7, flagIosPush);
		}
		return computeSerializedSize;
	}

	@Override
	public SetSubscribeReq mergeFrom(a_2 input) throws IOException {
		while (true) {
			int tag = input.a();
			if (tag == 0) {
				break;
			}
			switch (tag) {
			default:
				if (g_2.a(input, tag)) {
					continue;
				}
				return this;
			case 8:
				uin = input.e();
				break;
			case 16:
				flag1 = input.k();
				break;
			case 24:
				flag2 = input.k();
				break;
			// Tag 32 is field 4 << 3 | 0 (one id per tag), and tag 34 is the packed form.
			case 32:
				int i = g_2.b(input, 32);
				int j = anchorUinList == null ? 0 : anchorUinList.length;
				long[] tmp = new long[i + j];
				if (j != 0) {
					System.arraycopy(anchorUinList, 0, tmp, 0, j);
				}
				// Same tag handling as the unpacked case in SelectFollowAndPayListRsp: the final
				// id is read outside the loop.
				for (; j < tmp.length - 1; j++) {
					tmp[j] = input.e();
					input.a();
				}

				tmp[j] = input.e();
				anchorUinList = tmp;
				break;
			case 34:
				// packed encoding: count the values first, then rewind and read them
				int length = input.l();
				int limit = input.c(length);
				int k = input.r();
				i = 0;
				while (input.p() > 0) {
					input.e();
					i++;
				}
				input.e(k);
				j = anchorUinList == null ? 0 : anchorUinList.length;
				tmp = new long[i + j];
				if (j != 0) {
					System.arraycopy(anchorUinList, 0, tmp, 0, j);
				}
				for (; j < tmp.length; j++) {
					tmp[j] = input.e();
				}
				anchorUinList = tmp;
				// The outer limit is restored so that fields 5 to 7 after the packed block are
				// still parsed.
				input.d(limit);
				break;
			case 40:
				flagOpenSound = input.k();
				break;
			case 48:
				flagOpenVibration = input.k();
				break;
			case 56:
				flagIosPush = input.k();
			}
		}
		return this;
	}

	public static SetSubscribeReq parseFrom(byte[] data) throws d_2 {
		return e_2.mergeFrom(new SetSubscribeReq(), data);
	}

	public static SetSubscribeReq parseFrom(a_2 input) throws IOException {
		return new SetSubscribeReq().mergeFrom(input);
	}
}
