/*
 * Stores host-supplied launch values in public static fields shared by the whole process. Each
 * setter overwrites one field, so the last call wins, and fields without a start value stay null
 * or 0 until they are set.
 */
package com.tencent.intervideo.nowplugin.data;

/** What the host app passed when it started the app as its plugin (read through NowPlugin). */
public class PluginData {
    public static int sChannelAppId;
    public static String sHostPackgeName;
    /**
     * One of three fields with a start value (here 2), kept until setNowChannel runs.
     */
    public static int mNowChannel = 2;
    public static String sHostUid;
    public static String sFromId = "";
    public static String sHostVersion;
    public static int sUpdateSupportParam;
    public static String sQQ_source_type;
    /**
     * Starts at DEFAULT, so CustomFlag checks made before setCustomFlag see the four share bits
     * set.
     */
    public static int sCustomFlag = CustomFlagBits.DEFAULT;
    public static int sRoomType;

    public static void setAppid(int appId) {
        sChannelAppId = appId;
    }

    public static void setHostPackgeName(String pkgName) {
        sHostPackgeName = pkgName;
    }

    public static void setNowChannel(int nowChannel) {
        mNowChannel = nowChannel;
    }

    public static void setHostUid(String hostUid) {
        sHostUid = hostUid;
    }

    public static void setFromid(String fromId) {
        sFromId = fromId;
    }

    public static void setHostVersion(String hostVersion) {
        sHostVersion = hostVersion;
    }

    public static void setUpdateSupportParam(int updateFlag) {
        sUpdateSupportParam = updateFlag;
    }

    public static void setQQ_source_type(String sourceType) {
        sQQ_source_type = sourceType;
    }

    public static void setCustomFlag(int customFlag) {
        sCustomFlag = customFlag;
    }

    /** The host's flag bits; the default 0x78 the host sends shows the four share menus. */
    public static final class CustomFlagBits {
        /**
         * Each mask is a distinct single bit, so masks combine with OR; e.g. SHARE_QQ | SHARE_WX =
         * 0x28.
         */
        public static final int CUSTOM_SHARE = 0x01;
        public static final int CUSTOM_PAY = 0x02;
        public static final int CUSTOM_SUBSCRIBE = 0x04;
        public static final int SHARE_QQ = 0x08;
        public static final int SHARE_QZONE = 0x10;
        public static final int SHARE_WX = 0x20;
        public static final int SHARE_PYQ = 0x40;
        public static final int SHARE_WEIBO = 0x80;
        /**
         * 0x08 + 0x10 + 0x20 + 0x40 = 0x78; SHARE_WEIBO and the three custom bits are clear.
         */
        public static final int DEFAULT = 0x78;
    }
}
