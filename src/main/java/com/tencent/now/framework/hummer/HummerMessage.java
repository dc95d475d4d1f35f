/*
 * Encodes and decodes a whole message in four parts. First comes a header: the magic bytes, a
 * version byte, 4 spare bytes, the timestamp in seconds and a 4-byte id. Then come a HummerStyle
 * block, a reserved block of TLVs prefixed by its total byte count, and the elements until the
 * data runs out. encode and decode handle the parts in the same order, each reader consuming
 * exactly what its writer produced, so a change on one side needs the same change on the other.
 * The client type travels in a reserved TLV that decodeReserved turns into clientType.
 */
package com.tencent.now.framework.hummer;

import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.utils.RandomUtils;
import com.tencent.hy.kernel.protocol.TLV;
import com.tencent.qt.framework.util.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 消息结构 (消息头、样式头、预留数据、元素1、元素2、...元素n)
 */
public class HummerMessage {

    /**
     * Both versions are written into the client-type TLV by createClientTypeReserved.
     */
    public final static int TXDATA_MAIN_VERSION = 1;
    public final static int TXDATA_SUB_VERSION = 1;

    /**
     * Prefix of the client-type TLV value; parseClientType rejects a TLV whose first two bytes
     * differ from it.
     */
    public static final byte[] TXDATA_HEAD = {(byte) 0x54, (byte) 0x44};

    /**
     * The 22-byte field name of the client-type field; it is masked with the length seed when
     * written and only skipped when read back.
     */
    public static final byte[] wClientType = {(byte) 0x77, (byte) 0x00, (byte) 0x43, (byte) 0x00,
            (byte) 0x6c, (byte) 0x00, (byte) 0x69, (byte) 0x00, (byte) 0x65, (byte) 0x00,
            (byte) 0x6e, (byte) 0x00, (byte) 0x74, (byte) 0x00, (byte) 0x54, (byte) 0x00,
            (byte) 0x79, (byte) 0x00, (byte) 0x70, (byte) 0x00, (byte) 0x65, (byte) 0x00,};

    private int id;
    private long timestamp;
    private HummerStyle style;

    /**
     * Starts as the local app's client type; decodeReserved replaces it when a decoded message
     * carries a client-type TLV that parses.
     */
    private int clientType = AppConfig.getClientType();

    private List<HummerElement> elements;
    /**
     * 预留数据。
     */
    private List<TLV> reserved;

    public int getClientType() {
        return clientType;
    }

