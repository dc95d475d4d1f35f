/*
 * Represents a system face inside a message and converts it to and from tag-length-value
 * attributes. Tag 0x01 carries a one-byte face index and tag 0xff carries raw face data, each
 * written only when set. A faceIndex of -1 means no index, and toString shows the face name
 * between "[:" and ":]".
 */
package com.tencent.now.framework.hummer;

import com.tencent.qt.framework.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 系统表情消息元素
 */
public class SysFaceElement extends HummerElement {
	int faceIndex = -1;
	byte[] faceData;

	public SysFaceElement() {
		super(2);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("[:");
		String name = SystemFaces.findNameByIndex(faceIndex);
		if (name != null) {
			builder.append(name);
		}
		builder.append(":]");
		return builder.toString();
	}

	public void setFaceIndex(int index) {
		faceIndex = index;
	}

	public int getFaceIndex() {
		return faceIndex;
	}

	public byte[] getFaceData() {
		return faceData;
	}

	public void setFaceData(byte[] data) {
		faceData = data;
	}

	@Override
	public int length() {
		int len = 0;
		// Each present attribute adds 3 header bytes plus its value: index 5 with 10 bytes of data
		// gives 4 + 13 = 17.
		if (faceIndex != -1) {
			len += 3 + 1;
		}
		if (faceData != null && faceData.length > 0) {
			len += 3 + faceData.length;
		}
		return len;
	}

	@Override
	protected void encodeAttrs(OutputStream output) throws IOException {
		if (faceIndex != -1) {
			output.write(0x01);
			IOUtils.writeShort(output, 1, false);
			output.write(faceIndex);
		}
		if (faceData != null && faceData.length > 0) {
			output.write(0xff);
			IOUtils.writeShort(output, faceData.length, false);
			output.write(faceData);
		}
	}

	@Override
	protected int decodeAttr(InputStream input, int tag, int len) throws IOException {
		switch (tag) {
		case 0x01:
			// input.read() yields 0 to 255, or -1 at end of stream, which reads back as the unset
			// index.
			int index = input.read();
			setFaceIndex(index);
			break;
		case 0xff:
			byte[] bytes = new byte[len];
			input.read(bytes);
			setFaceData(bytes);
			break;
		default:
			// UNSUPPORT
			return 0;
		}
		return len;
	}

}
