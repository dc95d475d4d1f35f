/*
 * Holds a response with an id, two lists of 64-bit ids, a status code and a message, and converts
 * it to and from protobuf wire format through the nano runtime. clear sets the unset values,
 * writeTo emits only the fields that differ from them, and computeSerializedSize must count
 * exactly what writeTo emits. mergeFrom reads tags until input ends and appends to either list
 * whether the values arrive one per tag or packed. parseFrom runs mergeFrom on a fresh instance.
 */
package com.tencent.protobuf.iliveNewAnchorFollowInterface.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SelectFollowAndPayListRsp extends MessageNano {
	/**
	 * Shared zero-length array built on the first emptyArray call; volatile plus the second null
	 * check under the lock make every caller get the same instance.
	 */
	private static volatile SelectFollowAndPayListRsp[] _emptyArray;
	public String errMsg;
	public long[] userListenList;
	public long[] userPayList;
	public long uin;
	public int ret;

	public static SelectFollowAndPayListRsp[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new SelectFollowAndPayListRsp[0];
				}
			}
		}
		return _emptyArray;
	}

	public SelectFollowAndPayListRsp() {
		clear();
	}

	/**
	 * The lists are reset to WireFormatNano.EMPTY_LONG_ARRAY instead of null. errMsg is reset to "" because writeTo calls
	 * equals on it and would throw on null.
	 */
	public SelectFollowAndPayListRsp clear() {
		uin = 0L;
		userListenList = WireFormatNano.EMPTY_LONG_ARRAY;
		userPayList = WireFormatNano.EMPTY_LONG_ARRAY;
		ret = 0;
		errMsg = "";
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		if (uin != 0L) {
			output.writeUInt64(1, uin);
		}
		if ((userListenList != null) && (userListenList.length > 0)) {
			for (int i = 0; i < userListenList.length; i++) {
				output.writeUInt64(2, userListenList[i]);
			}
		}
		if ((userPayList != null) && (userPayList.length > 0)) {
			for (int i = 0; i < userPayList.length; i++) {
				output.writeUInt64(3, userPayList[i]);
			}
		}
		if (ret != 0) {
			output.writeUInt32(4, ret);
		}
		if (!errMsg.equals("")) {
			output.writeString(5, errMsg);
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int computeSerializedSize = super.computeSerializedSize();
		if (uin != 0L) {
			computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(1, uin);
		}
		if ((userListenList != null) && (userListenList.length > 0)) {
			int dataSize = 0;
			for (int i = 0; i < userListenList.length; i++) {
				dataSize += CodedOutputByteBufferNano.computeUInt64SizeNoTag(userListenList[i]);
			}
			// Each element carries its own tag, and the varint tags for fields 2 and 3 (16 and 24)
			// fit in one byte. Example: ids 1 and 300 take 1 + 2 data bytes plus 2 tag bytes, 5 in
			// all.
			computeSerializedSize = computeSerializedSize + dataSize + 1 * userListenList.length;
		}
		if ((userPayList != null) && (userPayList.length > 0)) {
			int dataSize = 0;
			for (int i = 0; i < userPayList.length; i++) {
				dataSize += CodedOutputByteBufferNano.computeUInt64SizeNoTag(userPayList[i]);
			}
			computeSerializedSize = computeSerializedSize + dataSize + 1 * userPayList.length;
		}
		if (ret != 0) {
			computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(4, ret);
		}
		if (!errMsg.equals("")) {
			return computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(5, errMsg);
		}
		return computeSerializedSize;
	}

	@Override
	public SelectFollowAndPayListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
		while (true) {
			// A tag is the field number shifted left three bits joined with the wire type: 8 is
			// field 1 varint, 16 is field 2 varint and 18 is field 2 length-delimited. readTag
			// gives 0 at end of input.
			int tag = input.readTag();
			if (tag == 0) {
				break;
			}
			int limit;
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
				// Counts this run of consecutive field-2 values and rewinds, so i is how many
				// values to append after the j already stored by earlier runs.
				int i = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
				int j = userListenList == null ? 0 : userListenList.length;
				long[] tmp = new long[i + j];
				if (j != 0) {
					System.arraycopy(userListenList, 0, tmp, 0, j);
				}
				// Each element but the last also consumes the next tag, which the count ensures is
				// another 16; the last is read alone so the outer readTag sees the following
				// field. Example: 2 stored values and a run of 3 fill slots 2, 3 and 4.
				for (; j < tmp.length - 1; j++) {
					tmp[j] = input.readUInt64();
					input.readTag();
				}

				tmp[j] = input.readUInt64();
				userListenList = tmp;
				break;
			case 18:
				// packed encoding: count the values first, then rewind and read them
				int length = input.readRawVarint32();
				// The limit keeps both passes inside the packed bytes, and popLimit restores the
				// outer limit afterward. Example: values 1, 2 and 300 in 4 bytes give i = 3.
				limit = input.pushLimit(length);
				int k = input.getPosition();
				i = 0;
				while (input.getBytesUntilLimit() > 0) {
					input.readUInt64();
					i++;
				}
				input.rewindToPosition(k);
				j = userListenList == null ? 0 : userListenList.length;
				tmp = new long[i + j];
				if (j != 0) {
					System.arraycopy(userListenList, 0, tmp, 0, j);
				}
				for (; j < tmp.length; j++) {
					tmp[j] = input.readUInt64();
				}
				userListenList = tmp;
				input.popLimit(limit);
				break;
			case 24:
				// Same run-append handling as field 2, applied to the pay list: tag 24 is unpacked
				// and 26 is packed.
				i = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
				j = userPayList == null ? 0 : userPayList.length;
				long[] payTmp = new long[i + j];
				if (j != 0) {
					System.arraycopy(userPayList, 0, payTmp, 0, j);
				}
				for (; j < payTmp.length - 1; j++) {
					payTmp[j] = input.readUInt64();
					input.readTag();
				}

				payTmp[j] = input.readUInt64();
				userPayList = payTmp;
				break;
			case 26:
				length = input.readRawVarint32();
				limit = input.pushLimit(length);
				int payPosition = input.getPosition();
				i = 0;
				while (input.getBytesUntilLimit() > 0) {
					input.readUInt64();
					i++;
				}
				input.rewindToPosition(payPosition);
				j = userPayList == null ? 0 : userPayList.length;
				payTmp = new long[i + j];
				if (j != 0) {
					System.arraycopy(userPayList, 0, payTmp, 0, j);
				}
				for (; j < payTmp.length; j++) {
					payTmp[j] = input.readUInt64();
				}
				userPayList = payTmp;
				input.popLimit(limit);
				break;
			case 32:
				ret = input.readUInt32();
				break;
			case 42:
				errMsg = input.readString();
			}
		}
		return this;
	}

	public static SelectFollowAndPayListRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new SelectFollowAndPayListRsp(), data);
	}

	public static SelectFollowAndPayListRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
		return new SelectFollowAndPayListRsp().mergeFrom(input);
	}
}
