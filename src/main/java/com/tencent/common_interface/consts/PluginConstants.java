/*
 * Keeps plugin state codes in one nested class so callers compare them as plain ints.
 */
package com.tencent.common_interface.consts;

public class PluginConstants {

    /**
     * 插件下载和安装状态
     */
    public class PluginLoadStatus {
        /**
         * States run 0 to 6 without gaps, so a value outside that range matches no state; 0 is
         * also the default of an unset int field.
         */
        public static final int STATUS_UNKOWN = 0; // 未知
        public static final int STATUS_AV_NOR_INSTALLED = 1; // AV插件，和普通插件已安装，需要重新安装HostBiz和Biz
        public static final int STATUS_ONLY_AV_INSTALLED = 2; // 仅安装 AV插件，HostBiz和Biz插件未安装
        public static final int STATUS_AV_BIZ_INSTALLED = 3; // onload了，但AV和Biz插件均没安装。
        public static final int STATUS_AV_LOADED_BIZ_NOT_INSTALL = 4; // onload了，AV插件安装而Biz插件没安装。
        public static final int STATUS_AV_LOADED_BIZ_INSTALLED = 5; // onload了，AV,Biz插件均安装
        public static final int STATUS_BIZ_LOADED = 6; // onload了，Biz正常运行中
    }
}
