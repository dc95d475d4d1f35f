package com.tencent.protobuf.iliveNewAnchorFollowInterface.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;
import java.util.Arrays;

/**
 * Message with 14 fields. nickName, headUrl, signName and fullHeadUrl are kept as raw bytes, not
 * Strings.
 */
public final class UserInfo extends e_2 {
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
			synchronized (c_2.c) {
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
	 * g_2.h, which writeTo compares against.
	 */
	public UserInfo clear() {
		uin = 0L;
		nickName = g_2.h;
		headUrl = g_2.h;
		sex = 0;
		signName = g_2.h;
		logoTimestamp = 0L;
		isListened = 0;
		isFan = 0;
		isSubscribe = 0;
		userExtraInfo = null;
		fullHeadUrl = g_2.h;
		tinyid = 0L;
		nowId = 0L;
		idType = 0;
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(b_2 output) throws IOException {
		if (uin != 0L) {
			output.a(1, uin);
		}
		// The comparison is by content, so any array equal to g_2.h counts as unset and is
		// skipped.
		if (!Arrays.equals(nickName, g_2.h)) {
			output.a(2, nickName);
		}
		if (!Arrays.equals(headUrl, g_2.h)) {
			output.a(3, headUrl);
		}
		if (sex != 0) {
			output.b(4, sex);
		}
		if (!Arrays.equals(signName, g_2.h)) {
			output.a(5, signName);
		}
		if (logoTimestamp != 0L) {
			output.a(6, logoTimestamp);
		}
		if (isListened != 0) {
			output.b(7, isListened);
		}
		if (isFan != 0) {
			output.b(8, isFan);
		}
		if (isSubscribe != 0) {
			output.b(9, isSubscribe);
		}
		if (userExtraInfo != null) {
			output.a(10, userExtraInfo);
		}
		if (!Arrays.equals(fullHeadUrl, g_2.h)) {
			output.a(11, fullHeadUrl);
		}
		if (tinyid != 0L) {
			output.a(12, tinyid);
		}
		if (nowId != 0L) {
			output.a(13, nowId);
		}
		if (idType != 0) {
			output.b(14, idType);
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int computeSerializedSize = super.computeSerializedSize();
		if (uin != 0L) {
			computeSerializedSize += b_2.c(1, uin);
		}
		if (!Arrays.equals(nickName, g_2.h)) {
			computeSerializedSize += b_2.b(2, nickName);
		}
		if (!Arrays.equals(headUrl, g_2.h)) {
			computeSerializedSize += b_2.b(3, headUrl);
		}
		if (sex != 0) {
			computeSerializedSize += b_2.d(4, sex);
		}
		if (!Arrays.equals(signName, g_2.h)) {
			computeSerializedSize += b_2.b(5, signName);
		}
		if (logoTimestamp != 0L) {
			computeSerializedSize += b_2.c(6, logoTimestamp);
		}
		if (isListened != 0) {
			computeSerializedSize += b_2.d(7, isListened);
		}
		if (isFan != 0) {
			computeSerializedSize += b_2.d(8, isFan);
		}
		if (isSubscribe != 0) {
			computeSerializedSize += b_2.d(9, isSubscribe);
		}
		if (userExtraInfo != null) {
			computeSerializedSize += b_2.b(10, userExtraInfo);
		}
		if (!Arrays.equals(fullHeadUrl, g_2.h)) {
			computeSerializedSize += b_2.b(11, fullHeadUrl);
		}
		if (tinyid != 0L) {
			computeSerializedSize += b_2.c(12, tinyid);
		}
		if (nowId != 0L) {
			computeSerializedSize += b_2.c(13, nowId);
		}
		if (idType != 0) {
			// This mirrors writeTo field for field, including the g_2.h content checks.
			return computeSerializedSize + b_2.d(14, idType);
		}
		return computeSerializedSize;
	}

	@Override
	public UserInfo mergeFrom(a_2 input) throws IOException{
		while (true) {
			int tag = input.a();
			// Tag 0 returns straight from the switch, which ends parsing just as the break does in
			// the other messages.
			switch (tag) {
			case 0:
				return this;
			case 8:
				uin = input.e();
				break;
			case 18:
				nickName = input.j();
				break;
			case 26:
				headUrl = input.j();
				break;
			case 32:
				sex = input.k();
				break;
			case 42:
				signName = input.j();
				break;
			case 48:
				logoTimestamp = input.e();
				break;
			case 56:
				isListened = input.k();
				break;
			case 64:
				isFan = input.k();
				break;
			case 72:
				isSubscribe = input.k();
				break;
			case 82:
				// A repeated field 10 merges into the existing UserExtraInfo instead of replacing
				// it, so its medal lists concatenate.
				if (userExtraInfo == null) {
					userExtraInfo = new UserExtraInfo();
				}
				input.a(userExtraInfo);
				break;
			case 90:
				fullHeadUrl = input.j();
				break;
			case 96:
				tinyid = input.e();
				break;
			case 104:
				nowId = input.e();
				break;
			case 112:
				idType = input.k();
				break;
			default:
				if (g_2.a(input, tag)) {
					continue;
				}
				return this;
			}
		}
	}

	/**
	 * Parsing starts from a freshly cleared instance, so absent fields keep their defaults.
	 */
	public  static UserInfo parseFrom(byte[] data) throws d_2{
		return e_2.mergeFrom(new UserInfo(), data);
	}

	public static UserInfo parseFrom(a_2 input) throws IOException{
		return new UserInfo().mergeFrom(input);
	}
}
