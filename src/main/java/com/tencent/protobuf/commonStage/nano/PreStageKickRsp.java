package com.tencent.protobuf.commonStage.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class PreStageKickRsp extends e_2 {
	private static volatile PreStageKickRsp[] _emptyArray;
	public StageInfo stageInfo;

	public static PreStageKickRsp[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (c_2.c) {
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
		// A null stageInfo means the field is absent, and writeTo and computeSerializedSize both
		// skip it.
		stageInfo = null;
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(b_2 output) throws IOException {
		if (stageInfo != null) {
			output.a(1, stageInfo);
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		if (stageInfo != null) {
			size += b_2
					.b(1, stageInfo);
		}
		return size;
	}

	@Override
	public PreStageKickRsp mergeFrom(a_2 input) throws IOException {
		while (true) {
			int tag = input.a();
			switch (tag) {
				case 0:
					return this;
				default: {
					if (!g_2.a(input, tag)) {
						return this;
					}
					break;
				}
				case 10: {
					// An existing stageInfo is merged into, not replaced, so repeated field-1
					// entries combine into one StageInfo. Tag 10 is field 1 length-delimited (1 <<
					// 3 | 2).
					if (stageInfo == null) {
						stageInfo = new StageInfo();
					}
					input.a(stageInfo);
					break;
				}
			}
		}
	}

	public static PreStageKickRsp parseFrom(byte[] data) throws d_2 {
		return e_2
				.mergeFrom(new PreStageKickRsp(), data);
	}

	public static PreStageKickRsp parseFrom(a_2 input) throws IOException {
		return new PreStageKickRsp().mergeFrom(input);
	}
}
