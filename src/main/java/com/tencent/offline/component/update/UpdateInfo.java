package com.tencent.offline.component.update;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 更新包信息，bid级别
 */
public class UpdateInfo {

    // 更新类型：不需要更新
    public static final int UPDATE_NOTHING = 0;
    // 更新类型：普通更新
    public static final int UPDATE_NORMAL = 1;
    // 更新类型：强制更新
    public static final int UPDATE_FORCE = 2;

    /**
     * 更新类型:NOTHIN = 0, NORMAL = 1, FORCE = 2
     */
    public int type = UPDATE_NOTHING;

    /**
     * 更新类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UPDATE_TYPE {}

    /**
     * 更新失败
     */
    public int errorCode = -1;

    /**
     * 业务包的bid
     */
    public String bussinessId;

    /**
     * 业务包的版本号
     */
    public int version;

    /**
     * 业务包全量包的下载地址
     */
    public String fullZipUrl;

    /**
     * 是否灰度
     */
    public boolean isGray = false;

    /**
     * Ws层要求Native做的业务包到期或过期通知
     */
    public boolean isNotifyUpdate = false;

    /**
     * 全量更新包大小
     */
    public int fullZipSize = 0;

    /**
     * BS差分包大小
     */
    public int bsZipSize = 0;

    /**
     * BS差分包下载地址
     */
    public String bsZipUrl;

    /**
     * 是否BS差分更新
     */
    public boolean isBsDiff = false;

    /**
     * 增加标记是否为过期的离线包
     */
    public boolean isExpired = false;

    /**
     * 过期的bid列表
     */
    public List<String> expiredBidList;
}
