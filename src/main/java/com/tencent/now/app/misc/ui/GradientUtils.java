package com.tencent.now.app.misc.ui;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

/**
 * 常用Shader工具类
 */
public class GradientUtils {

    private GradientUtils() {
    }

    /**
     * 创建VIP从上到下渐变LinearGradient
     *
     * @param height 高度
     * @return 从上到下渐变LinearGradient
     */
    public static LinearGradient createVipExplicitGradientShader(float height) {
        // The VIP gradient runs from the first color at the top to the second at the bottom.
        int startColor = Color.parseColor("#22e88f");
        int endColor = Color.parseColor("#48baff");
        return createTopToBottomGradientShader(height, startColor, endColor);
    }

    /**
     * 创建从上到下渐变LinearGradient
     *
     * @param height     高度
     * @param startColor 开始渐变颜色
     * @param endColor   结束渐变颜色
     * @return 从上到下渐变LinearGradient
     */
    public static LinearGradient createTopToBottomGradientShader(float height, int startColor, int endColor) {
        // Runs along x=0 from y=0 to y=height. CLAMP extends the edge colors, so anything below
        // height is drawn in endColor.
        return new LinearGradient(0, 0, 0, height, startColor, endColor, Shader.TileMode.CLAMP);
    }
}
