package com.cyvalix.videoview;

public interface VideoSizeConfigProvider {
    /**
     * 根据视频总数和哪个画面以及第一路画面是否是横屏画面来返回配置
     *
     * @param videoCount       视频总数
     * @param videoIndex       要匹配第几路的视频位置
     * @param firstVideoLand   第一路是否是横屏显示
     */
    VideoSizeConfig getVideoSizeConfig(int videoCount, int videoIndex,
                                       int firstVideoLand);

    void setFirstVideoLand(boolean firstVideoLand);

    boolean isFirstVideoLand();
}