    /**
     * The value is laid out as a 2-byte head, the main and sub version, and a 2-byte field count
     * of 1. One field follows: type byte 4, the 2-byte name length, the masked name, a 4-byte
     * value length of 2 and the 2-byte client type. Returns null only if writing to the in-memory
     * stream throws.
     */
    public TLV createClientTypeReserved() {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            os.write(TXDATA_HEAD); // TXDATA_HEAD
            os.write(TXDATA_MAIN_VERSION); // MainVersion
            os.write(TXDATA_SUB_VERSION); // SubVersion

            IOUtils.writeShort(os, 1, false); // FieldCount

            //field1
            os.write(4);
            short wDataLen = (short) wClientType.length;
            // The seed is the XOR of the length's two bytes: 22 is 0x0016, so bSeed = 0x16 ^ 0x00
            // = 0x16, and each name byte b is written as ~b ^ 0x16.
            byte bSeed = (byte) (((byte) wDataLen) ^ ((byte) (wDataLen >> 8)));

            // 字段名按位取反后与长度种子异或
            byte[] cryptClientType = new byte[22];
            for (int i = 0; i < 22; i++) {
                cryptClientType[i] = (byte) (bSeed ^ (byte) (~(wClientType[i])));
            }
            IOUtils.writeShort(os, wDataLen, false);
            os.write(cryptClientType, 0, 22);

            IOUtils.writeInt(os, 2, false); // wFieldType

            IOUtils.writeShort(os, clientType, false); // wFieldValue

            TLV tlv = new TLV();
            tlv.typeId = HummerDefines.reserved.R_TID_CLIENTTYPE;
            tlv.values = os.toByteArray();
            return tlv;
        } catch (IOException ignground) {
        }
        return null;
    }

    /**
     * Reads what createClientTypeReserved writes and returns the 2-byte value of the first field
     * with type 4 and value length 2, skipping the values of other fields. It returns -1 when the
     * head, version or field-count check fails, when no such field exists, or on an IOException.
     */
    public static int parseClientType(TLV tlv) {
        try {
            int clientType = -1;

            ByteArrayInputStream ps = new ByteArrayInputStream(tlv.values);

            // read tx data header
            byte[] bTxHead = new byte[2];
            ps.read(bTxHead); // TXDATA_HEAD
            if (!Arrays.equals(bTxHead, TXDATA_HEAD)) {
                LogUtil.w("HummerMessage", "parse client type failed!tx data header not match");
                return clientType;
            }

            // read main version && sub version
            int mainVer = ps.read();
            int subVer = ps.read();

            if (mainVer != 1 && subVer != 1) {
                LogUtil.w("HummerMessage", "parse client type failed! version not match");
                return clientType;
            }

            // field count
            int fieldCount = IOUtils.readShort(ps, false);
            if (fieldCount <= 0) {
                LogUtil.w("HummerMessage", "parse client type failed! fieldCount is empty");
                return clientType;
            }

            for (int i = 0; i < fieldCount; i++) {
                int fieldType = ps.read();
                // The field name is read and thrown away; it is only passed over to reach the
                // 4-byte value length.
                IOUtils.readWLenData(ps, false);

                int fieldValueLen = (int) IOUtils.readInt(ps, false);

                if (fieldType == 4 && fieldValueLen == 2) {
                    return IOUtils.readShort(ps, false);
                } else if (fieldValueLen > 0) {
                    ps.skip(fieldValueLen);
                }
            }
            return clientType;
        } catch (IOException e) {
            LogUtil.printStackTrace(e);
        }

        return -1;
    }

    /**
     * Throws IllegalArgumentException for null or empty input and returns null when decoding
     * throws anything other than an IOException. decode(byte[]) catches and logs IOExceptions
     * itself, so in that case the message returned holds only what was decoded before the failure.
     */
    public static HummerMessage valueOf(byte[] binary) {
        if (binary == null || binary.length == 0) {
            throw new IllegalArgumentException("content is empty!");
        }
        try {
            HummerMessage message = new HummerMessage();
            message.decode(binary);
            return message;
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return null;

    }

    /**
     * Splits text on [:name:] tokens. Text before a token whose name SystemFaces finds becomes a
     * TextElement, the token becomes a SysFaceElement with that index, and whatever follows the
     * last such token becomes a final TextElement. A token whose name is not found leaves start
     * unchanged, so it stays inside the surrounding text. For example, "ab[:x:]cd" with x found
     * gives "ab", face x and "cd".
     */
    public static HummerMessage valueOf(String text) {
        if (TextUtils.isEmpty(text)) {
            throw new IllegalArgumentException("text is empty!");
        }
        HummerMessage message = new HummerMessage();
        String regEx = "\\[:([^(:\\])]+):\\]";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(text);
        int start = 0;
        while (matcher.find()) {
            String facename = matcher.group(1);
            int faceIdx = SystemFaces.findIndexByName(facename, 0);

            faceIdx = SystemFaces.findIndexByName(facename, 0);
            if (faceIdx == -1) {
                continue;
            }
            int s = matcher.start(0);
            int e = matcher.end(0);
            if (start < s) {
                String left = text.substring(start, s);
                TextElement textElem = new TextElement();
                textElem.setWord(left);
                message.addElement(textElem);
            }

            if (faceIdx != -1) {
                SysFaceElement face = new SysFaceElement();
                face.setFaceIndex(faceIdx);
                message.addElement(face);
            }
            start = e;
        }
        if (start < text.length()) {
            String txt = text.substring(start);
            TextElement textElem = new TextElement();
            textElem.setWord(txt);
            message.addElement(textElem);
        }

        return message;
    }

    /**
     * Joins each element's toString; a message with no elements gives an empty string.
     */
    @Override
    public String toString() {
        if (elements == null || elements.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (HummerElement element : elements) {
            sb.append(element);
        }
        return sb.toString();
    }

    /***
     * 获取整条Hummer消息的样式信息
     *
     * @return 该条Hummer消息的样式信息
     */
    public HummerStyle getStyle() {
        return style;
    }

    /***
     * 设置整条Hummer消息的样式
     *
     * @param style 样式信息
     */
    public void setStyle(HummerStyle style) {
        this.style = style;
    }

    /**
     * Keeps the given list itself; addReserved later appends to that same list.
     */
    public void setReserved(List<TLV> reserved) {
        this.reserved = reserved;
    }

    public List<TLV> getReserved() {
        return reserved;
    }

    public void addReserved(TLV reserved) {
        if (this.reserved == null) {
            this.reserved = new ArrayList<TLV>();
        }
        this.reserved.add(reserved);
    }

    public List<HummerElement> getElements() {
        return elements;
    }

    /**
     * Creates the list on first use and ignores an element that equals one already present, so
     * adding the same instance twice keeps one entry.
     */
    public void addElement(HummerElement element) {
        if (elements == null) {
            elements = new ArrayList<HummerElement>();
        }

        if (elements.contains(element)) {
            return;
        }

        elements.add(element);
    }

    /**
     * Swaps each pair of bytes in place, turning UTF-16 big-endian into little-endian and back;
     * with an odd length the last byte stays where it is.
     */
    public static void correctBytesForString(byte[] bufs) {
        // UTF16 Little Edian
        for (int i = 0; i < bufs.length; i += 2) {
            if (i < bufs.length - 1) {

                byte aByte = bufs[i];
                bufs[i] = bufs[i + 1];
                bufs[i + 1] = aByte;
            }
        }
    }

    /**
     * Java's "utf-16" encoder puts a 2-byte big-endian byte-order mark first, so after the swap
     * the mark is dropped and the length prefix counts only the character bytes. For example, "a"
     * encodes to FE FF 00 61, swaps to FF FE 61 00, and is written as length 2 followed by 61 00.
     * The flag one selects a 1-byte length prefix instead of a 2-byte one.
     */
    public static void encodeString(OutputStream out, String v, boolean one) throws IOException {

        // "a".getBytes("utf-16");.length == 4
        byte[] data = v.getBytes("utf-16"); // utf-16be
        correctBytesForString(data);
        IOUtils.writeNumber(out, data.length - 2, (one ? 1 : 2), false);
        out.write(data, 2, data.length - 2);
    }

    /**
     * Reads len little-endian bytes, swaps them back and decodes them as "utf-16", which Java
     * reads as big-endian when no byte-order mark is present. A zero length returns null, not an
     * empty string.
     */
    public static String decodeString(InputStream in, boolean one) throws IOException {
        int len = (int) IOUtils.readNumber(in, (one ? 1 : 2), false);
        if (len <= 0) {
            return null;
        }

        byte[] nameBuf = new byte[len];
        in.read(nameBuf);

        correctBytesForString(nameBuf);

        String name = new String(nameBuf, "utf-16");// utf-16be

        return name;
    }

    /**
     * 编码整个消息包
     */
    public void encode(OutputStream out) throws IOException {
        encodeHeader(out);
        encodeStyle(out);
        encodeReserved(out);
        encodeElements(out);
    }

    /**
     * Logs any IOException and returns whatever had been written up to that point.
     */
    public byte[] encode() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            encode(out);
        } catch (IOException e) {
            LogUtil.printStackTrace(e);
        }
        return out.toByteArray();
    }

    /**
     * A new HummerStyle replaces the old one, but reserved TLVs and elements are appended to the
     * existing lists, so decoding twice into one object accumulates entries.
     */
    public void decode(InputStream in) throws IOException {
        decodeHeader(in);
        style = new HummerStyle();
        style.decode(in);
        decodeReserved(in);
        decodeElements(in);
    }

    public void decode(byte[] bufs) {
        ByteArrayInputStream ps = new ByteArrayInputStream(bufs);
        try {
            decode(ps);
        } catch (IOException e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Reads the magic bytes and throws IOException on a mismatch, then discards the version byte
     * and the spare field. The timestamp is stored in milliseconds and the id as read.
     */
    protected void decodeHeader(InputStream in) throws IOException {
        // 头 3 个字节 固定 ‘M’, ‘S’, ‘G’
        byte[] magic = new byte[3];
        in.read(magic);
        if (!Arrays.equals(magic, HummerDefines.MAGIC)) {
            throw new IOException("hummer magic invalid!");
        }

        // 一个字节版本号
        in.read();

        // 4 个字节——备用字段
        IOUtils.readInt(in, false);

        // 时间戳 4 个字节，以秒为单位
        long nTimestamp = IOUtils.readInt(in, false);
        this.timestamp = nTimestamp * 1000;

        // 4 个字节，消息 ID
        int nChain = (int) IOUtils.readInt(in, false);
        id = nChain;
    }

    /**
     * byteCount is the block length written by encodeReserved, and each TLV consumes its value
     * length plus a 3-byte header. For example, a 13-byte block holding one 10-byte TLV drops to 0
     * and ends. The loop needs more than 3 bytes left, so a last TLV with an empty value is not
     * read.
     */
    protected void decodeReserved(InputStream in) throws IOException {
        int byteCount = IOUtils.readShort(in, false);

        while (byteCount > 3) {
            TLV tlv = new TLV();
            tlv.readFrom(in, false);
            byteCount -= (tlv.length() + 3);

            if (tlv.typeId == HummerDefines.reserved.R_TID_CLIENTTYPE) {
                int clientType = HummerMessage.parseClientType(tlv);
                // A client-type TLV is absorbed into clientType only when it parses; one that
                // gives -1 is kept in reserved like any other TLV.
                if (clientType != -1) {
                    this.clientType = clientType;
                    continue;
                }
            }

            addReserved(tlv);
        }
    }

    protected void decodeElements(InputStream in) throws IOException {
        HummerElement elem = null;
        // Stops once available() reports 3 or fewer bytes; elements of unknown type come back null
        // and are not added.
        while (in.available() > 3) {
            elem = HummerElement.decodeElement(in);
            if (elem != null) {
                addElement(elem);
            }
        }
    }

    /**
     * Each call writes the current time and a new random id into the fields, so encoding the same
     * object twice produces different headers.
     */
    protected void encodeHeader(OutputStream out) throws IOException {
        // 头 3 个字节 固定 ‘M’, ‘S’, ‘G’
        out.write(HummerDefines.MAGIC);
        // 一个字节版本号
        out.write(HummerDefines.VERSION);

        // 4 个字节——备用字段
        IOUtils.writeInt(out, 0, false);

        // 时间戳 4 个字节，以秒为单位
        this.timestamp = System.currentTimeMillis();
        // Milliseconds are divided by 1000 into the seconds that decodeHeader multiplies back, so
        // the sub-second part is lost.
        IOUtils.writeInt(out, this.timestamp / 1000, false);
        // 4 个字节，消息 ID
        this.id = RandomUtils.nextInt();
        IOUtils.writeInt(out, this.id, false);
    }

    /**
     * A message without a style is encoded with the shared DEFAULT_STYLE, and its own style field
     * stays null.
     */
    protected void encodeStyle(OutputStream out) throws IOException {
        HummerStyle style = this.style;
        if (style == null) {
            style = HummerStyle.DEFAULT_STYLE;
        }
        style.encode(out);
    }

    /**
     * The total is each TLV's value length plus its 3-byte header, matching what decodeReserved
     * subtracts. With no list it writes 0 and nothing more. clientType is sent only if a TLV from
     * createClientTypeReserved was added to reserved.
     */
    protected void encodeReserved(OutputStream out) throws IOException {
        int byteCount = 0;
        if (reserved != null) {
            for (TLV tlv : reserved) {
                byteCount += (tlv.length() + 3);
            }
        }

        // 字节总长度
        IOUtils.writeShort(out, byteCount, false);

        if (reserved != null) {
            for (TLV tlv : reserved) {
                tlv.writeTo(out, false);
            }
        }
    }

    /**
     * No element count is written; the reader finds the boundaries from each element's own header.
     */
    protected void encodeElements(OutputStream out) throws IOException {
        if (elements == null || elements.size() == 0) {
            return;
        }
        for (HummerElement element : elements) {
            element.encode(out);
        }
    }
}
