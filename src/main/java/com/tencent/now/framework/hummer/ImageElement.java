/*
 * Represents an image inside a message and converts it to and from a tag-length-value attribute
 * stream. encodeAttrs writes eight attributes in tag order 0x01 to 0x08. length predicts how many
 * bytes those attributes take. decodeAttr restores one attribute per call into the fields through
 * the setters. Each attribute is one tag byte, a two-byte length and its value. imageSignature
 * must be set before length or encodeAttrs runs, since both read its length.
 */
package com.tencent.now.framework.hummer;

import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.qt.framework.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * 图片类型的消息元素
 */
public class ImageElement extends HummerElement {
	/** 图片的路径 */
	private String name;
	private int width;
	private int height;
	/** 图片文件大小 */
	private int fileSize;
	/** 下载类型 */
	private int downloadType;
	/** 图片类型 */
	private int imageType;
	/** 是否仅仅是图片，没有文本内容等 */
	private boolean isOnlyImage;
	/** 图片校验值 */
	private byte[] imageSignature;
	// 是否是本地路径
	private boolean isLocal;

	public boolean isLocal() {
		return isLocal;
	}

	public void setLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}

	public ImageElement() {
		super(100);
	}

	@Override
	public String toString() {
		// Renders as "@:name:@", with "L:" before the name when isLocal is set; a local "a.png"
		// gives "@:L:a.png:@", and a null name gives "@::@".
		StringBuilder builder = new StringBuilder("@:");
		if (name != null) {
			if (isLocal) {
				builder.append("L:");
			}
			builder.append(name);
		}
		builder.append(":@");
		return builder.toString();
	}

	@Override
	public int length() {
		int len = 0;
		// The name counts 3 header bytes plus its UTF-16 bytes, less the 2-byte byte-order mark
		// that Java's UTF-16 encoder prepends. For example, "ab" encodes to 6 bytes, giving 3 + 6
		// - 2 = 7. An empty or null name adds nothing here.
		if (!TextUtils.isEmpty(name)) {
			try {
				byte[] bytes = name.getBytes("utf-16");
				len += 3 + bytes.length - 2;
			} catch (UnsupportedEncodingException e) {
				LogUtil.printStackTrace(e);
			}
		}

		// The fixed-size attributes total 33 bytes: three 4-byte ints at 7 each (tag, 2-byte
		// length, value) and three 1-byte values at 4 each. The terms below group them differently
		// but reach the same sum.
		len += 2 + 2 + 2 + 1 + 1;
		len += 7;
		len += 3 + 4;
		len += 3 + 4;
		// The signature is the only variable-length attribute besides the name: 3 header bytes
		// plus its array length.
		len += 3 + imageSignature.length;
		len += 3 + 1;
		return len;

	}

	@Override
	protected void encodeAttrs(OutputStream output) throws IOException {
		// Tags are written in a fixed order, and each value's length is declared just before it so
		// a reader can skip or size the value.
		output.write(0x01);
		HummerMessage.encodeString(output, name, false);
		output.write(0x02);
		IOUtils.writeShort(output, 4, false);
		IOUtils.writeInt(output, height, false);
		output.write(0x03);
		IOUtils.writeShort(output, 4, false);
		IOUtils.writeInt(output, width, false);
		output.write(0x04);
		IOUtils.writeShort(output, 4, false);
		IOUtils.writeInt(output, fileSize, false);
		output.write(0x05);
		IOUtils.writeShort(output, 1, false);
		// OutputStream.write(int) keeps only the low eight bits, so downloadType and imageType
		// travel as one byte each.
		output.write(downloadType);
		output.write(0x06);
		IOUtils.writeShort(output, 1, false);
		output.write(imageType);
		output.write(0x07);
		IOUtils.writeShort(output, imageSignature.length, false);
		output.write(imageSignature);

		// isOnlyImage is sent as a single byte, 1 or 0; decoding treats any non-zero byte as true.
		output.write(0x08);
		IOUtils.writeShort(output, 1, false);
		if (isOnlyImage) {
			output.write(0x01);
		} else {
			output.write(0x00);
		}
	}

	@Override
	protected int decodeAttr(InputStream input, int tag, int len) throws IOException {
		// Each call handles one attribute whose tag and length the caller has already read. Known
		// tags return len to report the value consumed. Unknown tags return 0 without reading the
		// value.
		switch (tag) {
		case 0x01:
			byte[] bytes = new byte[len];
			input.read(bytes);
			HummerMessage.correctBytesForString(bytes);
			setName(new String(bytes, "utf-16"));
			break;
		case 0x02:
			// The int attributes read four bytes whatever len says.
			int h = (int) IOUtils.readInt(input, false);
			setHeight(h);
			break;
		case 0x03:
			int w = (int) IOUtils.readInt(input, false);
			setWidth(w);
			break;
		case 0x04:
			int fs = (int) IOUtils.readInt(input, false);
			setFileSize(fs);
			break;
		case 0x05:
			int dt = input.read();
			setDownloadType(dt);
			break;
		case 0x06:
			int it = input.read();
			setImageType(it);
			break;
		case 0x07:
			byte[] sign = new byte[len];
			input.read(sign);
			setImageSignature(sign);
			break;
		case 0x08:
			int sc = input.read();
			setOnlyImage(sc != 0);
			break;
		default:
			// UNSUPPORT
			return 0;
		}
		return len;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public int getDownloadType() {
		return downloadType;
	}

	public void setDownloadType(int downloadType) {
		this.downloadType = downloadType;
	}

	public int getImageType() {
		return imageType;
	}

	public void setImageType(int imageType) {
		this.imageType = imageType;
	}

	public boolean isOnlyImage() {
		return isOnlyImage;
	}

	public void setOnlyImage(boolean isOnlyImage) {
		this.isOnlyImage = isOnlyImage;
	}

	public byte[] getImageSignature() {
		return imageSignature;
	}

	public void setImageSignature(byte[] imageSignature) {
		this.imageSignature = imageSignature;
	}
}
