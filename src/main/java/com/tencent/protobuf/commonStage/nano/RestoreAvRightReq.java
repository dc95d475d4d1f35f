/*
 * Request carrying one room id as uint64 field 1; writeTo and computeSerializedSize both leave it
 * out when it is 0, and mergeFrom reads it back, so an id of 0 and a missing id look the same
 * after parsing.
 */
package com.tencent.protobuf.commonStage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class RestoreAvRightReq extends MessageNano {
	private static volatile RestoreAvRightReq[] _emptyArray;
	/**
	 * 房间id
	 */
	public long roomId;

	/**
	 * Shares one zero-length array across callers, created once under InternalNano.LAZY_INIT_LOCK
	 * with a second null check inside the lock.
	 */
	public static RestoreAvRightReq[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new RestoreAvRightReq[0];
				}
			}
		}
		return _emptyArray;
	}

	public RestoreAvRightReq() {
		clear();
	}

	public RestoreAvRightReq clear() {
		roomId = 0L;
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		if (roomId != 0L) {
			output.writeUInt64(1, roomId);
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		if (roomId != 0L) {
			size += CodedOutputByteBufferNano.computeUInt64Size(1, roomId);
		}
		return size;
	}

		@Override
		public RestoreAvRightReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
		// Reads until tag 0, or until WireFormatNano.parseUnknownField returns false for a tag other than 8. Unknown tags are
		// passed to that call, not rejected.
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
				case 8: {
					roomId = input.readUInt64();
					break;
				}
			}
		}
	}

	/**
	 * Wraps the bytes in a CodedInputByteBufferNano and fills a new instance; unlike the stream
	 * overload, it also checks that parsing stopped at tag 0.
	 */
	public static RestoreAvRightReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
		return MessageNano
				.mergeFrom(new RestoreAvRightReq(), data);
	}

	public static RestoreAvRightReq parseFrom(CodedInputByteBufferNano input) throws IOException {
		return new RestoreAvRightReq().mergeFrom(input);
	}
}
