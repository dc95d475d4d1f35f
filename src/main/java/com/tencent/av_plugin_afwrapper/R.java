package com.tencent.av_plugin_afwrapper;

/**
 * 资源类
 *
 */

public final class R {
    private R() {
    }

    public static final class string {

        private string() {
        }

        public static final int app_name = 2131624001;
    }
}
