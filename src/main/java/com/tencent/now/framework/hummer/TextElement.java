/*
 * Represents a piece of message text (a plain word, a link or a tip) and converts it to and from
 * tag-length-value attributes. The tags are 0x01 for the word, 0x02 for the link type plus
 * parameters, 0x03 for the link core name and 0x04 for the tip. mType records the kind set last by
 * setWord, setLink, setTip or decoding, and toString uses it to pick what to show. encodeAttrs
 * writes only non-empty attributes, and length counts the same ones.
 */
package com.tencent.now.framework.hummer;

import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.qt.framework.util.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class TextElement extends HummerElement {
	private byte[] mGuidLinkType;
	private byte[] mLinkParam;
	private String mLinkCoreName;
	private String mWord;
	private String mTip;

	public TextElement() {
		super(1);
	}

	/**
	 * Starts as none, so a fresh element prints as an empty string.
	 */
	private TextType mType = TextType.none;

	public TextType getTextType() {
		return mType;
	}

	public String getWord() {
		return mWord;
	}

	public void setWord(String word) {
		mType = TextType.word;
		mWord = word;
	}

	public String getLink() {
		return mWord;
	}

	/**
	 * A link shares mWord with a plain word; only mType tells them apart, and a link's toString
	 * falls back to the superclass.
	 */
	public void setLink(String word) {
		mType = TextType.link;
		mWord = word;
	}

	public String getTip() {
		return mTip;
	}

	public void setTip(String word) {
		mType = TextType.tip;
		mTip = word;
	}

	@Override
	public String toString() {
		if (mType.equals(TextType.none)) {
			return "";
		}
		if (mType.equals(TextType.word)) {
			return mWord;
		}
		if (mType.equals(TextType.tip)) {
			return mTip;
		}
		return super.toString();
	}

	@Override
	public int length() {
		int len = 0;
		try {
			if (mWord != null && mWord.length() > 0) {
				// Counts 3 header bytes plus the UTF-16 bytes, less the 2-byte byte-order mark;
				// for example, "hi" gives 3 + 6 - 2 = 7.
				len += 3 + mWord.getBytes("utf-16").length - 2;
			}

			// The link attribute is the GUID bytes followed by the parameters under one header.
			// mLinkParam must therefore be non-null whenever mGuidLinkType is non-empty; decoding
			// always sets both.
			if (mGuidLinkType != null && mGuidLinkType.length > 0) {
				len += 3 + mGuidLinkType.length;
				len += mLinkParam.length;
			}

			if (mLinkCoreName != null && mLinkCoreName.length() > 0) {
				len += 3 + mLinkCoreName.getBytes("utf-16").length - 2;
			}

			if (mTip != null && mTip.length() > 0) {
				len += 3 + mTip.getBytes("utf-16").length - 2;
			}

		} catch (UnsupportedEncodingException e) {
			LogUtil.printStackTrace(e);
		}
		return len;
	}

	@Override
	protected void encodeAttrs(OutputStream output) throws IOException {
		if (!TextUtils.isEmpty(mWord)) {
			output.write(0x01);
			HummerMessage.encodeString(output, mWord, false);
		}

		if (mGuidLinkType != null && mGuidLinkType.length > 0) {
			output.write(0x02);
			IOUtils.writeShort(output, mGuidLinkType.length + mLinkParam.length, false);
			output.write(mGuidLinkType);
			output.write(mLinkParam);
		}

		if (!TextUtils.isEmpty(mLinkCoreName)) {
			output.write(0x03);
			HummerMessage.encodeString(output, mLinkCoreName, false);
		}

		if (!TextUtils.isEmpty(mTip)) {
			output.write(0x04);
			HummerMessage.encodeString(output, mTip, false);
		}
	}

	@Override
	protected int decodeAttr(InputStream input, int tag, int len) throws IOException {
		// The whole value is read up front for every tag, so unknown tags are consumed too. The
		// returned count is what read() reported, which can be less than len, or -1.
		byte bytes[] = new byte[len];
		int pos = input.read(bytes);
		switch (tag) {
		case 0x01:
			HummerMessage.correctBytesForString(bytes);
			setWord(new String(bytes, "utf-16"));
			break;

		case 0x02:
			// 16 字节的链接类型 GUID，其后为链接参数
			ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
			// For a 20-byte value, the first 16 bytes fill the GUID and the remaining 4 become the
			// parameters.
			mGuidLinkType = new byte[16];
			bais.read(mGuidLinkType);
			// Parameters are taken only if bytes remain after the 16-byte type. Otherwise
			// mLinkParam is set to an empty array.
			if (bais.available() > 0) {
				mLinkParam = new byte[bais.available()];
				bais.read(mLinkParam);
			} else {
				mLinkParam = new byte[0];
			}
			break;

		case 0x03:
			HummerMessage.correctBytesForString(bytes);
			// The value is stored directly rather than through a setter, so decoding a link core
			// name leaves mType unchanged.
			mLinkCoreName = new String(bytes, "utf-16");
			break;

		case 0x04:
			HummerMessage.correctBytesForString(bytes);
			setTip(new String(bytes, "utf-16"));
			break;

		default:
			// UNSUPPORT
			break;
		}
		return pos;
	}

}
