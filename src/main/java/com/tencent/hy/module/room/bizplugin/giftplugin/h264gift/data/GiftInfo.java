/*
 * Plain data holder for one effect gift's download and storage details; string fields start empty
 * rather than null, and numeric and boolean fields start at zero or false.
 */
package com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data;

/**
 * 特效的礼物信息
 */
public class GiftInfo {
    /**
     * 礼物id
     */
    public String giftId = "";
    /**
     * 下载地址
     */
    public String url = "";
    /**
     * md5值
     */
    public String md5 = "";
    /**
     * 礼物文件存放的目录
     */
    public String giftRootPath = "";
    /**
     * 视频文件存放路径
     */
    public String mediaFilePath = "";
    /**
     * 特效的漂浮层的配置文件
     */
    public String lottieConfigFilePath = "";
    /**
     * 特效的动画的配置文件
     */
    public String lottiePlayConfigFilePath = "";

    /**
     * 资源等级
     */
    public int resLevel = 0;
    /**
     * 是否是可更新的包
     */
    public boolean isResUpdate = false;
    /**
     * FetchGiftInfoHelper leaves both vibrate values at 0 and only logs them.
     */
    public int vibrate;
    public int vibrate_range;

}
