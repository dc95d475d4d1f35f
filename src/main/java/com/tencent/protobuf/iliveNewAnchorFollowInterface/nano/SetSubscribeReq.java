/*
 * Encodes and decodes a request holding an id, five 32-bit flags and a repeated list of 64-bit ids
 * through the protobuf nano runtime. clear resets everything to zero or the shared empty long
 * array, writeTo skips fields holding those values, and computeSerializedSize must count the same
 * fields the same way. mergeFrom reads tags until input ends, overwriting scalars and appending
 * list values given unpacked (tag 32) or packed (tag 34).
 */
package com.tencent.protobuf.iliveNewAnchorFollowInterface.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetSubscribeReq extends MessageNano {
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
			synchronized (InternalNano.LAZY_INIT_LOCK) {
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
		// Starts as the shared empty array rather than null, so a fresh request writes no field 4
		// and mergeFrom appends onto length 0.
		anchorUinList = WireFormatNano.EMPTY_LONG_ARRAY;
		flagOpenSound = 0;
		flagOpenVibration = 0;
		flagIosPush = 0;
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		if (uin != 0L) {
			output.writeUInt64(1, uin);
		}
		if (flag1 != 0) {
			// Written as an unsigned 32-bit varint, so a negative flag costs 5 bytes, and
			// readUInt32 gives back the same int.
			output.writeUInt32(2, flag1);
		}
		if (flag2 != 0) {
			output.writeUInt32(3, flag2);
		}
		if ((anchorUinList != null) && (anchorUinList.length > 0)) {
			for (int i = 0; i < anchorUinList.length; i++) {
				output.writeUInt64(4, anchorUinList[i]);
			}
		}
		if (flagOpenSound != 0) {
			output.writeUInt32(5, flagOpenSound);
		}
		if (flagOpenVibration != 0) {
			output.writeUInt32(6, flagOpenVibration);
		}
		if (flagIosPush != 0) {
			output.writeUInt32(7, flagIosPush);
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int computeSerializedSize = super.computeSerializedSize();
		if (uin != 0L) {
			computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(1, uin);
		}
		if (flag1 != 0) {
			computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(2, flag1);
		}
		if (flag2 != 0) {
			computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(3, flag2);
		}
		if ((anchorUinList != null) && (anchorUinList.length > 0)) {
			int dataSize = 0;
			for (int i = 0; i < anchorUinList.length; i++) {
				dataSize += CodedOutputByteBufferNano.computeUInt64SizeNoTag(anchorUinList[i]);
			}
			// One tag byte per element, since tag 32 (field 4, varint) fits in a single byte.
			// Example: ids 5 and 7 cost 2 data bytes plus 2 tag bytes.
			computeSerializedSize = computeSerializedSize + dataSize + 1 * anchorUinList.length;
		}
		if (flagOpenSound != 0) {
			computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(5, flagOpenSound);
		}
		if (flagOpenVibration != 0) {
			computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(6, flagOpenVibration);
		}
		if (flagIosPush != 0) {
			return computeSerializedSize + CodedOutputByteBufferNano.computeUInt32Size(7, flagIosPush);
		}
		return computeSerializedSize;
	}

	@Override
	public SetSubscribeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
		while (true) {
			int tag = input.readTag();
			if (tag == 0) {
				break;
			}
			switch (tag) {
			default:
				if (WireFormatNano.parseUnknownField(input, tag)) {
					continue;
				}
				return this;
			case 8:
				uin = input.readUInt64();
				break;
			case 16:
				flag1 = input.readUInt32();
				break;
			case 24:
				flag2 = input.readUInt32();
				break;
			case 32:
				// i counts this run of consecutive tag-32 values, read ahead and then rewound. The
				// loop fills the slots after the j ids already held and reads the next tag after
				// every element except the last, so the outer readTag reads whatever follows the
				// run.
				int i = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
				int j = anchorUinList == null ? 0 : anchorUinList.length;
				long[] tmp = new long[i + j];
				if (j != 0) {
					System.arraycopy(anchorUinList, 0, tmp, 0, j);
				}
				for (; j < tmp.length - 1; j++) {
					tmp[j] = input.readUInt64();
					input.readTag();
				}

				tmp[j] = input.readUInt64();
				anchorUinList = tmp;
				break;
			case 34:
				// packed encoding: count the values first, then rewind and read them
				int length = input.readRawVarint32();
				// The limit confines both the counting pass and the filling pass to the packed
				// bytes, and rewindToPosition(k) returns to the first value after counting.
				// Example: 2 held ids plus a packed block of 3 give an array of 5.
				int limit = input.pushLimit(length);
				int k = input.getPosition();
				i = 0;
				while (input.getBytesUntilLimit() > 0) {
					input.readUInt64();
					i++;
				}
				input.rewindToPosition(k);
				j = anchorUinList == null ? 0 : anchorUinList.length;
				tmp = new long[i + j];
				if (j != 0) {
					System.arraycopy(anchorUinList, 0, tmp, 0, j);
				}
				for (; j < tmp.length; j++) {
					tmp[j] = input.readUInt64();
				}
				anchorUinList = tmp;
				input.popLimit(limit);
				break;
			case 40:
				flagOpenSound = input.readUInt32();
				break;
			case 48:
				flagOpenVibration = input.readUInt32();
				break;
			case 56:
				// Tag 56 is field 7 varint; a later value replaces the earlier one, as for every
				// scalar here.
				flagIosPush = input.readUInt32();
			}
		}
		return this;
	}

	public static SetSubscribeReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new SetSubscribeReq(), data);
	}

	public static SetSubscribeReq parseFrom(CodedInputByteBufferNano input) throws IOException {
		return new SetSubscribeReq().mergeFrom(input);
	}
}
