/*
 * Holds a match id and name and converts them to and from the protobuf wire format. writeTo and
 * computeSerializedSize skip fields equal to their defaults (0 and the empty string), so both must
 * apply the same tests or the computed size will not match the bytes written; clear restores those
 * defaults.
 */
package com.tencent.protobuf.commonStage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GameInfo extends MessageNano {
	private static volatile GameInfo[] _emptyArray;
	/**
	 * 比赛id
	 */
	public int gameId;
	/**
	 * 比赛名字
	 */
	public String gameName;

	public static GameInfo[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new GameInfo[0];
				}
			}
		}
		return _emptyArray;
	}

	public GameInfo() {
		clear();
	}

	public GameInfo clear() {
		gameId = 0;
		gameName = "";
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		if (gameId != 0) {
			output.writeUInt32(1, gameId);
		}
		if (!gameName.equals("")) {
			output.writeString(2, gameName);
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		if (gameId != 0) {
			// Example: gameId 5 costs one tag byte (8) plus one varint byte, 2 bytes; gameName
			// "ab" costs tag 18, a length byte and 2 bytes, 4 more.
			size += CodedOutputByteBufferNano
					.computeUInt32Size(1, gameId);
		}
		if (!gameName.equals("")) {
			size += CodedOutputByteBufferNano
					.computeStringSize(2, gameName);
		}
		return size;
	}

	@Override
	public GameInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
				// Tag 8 is field 1 as a varint and tag 18 is field 2 length-delimited; a later
				// occurrence of either overwrites the earlier value, and fields absent from the
				// input keep what they held before the call.
				case 8: {
					gameId = input.readUInt32();
					break;
				}
				case 18: {
					gameName = input.readString();
					break;
				}
			}
		}
	}

	public static GameInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
		return MessageNano
				.mergeFrom(new GameInfo(), data);
	}

	public static GameInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
		return new GameInfo().mergeFrom(input);
	}
}
