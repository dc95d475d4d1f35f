/*
 * Request naming a room, the kicked user's id and a seat type, as protobuf fields 1 to 3 (two
 * uint64, one uint32). writeTo emits nonzero fields in field order and computeSerializedSize adds
 * up the same fields, while mergeFrom accepts them in any order and skips unknown tags.
 */
package com.tencent.protobuf.commonStage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PreStageKickReq extends MessageNano {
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
			synchronized (InternalNano.LAZY_INIT_LOCK) {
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

	public PreStageKickReq clear() {
		roomId = 0L;
		uid = 0L;
		seatType = 0;
		// -1 means the size has not been computed yet.
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		// Each field is written only when nonzero, matching the tests in computeSerializedSize so
		// the cached size agrees with the bytes written.
		if (roomId != 0L) {
			output.writeUInt64(1, roomId);
		}
		if (uid != 0L) {
			output.writeUInt64(2, uid);
		}
		if (seatType != 0) {
			output.writeUInt32(3, seatType);
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		if (roomId != 0L) {
			size += CodedOutputByteBufferNano.computeUInt64Size(1, roomId);
		}
		if (uid != 0L) {
			size += CodedOutputByteBufferNano.computeUInt64Size(2, uid);
		}
		if (seatType != 0) {
			// Example: seatType 2 adds 2 bytes (tag 24, value 2); a uid of 0 adds nothing.
			size += CodedOutputByteBufferNano.computeUInt32Size(3, seatType);
		}
		return size;
	}

		@Override
		public PreStageKickReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
				// Tags 8, 16 and 24 are fields 1, 2 and 3 with varint wire type; a field seen
				// twice keeps its last value.
				case 8: {
					roomId = input.readUInt64();
					break;
				}
				case 16: {
					uid = input.readUInt64();
					break;
				}
				case 24: {
					seatType = input.readUInt32();
					break;
				}
			}
		}
	}

	public static PreStageKickReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
		return MessageNano
				.mergeFrom(new PreStageKickReq(), data);
	}

	public static PreStageKickReq parseFrom(CodedInputByteBufferNano input) throws IOException {
		return new PreStageKickReq().mergeFrom(input);
	}
}
