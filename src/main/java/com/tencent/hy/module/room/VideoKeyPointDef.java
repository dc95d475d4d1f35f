/*
 * Defines key strings for timing checkpoints in the video pipeline: camera capture, server join
 * and ping, video state start and stop, media type sending, and the first sent packet. The class
 * is package-private, so only code in this package can use these keys. Most keys come in start and
 * response pairs.
 */
package com.tencent.hy.module.room;

/**
 * 维护 房间视频相关的关键点上传
 */
class VideoKeyPointDef {
    // logic layer
    // ------------------------ * camera * ---------------------------------
    public static final String VIDEO_CAMERA_USE_TYPE = "camera_user_type";//使用的摄像头，0为前，其它为后
    public static final String VIDEO_START_CAMERA_CAPTURE_TIME = "start_camera_capture_time";//开始采集视频时间//录制视频开始动作开始时间
    public static final String VIDEO_STOP_CAMERA_CAPTURE_TIME = "stop_camera_capture_time";//停止采集视频时间//录制视频结束时间

    // ------------------------ * connect * ---------------------------------
    public static final String VIDEO_START_JOIN_SERVER_TIME = "start_join_server_time";//开始启用vlc的时间：
    /**
     * Constant names and string values do not always match. This one maps to
     * respons_join_server_time, and VIDEO_PING_SERVER_TIME maps to start_ping_video_server_time.
     * The string is the actual key.
     */
    public static final String VIDEO_JOIN_SERVER_RESPONSE_TIME = "respons_join_server_time";//vlc初始化完成的时间
    public static final String VIDEO_PING_SERVER_TIME = "start_ping_video_server_time";//开始选择视频ping视频服务器
    public static final String VIDEO_PING_SERVER_RESPONSE_TIME = "response_ping_server_time";//ping视频服务器成功
    public static final String VIDEO_SERVER_DISCONNECT_TIME = "video_server_disconnect_time";//视频服务器断开:

    // ------------------------ * state * ---------------------------------
    public static final String VIDEO_START_VIDEO_STATE_TIME = "start_video_state_time";//启动vlc
    public static final String VIDEO_START_VIDEO_STATE_RESPONSE_TIME = "response_video_state_time";//启动vlc成功

    public static final String VIDEO_SEND_MEDIA_TYPE_TIME = "start_send_media_type_time";//开始发送vlc能力
    public static final String VIDEO_SEND_MEDIA_TYPE_RESPONSE_TIME = "response_send_media_type_time";//发送vlc能力成功
    /**
     * The stop keys pair as stop_video_state_time and response_stop_video_state_time, mirroring
     * the start and response pair.
     */
    public static final String VIDEO_STOP_VDEIO_STATE_TIME = "stop_video_state_time";//关闭vlc
    public static final String VIDEO_STOP_VIDEO_STATE_RESPONSE_TIME = "response_stop_video_state_time";//关闭vlc成功
    public static final String VIDEO_SEND_FIRST_VIDEO_PACKET_TIME = "send_first_video_packet_time";//发出第一个视频包的时间
}
