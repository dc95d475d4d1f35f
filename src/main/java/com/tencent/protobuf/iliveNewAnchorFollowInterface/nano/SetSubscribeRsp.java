/*
 * Carries a numeric result and a text message to and from protobuf wire format via the nano
 * runtime. writeTo and computeSerializedSize both skip a zero result and an empty message, and
 * mergeFrom overwrites each field when tag 8 or 18 arrives.
 */
package com.tencent.protobuf.iliveNewAnchorFollowInterface.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetSubscribeRsp extends MessageNano {
	private static volatile SetSubscribeRsp[] _emptyArray;
	public String msg;
	public int result;

	public static SetSubscribeRsp[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new SetSubscribeRsp[0];
				}
			}
		}
		return _emptyArray;
	}

	public SetSubscribeRsp() {
		clear();
	}

	public SetSubscribeRsp clear() {
		result = 0;
		// "" stands for unset; writeTo and computeSerializedSize call msg.equals, so msg has to be
		// non-null whenever the message is sized or written.
		msg = "";
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		if (result != 0) {
			output.writeUInt32(1, result);
		}
		if (!msg.equals("")) {
			output.writeString(2, msg);
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int computeSerializedSize = super.computeSerializedSize();
		if (result != 0) {
			computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(1, result);
		}
		if (!msg.equals("")) {
			return computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, msg);
		}
		return computeSerializedSize;
	}

	@Override
	public SetSubscribeRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
		while (true) {
			int tag = input.readTag();
			if (tag == 0) {
				break;
			}
			switch (tag) {
			default:
				// Unknown fields are skipped and reading goes on; a group-end tag makes
				// parseUnknownField return false, which ends the parse with what was read.
				if (WireFormatNano.parseUnknownField(input, tag)) {
					continue;
				}
				return this;
			case 8:
				result = input.readUInt32();
				break;
			// Tag 18 is field 2 with the length-delimited type; readString decodes its bytes as
			// UTF-8.
			case 18:
				msg = input.readString();
			}
		}
		return this;
	}

	public static SetSubscribeRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new SetSubscribeRsp(), data);
	}

	public static SetSubscribeRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
		return new SetSubscribeRsp().mergeFrom(input);
	}
}
