/*
 * Holds one mutable static flag, isSingleApp, which stays false until a caller sets it.
 */
package com.tencent.common_interface;

/**
 * 公共配置项
 */
public class CommonConfig {

    public static boolean isSingleApp = false;

}
