package com.tencent.falco.log;

/**
 * 生成的R文件，占位
 */
public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f0e0041;

        private string() {
        }
    }
}
