package com.tencent.protobuf.commonStage.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class GameInfo extends e_2 {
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
			synchronized (c_2.c) {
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
	public void writeTo(b_2 output) throws IOException {
		// Zero and empty values are never written, so a reader gets gameId 0 and gameName "" when
		// the fields are absent. Keep computeSerializedSize in step with these checks.
		if (gameId != 0) {
			output.b(1, gameId);
		}
		if (!gameName.equals("")) {
			output.a(2, gameName);
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		if (gameId != 0) {
			size += b_2
					.d(1, gameId);
		}
		if (!gameName.equals("")) {
			size += b_2
					.b(2, gameName);
		}
		return size;
	}

	@Override
	public GameInfo mergeFrom(a_2 input) throws IOException {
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
				// A tag is the field number shifted left 3 bits plus the wire type. Tag 8 is field
				// 1 as a varint (1 << 3 | 0), and 18 is field 2 length-delimited (2 << 3 | 2).
				case 8: {
					gameId = input.k();
					break;
				}
				case 18: {
					gameName = input.i();
					break;
				}
			}
		}
	}

	public static GameInfo parseFrom(byte[] data) throws d_2 {
		return e_2
				.mergeFrom(new GameInfo(), data);
	}

	public static GameInfo parseFrom(a_2 input) throws IOException {
		return new GameInfo().mergeFrom(input);
	}
}
