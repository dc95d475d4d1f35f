/*
 * Request holding a single room id as uint64 field 1, with the usual protobuf encode, size and
 * decode methods; a room id of 0 is omitted on write and so parses back as 0.
 */
package com.tencent.protobuf.commonStage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class OpenLianMaiReq extends MessageNano {
	private static volatile OpenLianMaiReq[] _emptyArray;
	/**
	 * 房间id
	 */
	public long roomId;

	public static OpenLianMaiReq[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new OpenLianMaiReq[0];
				}
			}
		}
		return _emptyArray;
	}

	public OpenLianMaiReq() {
		clear();
	}

	public OpenLianMaiReq clear() {
		roomId = 0L;
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		if (roomId != 0L) {
			// Example: roomId 300 is tag byte 8 plus the two-byte varint for 300, 3 bytes in all;
			// a negative long needs ten varint bytes.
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
		public OpenLianMaiReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
				// A repeated field 1 overwrites the earlier value; mergeFrom does not clear first,
				// so calling it on a used instance keeps roomId when the input lacks it.
				case 8: {
					roomId = input.readUInt64();
					break;
				}
			}
		}
	}

	public static OpenLianMaiReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
		return MessageNano
				.mergeFrom(new OpenLianMaiReq(), data);
	}

	public static OpenLianMaiReq parseFrom(CodedInputByteBufferNano input) throws IOException {
		return new OpenLianMaiReq().mergeFrom(input);
	}
}
