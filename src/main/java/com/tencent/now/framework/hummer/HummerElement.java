/*
 * Base codec for one message element, laid out as a type byte, a 2-byte body length and then
 * attributes. Each attribute is a 1-byte type, a 2-byte length and the value. Subclasses supply
 * length, encodeAttrs and decodeAttr: encode writes the header around encodeAttrs, and decodeAttrs
 * walks the attributes, handing each to decodeAttr and skipping the ones it reports as unread.
 * decodeElement and valueOf choose the subclass from the type id, for a raw stream and for a TLV
 * that is already split.
 */
package com.tencent.now.framework.hummer;

import com.tencent.hy.kernel.protocol.TLV;
import com.tencent.qt.framework.util.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 消息元素 (文本/表情/图片)：(类型、长度、属性集合) 属性集合(类型 / 长度、值)
 */

public abstract class HummerElement {

    /**
     * Size of each attribute header, 1 type byte plus 2 length bytes; decodeAttrs subtracts it
     * once per attribute.
     */
    public static final int ATTR_HEAD_LEN = 3;
    private int type;

    protected HummerElement(int typeId) {
        this.type = typeId;
    }

    public int getType() {
        return type;
    }

    /**
     * A positive result tells decodeAttrs that the attrLen value bytes were read. Zero or less
     * makes decodeAttrs skip attrLen bytes itself, so the result must agree with what was read for
     * the stream to stay aligned.
     */
    protected abstract int decodeAttr(InputStream in, int attrType, int attrLen) throws IOException;

    protected abstract void encodeAttrs(OutputStream out) throws IOException;

    /**
     * Byte count of the attribute section only, written as the 2-byte length after the type byte;
     * it has to equal what encodeAttrs writes so that readers can bound or skip the element.
     */
    public abstract int length();

    public byte[] encode() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        encode(out);
        return out.toByteArray();
    }

    /**
     * Writes the type byte, then length, then the attributes, which is the order decodeElement and
     * decode read them back.
     */
    public void encode(OutputStream out) throws IOException {
        out.write(type);
        IOUtils.writeShort(out, length(), false);

        // 紧跟着是属性信息
        encodeAttrs(out);
    }

    public void decode(byte[] bufs) throws IOException {
        decode(new ByteArrayInputStream(bufs));
    }

    /**
     * byteCount is the body length, and each pass subtracts the 3-byte header and attrLen. For
     * example, a 10-byte body with a 4-byte first attribute leaves 3, enough for another header,
     * while 2 left would end the loop. A zero or negative count reads nothing.
     */
    protected void decodeAttrs(InputStream in, int byteCount) throws IOException {
        if (byteCount <= 0) {
            return;
        }

        int attrType = 0;
        int attrLen = 0;
        do {
            // 一、类型标识占1个字节
            attrType = in.read();
            // 二、长度 占 2 个字节
            attrLen = IOUtils.readShort(in, false);

            // A zero-length attribute ends the walk before byteCount is reduced.
            if (attrLen <= 0) {
                break;
            }
            byteCount -= ATTR_HEAD_LEN;

            // 三、元素属性，未解析时跳过
            if (decodeAttr(in, attrType, attrLen) <= 0) {
                // Attribute types the subclass does not handle are skipped by their declared
                // length, so the next header is read at the right offset.
                IOUtils.skip(in, attrLen);
            }

            byteCount -= attrLen;

        } while (byteCount >= ATTR_HEAD_LEN);
    }

    /**
     * decodeElement has already consumed the type byte; this reads the body length and then the
     * attributes.
     */
    public void decode(InputStream in) throws IOException {
        int byteCount = IOUtils.readShort(in, false);
        decodeAttrs(in, byteCount);
    }

    public static HummerElement decodeElement(byte[] binary) throws IOException {
        return decodeElement(new ByteArrayInputStream(binary));
    }

    /**
     * A TLV already holds the type id and the attribute bytes without the length prefix, so
     * decodeAttrs runs directly with the TLV length. Unknown type ids return null, and a null or
     * empty TLV throws IllegalArgumentException.
     */
    public static HummerElement valueOf(TLV tlv) throws IOException {
        if (tlv == null || tlv.length() == 0) {
            throw new IllegalArgumentException("tlv is empty!");
        }
        HummerElement element = null;
        int typeId = tlv.typeId;
        int byteCount = tlv.length();
        ByteArrayInputStream in = new ByteArrayInputStream(tlv.values);

        switch (typeId) {
            case HummerDefines.elemtype.ET_TEXT:
                element = new TextElement();
                element.decodeAttrs(in, byteCount);
                break;

            case HummerDefines.elemtype.ET_SYSFACE:
                element = new SysFaceElement();
                element.decodeAttrs(in, byteCount);
                break;

            case HummerDefines.elemtype.ET_IMAGE_QT:
                element = new ImageElement();
                element.decodeAttrs(in, byteCount);
                break;
            default:
                break;
        }
        return element;
    }

    /**
     * Reads the type byte and builds the matching subclass; only text, system face and ET_IMAGE_QT
     * image elements are created.
     */
    public static HummerElement decodeElement(InputStream in) throws IOException {
        HummerElement element = null;
        int typeId = in.read();
        switch (typeId) {
            case HummerDefines.elemtype.ET_TEXT:
                element = new TextElement();
                element.decode(in);
                break;

            case HummerDefines.elemtype.ET_SYSFACE:
                element = new SysFaceElement();
                element.decode(in);
                break;

            case HummerDefines.elemtype.ET_IMAGE_QT:
                element = new ImageElement();
                element.decode(in);
                break;
            // Other types return null after their body is skipped, which leaves the stream at the
            // next element for HummerMessage.decodeElements.
            default:
                // 未处理的元素类型，跳过其属性
                IOUtils.skip(in, IOUtils.readShort(in, false));
                break;
        }

        return element;

    }
}
