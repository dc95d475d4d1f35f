package com.tencent.now.app.over.data;

/**
 * 收益展示的图片与背景色
 */
public class AchievementImgInfo {
    public String imageUrl;

    /**
     * Gradient colors as packed ARGB ints. An angle outside 0-7 is drawn as 1.
     */
    public int StartColor;
    public int endColor;

    /**
     * 0: 0  水平从左往右
     * 1: 45 倾斜从左下往右上
     * 2: 90 垂直从下往上
     * 3: 135 倾斜从右下往左上
     * 4: 180 水平从右往左
     * 5: 225 倾斜从右上往左下
     * 6: 270 垂直从上往下
     * 7: 315 倾斜从左上往右下
     */
    public int angle;


}
