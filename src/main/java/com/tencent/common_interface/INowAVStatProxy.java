/*
 * Exposes read-only timestamps, durations and status values about entering AV and loading the biz
 * plugin. updateFirstFrameStamp is the only method that writes. Times are returned as long values,
 * and the interface fixes no unit.
 */
package com.tencent.common_interface;

public interface INowAVStatProxy {

    /**
     * 获取进入AV的时间戳
     */
    public long getOuterStartTimestamp();

    /**
     * 获取启动直播间的时间戳
     */
    public long getStartActivityTimestamp();

    /**
     * 获取云视频插件下载时间
     */
    public long getBizPluginDownloadTime();

    /**
     * 是否有下载云视频插件
     */
    public boolean isDownloadBizPlugin();

    /**
     * 获取开启云视频页面总时间
     */
    public long getOpenAVTotalTime();

    //加载插件接口耗时
    public long getStartLoadBizPluginStamp();

    /**
     * Total time spent loading the biz plugin, paired with the start stamp from
     * getStartLoadBizPluginStamp.
     */
    public long getTotalLoadBizPluginTime();

    //加载插件类耗时
    public long getStartRunBizPluginStamp();

    //是否进入房间
    public boolean getIsEnterRoomByInner();

    //房间首帧时间
    public long getFirstFrameStamp();

    /**
     * 获取host内部自定义插件加载的情况
     */
    public int getPluginLoadedStatus();

    /**
     * 更新进入房间首帧出来的时间戳
     */
    public void updateFirstFrameStamp(long time);

}
