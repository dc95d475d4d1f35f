/*
 * Holds an id and a repeated list of nested MedalInfo messages, serialized through the protobuf
 * nano runtime. writeTo and computeSerializedSize walk the list the same way and skip null slots,
 * so the size matches the bytes written. mergeFrom appends one new MedalInfo per tag-18 entry.
 */
package com.tencent.protobuf.iliveNewAnchorFollowInterface.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UserExtraInfo extends MessageNano {
	private static volatile UserExtraInfo[] _emptyArray;
	public MedalInfo[] medalInfoList;
	public long uin;

	public static UserExtraInfo[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new UserExtraInfo[0];
				}
			}
		}
		return _emptyArray;
	}

	public UserExtraInfo() {
		clear();
	}

	public UserExtraInfo clear() {
		uin = 0L;
		// The shared empty array from MedalInfo.emptyArray means a fresh instance has length 0 and
		// writes no field 2.
		medalInfoList = MedalInfo.emptyArray();
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		if (uin != 0L) {
			output.writeUInt64(1, uin);
		}
		if ((medalInfoList != null) && (medalInfoList.length > 0)) {
			for (int i = 0; i < medalInfoList.length; i++) {
				MedalInfo element = medalInfoList[i];
				// Null slots are left out rather than written as empty messages, and
				// computeSerializedSize skips them too.
				if (element != null) {
					output.writeMessage(2, element);
				}
			}
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		if (uin != 0L) {
			size += CodedOutputByteBufferNano.computeUInt64Size(1, uin);
		}
		if ((medalInfoList != null) && (medalInfoList.length > 0)) {
			for (int i = 0; i < medalInfoList.length; i++) {
				MedalInfo element = medalInfoList[i];
				if (element != null) {
					size += CodedOutputByteBufferNano.computeMessageSize(2, element);
				}
			}
		}
		return size;
	}

	@Override
	public UserExtraInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
			case 18:
				// i counts this run of consecutive tag-18 entries, and each entry gets a new
				// MedalInfo appended after the j already held. The next tag is read after each
				// entry but the last, so the outer readTag finds the field that follows. Example:
				// 1 held entry plus a run of 2 give 3 slots, filled at 1 and 2.
				int i = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
				int j = medalInfoList == null ? 0 : medalInfoList.length;
				MedalInfo[] tmp = new MedalInfo[i + j];
				if (j != 0) {
					System.arraycopy(medalInfoList, 0, tmp, 0, j);
				}
				for (; j < tmp.length - 1; j++) {
					tmp[j] = new MedalInfo();
					input.readMessage(tmp[j]);
					input.readTag();
				}

				tmp[j] = new MedalInfo();
				input.readMessage(tmp[j]);
				medalInfoList = tmp;
			}
		}
		return this;
	}

	public static UserExtraInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new UserExtraInfo(), data);
	}

	public static UserExtraInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
		return new UserExtraInfo().mergeFrom(input);
	}
}
