/*
 * Message with no fields of its own: construction only resets the cached size, and both parseFrom
 * entry points build a fresh instance and let mergeFrom consume and skip whatever the wire holds.
 */
package com.tencent.protobuf.commonStage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ExitRoomRsp extends MessageNano {
	private static volatile ExitRoomRsp[] _emptyArray;

	/**
	 * Returns one shared zero-length array; the second null check inside the lock stops two
	 * threads that both saw null from each creating one.
	 */
	public static ExitRoomRsp[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new ExitRoomRsp[0];
				}
			}
		}
		return _emptyArray;
	}

	public ExitRoomRsp() {
		clear();
	}

	public ExitRoomRsp clear() {
		// -1 marks the size as not yet computed, so the next size query recomputes it.
		cachedSize = -1;
		return this;
	}

	@Override
	public ExitRoomRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
		// No fields are declared, so every tag goes to WireFormatNano.parseUnknownField. Reading stops at tag 0 or when that
		// call returns false.
		while (true) {
			int tag = input.readTag();
			if (tag == 0) {
				return this;
			}
			if (!WireFormatNano.parseUnknownField(input, tag)) {
				return this;
			}
		}
	}

	public static ExitRoomRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new ExitRoomRsp(), data);
	}

	public static ExitRoomRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
		return new ExitRoomRsp().mergeFrom(input);
	}
}
