/*
 * Int codes for kinds of push notification, from -1 for unknown up to 5 for C2C.
 */
package com.tencent.huiyin.message.data;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class IPushNotifyType {
    public static final int TYPE_UNKNOWN = -1;       //未知
    public static final int TYPE_LIVES = 0;          //我的直播
    public static final int TYPE_LIKE = 1;           //收到赞
    public static final int TYPE_COMMENTS = 2;       //收到评论
    public static final int TYPE_FOLLOW = 3;        //关注你的人
    public static final int TYPE_TOP = 4;             //内容被顶
    public static final int TYPE_C2C = 5;


    /**
     * With SOURCE retention the TYPE annotation exists only for compile-time and lint checks of
     * int values; it is absent at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_UNKNOWN, TYPE_LIVES, TYPE_LIKE, TYPE_COMMENTS, TYPE_FOLLOW, TYPE_TOP, TYPE_C2C})
    public @interface TYPE {

    }
}
