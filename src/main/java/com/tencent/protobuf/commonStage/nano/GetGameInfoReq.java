/*
 * Request carrying a room id and a detail flag as two uint32 fields, encoded and decoded with the
 * protobuf wire format. A zero value is left off the wire in both writeTo and
 * computeSerializedSize, so a flag of 0 and an absent flag decode the same; clear puts both back
 * to 0.
 */
package com.tencent.protobuf.commonStage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetGameInfoReq extends MessageNano {
	private static volatile GetGameInfoReq[] _emptyArray;
	/**
	 * 房间id
	 */
	public int roomId;
	/**
	 * 是否需要请求明细
	 */
	public int getDetail;

	public static GetGameInfoReq[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new GetGameInfoReq[0];
				}
			}
		}
		return _emptyArray;
	}

	public GetGameInfoReq() {
		clear();
	}

	public GetGameInfoReq clear() {
		roomId = 0;
		getDetail = 0;
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		if (roomId != 0) {
			// Written as unsigned varints: a value of 1 takes one byte after the tag, while a
			// negative int takes five.
			output.writeUInt32(1, roomId);
		}
		if (getDetail != 0) {
			output.writeUInt32(2, getDetail);
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		if (roomId != 0) {
			size += CodedOutputByteBufferNano
					.computeUInt32Size(1, roomId);
		}
		if (getDetail != 0) {
			size += CodedOutputByteBufferNano
					.computeUInt32Size(2, getDetail);
		}
		return size;
	}

	@Override
	public GetGameInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
				// Tags 8 and 16 are fields 1 and 2 with varint wire type (field number shifted
				// left by 3); any other tag goes to parseUnknownField and is skipped.
				case 8: {
					roomId = input.readUInt32();
					break;
				}
				case 16: {
					getDetail = input.readUInt32();
					break;
				}
			}
		}
	}

	public static GetGameInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
		return MessageNano
				.mergeFrom(new GetGameInfoReq(), data);
	}

	public static GetGameInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
		return new GetGameInfoReq().mergeFrom(input);
	}
}
