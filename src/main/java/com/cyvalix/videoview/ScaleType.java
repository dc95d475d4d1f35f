/*
 * Ways to fit a video frame into its view area.
 */
package com.cyvalix.videoview;

public enum ScaleType {
    scaleXY,
    scaleShortSide,//短边铺满（按比例缩放，裁剪长边）
    scaleLongSide//长边铺满（按比例缩放，部分区域黑边）
}
