/*
 * Holds share constants: numeric source codes, the share-type strings compared with a bundle's
 * "sharetype", thumbnail and photo size limits, a temp path and dialog option keys. Two
 * annotations with SOURCE retention let lint check that an argument is one of the listed values;
 * nothing of them is kept at runtime.
 */
package com.tencent.intervideo.nowplugin.share;

import android.support.annotation.IntDef;
import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ShareConstants {
    /**
     * Codes are not contiguous: 15, 17, 18, 20 and 31 to 39 have no constant.
     */
    int SOURCE_NONE = 0;
    int SOURCE_PREPARE = 1;
    int SOURCE_ANCHOR = 2;
    int SOURCE_VISITOR = 3;
    int SOURCE_END = 4;
    int SOURCE_WEB = 5;
    int SOURCE_SHORT_VIDEO = 6;
    int SOURCE_OPERATION_ACTIVITY = 7;
    int SOURCE_RED_PACKET = 8;
    int SOURCE_ACHIEVEMENT = 9;
    int SOURCE_PIC_PUBLISH = 10;
    int SOURCE_SHORT_VIDEO_PUBLISH = 11;
    int SOURCE_USERCENTER = 12;
    int SOURCE_RECORD = 13;
    int SOURCE_PIC_DETAIL = 14;
    int SOURCE_KROOM = 16;
    int SOURCE_CLAWM_ROOM = 19;
    int SOURCE_CREATEGAMEROOM = 21;
    int SOURCE_GAMEROOM = 22;
    int SOURCE_RAFFLE = 23;
    int SOURCE_OFFLINE_KSONG_ROOM = 24;
    int SOURCE_QUIZ_WIDGET = 25;
    int SOURCE_QUIZ_LATE = 26;
    int SOURCE_QUIZ_FAIL = 27;
    int SOURCE_QUIZ_MISS = 28;
    int SOURCE_QUIZ_WIN = 29;
    int SOURCE_QUIZ_END = 30;
    int SOURCE_OFFICIAL_ROOM = 40;
    int SOURCE_OFFICIAL_ROOM_RTMP = 41;

    String WX_MOMENTS = "wx_moments";
    String WX = "wx";
    /**
     * PluginShareObject compares the "sharetype" bundle value with this one.
     */
    String QQ = "qq";
    String QQ_ZONE = "qq_zone";
    String SINA = "sina_weibo";


    /**
     * Interface fields are implicitly public, static and final, so the modifiers written on the
     * fields below change nothing.
     */
    int SHARE_THUMB_SIZE =300;
    static final int SHARE_PHOTO_MIN_WIDTH = 320;
    static final int SHARE_PHOTO_MIN_HEIGHT = 320;

    public static final String SHARE_TEMP_FILE = "/Tencent/now/share/temp/";

    public static final String KEY_CANCELABLE = "dialog_canelable";
    public static final String KEY_TRANSPARENT = "transparent";
    public static final String KEY_AUTO_DISMISS_INTERVAL = "auto_dismiss_interval";
    public static final String KEY_ANIM = "anim";

    /**
     * Marks a String that must be one of the five share-type constants.
     */
    @StringDef({WX,QQ,QQ_ZONE,SINA,WX_MOMENTS})
    @Retention(RetentionPolicy.SOURCE)
    @interface ShareMode {

    }

    /**
     * Lint accepts only the thirteen values listed here, so an int marked SOURCE may not be 12 or
     * any code from 14 upward.
     */
    @IntDef({SOURCE_NONE, SOURCE_PREPARE, SOURCE_ANCHOR, SOURCE_VISITOR,
            SOURCE_END, SOURCE_WEB, SOURCE_SHORT_VIDEO, SOURCE_OPERATION_ACTIVITY, SOURCE_RED_PACKET,
            SOURCE_ACHIEVEMENT, SOURCE_PIC_PUBLISH, SOURCE_SHORT_VIDEO_PUBLISH, SOURCE_RECORD})
    @Retention(RetentionPolicy.SOURCE)
    @interface SOURCE {

    }
}
