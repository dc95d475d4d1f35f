/*
 * Carries a user profile, made of numeric fields, byte-array fields and an optional nested
 * UserExtraInfo, to and from protobuf wire format via the nano runtime. clear sets the unset
 * values that writeTo and computeSerializedSize test to decide which of the 14 fields to emit, so
 * the two methods must change together. mergeFrom switches on each tag until readTag returns 0,
 * replacing scalars and byte arrays and merging field 10 into any existing UserExtraInfo.
 */
package com.tencent.protobuf.iliveNewAnchorFollowInterface.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class UserInfo extends MessageNano {
	private static volatile UserInfo[] _emptyArray;
	public byte[] fullHeadUrl;
	public byte[] headUrl;
	public int idType;
	public int isFan;
	public int isListened;
	public int isSubscribe;
	public long logoTimestamp;
	public byte[] nickName;
	public long nowId;
	public int sex;
	public byte[] signName;
	public long tinyid;
	public long uin;
	public UserExtraInfo userExtraInfo;

	public static UserInfo[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new UserInfo[0];
				}
			}
		}
		return _emptyArray;
	}

	public UserInfo() {
		clear();
	}

	/**
	 * userExtraInfo starts as null, so it is not written until set. The byte fields start as
	 * WireFormatNano.EMPTY_BYTES, which writeTo compares against.
	 */
	public UserInfo clear() {
		uin = 0L;
		nickName = WireFormatNano.EMPTY_BYTES;
		headUrl = WireFormatNano.EMPTY_BYTES;
		sex = 0;
		signName = WireFormatNano.EMPTY_BYTES;
		logoTimestamp = 0L;
		isListened = 0;
		isFan = 0;
		isSubscribe = 0;
		userExtraInfo = null;
		fullHeadUrl = WireFormatNano.EMPTY_BYTES;
		tinyid = 0L;
		nowId = 0L;
		idType = 0;
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		if (uin != 0L) {
			output.writeUInt64(1, uin);
		}
		// The comparison is by content, so any array equal to WireFormatNano.EMPTY_BYTES counts as unset and is
		// skipped.
		if (!Arrays.equals(nickName, WireFormatNano.EMPTY_BYTES)) {
			// Written as a length prefix plus raw bytes, with no text decoding. Example: a 5-byte
			// name costs 1 tag byte, 1 length byte and 5 data bytes, 7 in all, which
			// computeBytesSize also counts.
			output.writeBytes(2, nickName);
		}
		if (!Arrays.equals(headUrl, WireFormatNano.EMPTY_BYTES)) {
			output.writeBytes(3, headUrl);
		}
		if (sex != 0) {
			output.writeUInt32(4, sex);
		}
		if (!Arrays.equals(signName, WireFormatNano.EMPTY_BYTES)) {
			output.writeBytes(5, signName);
		}
		if (logoTimestamp != 0L) {
			output.writeUInt64(6, logoTimestamp);
		}
		if (isListened != 0) {
			output.writeUInt32(7, isListened);
		}
		if (isFan != 0) {
			output.writeUInt32(8, isFan);
		}
		if (isSubscribe != 0) {
			output.writeUInt32(9, isSubscribe);
		}
		if (userExtraInfo != null) {
			// Tag 82 is field 10, length-delimited. The nested message's length prefix comes from
			// its cached size, which computeMessageSize in computeSerializedSize refreshes.
			output.writeMessage(10, userExtraInfo);
		}
		if (!Arrays.equals(fullHeadUrl, WireFormatNano.EMPTY_BYTES)) {
			output.writeBytes(11, fullHeadUrl);
		}
		if (tinyid != 0L) {
			output.writeUInt64(12, tinyid);
		}
		if (nowId != 0L) {
			output.writeUInt64(13, nowId);
		}
		if (idType != 0) {
			output.writeUInt32(14, idType);
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int computeSerializedSize = super.computeSerializedSize();
		if (uin != 0L) {
			computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(1, uin);
		}
		if (!Arrays.equals(nickName, WireFormatNano.EMPTY_BYTES)) {
			computeSerializedSize += CodedOutputByteBufferNano.computeBytesSize(2, nickName);
		}
		if (!Arrays.equals(headUrl, WireFormatNano.EMPTY_BYTES)) {
			computeSerializedSize += CodedOutputByteBufferNano.computeBytesSize(3, headUrl);
		}
		if (sex != 0) {
			computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(4, sex);
		}
		if (!Arrays.equals(signName, WireFormatNano.EMPTY_BYTES)) {
			computeSerializedSize += CodedOutputByteBufferNano.computeBytesSize(5, signName);
		}
		if (logoTimestamp != 0L) {
			computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(6, logoTimestamp);
		}
		if (isListened != 0) {
			computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(7, isListened);
		}
		if (isFan != 0) {
			computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(8, isFan);
		}
		if (isSubscribe != 0) {
			computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(9, isSubscribe);
		}
		if (userExtraInfo != null) {
			computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(10, userExtraInfo);
		}
		if (!Arrays.equals(fullHeadUrl, WireFormatNano.EMPTY_BYTES)) {
			computeSerializedSize += CodedOutputByteBufferNano.computeBytesSize(11, fullHeadUrl);
		}
		if (tinyid != 0L) {
			computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(12, tinyid);
		}
		if (nowId != 0L) {
			computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(13, nowId);
		}
		if (idType != 0) {
			// This mirrors writeTo field for field, including the WireFormatNano.EMPTY_BYTES content checks.
			return computeSerializedSize + CodedOutputByteBufferNano.computeUInt32Size(14, idType);
		}
		return computeSerializedSize;
	}

	@Override
	public UserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException{
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			// readTag returned 0 at end of input; here the loop returns straight from the switch
			// instead of breaking out first.
			case 0:
				return this;
			case 8:
				uin = input.readUInt64();
				break;
			case 18:
				// A repeated field 2 replaces the earlier bytes; byte fields are not concatenated.
				nickName = input.readBytes();
				break;
			case 26:
				headUrl = input.readBytes();
				break;
			case 32:
				sex = input.readUInt32();
				break;
			case 42:
				signName = input.readBytes();
				break;
			case 48:
				logoTimestamp = input.readUInt64();
				break;
			case 56:
				isListened = input.readUInt32();
				break;
			case 64:
				isFan = input.readUInt32();
				break;
			case 72:
				isSubscribe = input.readUInt32();
				break;
			case 82:
				// A second field-10 entry merges into the same UserExtraInfo instead of replacing
				// it, so its uin is overwritten while its medal list grows by appending.
				if (userExtraInfo == null) {
					userExtraInfo = new UserExtraInfo();
				}
				input.readMessage(userExtraInfo);
				break;
			case 90:
				fullHeadUrl = input.readBytes();
				break;
			case 96:
				tinyid = input.readUInt64();
				break;
			case 104:
				nowId = input.readUInt64();
				break;
			case 112:
				idType = input.readUInt32();
				break;
			default:
				// Unknown tags are skipped and reading continues; on a group-end tag
				// parseUnknownField returns false and the parse stops with the fields read so far.
				if (WireFormatNano.parseUnknownField(input, tag)) {
					continue;
				}
				return this;
			}
		}
	}

	/**
	 * Builds a fresh UserInfo and fills it from the whole array; malformed bytes surface as
	 * InvalidProtocolBufferNanoException.
	 */
	public  static UserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException{
		return MessageNano.mergeFrom(new UserInfo(), data);
	}

	public static UserInfo parseFrom(CodedInputByteBufferNano input) throws IOException{
		return new UserInfo().mergeFrom(input);
	}
}
