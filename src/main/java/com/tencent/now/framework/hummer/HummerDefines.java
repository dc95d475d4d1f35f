/*
 * Shared constants for the message format: the magic bytes and version at the head of each
 * message, download and image type codes, font charset and pitch codes, element type ids, the
 * reserved TLV type id and the attribute keys inside elements. Attribute keys are scoped to their
 * element type, so one number means different things; for example, 0x01 is the text of a text
 * element, the index of a system face and the name of an image. HummerElement builds only ET_TEXT,
 * ET_SYSFACE and ET_IMAGE_QT elements and skips the other types.
 */
package com.tencent.now.framework.hummer;

public class HummerDefines {
    /**
     * HummerMessage.decodeHeader compares this byte for byte against the first three bytes of a
     * message, and a mismatch fails the decode.
     */
    public static final byte[] MAGIC = {77, 83, 71};

    /**
     * encodeHeader writes this byte; decodeHeader reads the version byte and ignores it.
     */
    public static final byte VERSION = 0;

    public static final int DOWNLOADTYPE_CLICK = 0;
    public static final int DOWNLOADTYPE_DIRECT = 1;

    /***
     * 图片类型，jpg格式
     */
    public static final int IMAGETYPE_JPG = 1;
    /***
     * 图片类型，gif格式
     */
    public static final int IMAGETYPE_GIF = 2;
    /***
     * 图片类型，png格式
     */
    public static final int IMAGETYPE_PNG = 3;

    // 字体字符集枚举
    public static final int ANSI_CHARSET = 0x00;
    /**
     * The value 1 is also the charset that a new HummerStyle starts with.
     */
    public static final int DEFAULT_CHARSET = 0x01;
    public static final int SYMBOL_CHARSET = 0x02;
    public static final int SHIFTJIS_CHARSET = 0x80;
    public static final int HANGEUL_CHARSET = 0x81;
    /**
     * HANGEUL and HANGUL are two names for the same value, 0x81.
     */
    public static final int HANGUL_CHARSET = 0x81;
    public static final int GB2312_CHARSET = 0x86;
    public static final int CHINESEBIG5_CHARSET = 0x88;
    public static final int OEM_CHARSET = 0xFF;
    public static final int JOHAB_CHARSET = 0x82;
    public static final int HEBREW_CHARSET = 0xB1;
    public static final int ARABIC_CHARSET = 0xB2;
    public static final int GREEK_CHARSET = 0xA1;
    public static final int TURKISH_CHARSET = 0xA2;
    public static final int VIETNAMESE_CHARSET = 0xA3;
    public static final int THAI_CHARSET = 0xDE;
    public static final int EASTEUROPE_CHARSET = 0xEE;
    public static final int RUSSIAN_CHARSET = 0xCC;

    ///> 字体代码页
    public static final int DEFAULT_CODE_PAGE = 0x00;

    ///> 字体pitch枚举
    public static final int DEFAULT_PITCH = 0x00;
    public static final int FIXED_PITCH = 0x01;
    public static final int VARIABLE_PITCH = 0x02;

    /***
     * 元素类型
     */
    public static class elemtype {
        /***
         * 元素类型，文本元素
         */
        public static final int ET_TEXT = 1;
        /***
         * 元素类型，系统表情元素
         */
        public static final int ET_SYSFACE = 2;
        /***
         * 元素类型，图文混排类型的插入图片元素
         */
        public static final int ET_IMAGE = 3;
        /***
         * 元素类型，离线文件元素
         */
        public static final int ET_FILE = 4;
        /***
         * 元素类型，商城表情元素(高清表情元素)
         */
        public static final int ET_PIC = 5;
        /***
         * 元素类型，离线图片元素
         */
        public static final int ET_OFFLINEPIC = 6;
        /***
         * 元素类型，控制类元素
         */
        public static final int ET_CONTROL = 7;
        /***
         * 元素类型，标志类元素
         */
        public static final int ET_FLAGS = 8;
        /***
         * 元素类型，离线文件元素2
         */
        public static final int ET_FILEOBJECT = 9;

        //原有的基础上增加的元素格式
        /***
         * 元素类型，秀秀图文混排类型的插入图片元素
         */
        public static final int ET_IMAGE_QT = 100;
    }

    /***
     * 表示留空的枚举值
     */
    public static class reserved {
        /***
         * 客户端类型
         */
        public static final int R_TID_CLIENTTYPE = 0x00;
    }

    /***
     * 属性项， KEY 表示
     */
    public static class attr {
        /***
         * 文本元素属性项，文本
         */
        public static final int TEXT_ATTRTYPE_TEXT = 0x01;
        /***
         * 文本元素属性项，链接
         */
        public static final int TEXT_ATTRTYPE_LINK = 0x02;
        /***
         * 文本元素属性项，链接的coreName
         */
        public static final int TEXT_ATTRTYPE_LINK_CORENAME = 0x03;
        /***
         * 文本元素属性项，tip
         */
        public static final int TEXT_ATTRTYPE_TIP = 0x04;

        /***
         * 表情元素类型项，表情元素索引
         */
        public static final int SYSFACE_ATTRTYPE_INDEX = 0x01;
        /***
         * 表情元素类型项，资源表情数据
         */
        public static final int SYSFACE_ATTRTYPE_DATA = 0xFF;

        /***
         * 离线图片元素类型项，图片的名字
         */
        public static final int QTIMAGE_ATTRTYPE_NAME = 0x01;
        /***
         * 离线图片元素类型项，图片的高度
         */
        public static final int QTIMAGE_ATTRTYPE_HEIGHT = 0x02;
        /***
         * 离线图片元素类型项，图片的宽度
         */
        public static final int QTIMAGE_ATTRTYPE_WIDTH = 0x03;
        /***
         * 离线图片元素类型项，图片的文件大小
         */
        public static final int QTIMAGE_ATTRTYPE_FILESIZE = 0x04;
        /***
         * 离线图片元素类型项，图片的下载的类型
         */
        public static final int QTIMAGE_ATTRTYPE_DOWNLOADTYPE = 0x05;
        /***
         * 离线图片元素类型项，图片的类型
         */
        public static final int QTIMAGE_ATTRTYPE_IMAGETYPE = 0x06;
        /***
         * 引用图片的sign
         */
        public static final int QTIMAGE_ATTRTYPE_SIGN = 0x07;
        /***
         * 仅仅是 插入一副图片
         */
        public static final int QTIMAGE_ATTRTYPE_ONLYIMAGE = 0x08;

        /***
         * 秀秀类型，秀秀UIN
         */
        public static final int SPEAKER_ATTRTYPE_UIN = 0x01;
        /***
         * 秀秀类型，秀秀名字
         */
        public static final int SPEAKER_ATTRTYPE_NAME = 0x02;
        /***
         * 秀秀类型，秀秀头像ID
         */
        public static final int SPEAKER_ATTRTYPE_PHOTOID = 0x03;
        /***
         * 秀秀类型，秀秀性别
         */
        public static final int SPEAKER_ATTRTYPE_GENDER = 0x04;
        /***
         * 秀秀类型，秀秀类型
         */
        public static final int SPEAKER_ATTRTYPE_TYPE = 0x05;
    }
}
