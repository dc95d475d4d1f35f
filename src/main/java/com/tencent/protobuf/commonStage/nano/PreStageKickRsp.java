/*
 * Response wrapping one optional StageInfo message as field 1; null means absent, so writeTo and
 * computeSerializedSize skip it and clear sets it back to null.
 */
package com.tencent.protobuf.commonStage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PreStageKickRsp extends MessageNano {
	private static volatile PreStageKickRsp[] _emptyArray;
	public StageInfo stageInfo;

	public static PreStageKickRsp[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new PreStageKickRsp[0];
				}
			}
		}
		return _emptyArray;
	}

	public PreStageKickRsp() {
		clear();
	}

	public PreStageKickRsp clear() {
		stageInfo = null;
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		if (stageInfo != null) {
			output.writeMessage(1, stageInfo);
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		if (stageInfo != null) {
			// Adds the tag byte, the varint length of the nested message and its encoded bytes.
			size += CodedOutputByteBufferNano
					.computeMessageSize(1, stageInfo);
		}
		return size;
	}

	@Override
	public PreStageKickRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
				// Tag 10 is field 1 length-delimited. An existing StageInfo is reused rather than
				// replaced, so when field 1 appears twice the second payload is merged into the
				// first, and a StageInfo set before the call is merged into as well.
				case 10: {
					if (stageInfo == null) {
						stageInfo = new StageInfo();
					}
					input.readMessage(stageInfo);
					break;
				}
			}
		}
	}

	/**
	 * Input must end cleanly at tag 0; otherwise this byte-array path throws
	 * InvalidProtocolBufferNanoException.
	 */
	public static PreStageKickRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
		return MessageNano
				.mergeFrom(new PreStageKickRsp(), data);
	}

	public static PreStageKickRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
		return new PreStageKickRsp().mergeFrom(input);
	}
}
