/*
 * Network type codes 1-6 and platform type codes 1-4; neither group uses 0, so a zero value
 * matches no constant.
 */
package com.tencent.jungle.videohub.proto.nano;

public interface CommonReportProto {
    public static final int NETWORK_TYPE_2G = 3;
    public static final int NETWORK_TYPE_3G = 4;
    public static final int NETWORK_TYPE_4G = 5;
    public static final int NETWORK_TYPE_UNKNOWN = 1;
    public static final int NETWORK_TYPE_WIFI = 2;
    public static final int NETWORK_TYPE_WIRED = 6;
    public static final int PLATFORM_TYPE_ANDROID = 2;
    public static final int PLATFORM_TYPE_IOS = 3;
    public static final int PLATFORM_TYPE_PC = 1;
    public static final int PLATFORM_TYPE_WEB = 4;
}
