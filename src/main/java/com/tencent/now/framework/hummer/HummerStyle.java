/*
 * Holds a message's font style and writes it as a 4-byte color, then one byte each for font size,
 * effect, charset and pitch-and-family, then the font name. The name goes through HummerMessage's
 * string codec with a 2-byte length. HummerMessage encodes this block right after the header and
 * decodes it into a new instance.
 */
package com.tencent.now.framework.hummer;

import com.tencent.qt.framework.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hummer格式消息的样式信息编解码
 */
public class HummerStyle {
    /**
     * effect is a bit set, so bold and underline together give 0x05.
     */
    public static final byte CFE_BOLD = 0x01; // 粗体
    public static final byte CFE_ITALIC = 0x02; // 斜体
    public static final byte CFE_UNDERLINE = 0x04; // 下划线

    /**
     * A shared mutable instance; setters called on it change the style of every message encoded
     * without a style of its own.
     */
    public static HummerStyle DEFAULT_STYLE = new HummerStyle();

    /**
     * 颜色
     */
    private int color = 0x00FFFFFF;
    /**
     * 字体大小
     */
    private int fontSize = 9;

    /**
     * 字体编码
     */
    private int charset = 1;
    /**
     * 字体 pitch 与 family
     */
    private int pitchAndFamily = 0;

    /**
     * 字体名称
     */
    private String fontName = "宋体";

    /**
     * 效果值：粗体：01 斜体：02 下划线：04
     */
    private int effect;

    /**
     * 构造函数
     */
    public HummerStyle() {
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getEffect() {
        return effect;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public int getCharset() {
        return charset;
    }

    public void setCharset(int charset) {
        this.charset = charset;
    }

    public int getPitchAndFamily() {
        return pitchAndFamily;
    }

    public void setPitchAndFamily(int cPitchAndFamily) {
        this.pitchAndFamily = cPitchAndFamily;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    /**
     * 编码样式信息结构
     */
    public void encode(OutputStream out) throws IOException {
        // out.write(int) keeps only the low 8 bits of font size, effect, charset and pitch, so
        // values above 255 do not survive a round trip.
        IOUtils.writeInt(out, getColor(), false);

        out.write(getFontSize());
        int effect = getEffect();
        out.write(effect);

        int charset = getCharset();
        out.write(charset);

        out.write(getPitchAndFamily());

        HummerMessage.encodeString(out, getFontName(), false);
    }

    /**
     * 从流中解码字体样式信息
     */
    public void decode(InputStream in) throws IOException {
        setColor((int) IOUtils.readInt(in, false));
        // Each of these bytes reads back as 0 to 255, or -1 once the stream has ended.
        setFontSize(in.read());
        setEffect(in.read());
        setCharset(in.read());
        setPitchAndFamily(in.read());

        // A zero-length name decodes to null, so fontName can be null after decode.
        String fontName = HummerMessage.decodeString(in, false);
        setFontName(fontName);
    }
}
